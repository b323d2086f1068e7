/*
 * Lists food search results, each showing a name with its first letter capitalized, an optional
 * brand line and a calorie summary for the first serving. The summary is built from the serving's
 * string fields, which are parsed as numbers at bind time. Row taps go through onItemClick to the
 * ItemClickListener set via setListener, and are skipped when no listener is set. The brand
 * preference is read once in the constructor.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

import food.search.FoodItem;
import food.search.ServingInfo;

public class SearchedFoodAdapter extends RecyclerView.Adapter<SearchedFoodAdapter.SearchedFoodViewHolder> {
    private Context context;
    private List<FoodItem> foods;
    private ItemClickListener listener;
    /**
     * Read from Prefs once at construction, so a later change to the preference is not seen by
     * this adapter instance.
     */
    boolean brandEnabled;


    public SearchedFoodAdapter(Context context, List<FoodItem> foods) {
        this.context = context;
        this.foods = foods;
        this.brandEnabled = Prefs.getIsBrandEnabled(context);
    }

    @NonNull
    @Override
    public SearchedFoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searched_food_item, parent, false);
        return new SearchedFoodViewHolder(v);
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the row's itemView rather than the clicked view, with the index and null as the
     * third argument.
     */
    private void onItemClick(SearchedFoodViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, position,null);
        }
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchedFoodViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (foods.get(position) instanceof FoodItem) {
            FoodItem foodItem = foods.get(position);
            String foodName = foods.get(position).getFoodName();
            // Only names longer than three characters get their first letter uppercased, so "rice"
            // becomes "Rice" while "egg" stays "egg".
            if (foodName != null && foodName.length() > 3) {
                String first = foodName.substring(0, 1).toUpperCase();
                String rest = foodName.substring(1);
                holder.foodName.setText(first + rest);

            } else {
                holder.foodName.setText(String.valueOf(foodName));

            }

            // Extract brand name
            String brandName = foodItem.getBrandName();
            // A null brand hides the line; the else branch also hides it again on recycled
            // holders.
            if (brandName != null) {
                holder.brandText.setText("Brand : " + brandName);
                holder.brandText.setVisibility(View.VISIBLE);
            } else {
                holder.brandText.setVisibility(View.GONE);
            }

            // Use the first serving for nutrition details
            ServingInfo serving = foodItem.getServings().getServing().get(0);
            // The servings list needs at least one entry, and numberOfUnits and calories must be
            // numeric strings: parseFloat and parseInt throw NumberFormatException otherwise, and
            // a decimal calories value such as "52.5" fails parseInt.
            float numberOfUnits = Float.parseFloat(serving.getNumberOfUnits());
            // The cast drops the fraction, so 1.5 units shows as 1 and 0.5 shows as 0.
            int per = (int) numberOfUnits;
            int calories = Integer.parseInt(serving.getCalories());
            String description = serving.getMeasurementDescription();
            String servingDescription = serving.getServingDescription();

            // For the generic "serving" measurement the serving's own description follows the
            // calories; otherwise the truncated unit count and measurement do, so 120 calories for
            // 100 of "g" reads "120 Kcal, 100 g".
            if (description.equals("serving")) {
                holder.perItemText.setText(String.valueOf(calories) + " Kcal, " + servingDescription);
            } else {
                holder.perItemText.setText(String.valueOf(calories) + " Kcal, " + per + " " + description);
            }

            // Click listener
            holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
        }
    }

    public class SearchedFoodViewHolder extends RecyclerView.ViewHolder {
        public TextView foodName, category, caloriesText, brandText, perItemText;
        private TextView foodPlaceholder;
        public ImageView foodImage;
        private RelativeLayout parentLayout;

        public SearchedFoodViewHolder(@NonNull View itemView) {
            super(itemView);
            foodName = itemView.findViewById(R.id.searched_food_item);
            category = itemView.findViewById(R.id.category);
            caloriesText = itemView.findViewById(R.id.calorie_in_food);
            brandText = itemView.findViewById(R.id.brand);
            foodImage = itemView.findViewById(R.id.food);
            perItemText = itemView.findViewById(R.id.per_item);
            foodPlaceholder = itemView.findViewById(R.id.food_place_holder);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }


    }
}
