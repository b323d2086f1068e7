/*
 * Shows nutrient name and amount pairs in a RecyclerView: the labels list fixes the order and
 * count of rows, and each label is looked up in the nutrient map to get its value.
 * onBindViewHolder picks a unit by matching the label against fixed names, using grams for
 * macronutrients, milligrams for cholesterol and minerals, and micrograms for vitamins A, C and D.
 * Matched values are formatted with at most two decimals in the device locale, while any other
 * label shows its raw value with no unit.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diet.NutrientItem;

import com.jalrorex.diety.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class NutrientAdapter3 extends RecyclerView.Adapter<NutrientAdapter3.NutrientViewHolder> {




    /**
     * Keyed by label text; every entry in labels needs a key here, because binding calls
     * getNutrientValue on the looked-up item without a null check.
     */
    private LinkedHashMap<String, NutrientItem> nutrients;
    public List<String> labels;
    private final DecimalFormat formatter;
    private Context context;


    public NutrientAdapter3(Context context, List<String> labels, LinkedHashMap<String, NutrientItem> nutrients){
        this.labels = labels;
        this.nutrients = nutrients;
        DecimalFormatSymbols symbols=new DecimalFormatSymbols(Locale.getDefault());

        // Pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 12.5 shows
        // as "12.5", 3.0 as "3" and 0.456 as "0.46". Building the symbols from the default locale
        // makes the decimal separator follow the device, for example a comma under a German
        // locale.
        formatter=new DecimalFormat("#.##",symbols);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(NutrientViewHolder holder, final int position) {
        holder.headingText.setText(labels.get(position));
        // Read once for the fallback branch; the unit branches look the same key up again and get
        // the same item.
        NutrientItem nutrient = nutrients.get(labels.get(position));
        // Matching uses equals, so it is exact and case-sensitive: a label such as "protein"
        // misses every unit list and falls through to the unitless branch.
        if (labels.get(position).equals("Protein") ||
                labels.get(position).equals("Carb") ||
                labels.get(position).equals("Fat") ||(labels.get(position).equals("FatSaturated")) ||
                labels.get(position).equals("Saturated Fat") || labels.get(position).equals("MonoSaturated Fat") ||
                labels.get(position).equals("Sugar") || labels.get(position).equals("Fiber") ||
                (labels.get(position).equals("Trans Fat") || labels.get(position).equals("Polyunsaturated Fat") ||
                        labels.get(position).equals("Monounsaturated Fat"))){
                // Example: a Fiber value of 7.5 formats to "7.5" and is shown as "7.5 g".
                String value = formatter.format(nutrients.get(labels.get(position)).getNutrientValue());
                value += " g";
                holder.valueText.setText(value);
        }else if(labels.get(position).equals("Cholesterol")||
                labels.get(position).equals("Sodium") || labels.get(position).equals("Calcium") ||
                labels.get(position).equals("Iron") || labels.get(position).equals("Potassium")){
            String value = formatter.format(nutrients.get(labels.get(position)).getNutrientValue());
            value += " mg";
            holder.valueText.setText(value);
        }else if(labels.get(position).equals("Vitamin A")
        || labels.get(position).equals("Vitamin C") || labels.get(position).equals("Vitamin D")){
            String value = formatter.format(nutrients.get(labels.get(position)).getNutrientValue());
            value += " mcg";
            holder.valueText.setText(value);
        }
        else
       {
            // This branch skips the formatter, so the value appears in Java's default string form
            // with no rounding and no unit.
            holder.valueText.setText(String.valueOf(nutrient.getNutrientValue()));
        }



    }





    @Override
    public NutrientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NutrientViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nutrient_item_horizontal, parent, false));
    }

    class NutrientViewHolder extends RecyclerView.ViewHolder{
        public TextView valueText;
        public TextView headingText;
        public NutrientViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.value);
            headingText = itemView.findViewById(R.id.heading);
        }
    }
}
