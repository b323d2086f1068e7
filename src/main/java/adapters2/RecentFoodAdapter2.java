/*
 * Shows a list of FoodDetail rows in a RecyclerView using two row layouts, one for foods and one
 * for recipes. getItemViewType picks a type from which field of each row is set,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in names, measures,
 * macros, calories and images. Calories pass through CalorieUnitUtils so they appear in the user's
 * chosen unit. init must be called with a Context before the first bind, because binding reads
 * strings, preferences and image loads through it. Row clicks go through dispatchItemClick, which
 * picks the item or custom-food listener for the row.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The list given to the constructor is stored by reference, not copied, so later changes to it
 * appear only after the caller notifies the adapter.
 */
public class RecentFoodAdapter2
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<FoodDetail> foods;

    /**
     * Null until init runs, and every bind branch dereferences it, so init must come before the
     * RecyclerView binds any row.
     */
    private Context context;
    /**
     * Set through setItemClickListener. Food rows check it for null before calling it, but the
     * recipe branch of dispatchItemClick calls it directly, so it must be set before a recipe row
     * can be clicked.
     */
    private FoodItemClickListener itemClickListener;
    /**
     * Read only by the click handlers; dispatchItemClick skips the call when it is null.
     */
    private CustomFoodClickListener customFoodClickListener;
    private DecimalFormat decimalFormat;

    /**
     * The list must be non-null, since getItemCount and every bind index into it.
     */
    public RecentFoodAdapter2(List<FoodDetail> foods) {
        this.foods = foods;
    }

    /**
     * This falls back to 1.0 when the item has no ingredient list, or an empty ingredient or
     * parsed list. Otherwise it reads the quantity of the first parsed entry of the first
     * ingredient. The gram branch compares the result with exactly 1.0f.
     */
    private float getFirstIngredientQuantity(FoodDetail item) {
        float quantity = 1.0f;
        // The checks run left to right, so the ingredient list is never indexed while null or
        // empty; the first ingredient's parsed list must itself be non-null.
        if (item.getIngredients() != null && !item.getIngredients().isEmpty() && !item.getIngredients().get(0).getParsed().isEmpty()) {
            quantity = item.getIngredients().get(0).getParsed().get(0).getQuantity();
        }
        return quantity;
    }

    /**
     * Replaces any earlier listener; only one item listener is held at a time.
     */
    public void setItemClickListener(FoodItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Call once the adapter has a Context and before rows are bound, since binding formats text
     * and loads images through this context.
     */
    public void init(Context context) {
        this.context = context;
        // The symbols come from the device's default locale, so the decimal separator follows it,
        // for example a comma under a German locale.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        // The pattern #.## keeps up to two fraction digits and drops trailing zeros, so 2.50
        // formats as 2.5 and 3.00 as 3.
        decimalFormat = new DecimalFormat("#.##", otherSymbols);
    }

    @Override
    public int getItemCount() {
        // One row per FoodDetail, with no headers or extra rows.
        return foods.size();
    }

    @Override
    public int getItemViewType(int postion) {
        // The checks run in a fixed order, so a row with both a meal and hits gets type 1 from the
        // meal check. Custom food gives 3, which onCreateViewHolder maps to the same food layout
        // as 1. Only a row whose meal, SelroBex food and custom food are all null but whose hits
        // are set gets 2, the recipe layout. A row with nothing set falls through to 1.
        if (foods.get(postion).getMeal() != null)
            return 1;
       else if (foods.get(postion).getFatsecretfood() != null)
            return 1;
       else if (foods.get(postion).getCustomFood() != null)
            return 3;
       else  if (foods.get(postion).getHits() != null)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows the view type. FoodViewHolder rows then pick a branch by meal,
        // SelroBex food, custom food and plain food, in the same priority as getItemViewType. If
        // a row matches none of these, the recycled views keep whatever text they had before.
        if (holder instanceof FoodViewHolder) {
            // Meal rows scale the meal's stored totals by the meal's own ratio.
            if (foods.get(position).getMeal() != null) {
                Meal meal = foods.get(position).getMeal();

                String foodName = meal.getMealName();

                float factor = foods.get(position).getMeal().getRatio();

                // The calorie is truncated to int before scaling and again after. For example,
                // 250.9 kcal at ratio 1.5 becomes 250, then 375.
                int calorie=(int) meal.getCalorie();
                calorie=(int) (calorie* factor);

                // The macros keep their fractions; only the calorie is truncated.
                float protein=meal.getProtein()*factor;

                float carb=meal.getCarb()*factor;

                float fat=meal.getFat()*factor;

                FoodViewHolder foodViewHolder = (FoodViewHolder)holder;
                foodViewHolder.itemName.setText(foodName);
                // The %.2f format with the default locale always shows two decimals, for example
                // 7.5 as 7.50, with the locale's decimal separator.
                foodViewHolder.itemProteinText.setText((String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams)));
                foodViewHolder.itemFatText.setText((String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams)));
                foodViewHolder.itemCarbText.setText((String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams)));
                // Get user calorie preference and convert calories
                int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);

                foodViewHolder.itemCalorie.setText(convertedCalories + " " + calorieUnit);

                // The placeholder letter stands in for a picture. INVISIBLE keeps the image's
                // space in the layout, so the row width doesn't shift.
                foodViewHolder.itemPlaceholder.setVisibility(View.VISIBLE);

                foodViewHolder.itemImage.setVisibility(View.INVISIBLE);
                foodViewHolder.itemPlaceholder.setText("M");
                // Meal rows always read as a single meal; the ratio changes only the numbers.
                foodViewHolder.itemMeasure.setText("1 "+"Meal");

            }


          else   if (foods.get(position).getFatsecretfood() != null) {

                // The SelroBex food object is held under the getFatsecretfood field.
                Food meal = foods.get(position).getFatsecretfood();

                String foodName = meal.getFoodName();

                // The selected measure string is what ServingItemResolver matches against the
                // food's servings.
                String measure = meal.getSelectedMeasure();

                // The ratio for SelroBex foods comes from the FoodDetail row, not from the food
                // object.
                float factor = foods.get(position).getRatioFactor();

                // Use the ServingItemResolver utility to find the serving item
                ServingItem servingItem = ServingItemResolver.findServingItem(measure, meal);

                // When no serving matches, this branch sets nothing, so the row keeps whatever the
                // recycled holder showed before.
                if (servingItem != null) {
                    // The serving values are strings and go through Float.parseFloat, which throws
                    // on null or non-numeric text. For example, calories "120" at factor 1.5 gives
                    // 180 after truncation.
                    int calorie = (int) (Float.parseFloat(servingItem.getCalories()) * factor);

                    float protein = (Float.parseFloat(servingItem.getProtein()) * factor);

                    float carb = (Float.parseFloat(servingItem.getCarbohydrate()) * factor);

                    float fat = (Float.parseFloat(servingItem.getFat()) * factor);

                    FoodViewHolder foodViewHolder = (FoodViewHolder)holder;
                    foodViewHolder.itemName.setText(foodName);
                    foodViewHolder.itemProteinText.setText((String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams)));
                    foodViewHolder.itemFatText.setText((String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams)));
                    foodViewHolder.itemCarbText.setText((String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams)));
                    // Get user calorie preference and convert calories
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                    String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);

                    foodViewHolder.itemCalorie.setText(convertedCalories + " " + calorieUnit);

                    foodViewHolder.itemPlaceholder.setVisibility(View.VISIBLE);

                    foodViewHolder.itemImage.setVisibility(View.INVISIBLE);
                    foodViewHolder.itemPlaceholder.setText("F");
                    // The measure shows the factor in float form and then the serving's
                    // description, so factor 2 with description "1 cup" reads "2.0 (1 cup)".
                    foodViewHolder.itemMeasure.setText("" + factor + " (" + servingItem.getServingDescription() + ")");
                    // The brand is only set when present, and its visibility isn't changed here,
                    // so it keeps the visibility of the recycled holder.
                    if (meal.getBrandname()!= null)
                    foodViewHolder.itemBrand.setText("Brand: "+ meal.getBrandname());

                }

            }

            else if (foods.get(position).getCustomFood()!=null){

                FoodViewHolder foodViewHolder = (FoodViewHolder)holder;
                // The name is lowercased, then only its first letter is uppercased, so "GREEK
                // yogurt" shows as "Greek yogurt". An empty name makes substring(0,1) throw.
                String name=foods.get(position).getCustomFood().getCustomfood().toLowerCase();
                String capitalizedName=name.substring(0,1).toUpperCase()+name.substring(1).toLowerCase();
                foodViewHolder.itemName.setText(capitalizedName);
                // The measure text starts with a space and always shows one unit of the custom
                // measure.
                foodViewHolder.itemMeasure.setText(" 1 "+foods.get(position).getCustomFood().getMeasure());
                // GONE removes the brand from the layout, since custom foods carry no brand here.
                foodViewHolder.itemBrand.setVisibility(View.GONE);
                // Unlike the SelroBex branch, the factor is read from the custom food itself, not
                // from the FoodDetail row.
                float factor=foods.get(position).getCustomFood().getRatioFactor();
                // The macros are stored as strings and parsed, so non-numeric values throw. For
                // example, protein "4" at factor 2.5 shows 10.00.
                float protien=(Float.parseFloat(foods.get(position).getCustomFood().getProtien())*factor);
                float carb=(Float.parseFloat(foods.get(position).getCustomFood().getCarb())*factor);
                float fat=(Float.parseFloat(foods.get(position).getCustomFood().getFat())*factor);

                foodViewHolder.itemProteinText.setText(String.format(Locale.getDefault(), "%.2f", protien) + " " + context.getString(R.string.grams));

                foodViewHolder.itemFatText.setText(String.format(Locale.getDefault(), "%.2f", fat)+ " " + context.getString(R.string.grams));

                foodViewHolder.itemCarbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));

               if (foods.get(position).getCustomFood().getCalorie() > 320) {
                  foodViewHolder.itemRateLayout.setVisibility(View.GONE);
               }
               else {
                  foodViewHolder.itemRateLayout.setVisibility(View.GONE);
               }
                // The string calorie value, when present, takes priority over the numeric one.
                // It holds one unit's calories, so it is multiplied by the ratio factor as the
                // macros are; the numeric one is stored already multiplied.
                if (foods.get(position).getCustomFood().getKclInString()!=null){
                    String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                    // The string value is parsed, scaled, then truncated before conversion. For
                    // example, "150" at factor 2 passes 300 to the converter.
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) (Float.parseFloat(foods.get(position).getCustomFood().getKclInString())*factor));
                    foodViewHolder.itemCalorie.setText(String.valueOf(convertedCalories) + " " + calorieUnit);
                }

                else {
                    String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                    // This numeric value goes to the converter as stored, with no factor applied.
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, foods.get(position).getCustomFood().getCalorie());
                    foodViewHolder.itemCalorie.setText(String.valueOf(convertedCalories) + " " + calorieUnit);
                }
                // A non-empty image string is loaded by Glide and the placeholder is hidden.
                // Otherwise the placeholder shows "C" and the image stays invisible, keeping its
                // space.
                if (foods.get(position).getCustomFood().getImage()!=null && !foods.get(position).getCustomFood().getImage().isEmpty()) {

                    foodViewHolder.itemImage.setVisibility(View.VISIBLE);
                    foodViewHolder.itemPlaceholder.setVisibility(View.GONE);
                    // Glide.with(context) ties this load to the lifecycle of the context passed to
                    // init.
                    Glide.with(context).load(foods.get(position).getCustomFood().getImage()).into(foodViewHolder.itemImage);

                } else {
                    foodViewHolder.itemImage.setVisibility(View.INVISIBLE);
                    foodViewHolder.itemPlaceholder.setVisibility(View.VISIBLE);
                    foodViewHolder.itemPlaceholder.setText("C");
                }



                holder.itemView.setOnClickListener(v->onCustomFoodClick(holder,position,v));


            }

            else if (foods.get(position).getFood() != null) {
                // Plain food rows take the name from getFood and pick the measure text from the
                // stored hints JSON.
                FoodViewHolder foodViewHolder = (FoodViewHolder) holder;

                String name = foods.get(position).getFood().toLowerCase();
                // The labelled block lets a measure branch leave early with break case1. With or
                // without a break, every path continues at the nutrient code after the block.
                case1:
                {
                    String foodName = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                    if (foods.get(position).getHints() != null) {
                        HintsNew hintsNew = null;
                        // The hints are stored as a JSON string and turned back into a HintsNew
                        // with Gson. Malformed JSON makes fromJson throw.
                        String gson = foods.get(position).getHints();
                        if (gson != null) {
                            Type type = new TypeToken<HintsNew>() {
                            }.getType();
                            hintsNew = (HintsNew) new Gson().fromJson(gson, type);
                        }
                        // The brand line is shown only when the parsed hints carry a food with a
                        // brand; in every other case it is hidden.
                        if (hintsNew != null && hintsNew.getFood() != null && hintsNew.getFood().getBrand() != null) {
                            foodViewHolder.itemBrand.setVisibility(View.VISIBLE);
                            foodViewHolder.itemBrand.setText(hintsNew.getFood().getBrand());
                        } else
                            foodViewHolder.itemBrand.setVisibility(View.GONE);
                        // Only the first measure in the hints is examined. The measures list must
                        // be non-null once the hints parse.
                        if (hintsNew!=null && hintsNew.getMeasures().size() > 0) {

                            // case for a qualified measure
                            if (hintsNew.getMeasures().get(0).getQualified()!=null){
                                foodViewHolder.itemName.setText(foodName);

                                // A total weight of 0 means no weight was stored; the measure text
                                // is then left unset, and the recycled holder's text stays.
                                double userCustomWeight = foods.get(position).getTotalWeight();
                                if (userCustomWeight != 0) {
                                    // Under the "Oz" preference, grams are divided by 28.34 and
                                    // shown with two decimals, for example 150 g as 5.29 Oz.
                                    // Otherwise grams are truncated, so 150.7 shows as 150g.
                                    if (Prefs.getServingUnit(context).equals("Oz")) {
                                        foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+" "+hintsNew.getMeasures().get(0)
                                                .getLabel() + ", ( "+ String.format(Locale.getDefault(), "%.2f",userCustomWeight/28.34) + " Oz)");
                                    } else {
                                        foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure() +" " +hintsNew.getMeasures().get(0)
                                                .getLabel() + ", ( " + (int) userCustomWeight + "g)");
                                    }
                                }

                                break case1;
                            }
                            // case for gram
                            else if (foods.get(position).getMeasure().equals("Gram")) {
                                float factor = foods.get(position).getRatioFactor();
                                float quantity = getFirstIngredientQuantity(foods.get(position));
                                // A first-ingredient quantity other than exactly 1.0 labels the
                                // row per 100 grams; a quantity of 1.0 shows the stored weight
                                // instead.
                                if (quantity != 1.0f) {
                                    foodViewHolder.itemName.setText(foodName);
                                    foodViewHolder.itemMeasure.setText("100 "+foods.get(position).getMeasure());
                                    break case1;
                                }
                                else {
                                    foodViewHolder.itemName.setText(foodName);
                                    double userCustomWeight = foods.get(position).getTotalWeight();
                                    if (userCustomWeight != 0) {
                                        if (Prefs.getServingUnit(context).equals("Oz")) {
                                            foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+" ( " + String.format(Locale.getDefault(), "%.2f",userCustomWeight/28.34) + " Oz)");
                                        } else
                                            foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+" ( " + (int) userCustomWeight + "g)");
                                    }
                                    break case1;
                                }
                            }


                            else {
                                // Other measures show one unit plus the stored weight, without the
                                // hint's label.
                                foodViewHolder.itemName.setText(foodName);
                                double userCustomWeight = foods.get(position).getTotalWeight();
                                if (userCustomWeight != 0) {
                                    if (Prefs.getServingUnit(context).equals("Oz")) {
                                        foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+ " ( " + String.format(Locale.getDefault(), "%.2f",userCustomWeight/28.34) + " Oz)");
                                    } else
                                        foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+ " ( " + (int) userCustomWeight + "g)");
                                }
                                break case1;
                            }

                        }



                        else {
                            // Hints with no measures, or none that parse, fall back to one unit
                            // plus the stored weight.
                            foodViewHolder.itemName.setText(foodName);
                            double userCustomWeight = foods.get(position).getTotalWeight();
                            if (userCustomWeight != 0) {
                                if (Prefs.getServingUnit(context).equals("Oz")) {
                                    foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure() + " ( " + String.format(Locale.getDefault(), "%.2f",userCustomWeight/28.34) + " Oz)");
                                } else
                                    foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure() + " ( " + (int) userCustomWeight + "g)");
                            }
                        }
                    } else {
                        // Rows with no hints show the same one-unit text with the stored weight.
                        foodViewHolder.itemName.setText(foodName);
                        double userCustomWeight = foods.get(position).getTotalWeight();
                        if (userCustomWeight != 0) {
                            if (Prefs.getServingUnit(context).equals("Oz")) {
                                foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure()+ " ( " + String.format(Locale.getDefault(), "%.2f",userCustomWeight/28.34) + " Oz)");
                            } else
                                foodViewHolder.itemMeasure.setText("1 "+foods.get(position).getMeasure() +" ( " + (int) userCustomWeight + "g)");
                        }
                    }
                }

                // The row's ratio factor scales each macro that is present. A row without
                // nutrients shows no macros.
                float factor = foods.get(position).getRatioFactor();

               if (foods.get(position).getTotalNutrients() != null) {
               if (foods.get(position).getTotalNutrients().getProtien() != null) {
                   // Each macro's quantity is scaled by the row factor, for example 12.5 g at
                   // factor 0.5 shows 6.25.
                   double p = foods.get(position).getTotalNutrients().getProtien().getQuantity();
                   foodViewHolder.itemProteinText.setText(String.format(Locale.getDefault(), "%.2f",p*factor) + " " + context.getString(R.string.grams));
               }

               if (foods.get(position).getTotalNutrients().getFat() != null) {
                   double c = foods.get(position).getTotalNutrients().getFat().getQuantity();
                   foodViewHolder.itemFatText.setText(String.format(Locale.getDefault(), "%.2f", c*factor) + " " + context.getString(R.string.grams));
               }

               if (foods.get(position).getTotalNutrients().getCarbs() != null){
                   double f = foods.get(position).getTotalNutrients().getCarbs().getQuantity();
                   foodViewHolder.itemCarbText.setText(String.format(Locale.getDefault(), "%.2f", f*factor) + " " + context.getString(R.string.grams));
               }
               }
               if (foods.get(position).getCalories() > 320) {
                   foodViewHolder.itemRateLayout.setVisibility(View.GONE);
               }
               else {
                   foodViewHolder.itemRateLayout.setVisibility(View.GONE);
               }
               if (foods.get(position).getTotalNutrients()!=null &&foods.get(position).getTotalNutrients().getEnergy()!=null){
                   String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                   // The energy is truncated, converted, then multiplied by the float factor, so
                   // the text shows a float form. For example, 200 converted calories at factor
                   // 1.5 read as 300.0, followed by the unit.
                   int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) foods.get(position).getTotalNutrients().getEnergy().getQuantity());
                   foodViewHolder.itemCalorie.setText(String.valueOf((convertedCalories*factor) + " " + calorieUnit));

               }else  {
                   String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                   // Without energy data, the row's calories are truncated and converted with no
                   // factor applied.
                   int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) foods.get(position).getCalories());
                   foodViewHolder.itemCalorie.setText(String.valueOf(convertedCalories) + " " + calorieUnit);
               }



                // When there is an image, the placeholder is hidden at once and shown again only
                // if the load fails.
                if (foods.get(position).getImage() != null) {
                    foodViewHolder.itemPlaceholder.setVisibility(View.GONE);
                    Glide.with(context).load(foods.get(position).getImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                            // The callback touches the holder's placeholder, so a late failure
                            // still applies to whatever row that holder now shows.
                            foodViewHolder.itemPlaceholder.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into the image view as
                            // usual.
                            return false;
                        }
                    }).into(foodViewHolder.itemImage);
                } else {
                    foodViewHolder.itemPlaceholder.setVisibility(View.VISIBLE);
                }

            }

            holder.itemView.setOnClickListener(v->onFoodClick(holder,position,v));

        } else {

            // Only type 2 rows get a RecipeViewHolder, and getItemViewType gives 2 only when hits
            // are set, so getHits is non-null below.
            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;
            FoodDetail item = foods.get(position);
            // Rows with new data show per-serving figures: the total divided by the integer yield.
            // The factor is no serving count (the recipe screens store 100 g over the recipe's
            // weight, the meal planner 1), so neither macros nor calories are scaled by it. A
            // yield below 1 truncates to 0, which gives Infinity or NaN for the macros and throws
            // for the calories.
            if (item.getNewdata() != null) {
                Hits hits = item.getHits();

                // The yield is truncated to int, so 4.7 servings divide as 4.
                int yield =(int) hits.getRecipe().getYield();

                String name=hits.getRecipe().getLabel().toLowerCase();
                String capitalizedName=name.substring(0,1).toUpperCase()+name.substring(1).toLowerCase();
                recipeViewHolder.recipeName.setText(capitalizedName);
                // A factor of 0 is treated as 1, so an unset factor doesn't zero out the figures.
                float factor=hits.getFactor();
                if (factor==0){
                    factor=1;
                }
                if (hits.getRecipe().getTotalNutrients()!=null){
                    if (hits.getRecipe().getTotalNutrients().getProtien()!=null){
                        double p=hits.getRecipe().getTotalNutrients().getProtien().getQuantity();
                        // For example, 40 g of protein over a yield of 4 shows 10.00.
                        recipeViewHolder.recipeProteinText.setText(String.format(Locale.getDefault(), "%.2f",p/yield) + " "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat()!=null){

                        double f=hits.getRecipe().getTotalNutrients().getFat().getQuantity();
                        recipeViewHolder.recipeFatText.setText(String.format(Locale.getDefault(), "%.2f", f/yield) + " "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs()!=null){
                        double c=hits.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                        recipeViewHolder.recipeCarbText.setText(String.format(Locale.getDefault(), "%.2f", c/yield) + " "+context.getString(R.string.grams));
                    }
                }
                // The image name is the part of the recipe URI after its first '#'. A URI without
                // '#' gives a single element, and [1] throws.
                String url="https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/"+hits.getRecipe().getUri().split("#")[1]+".jpg?alt=media";
                System.out.println("image url is  "+url);

                // The recipe image is loaded with no failure listener, so a failed load leaves
                // whatever the view shows.
                Glide.with(context).load(url).into(recipeViewHolder.recipeImage);
                if ((int)((int)(hits.getRecipe().getCalories())*factor)> 320)
                    recipeViewHolder.recipeRateLayout.setVisibility(View.GONE);
                else
                    recipeViewHolder.recipeRateLayout.setVisibility(View.GONE);
                String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                // Calories are truncated to int, then divided by yield with integer division. For
                // example, 950 kcal over 4 servings gives 237. They are not scaled by the factor,
                // and are shown in the user's unit.
                recipeViewHolder.recipeCalorie.setText(String.valueOf(CalorieUnitUtils.convertCalories(context, (int)hits.getRecipe().getCalories()/yield) + " " + calorieUnit +" (Per Serving)"));
            } else {
                Hits hits = item.getHits();
                // Rows without new data are capitalized like the other branch, then get the
                // per-100 g suffix.
                String name=hits.getRecipe().getLabel().toLowerCase();
                String capitalizedName=name.substring(0,1).toUpperCase()+name.substring(1).toLowerCase();
                // Other recipe rows are labelled per 100 g, and their macros are multiplied by the
                // factor. For example, 10 g at factor 2 shows 20.00.
                recipeViewHolder.recipeName.setText(capitalizedName +" (Per 100g)");
                // As in the other recipe branch, a factor of 0 falls back to 1.
                float factor=hits.getFactor();
                if (factor==0){
                    factor=1;
                }
                if (hits.getRecipe().getTotalNutrients()!=null){
                    if (hits.getRecipe().getTotalNutrients().getProtien()!=null){
                        double p=hits.getRecipe().getTotalNutrients().getProtien().getQuantity();
                        recipeViewHolder.recipeProteinText.setText(String.format(Locale.getDefault(), "%.2f",p*factor) + " "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat()!=null){

                        double f=hits.getRecipe().getTotalNutrients().getFat().getQuantity();
                        recipeViewHolder.recipeFatText.setText(String.format(Locale.getDefault(), "%.2f", f*factor) + " "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs()!=null){
                        double c=hits.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                        recipeViewHolder.recipeCarbText.setText(String.format(Locale.getDefault(), "%.2f", c*factor) + " "+context.getString(R.string.grams));
                    }
                }
                // This builds the image URL the same way as the new-data branch, with the same
                // need for a '#' in the URI.
                String url="https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/"+hits.getRecipe().getUri().split("#")[1]+".jpg?alt=media";
                System.out.println("image url is  "+url);

                Glide.with(context).load(url).into(recipeViewHolder.recipeImage);
                if ((int)((int)(hits.getRecipe().getCalories())*factor)> 320)
                    recipeViewHolder.recipeRateLayout.setVisibility(View.GONE);
                else
                    recipeViewHolder.recipeRateLayout.setVisibility(View.GONE);
                // Get user calorie preference and convert calories
                String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
                // Unlike the macros, the calories here are truncated and converted without the
                // factor.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) hits.getRecipe().getCalories());

                // The number and the unit label are on separate lines of the same text view.
                recipeViewHolder.recipeCalorie.setText(String.valueOf(convertedCalories+"\n"+calorieUnit));
            }

        }
        // Each bind sets the row's click listener again, capturing this bind's holder and
        // position; dispatchItemClick then chooses which listener gets the click.
        holder.itemView.setOnClickListener(v->dispatchItemClick(holder, position, v));
    }

    /**
     * Passes the row's itemView, not the clicked view, with no shared element. The custom-food
     * listener must be non-null when this runs.
     */
    private void onCustomFoodClick(RecyclerView.ViewHolder holder,
                             int position, View view){
        customFoodClickListener.onCustomFoodClick(holder.itemView,position,null);
    }
    /**
     * Like the custom-food handler, this sends the row's itemView and no shared element, and needs
     * itemClickListener set.
     */
    private void onFoodClick(RecyclerView.ViewHolder holder, int position, View view){
        itemClickListener.onItemClick(holder.itemView,position,null);
    }

    /**
     * Types 1 and 3 share the food layout. Every other value, 2 included, gets the recipe layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        if (viewType == 1 || viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_food_list_item, parent, false);
            return new FoodViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_recipe_item, parent, false);
            return new RecipeViewHolder(v);
        }

    }

    /**
     * Recipe rows hand their image to the listener as a shared element. Food rows pass null, and
     * the listener they reach depends on whether the row is a custom food.
     */
    private void dispatchItemClick(RecyclerView.ViewHolder holder, int position, View view){
        if (holder instanceof  RecipeViewHolder){
            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;
            // The image's transition name is set just before the call, so a screen transition can
            // match it by that name.
            ViewCompat.setTransitionName(recipeViewHolder.recipeImage, "name");
            itemClickListener.onItemClick(view, position, recipeViewHolder.recipeImage);
        }
        else {

                // A custom-food row goes only to the custom listener and, when that listener is
                // null, does not fall back to the item listener. Other food rows reach the item
                // listener when it is set.
                if (foods.get(position).getCustomFood() != null) {
                    // on custom food click
                    if (customFoodClickListener!=null){

                        customFoodClickListener.onCustomFoodClick(view, position, null);
                    }

                } else if (itemClickListener!=null)
                    itemClickListener.onItemClick(view, position, null);

        }

    }


    /**
     * Looks up every view of the food layout once per holder, so binding can reuse them without
     * calling findViewById again. As a non-static inner class, each holder keeps a reference to
     * the adapter.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public TextView itemCalorie;
        public TextView itemProteinText;
        public TextView itemFatText;
        public TextView itemCarbText;
        public RelativeLayout itemRateLayout;
        public CircleImageView itemImage;
        public TextView itemPlaceholder;
        public TextView itemMeasure;
        public TextView itemBrand;
        public ImageView quickAddButton;

        public FoodViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(com.jalrorex.diety.R.id.item_name);
            itemCalorie = itemView.findViewById(com.jalrorex.diety.R.id.calorie);
            itemProteinText = itemView.findViewById(com.jalrorex.diety.R.id.protein_textview);
            itemFatText = itemView.findViewById(com.jalrorex.diety.R.id.fat_textview);
            itemCarbText = itemView.findViewById(com.jalrorex.diety.R.id.carb_textview);
            itemRateLayout = itemView.findViewById(com.jalrorex.diety.R.id.food_rate_layout);
            itemImage = itemView.findViewById(com.jalrorex.diety.R.id.food);
            itemPlaceholder = itemView.findViewById(com.jalrorex.diety.R.id.food_place_holder);
            itemMeasure=itemView.findViewById(com.jalrorex.diety.R.id.measure);
            itemBrand=itemView.findViewById(com.jalrorex.diety.R.id.brand);
            quickAddButton = itemView.findViewById(com.jalrorex.diety.R.id.quick_add_btn);

        }
    }


    /**
     * Holds the recipe layout's views. Several ids, such as calorie and the macro text views,
     * share names with the food layout but resolve within recipe_recent_item's own view tree.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView recipeImage;
        public TextView recipeName;
        public TextView recipeCalorie;
        public TextView recipeProteinText;
        public TextView recipeFatText;
        public TextView recipeCarbText;
        public RelativeLayout recipeRateLayout;

        public RecipeViewHolder(View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(com.jalrorex.diety.R.id.recipe_image);
            recipeName = itemView.findViewById(com.jalrorex.diety.R.id.recipe_name);
            recipeCalorie = itemView.findViewById(com.jalrorex.diety.R.id.calorie);
            recipeProteinText = itemView.findViewById(com.jalrorex.diety.R.id.protein_textview);
            recipeFatText = itemView.findViewById(com.jalrorex.diety.R.id.fat_textview);
            recipeCarbText = itemView.findViewById(com.jalrorex.diety.R.id.carb_textview);
            recipeRateLayout = itemView.findViewById(com.jalrorex.diety.R.id.food_rate_layout);

        }
    }

}
