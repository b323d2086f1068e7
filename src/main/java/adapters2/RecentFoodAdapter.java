/*
 * Shows the user's recent entries in a RecyclerView. Meals, SelroBex foods, custom foods and plain
 * foods share one food row layout, and recipes get a separate layout with an image.
 * getItemViewType picks the type from which source field of each FoodDetail is set, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder writes the name, calories in
 * the user's unit and the measure. Taps on a row and on its quick-add button go to
 * FoodItemClickListener or CustomFoodClickListener with the adapter position. initContext must run
 * before any row is bound, since calorie conversion, image loading and the quick-add host check
 * all read that context.
 */
package adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.SearchFoodForNonUsaActivity;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;
import com.bumptech.glide.Glide;

/**
 * Set both listeners before rows can be tapped, because the quick-add paths and the recipe item
 * path call them without a null check.
 */
public class RecentFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. The food and custom-food codes share one layout
     * and holder, and the recipe code uses the other.
     */
    private static final int RECENT_FOOD_ITEM = 1;
    private static final int RECENT_RECIPE_ITEM = 2;
    private static final int RECENT_CUSTOM_FOOD_ITEM = 3;
    /**
     * The list is held by reference, and the positions passed to listeners index into it.
     */
    private List<FoodDetail> foodDetails;
    /**
     * Null until initContext runs. The quick-add handlers cast it to Activity, so it has to be
     * one.
     */
    private Context context;
    private FoodItemClickListener itemListener;
    /**
     * The "#.##" pattern with default-locale symbols prints at most two decimals, so 3.456 becomes
     * "3.46" and 2.5 stays "2.5".
     */
    private DecimalFormat formatter;
    private CustomFoodClickListener customFoodListener;


    public RecentFoodAdapter(List<FoodDetail> foodDetails) {
        this.foodDetails = foodDetails;
    }

    public void setItemListener(FoodItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Stores the context and builds the formatter. Call it before the adapter is attached, because
     * binding passes the context to CalorieUnitUtils and Glide.
     */
    public void initContext(Context context) {

        this.context = context;

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

        formatter = new DecimalFormat("#.##", symbols);
    }

    public void setCustomFoodListener(CustomFoodClickListener listener) {
        customFoodListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Custom foods reuse the food layout, so every non-recipe type gets a
        // RecentFoodViewHolder. The instanceof split in onBindViewHolder relies on this.
        if (viewType == RECENT_FOOD_ITEM || viewType == RECENT_CUSTOM_FOOD_ITEM) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recent_food_list_item_new, parent, false);

            return new RecentFoodViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recent_recipe_item, parent, false);

            return new RecentRecipeViewHolder(view);
        }

    }

    /**
     * Forwards the tap with the row view and no shared element. customFoodListener must be
     * non-null here.
     */
    private void onCustomFoodItemClick(RecyclerView.ViewHolder holder, int position, View v) {

        customFoodListener.onCustomFoodClick(holder.itemView, position, null);
    }

    /**
     * Forwards the tap with the row view and no shared element. itemListener must be non-null
     * here.
     */
    private void onFoodItemClick(RecyclerView.ViewHolder holder, int position, View v) {

        itemListener.onItemClick(holder.itemView, position, null);
    }

    /**
     * Handles item taps for every row, because the last step of binding installs it. A recipe row
     * tags its image with the transition name "name" and passes it as the shared element. A food
     * row goes to the custom-food listener when a custom food is set and to the item listener
     * otherwise, and each call is made only if that listener is set.
     */
    private void onRecipeItemClick(RecyclerView.ViewHolder holder, int position, View v) {

        if (holder instanceof RecentRecipeViewHolder) {

            final RecentRecipeViewHolder viewHolder = (RecentRecipeViewHolder) holder;

            ViewCompat.setTransitionName(viewHolder.recipeImage, "name");

            itemListener.onItemClick(v, position, viewHolder.recipeImage);
        } else {

            if (foodDetails.get(position).getCustomFood() != null) {

                if (customFoodListener != null) {
                    customFoodListener.onCustomFoodClick(v, position, null);
                }

            } else {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position, null);
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return foodDetails.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A meal or SelroBex food takes priority over a custom food even when both are set. An
        // entry with no source at all still uses the food layout.
        if (foodDetails.get(position).getMeal() != null) {
            return RECENT_FOOD_ITEM;
        } else if (foodDetails.get(position).getFatsecretfood() != null) {
            return RECENT_FOOD_ITEM;
        } else if (foodDetails.get(position).getCustomFood() != null) {
            return RECENT_CUSTOM_FOOD_ITEM;
        } else if (foodDetails.get(position).getHits() != null) {
            // The recipe layout is chosen only when no other source is set, so recipe binding can
            // read getHits() without a null check.
            return RECENT_RECIPE_ITEM;
        } else {
            return RECENT_FOOD_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof RecentFoodViewHolder) {

            final RecentFoodViewHolder holder = (RecentFoodViewHolder) viewHolder;

            // Holders are recycled, so without this reset a brand text or hidden state from an
            // earlier row would still show here.
            holder.brand.setText("");
            holder.brand.setVisibility(View.VISIBLE);

            if (foodDetails.get(position).getMeal() != null) {

                Meal meal = foodDetails.get(position).getMeal();
                String name = meal.getMealName();

                float ratio = foodDetails.get(position).getMeal().getRatio();

                // The stored calorie is truncated both before and after scaling: 250.7 kcal at
                // ratio 1.5 gives 250 * 1.5 = 375.
                int calories = (int) (((int) meal.getCalorie()) * ratio);

                holder.itemName.setText(name);
                int caloriesToDisplay;
                caloriesToDisplay = CalorieUnitUtils.convertCalories(context, calories);
                // Display the value with the appropriate unit label
                String caloriesWithUnit = String.valueOf(caloriesToDisplay) + " " + CalorieUnitUtils.getCalorieUnitLabel(context);
                holder.calorie.setText(caloriesWithUnit);
                // The ratio prints with two decimals in the default locale, so 1.5 shows as "1.50
                // Meal".
                holder.measure.setText(String.format(Locale.getDefault(), "%.2f", ratio) + " Meal");

            } else if (foodDetails.get(position).getFatsecretfood() != null) {

                Food item = foodDetails.get(position).getFatsecretfood();

                String name = item.getFoodName();

                String selectedMeasure = item.getSelectedMeasure();

                float ratioFactor = foodDetails.get(position).getRatioFactor();

                String tempInputUnit = item.getInputUnit();

                // Looks up the serving that matches the stored measure, and the row text below is
                // written only when one matches.
                ServingItem servingItem = ServingItemResolver.findServingItem(selectedMeasure, item);

                if (servingItem != null) {

                    // Serving calories arrive as a string. "95.5" with a ratio factor of 2 gives
                    // 191.0, which truncates to 191, and a non-numeric string throws
                    // NumberFormatException.
                    int calories = (int) ((Float.parseFloat(servingItem.getCalories())) * ratioFactor);

                    holder.itemName.setText(name);
                    int caloriesToDisplay;
                    caloriesToDisplay = CalorieUnitUtils.convertCalories(context, calories);
                    // Display the value with the appropriate unit label
                    String caloriesWithUnit = String.valueOf(caloriesToDisplay) + " " + CalorieUnitUtils.getCalorieUnitLabel(context);
                    holder.calorie.setText(caloriesWithUnit);
                    holder.measure.setText(servingItem.getServingDescription());
                    // The brand view is cleared and shown at the start of binding, written here
                    // and hidden for custom foods.
                    if (item.getBrandname() != null) {
                        holder.brand.setText(", Brand: " + item.getBrandname());
                    }
                }

            } else if (foodDetails.get(position).getCustomFood() != null) {

                // Lowercases the name and then uppercases its first letter, so "GREEK YOGURT"
                // becomes "Greek yogurt". The name must be non-empty or substring throws.
                String name = foodDetails.get(position).getCustomFood().getCustomfood().toLowerCase();

                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                holder.itemName.setText(name);
                holder.brand.setVisibility(View.INVISIBLE);

                // A measure that already contains the digit 1 is shown as is, so both "1 slice"
                // and "10 g" pass through. Any other measure gets " 1 " in front, so "cup" becomes
                // " 1 cup".
                if (foodDetails.get(position).getCustomFood().getMeasure().contains("1")) {
                    holder.measure.setText(foodDetails.get(position).getCustomFood().getMeasure());
                } else {
                    holder.measure.setText(" 1 " + foodDetails.get(position).getCustomFood().getMeasure());
                }

                // The string calorie value wins when present and is parsed as a float and
                // truncated, so "120.9" becomes 120. Otherwise the int calorie field is used.
                if (foodDetails.get(position).getCustomFood().getKclInString() != null) {
                    String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                    int caloriesToDisplay;
                    int calories = (int) Float.parseFloat(foodDetails.get(position).getCustomFood().getKclInString());
                    caloriesToDisplay = CalorieUnitUtils.convertCalories(context, calories);
                    // Display the value with the appropriate unit label
                    String caloriesWithUnit = String.valueOf(caloriesToDisplay) + " " + unit;
                    holder.calorie.setText(caloriesWithUnit);
                }
                else {
                    String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                    int calories = foodDetails.get(position).getCustomFood().getCalorie();
                    int calsToDisplay = CalorieUnitUtils.convertCalories(context,calories);
                    String calWithunit = String.valueOf(calsToDisplay + " " + unit);
                    holder.calorie.setText(calWithunit);
                }

                holder.itemView.setOnClickListener(v -> onCustomFoodItemClick(holder, position, v));

            } else if (foodDetails.get(position).getFood() != null) {

                String name = foodDetails.get(position).getFood().toLowerCase();

                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                holder.itemName.setText(name);

                float ratioFactor = foodDetails.get(position).getRatioFactor();

                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                int caloriesToDisplay;
                // Stored calories are shown without scaling, and the ratio factor only changes the
                // measure text.
                int calories = foodDetails.get(position).getCalories();
                caloriesToDisplay = CalorieUnitUtils.convertCalories(context, calories);
                // Display the value with the appropriate unit label
                String caloriesWithUnit = String.valueOf(caloriesToDisplay) + " " + unit;
                holder.calorie.setText(caloriesWithUnit);

                String tempMeasure = foodDetails.get(position).getMeasure();

                // For grams the ratio factor counts 100 g portions, so 1.5 shows as "150.00 Gram".
                // Any other measure prints the factor itself, so 1.5 with "Slice" shows "1.50
                // Slice".
                if (tempMeasure.equals("Gram")) {

                    holder.measure.setText(String.format(Locale.getDefault(), "%.2f", ratioFactor * 100) + " " + tempMeasure);
                } else {
                    holder.measure.setText(String.format(Locale.getDefault(), "%.2f", ratioFactor) + " " + tempMeasure);
                }

            }

            holder.itemView.setOnClickListener(v -> onFoodItemClick(holder, position, v));

            // Quick add checks whether the host screen has a meal tag set: tag on
            // AddFoodNewActivity, mealTag on SearchFoodForNonUsaActivity. If so, the entry goes
            // straight to onQuickAdd and the button switches to its checked drawable. If not, or
            // on any other host, the tap acts like a row tap.
            holder.quickAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context must be an Activity here, or the cast throws ClassCastException.
                    Activity activity = (Activity) context;

                    if (activity instanceof AddFoodNewActivity) {
                        if (((AddFoodNewActivity) activity).tag !=null){
                            FoodDetail foodDetail = foodDetails.get(position);
                            holder.quickAddButton.setBackgroundResource(R.drawable.quick_add_checked);
                            itemListener.onQuickAdd(foodDetail);
                        }else {
                            // On this path customFoodListener must be set whenever the entry holds
                            // a custom food.
                            if (foodDetails.get(position).getCustomFood() != null) {

                                customFoodListener.onCustomFoodClick(holder.itemView, position, null);
                            } else {

                                itemListener.onItemClick(holder.itemView, position, null);
                            }
                        }
                    } else if (activity instanceof SearchFoodForNonUsaActivity) {
                        if (((SearchFoodForNonUsaActivity) activity).mealTag !=null){
                            FoodDetail foodDetail = foodDetails.get(position);
                            holder.quickAddButton.setBackgroundResource(R.drawable.quick_add_checked);
                            itemListener.onQuickAdd(foodDetail);


                        }else {
                            if (foodDetails.get(position).getCustomFood() != null) {

                                customFoodListener.onCustomFoodClick(holder.itemView, position, null);
                            } else {

                                itemListener.onItemClick(holder.itemView, position, null);
                            }
                        }
                    }else {
                        if (foodDetails.get(position).getCustomFood() != null) {

                            customFoodListener.onCustomFoodClick(holder.itemView, position, null);
                        } else {

                            itemListener.onItemClick(holder.itemView, position, null);
                        }
                    }

                }
            });
        } else {

            final RecentRecipeViewHolder holder = (RecentRecipeViewHolder) viewHolder;

            final FoodDetail foodDetail = foodDetails.get(position);

            // Entries with newdata show calories per serving, while the others show the stored
            // recipe calories labelled per 100 g. Both read getHits(), which getItemViewType
            // guarantees is non-null for this layout.
            if (foodDetail.getNewdata() != null) {

                Hits hits = foodDetail.getHits();
                // The yield is truncated to an int, so 2.5 servings count as 2 in the division
                // below.
                int yield = (int) hits.getRecipe().getYield();
                String name = hits.getRecipe().getLabel();

                name = name.toLowerCase();
                // The label must be non-empty, and only its first letter is uppercased.
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                holder.recipeName.setText(name);
                float factor = hits.getFactor();
                String uri = hits.getRecipe().getUri();
                // The image name is the text after the first '#' in the recipe URI, so
                // "recipe#abc" gives "abc". A URI without '#' throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = uri.split("#");
                String imageName = parts[1];
                String imageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/" + imageName + ".jpg?alt=media";

                System.out.println("image url is  " + imageUrl);
                // Glide loads the image asynchronously into the round image view, and it needs
                // context to be non-null.
                Glide.with(context)
                        .load(imageUrl)
                        .into(holder.recipeImage);

                double yelds = hits.getRecipe().getCalories();
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                // Integer division after the cast: 730.6 kcal with a yield of 4 gives 730 / 4 =
                // 182. A yield below 1 truncates to 0, and the whole recipe value is used. This
                // value is passed through convertCalories, like the other rows.
                int caloriePerServing = CalorieUnitUtils.convertCalories(context, yield > 0
                        ? (int) hits.getRecipe().getCalories() / yield
                        : (int) hits.getRecipe().getCalories());
                holder.calorie.setText((String.valueOf(caloriePerServing)) + " " + unit + " (Per Serving)");
            } else {

                Hits hits = foodDetail.getHits();
                String name = hits.getRecipe().getLabel();

                name = name.toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                // The suffix marks the calorie value below as per 100 g rather than per serving.
                holder.recipeName.setText(name + " (Per 100g)");

                float factor = hits.getFactor();

                String uri = hits.getRecipe().getUri();

                String[] parts = uri.split("#");

                String imageName = parts[1];

                String imageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/" + imageName + ".jpg?alt=media";
                System.out.println("image url is  " + imageUrl);
                Glide.with(context)
                        .load(imageUrl)
                        .into(holder.recipeImage);


                double calls = hits.getRecipe().getCalories();

                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                // The whole recipe calorie value is truncated and then converted, and the unit is
                // placed on a new line under the number.
                int caloriesToDisplay = CalorieUnitUtils.convertCalories(context, (int) hits.getRecipe().getCalories());
                // Display the value with the appropriate unit label
                String caloriesWithUnit = String.valueOf(caloriesToDisplay + "\n" + unit);
                holder.calorie.setText(caloriesWithUnit);

            }

            // Same quick-add rules as food rows, except that a plain tap passes the recipe image,
            // tagged "name", as the shared element.
            holder.quickAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    final RecentRecipeViewHolder  holder = (RecentRecipeViewHolder) viewHolder;
                    if (activity instanceof AddFoodNewActivity) {

                        if (((AddFoodNewActivity) activity).tag !=null){
                            FoodDetail foodDetail = foodDetails.get(position);
                            holder.quickAddButton.setBackgroundResource(R.drawable.quick_add_checked);
                            itemListener.onQuickAdd(foodDetail);

                        }else {

                            ViewCompat.setTransitionName(holder.recipeImage, "name");
                            itemListener.onItemClick(view, position, holder.recipeImage);
                        }
                    } else if (activity instanceof SearchFoodForNonUsaActivity) {

                        if (((SearchFoodForNonUsaActivity) activity).mealTag !=null){
                            FoodDetail foodDetail = foodDetails.get(position);
                            holder.quickAddButton.setBackgroundResource(R.drawable.quick_add_checked);
                            itemListener.onQuickAdd(foodDetail);

                        }else {

                            ViewCompat.setTransitionName(holder.recipeImage, "name");
                            itemListener.onItemClick(view, position, holder.recipeImage);
                        }
                    }else {

                        ViewCompat.setTransitionName(holder.recipeImage, "name");
                        itemListener.onItemClick(view, position, holder.recipeImage);
                    }

                }

            });
        }

        // Replaces the item click listeners set above for every view type
        viewHolder.itemView.setOnClickListener(v -> onRecipeItemClick(viewHolder, position, v));
    }

    /**
     * Holder for the layout shared by food and custom-food rows. Each view is looked up once when
     * the layout is inflated.
     */
    public class RecentFoodViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName, calorie, measure, brand;
        public ImageView quickAddButton;

        public RecentFoodViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.item_name);
            calorie = view.findViewById(R.id.calorie);
            measure = view.findViewById(R.id.measure);
            brand = view.findViewById(R.id.brand);
            quickAddButton = view.findViewById(R.id.quick_add_btn);

        }
    }

    /**
     * Holder for the recipe layout. recipeImage is the view handed out as the shared element on
     * taps.
     */
    public class RecentRecipeViewHolder extends RecyclerView.ViewHolder {
        public TextView recipeName, calorie;
        public CircleImageView recipeImage;
        public ImageView quickAddButton;

        public RecentRecipeViewHolder(View view) {
            super(view);
            recipeImage = view.findViewById(R.id.recipe_image);
            recipeName = view.findViewById(R.id.recipe_name);
            calorie = view.findViewById(R.id.calorie);
            quickAddButton = view.findViewById(R.id.quick_add_btn);
        }
    }
}
