/*
 * Binds food search hints to rows showing name, category, calories, a serving label, brand and an
 * optional image. Calories start from the food's energy value, treated as per 100 g and converted
 * to the user's calorie unit. That value is then scaled to the first measure's weight, unless the
 * measure is Gram, in which case the per-100 g figure is shown. The serving-unit preference
 * decides whether weights print in ounces or grams. Row taps go to the ItemClickListener with the
 * adapter position.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.ItemClickListener;
import com.bumptech.glide.Glide;
import search.FoodHint;
import search.FoodMeasure;

public class SearchFoodAdapter extends RecyclerView.Adapter<SearchFoodAdapter.SearchFoodViewHolder> {

    /**
     * Held by reference. Null elements are allowed, and binding writes nothing for them.
     */
    private List<HintsItem> hintItems;
    private Context context;
    private ItemClickListener listener;

    /**
     * context is used for preferences, unit conversion, string resources and Glide, so it must
     * stay valid while rows bind.
     */
    public SearchFoodAdapter(Context context, List<HintsItem> hintItems) {
        this.context = context;
        this.hintItems = hintItems;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searched_food_item, parent, false);
        return new SearchFoodViewHolder(view);
    }

    /**
     * Forwards the tap only when a listener is set, passing the row view and no shared element.
     */
    private void onSearchItemClick(SearchFoodViewHolder holder, int position, View view) {

        if (listener != null) {
            listener.onItemClick(holder.itemView, position, null);
        }
    }

    @Override
    public void onBindViewHolder(SearchFoodViewHolder holder, int position) {

        if (hintItems.get(position) != null) {

            // Read before the null check on the label, so a hint with no food throws
            // NullPointerException here.
            FoodHint foodHint = hintItems.get(position).getFood();

            System.out.println("brand" + foodHint.getBrand());
            System.out.println("category" + foodHint.getCategory());

            String servingUnit = Prefs.getServingUnit(context);

            String rawFoodName = hintItems.get(position).getFood().getLabel();

            rawFoodName = rawFoodName.toLowerCase();

            // Names longer than three characters get an uppercase first letter, so "apple pie"
            // becomes "Apple pie", while "egg" stays lowercase.
            if ((rawFoodName != null) && (rawFoodName.length() > 3)) {
                rawFoodName = rawFoodName.substring(0, 1).toUpperCase() + rawFoodName.substring(1);
                holder.foodName.setText(rawFoodName);
            } else {
                holder.foodName.setText(String.valueOf(rawFoodName));
            }
            String category = hintItems.get(position).getFood().getCategoryLabel();

            // The category must be non-empty, and only its first letter changes case.
            category = category.substring(0, 1).toUpperCase() + category.substring(1);
            holder.categoryName.setText(category);

            if (hintItems.get(position).getFood().getNutrients() != null) {

                double caloriesPerHundredGram = hintItems.get(position).getFood().getNutrients().getENERCKCAL();

                String currentUnit = CalorieUnitUtils.getCalorieUnitLabel(context);

                // The per-100 g energy is converted to the display unit before any serving
                // scaling.
                float currentAmount = CalorieUnitUtils.convertCaloriesDouble(context, caloriesPerHundredGram);

                List<FoodMeasure> measures = hintItems.get(position).getMeasures();

                String qualifierLabel;
                float measureWeight;
                List<String> allLabels;

                // With qualified entries, the label and weight come from the first qualifier of
                // the first qualified entry of the first measure. Otherwise they come from the
                // first measure itself. The measures list must be non-empty.
                if (measures.get(0).getQualified() != null) {

                    qualifierLabel = measures.get(0).getQualified().get(0).getQualifiers().get(0).getLabel();

                    measureWeight = (float) measures.get(0).getQualified().get(0).getWeight();

                    allLabels = getLabels(measures);

                    // The cast applies to the product and then integer division follows: 52.0 per
                    // 100 g at a weight of 182 gives 9464 / 100 = 94.
                    int perServingCalorie = (int) (currentAmount * measureWeight) / 100;

                    // A Gram label means the measure is plain weight, so the row falls back to the
                    // per-100 g value.
                    if ((hintItems.get(position).getMeasures() != null) && (hintItems.get(position).getMeasures().get(0).getQualified().get(0) != null) && !qualifierLabel.equals("Gram")) {

                        holder.calorieInFood.setText(String.valueOf(perServingCalorie) + " " + currentUnit);

                        if (Prefs.getServingUnit(context).equals("Oz")) {

                            // Converts at 28.34 g per ounce with two decimals, so 182 g shows as
                            // "6.42 Oz".
                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.format(Locale.getDefault(), "%.2f", (measureWeight / 28.34)) + " Oz)");
                        } else if (allLabels.contains("Fluid ounce") || allLabels.contains("Bottle")) {
                            // Outside Oz mode the weight prints as whole grams, truncated, so
                            // 182.6 shows as "182 g".
                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.valueOf((int) (measureWeight)) + " g)");
                        } else {
                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.valueOf((int) (measureWeight)) + " g)");
                        }

                    } else {

                        holder.calorieInFood.setText(String.valueOf((int) currentAmount) + " " + currentUnit);

                        if (Prefs.getServingUnit(context).equals("Oz")) {

                            // In ounce mode, 100 g is labelled as 3.5 Oz.
                            holder.perItem.setText(" (3.5 Oz)");

                        } else {

                            holder.perItem.setText(" (100 g)");
                        }

                    }

                } else {

                    allLabels = getLabels(measures);

                    qualifierLabel = measures.get(0).getLabel();

                    measureWeight = (float) measures.get(0).getWeight();

                    // Same integer arithmetic as the qualified case, with the plain measure's
                    // weight.
                    int perServingCalorie = (int) (currentAmount * measureWeight) / 100;

                    if ((hintItems.get(position).getMeasures() != null) && (hintItems.get(position).getMeasures().get(0) != null) && !qualifierLabel.equals("Gram")) {

                        holder.calorieInFood.setText(String.valueOf(perServingCalorie) + " " + currentUnit);

                        if (Prefs.getServingUnit(context).equals("Oz")) {

                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.format(Locale.getDefault(), "%.2f", measureWeight / 28.34) + " Oz)");
                        } else if (allLabels.contains("Fluid ounce") || allLabels.contains("Bottle") || allLabels.contains("Milliliter")) {

                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.valueOf((int) measureWeight) + " g)");
                        } else {

                            holder.perItem.setText(", 1 " + qualifierLabel + " (" + String.valueOf((int) measureWeight) + " g)");
                        }


                    } else {

                        holder.calorieInFood.setText(String.valueOf((int) currentAmount) + " " + currentUnit);

                        if (Prefs.getServingUnit(context).equals("Oz")) {

                            holder.perItem.setText(" (3.5 Oz)");

                        } else {

                            holder.perItem.setText(" (100 g)");
                        }

                    }

                }

            }

            // The brand line gets the localized brand prefix. With no brand it is set to GONE so
            // it takes no space.
            if (hintItems.get(position).getFood().getBrand() != null) {

                holder.brand.setVisibility(View.VISIBLE);
                holder.brand.setText(context.getString(R.string.brand) + ": " + hintItems.get(position).getFood().getBrand());

            } else {

                holder.brand.setVisibility(View.GONE);
            }

            if (hintItems.get(position).getFood().getImage() != null) {

                holder.imagePlaceholder.setVisibility(View.GONE);
                holder.foodImage.setVisibility(View.VISIBLE);

                // The image is made visible before loading finishes, and the failure callback
                // swaps the placeholder back in. Both callbacks return false, so Glide still
                // handles the target in its usual way.
                Glide.with(context)
                        .load(hintItems.get(position).getFood().getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                holder.imagePlaceholder.setVisibility(View.VISIBLE);
                                holder.foodImage.setVisibility(View.GONE);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(holder.foodImage);

            } else {

                holder.imagePlaceholder.setVisibility(View.VISIBLE);
                holder.foodImage.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> onSearchItemClick(holder, position, v));

        }

    }

    /**
     * Collects the label of each measure in list order, and the result is used only for the
     * contains checks in binding.
     */
    private List<String> getLabels(List<FoodMeasure> measureList) {

        List<String> labels = new ArrayList<>();

        for (int i = 0; i < measureList.size(); i++) {

            labels.add(measureList.get(i).getLabel());
        }

        return labels;
    }

    @Override
    public int getItemCount() {
        return hintItems.size();
    }

    public class SearchFoodViewHolder extends RecyclerView.ViewHolder {

        public TextView foodName, categoryName, calorieInFood, brand, perItem;
        public ImageView foodImage;
        /**
         * Text view shown in place of the image when there is none or when loading fails.
         */
        private TextView imagePlaceholder;

        public SearchFoodViewHolder(View view) {
            super(view);

            foodName = view.findViewById(R.id.searched_food_item);
            categoryName = view.findViewById(R.id.category);
            calorieInFood = view.findViewById(R.id.calorie_in_food);
            brand = view.findViewById(R.id.brand);
            foodImage = view.findViewById(R.id.food);
            perItem = view.findViewById(R.id.per_item);
            imagePlaceholder = view.findViewById(R.id.food_place_holder);
        }
    }
}
