/*
 * Renders nutrition facts as name and value rows, taking the row order from names and each value
 * from nutrientMap by that name. Each bind picks a unit suffix from the nutrient name, indents
 * sub-nutrients by three spaces, and gives headline nutrients a semibold 15sp font while the
 * others get a light 14sp font. The row count comes from the map, so names must hold at least as
 * many entries as the map, and each name must be a key of it.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.NutrientItem;
import com.jalrorex.diety.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class NutrientAdapter2 extends RecyclerView.Adapter<NutrientAdapter2.NutrientHolder> {
    private LinkedHashMap<String, NutrientItem> nutrientMap;
    private List<String> names;
    private final DecimalFormat formatter;
    private Context context;


    public NutrientAdapter2(Context context, List<String> names, LinkedHashMap<String, NutrientItem> nutrientMap) {
        this.nutrientMap = nutrientMap;
        this.names = names;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 prints as "12.5" and
        // 3.456 as "3.46", using the device locale's decimal separator.
        formatter = new DecimalFormat("#.##", symbols);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return nutrientMap.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NutrientHolder holder, int position) {
        holder.nameView.setText(names.get(position));
        // Gram-based nutrients; a name in none of the four groups gets no value text set on this
        // bind.
        if (names.get(position).equals("Saturated Fat") || names.get(position).equals("Monounsaturated Fat") || names.get(position).equals("Sugar")
                || names.get(position).equals("Fiber") || names.get(position).equals("Polyunsaturated Fat") || names.get(position).equals("Trans Fat")
                || names.get(position).equals("Protein") || names.get(position).equals("Total Carbs") || names.get(position).equals("Total Fat")
                || names.get(position).equals("Added Sugars")) {
            // For example a Protein value of 12.5 shows as "12.5 g".
            holder.valueView.setText(formatter.format(nutrientMap.get(names.get(position)).getNutrientValue()) + " g");
        } else if (names.get(position).equals("Calories")) {
            holder.valueView.setText(formatter.format(nutrientMap.get(names.get(position)).getNutrientValue()) + " kcal");
        } else if (names.get(position).equals("Cholesterol") || names.get(position).equals("Sodium") || names.get(position).equals("Calcium") || names.get(position).equals("Iron") || names.get(position).equals("Potassium")) {
            holder.valueView.setText(formatter.format(nutrientMap.get(names.get(position)).getNutrientValue()) + " mg");
        } else if (names.get(position).equals("Vitamin A") || names.get(position).equals("Vitamin C") || names.get(position).equals("Vitamin D")) {
            holder.valueView.setText(formatter.format(nutrientMap.get(names.get(position)).getNutrientValue()) + " mcg");
        }
        // Both typefaces are read from the app's assets on every bind, one of them for each branch
        // below.
        Typeface fontOpenSansRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Light.ttf");
        Typeface fontOpenSansSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-SemiBold.ttf");

        // Sub-nutrients replace the plain name set above with one prefixed by three spaces, so
        // they sit indented in the list.
        if (names.get(position).equals("Fiber") || names.get(position).equals("Sugar") || names.get(position).equals("Saturated Fat")
                || names.get(position).equals("Trans Fat") || names.get(position).equals("Polyunsaturated Fat") || names.get(position).equals("Monounsaturated Fat") ||
                names.get(position).equals("Added Sugars")) {
            holder.nameView.setText("   " + names.get(position));
        }
        // Headline rows, including Sodium and Cholesterol, get semibold at 15sp; all other rows,
        // indented or not, fall to the light 14sp branch.
        if (names.get(position).equals("Calories") || names.get(position).equals("Protein") || names.get(position).equals("Total Carbs") || names.get(position).equals("Total Fat") || names.get(position).equals("Sodium")
                || names.get(position).equals("Cholesterol")) {

            holder.nameView.setTypeface(fontOpenSansSemiBold);
            // Both branches set typeface and size on both views, so a recycled holder never keeps
            // the style of its previous row.
            holder.valueView.setTypeface(fontOpenSansSemiBold);
            holder.valueView.setTextSize(15);
            holder.nameView.setTextSize(15);
        } else {
            holder.nameView.setTypeface(fontOpenSansRegular);
            holder.valueView.setTypeface(fontOpenSansRegular);
            holder.valueView.setTextSize(14);
            holder.nameView.setTextSize(14);
        }

    }

    @NonNull
    @Override
    public NutrientHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nutrient_item_detail, parent, false);
        return new NutrientHolder(view);
    }

    class NutrientHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView valueView;

        public NutrientHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nutrition_name);
            valueView = itemView.findViewById(R.id.total_kcl);
        }
    }
}
