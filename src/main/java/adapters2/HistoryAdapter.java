/*
 * Lists one row per value with its date label, choosing a unit suffix from the nutrient name held
 * in unit. labels and values are matched by index, and the row count comes from values, so labels
 * needs at least as many entries. Calories show as a whole number followed by the name. Minerals
 * and cholesterol get mg; sugar, fiber, protein, carb and the fats get g; vitamins A, C and D get
 * mcg. Any other name is appended as it is, and every non-calorie value has two decimals in the
 * device locale.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;
import java.util.Locale;

/**
 * This class is used for showing the nutrient history list
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.NutrientViewHolder> {

    /**
     * These fields are public and read only at bind time, so rows already shown keep their old
     * text until the adapter is notified of a change.
     */
    public List<String> labels;
    public List<Float> values;
    public String unit;

    /**
     * Constructor for this class
     *
     * @param labels : date information
     * @param values: nutrient values
     * @param unit : nutrient name shown with each value
     */
    public HistoryAdapter(List<String> labels, List<Float> values, String unit) {
        this.labels = labels;
        this.values = values;
        this.unit = unit;
    }

    @Override
    public int getItemCount() {
        // The count follows values alone, so a labels list shorter than values fails in
        // onBindViewHolder when labels.get runs past its end.
        return values.size();
    }

    @Override
    public void onBindViewHolder(NutrientViewHolder holder, int position) {
        holder.dateText.setText(labels.get(position));
        // Names are matched exactly and are case-sensitive, so "calories" or "Vitamin E" falls
        // through to the final branch.
        if (unit.equals("Calories")) {
            float val = (float) values.get(position);
            // The int cast drops the fraction rather than rounding, so 249.9 shows as "249
            // Calories".
            holder.valueText.setText((int) val + " " + unit);
        } else if (unit.equals("Sodium") || unit.equals("Calcium") || unit.equals("Iron") || unit.equals("Potassium")
                || unit.equals("Cholesterol")) {
            // Locale.getDefault sets the decimal separator, so 12.5 prints as "12.50 mg" in an
            // English locale and as "12,50 mg" where a comma is used.
            holder.valueText.setText(String.format(Locale.getDefault(), "%.2f", values.get(position)) + " mg");
        } else if (unit.equals("Sugar") || unit.equals("Fiber") || unit.equals("Protein") || unit.equals("Carb")
                || unit.equals("Fat") || unit.equals("Monounsaturated Fat") || unit.equals("Polyunsaturated Fat")
                || unit.equals("Trans Fat")) {
            holder.valueText.setText(String.format(Locale.getDefault(), "%.2f", values.get(position)) + " g");
        } else if (unit.equals("Vitamin A") || unit.equals("Vitamin C") || unit.equals("Vitamin D")) {
            holder.valueText.setText(String.format(Locale.getDefault(), "%.2f", values.get(position)) + " mcg");
        } else {
            holder.valueText.setText(String.format(Locale.getDefault(), "%.2f", values.get(position)) + " " + unit);
        }


    }

    @Override
    public NutrientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.history_data_item, parent, false);
        return new NutrientViewHolder(itemView);
    }


    /**
     * Looks the two TextViews up once per inflated row so that binding only sets text. valueText
     * is the view with id item.
     */
    class NutrientViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, dateText;

        public NutrientViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item);
            dateText = itemView.findViewById(R.id.selected_date);
        }

    }
}
