/*
 * Turns a list of FoodDetail diary entries into RecyclerView rows. getItemViewType sorts each
 * entry by which of its fields is set, onCreateViewHolder inflates a food row for types 1 and 3
 * and a recipe row for any other type, and onBindViewHolder repeats the same field checks to fill
 * the name, macros and calories. Every nutrient figure is scaled by a ratio or serving count read
 * from the entry, and calories pass through CalorieUnitUtils so they agree with the unit label
 * read from the same helper. Edit and delete taps are forwarded by position to the ActionListener,
 * so setListener must run before either button is tapped.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.ParsedResponseForFoodItem;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Binds diary entries of several kinds (meal, SelroBex food, custom food, parsed food, recipe
 * hit) to two row layouts chosen in getItemViewType. The list is held by reference, so changes to
 * it need a matching notify call.
 */
public class FoodDiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each position's FoodDetail is read again on every bind, and the same index is the one handed
     * to the listener callbacks.
     */
    private List<FoodDetail> foods;
    /**
     * The #.## pattern prints at most two decimals and drops trailing zeros, using the default
     * locale's separator: 1.5 prints as 1.5, 2.0 as 2 and 0.333 as 0.33.
     */
    private final DecimalFormat formatter;

    private Context context;
    /**
     * onDeleteClick and onEditClick call this without a null check, so setListener must run before
     * an edit or delete tap.
     */
    private ActionListener listener;
    private boolean selectable = false;
    /**
     * When true, onBindViewHolder hides the edit and delete buttons of food rows.
     */
    private boolean hideEditDelete = false;

    /**
     * Both callbacks receive the adapter position captured when the row was bound, which indexes
     * into foods.
     */
    public interface ActionListener {
        void onEdit(int index);
        void onDelete(int index);
    }

    /**
     * The formatter's symbols are fixed to the locale that is current at construction.
     */
    public FoodDiaryAdapter(Context context, List<FoodDetail> foods) {
        this.context = context;
        this.foods = foods;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        formatter = new DecimalFormat("#.##", symbols);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    // Types 1 and 3 use the food row layout, everything else the recipe row layout
    @Override
    public int getItemViewType(int position) {

        // The checks run in a fixed order, so an entry with several fields set takes the first
        // match: meal, then SelroBex food, then custom food, then food name. onBindViewHolder
        // tests in the same order and must keep it.
        if (foods.get(position).getMeal() != null) {

            return 1;


        } else if (foods.get(position).getFatsecretfood() != null) {

            return 1;


        }

        else if (foods.get(position).getCustomFood() != null) {
            // Custom foods get their own type number while sharing the food row layout, so
            // RecyclerView pools their holders apart from those of type 1.
            return 3;


        } else if (foods.get(position).getFood() == null) {
            // Type 2 covers entries with no meal, SelroBex food, custom food or food name; these
            // are bound as recipe hits from getHits().
            return 2;


        } else return 1;




    }

    /**
     * The branch is picked from the holder's class, which onCreateViewHolder ties to the view
     * type. Inside the food branch, the field checks of getItemViewType are repeated in the same
     * order.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FoodItemHolder){
            // The unit label and each converted calorie value come from CalorieUnitUtils with the
            // same context, so the number shown matches the label beside it.
            String calorieUnits = CalorieUnitUtils.getCalorieUnitLabel(context);
            FoodItemHolder foodItemHolder=((FoodItemHolder)holder);
            foodItemHolder.calorieUnit.setText(calorieUnits);


            if (foods.get(position).getMeal() != null) {
                Meal meal = foods.get(position).getMeal();
                String label = meal.getMealName();
                // Calories are cut to int both before and after scaling: 250.9 becomes 250, and
                // with ratio 1.5 it gives (int)375.0 = 375.
                int calorie = (int) meal.getCalorie();
                float ratio = foods.get(position).getMeal().getRatio();

                calorie=(int)(calorie*ratio);
                // Macros keep float precision and print with two decimals in the default locale,
                // so 12.5 × 1.5 shows as 18.75 g.
                float protein=Float.valueOf(meal.getProtein())*ratio;
                float carb=Float.valueOf(meal.getCarb())*ratio;
                float fat=Float.valueOf(meal.getFat())*ratio;
                // Recipes are labelled in servings and other meals in meals, using the raw float
                // ratio, so 0.5 prints as 0.5 and 1 prints as 1.0.
                if (meal.isIsrecipe()){
                    foodItemHolder.itemName.setText(label + " ("  + ratio+" Serving"+")");
                }
                else {
                    foodItemHolder.itemName.setText(label + " (" + ratio + " Meal" + ")");

                }
                foodItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));

                foodItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                foodItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f",carb) + " " + context.getString(R.string.grams));


                int convertedCalorie = CalorieUnitUtils.convertCalories(context, calorie);
                foodItemHolder.calorie.setText(String.valueOf(convertedCalorie));

                // Each food branch hides the placeholder view and writes the letter for its kind:
                // M, F or C.
                foodItemHolder.placeholder.setVisibility(View.GONE);
                foodItemHolder.placeholder.setText("M");
            }


            else if (foods.get(position).getFatsecretfood() != null) {
                Food food = foods.get(position).getFatsecretfood();
                String label = food.getFoodName();
                // ServingItemResolver matches the selected measure name to one of the food's
                // serving items. When none matches, this branch sets no name or nutrient text.
                String serving = food.getSelectedMeasure();
                float ratio = foods.get(position).getRatioFactor();
                ServingItem selectedSizeItem = ServingItemResolver.findServingItem(serving, food);
                if (selectedSizeItem != null) {
                    String description = "";
                    if (serving != null) {
                        // Weight and volume units read as an amount, as in "Rice (150 g)". Any
                        // other measure reads as a count, as in "Rice (2 × cup)".
                        if (serving.equals("g") || serving.equals("Oz") || serving.equals("Ounce") || serving.equals("ml")) {
                            description = label + " (" + food.getInputUnit() + " " + serving + ")";
                        } else
                            description = label + " (" + food.getInputUnit() + " × " + serving + ")";
                    } else description = label + " (" + food.getInputUnit() + " × " + selectedSizeItem.getMeasurementDescription() + ")";
                    // Calories and macros come from the serving item's text fields multiplied by
                    // the entry's ratio factor. Calories are truncated, so 95.7 × 2 = 191.4
                    // becomes "191".
                    String calorie = String.valueOf((int) (Float.parseFloat(selectedSizeItem.getCalories()) * ratio));
                    float protein=Float.parseFloat(selectedSizeItem.getProtein())*ratio;
                    float carb=Float.parseFloat(selectedSizeItem.getCarbohydrate())*ratio;
                    float fat=Float.parseFloat(selectedSizeItem.getFat())*ratio;


                    foodItemHolder.itemName.setText(description);
                    foodItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));

                    foodItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    foodItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f",carb) + " " + context.getString(R.string.grams));


                    // The truncated string is parsed back to a number, so a value that is already
                    // whole goes into unit conversion.
                    int convertedCalorie = CalorieUnitUtils.convertCalories(context, (int) Float.parseFloat(calorie));
                    foodItemHolder.calorie.setText(String.valueOf(convertedCalorie));
                    foodItemHolder.placeholder.setVisibility(View.GONE);
                    foodItemHolder.placeholder.setText("F");


                }

            }


            else if (foods.get(position).getCustomFood() != null) {
                // Unlike the SelroBex branch, this ratio comes from the custom food object rather
                // than from the FoodDetail.
                float ratio = foods.get(position).getCustomFood().getRatioFactor();
                String inputLabel = foods.get(position).getCustomFood().getCustomfood();
                String recipe = inputLabel.toLowerCase();
                // The whole label is lowercased and only its first letter is raised. An empty
                // label throws StringIndexOutOfBoundsException at substring(0, 1).
                String capitalizeText = recipe.substring(0, 1).toUpperCase()
                        + recipe.substring(1).toLowerCase();
                foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " × " + foods.get(position).getCustomFood().getMeasure() + ")");
                float protein=Float.parseFloat(foods.get(position).getCustomFood().getProtien())*ratio;
                float carb=Float.parseFloat(foods.get(position).getCustomFood().getCarb())*ratio;
                float fat=Float.parseFloat(foods.get(position).getCustomFood().getFat())*ratio;
                foodItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));

                foodItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                foodItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f",carb) + " " + context.getString(R.string.grams));
                foodItemHolder.placeholder.setVisibility(View.GONE);
                foodItemHolder.placeholder.setText("C");
                // Calories go to conversion as the custom food stores them. Only the macros above
                // are multiplied by ratio.
                int convertedCalorie = CalorieUnitUtils.convertCalories(context, foods.get(position).getCustomFood().getCalorie());
                foodItemHolder.calorie.setText(String.valueOf(convertedCalorie));

            }


            else if (foods.get(position).getFood() != null) {
                // This one ratio scales both the amount in the label and the total nutrients read
                // further down.
                float ratio = foods.get(position).getRatioFactor();
                String inputLabel = foods.get(position).getFood();
                String recipe = inputLabel.toLowerCase();
                String capitalizeText = recipe.substring(0, 1).toUpperCase()
                        + recipe.substring(1).toLowerCase();

                // Hints are stored as a JSON string and parsed by Gson on every bind. Only the
                // first measure affects the label.
                if(foods.get(position).getHints()!=null) {

                    String hintsJson = foods.get(position).getHints();

                    HintsNew hintsNew = null;

                       if (hintsJson != null) {
                            Gson gson = new Gson();
                          // The TypeToken supplies the target type to Gson. A JSON null literal
                          // yields null, which falls through without setting a label.
                          hintsNew = gson.fromJson(hintsJson, new TypeToken<HintsNew>() {
                            }.getType());

                        }
                    if(hintsNew!=null) {

                        // getMeasures() must not be null here. An empty list falls back to the
                        // plain ratio-and-measure label.
                        if (hintsNew.getMeasures().size() > 0) {

                            
                            // A qualified first measure appends its own label after the entry's
                            // measure, giving "Name (2 unit label)".
                            if (hintsNew.getMeasures().get(0).getQualified()!=null ) {
                                foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " " + foods.get(position).getMeasure() + " " + hintsNew.getMeasures().get(0).getLabel() + ")");
                            }
                            else {

                                // For Gram entries whose first parsed quantity is not 1, the grams
                                // are shown as ratio × 100, so ratio 1 reads "100 Gram" and ratio
                                // 0.5 reads "50 Gram". In every other case the raw ratio is shown.
                                if (foods.get(position).getMeasure().equals("Gram")){
                                if(getFirstQuantity(foods.get(position))!=1.0){
                                    ratio = foods.get(position).getRatioFactor();
                                    if(ratio==1){
                                        foodItemHolder.itemName.setText(capitalizeText + " (" + "100" + " " + foods.get(position).getMeasure() + ")");

                                    }
                                    else {
                                        // This local formatter shadows the field with the same
                                        // #.## pattern and default-locale symbols.
                                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

                                        DecimalFormat formatter = new DecimalFormat("#.##", symbols);
                                        String newRatio=formatter.format((ratio*100));

                                        foodItemHolder.itemName.setText(capitalizeText + " (" + newRatio + " " + foods.get(position).getMeasure() + ")");

                                    }
                                }

                                  else   foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " " + foods.get(position).getMeasure() + ")");

                                }

                                else   foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " " + foods.get(position).getMeasure() + ")");

                            }

                        } else {
                            foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " " + foods.get(position).getMeasure() + ")");

                        }
                    }


              } else {
                 // Without stored hints the label is the plain ratio and measure: ratio 2 with
                 // measure "Cup" gives "Name (2 Cup)".
                 foodItemHolder.itemName.setText(capitalizeText + " (" + formatter.format(ratio) + " " + foods.get(position).getMeasure() + ")");


          }



                // getTotalNutrients() must be non-null. Each macro is written only when that
                // nutrient is present, so an absent one leaves the TextView's existing text.
                if (foods.get(position).getTotalNutrients().getProtien() != null) {
                    double  value=foods.get(position).getTotalNutrients().getProtien().getQuantity();
                    double protein = value*ratio ;
                    foodItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));

                }

                if (foods.get(position).getTotalNutrients().getFat() != null) {
                    double  value = foods.get(position).getTotalNutrients().getFat().getQuantity();
                    double fat =  value*ratio;
                    foodItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                }
                if (foods.get(position).getTotalNutrients().getCarbs() != null) {
                    double value = foods.get(position).getTotalNutrients().getCarbs().getQuantity();
                    double carb =  value*ratio;
                    foodItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                }

                foodItemHolder.placeholder.setVisibility(View.GONE);
                foodItemHolder.placeholder.setText("F");
                // Calories from getCalories() go to conversion unscaled, while the macros above
                // are multiplied by ratio.
                int convertedCalorie = CalorieUnitUtils.convertCalories(context, foods.get(position).getCalories());
                foodItemHolder.calorie.setText(String.valueOf(convertedCalorie));

            }



            // Giving the inner layout a click listener makes it clickable, so taps on it are
            // consumed by the empty handler.
            foodItemHolder.itemLayout.setOnClickListener(FoodDiaryAdapter::onEmptyClick);
            // The lambdas capture the position as it was at bind time. If entries are inserted or
            // removed without a rebind, that index can name a different entry.
            foodItemHolder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
            foodItemHolder.editButton.setOnClickListener(v -> onEditClick(position, v));
            foodItemHolder.itemView.setOnClickListener(v -> onItemClick(position, v));

            if (hideEditDelete) {
                foodItemHolder.editButton.setVisibility(View.GONE);
                foodItemHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        else {
            // Any holder that is not a FoodItemHolder must be a RecipeItemHolder, because
            // onCreateViewHolder builds only these two kinds.
            RecipeItemHolder recipeItemHolder = (RecipeItemHolder) holder;
            String calorieUnits = CalorieUnitUtils.getCalorieUnitLabel(context);
            recipeItemHolder.calorieUnit.setText(calorieUnits);
            FoodDetail hit = foods.get(position);
            // getNewdata() holds a serving count as text. When it is present, nutrients are per
            // serving (total ÷ yield) times that count. When it is absent, the stored totals are
            // scaled by the factor and weight instead.
            if(hit.getNewdata()!=null){
                Hits recipeHitsForFragment=hit.getHits();
                String newData=hit.getNewdata();
                // Float.parseFloat throws NumberFormatException when the text is not a number.
                Float ratio=Float.parseFloat(newData);
                String recipe = recipeHitsForFragment.getRecipe().getLabel().toLowerCase();
                String capitalizeText = recipe.substring(0, 1).toUpperCase()
                        + recipe.substring(1).toLowerCase();
                recipeItemHolder.recipeName.setText(capitalizeText + " (" + String.valueOf(formatter.format((ratio)) + " " + context.getString(R.string.serving_label) + ")"));
                float intakeServing=recipeHitsForFragment.getFactor();
                intakeServing=0;
                float totalWeight=(float)recipeHitsForFragment.getRecipe().getTotalWeight();
                totalWeight=100;

                if (recipeHitsForFragment.getRecipe().getTotalNutrients() != null) {

                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getProtien() != null) {
                        // A per-serving value is the total divided by yield: 60 g of protein over
                        // yield 4 is 15 g, and a count of 2 shows 30.00 g.
                        double value=(recipeHitsForFragment.getRecipe().getTotalNutrients().getProtien().getQuantity() / recipeHitsForFragment.getRecipe().getYield());

                        double protein=value*ratio;

                        recipeItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));

                    }

                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getFat() != null) {
                        double  value=(recipeHitsForFragment.getRecipe().getTotalNutrients().getFat().getQuantity() / recipeHitsForFragment.getRecipe().getYield());

                        double fat=value*ratio;
                        recipeItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));

                    }

                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double value=(recipeHitsForFragment.getRecipe().getTotalNutrients().getCarbs().getQuantity() / recipeHitsForFragment.getRecipe().getYield());
                        double carb=value*ratio;
                        recipeItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f",carb) + " " + context.getString(R.string.grams));

                    }


                }


                // The image path is the part of the recipe URI after '#'. A URI without '#' makes
                // split(...)[1] throw ArrayIndexOutOfBoundsException.
                String iamgeUrl = "https://firebasestorage.googleapis.com/v0/b/media-bucket.example/o/" + recipeHitsForFragment.getRecipe().getUri().split("#")[1] + ".jpg?alt=media";

                System.out.println("image url is  " + iamgeUrl);

                // Glide.with(context) ties the asynchronous image load to that context's
                // lifecycle.
                Glide.with(context).load(iamgeUrl).into(recipeItemHolder.recipeImage);

                if ((int)recipeHitsForFragment.getRecipe().getCalories()>320 ) {
                    recipeItemHolder.rateLayout.setVisibility(View.GONE);
                }else  {
                    recipeItemHolder.rateLayout.setVisibility(View.GONE);
                }
                // Calories follow the same per-serving rule: 800 kcal with yield 4 and count 1.5
                // gives (int)300.0 = 300 before conversion.
                int calorieValue=(int)(recipeHitsForFragment.getRecipe().getCalories()*ratio/recipeHitsForFragment.getRecipe().getYield());

                int convertedCalorie = CalorieUnitUtils.convertCalories(context, calorieValue);
                recipeItemHolder.calorie.setText(String.valueOf(convertedCalorie));

            }
            else {

                // Without a serving count, the label shows total weight ÷ 100 with the cup label,
                // and the same weight ÷ 100 scales the nutrients.
                Hits recipeHitsForFragment = hit.getHits();
                String recipe = recipeHitsForFragment.getRecipe().getLabel().toLowerCase();
                String capitalizeText = recipe.substring(0, 1).toUpperCase()
                        + recipe.substring(1).toLowerCase();
                recipeItemHolder.recipeName.setText(capitalizeText + " (" + String.valueOf(formatter.format((recipeHitsForFragment.getRecipe().getTotalWeight() / 100.0) ) + " " + context.getString(R.string.cup) + ")"));
                float intakeServing = recipeHitsForFragment.getFactor();
                // A factor of 0 is treated as 1 so that the nutrients are not zeroed out.
                if(intakeServing==0){
                    intakeServing=1;
                }
                float totalWeight = (float) (recipeHitsForFragment.getRecipe().getTotalWeight() / 100.0);

                if (recipeHitsForFragment.getRecipe().getTotalNutrients() != null) {


                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getProtien() != null) {
                        double value = (recipeHitsForFragment.getRecipe().getTotalNutrients().getProtien().getQuantity());
                        // For example, protein 10 g with factor 0 (treated as 1) and total weight
                        // 250 g (giving 2.5) shows 25.00 g.
                        double result=value*intakeServing*totalWeight;
                        recipeItemHolder.protein.setText(String.format(Locale.getDefault(), "%.2f", result) + " " + context.getString(R.string.grams));

                    }



                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getFat() != null) {
                        double value = (recipeHitsForFragment.getRecipe().getTotalNutrients().getFat().getQuantity());
                        double result=value*intakeServing*totalWeight;

                        recipeItemHolder.fat.setText(String.format(Locale.getDefault(), "%.2f", result) + " " + context.getString(R.string.grams));

                    }


                    if (recipeHitsForFragment.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double value = (recipeHitsForFragment.getRecipe().getTotalNutrients().getCarbs().getQuantity());
                        double result=value*intakeServing*totalWeight;
                        recipeItemHolder.carbs.setText(String.format(Locale.getDefault(), "%.2f", result) + " " + context.getString(R.string.grams));

                    }


                }


                String iamgeUrl = "https://firebasestorage.googleapis.com/v0/b/media-bucket.example/o/" + recipeHitsForFragment.getRecipe().getUri().split("#")[1] + ".jpg?alt=media";

                System.out.println("image url is  " + iamgeUrl);

                Glide.with(context).load(iamgeUrl).into(recipeItemHolder.recipeImage);

                if ((int) recipeHitsForFragment.getRecipe().getCalories() > 320) {
                    recipeItemHolder.rateLayout.setVisibility(View.GONE);
                } else {
                    recipeItemHolder.rateLayout.setVisibility(View.GONE);
                }
                // In this case the recipe's full calories are converted, with no division by yield
                // and no scaling.
                int convertedCalorie = CalorieUnitUtils.convertCalories(context, (int) recipeHitsForFragment.getRecipe().getCalories());

                recipeItemHolder.calorie.setText(String.valueOf(convertedCalorie));
            }


        }


        // A tap on a recipe row sets the image's transition name. bindTransitionName does nothing
        // for food holders.
        holder.itemView.setOnClickListener((v) -> bindTransitionName(holder, v));

    }

    private static void onEmptyClick(View v) {

    }

    /**
     * Passes on the position captured at bind time. A listener that was never set causes a
     * NullPointerException.
     */
    private void onDeleteClick(int position, View view) {
        listener.onDelete(position);
    }
    private void onEditClick(int position, View view) {
        listener.onEdit(position);
    }

    /**
     * Every recipe image gets the same transition name, "name", set when it is tapped so that a
     * shared-element transition can match it.
     */
    private static void bindTransitionName(RecyclerView.ViewHolder holder, View v) {
        if (holder instanceof RecipeItemHolder) {
            ViewCompat.setTransitionName(((RecipeItemHolder) holder).recipeImage, "name");
        }
    }


    /**
     * A row tap reaches the same onEdit callback as the edit button.
     */
    private void onItemClick(int position, View view) {
        listener.onEdit(position);
    }

    /**
     * Types 1 and 3 get the food row. Type 2 and any other value get the recipe row. Passing false
     * for attachToRoot lets RecyclerView add the view itself while the parent's layout params
     * still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType != 1 && viewType != 3) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recipe_food_item_dashboard, parent, false);
            return new RecipeItemHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.food_list_item_meals, parent, false);
            return new FoodItemHolder(itemView);

        }

    }


    /**
     * Looks up the recipe_food_item_dashboard views once, so binding a recycled holder needs no
     * findViewById calls.
     */
    public class RecipeItemHolder extends RecyclerView.ViewHolder {

        public  TextView recipeName, calorie, protein, fat, carbs,calorieUnit;
        public CircleImageView recipeImage;
        public RelativeLayout rateLayout;

        public RecipeItemHolder(View view) {
            super(view);
            recipeImage = view.findViewById(R.id.recipe_image);
            recipeName = view.findViewById(R.id.recipe_name);
            calorie = view.findViewById(R.id.calorie);
            protein = view.findViewById(R.id.protein_textview);
            fat = view.findViewById(R.id.fat_textview);
            carbs = view.findViewById(R.id.carb_textview);

            rateLayout = view.findViewById(R.id.food_rate_layout);
            calorieUnit = view.findViewById(R.id.calorie_unit);

        }


    }


    /**
     * Looks up the food_list_item_meals views once for reuse across binds.
     */
    public class FoodItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout ingredientsView;

        public TextView itemName, calorie, protein, fat, carbs,calorieUnit;
        public RelativeLayout itemLayout;
        public TextView placeholder;
        /**
         * Although private, this field is reached from onBindViewHolder, because an outer class
         * may access the private members of its inner class.
         */
        private ImageView editButton;
        public ImageView deleteButton;

        public FoodItemHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.item_name);
            calorie = view.findViewById(R.id.calorie);
            protein = view.findViewById(R.id.protein_textview);
            fat = view.findViewById(R.id.fat_textview);
            carbs = view.findViewById(R.id.carb_textview);
            itemLayout = view.findViewById(R.id.food_item_layout);
            placeholder = view.findViewById(R.id.food_place_holder);
            calorieUnit = view.findViewById(R.id.calorie_unit);
            ingredientsView = view.findViewById(R.id.ingred_view);
            deleteButton = view.findViewById(R.id.delete);

            editButton = view.findViewById(R.id.edit);

        }


    }

    /**
     * Returns the quantity of the first parsed result of the first ingredient. getParsed() must be
     * non-null whenever ingredients exist.
     */
    private float getFirstQuantity(FoodDetail foodDetail) {
        // Check if ingredients list is not null
        List<Ingred> ingredients = foodDetail.getIngredients();
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            // Assume the first item contains the parsed information
            ParsedResponseForFoodItem parsedData = ingredients.get(0).getParsed().get(0);
            return parsedData.getQuantity();
        }
        // Without ingredients, or with an empty ingredient or parsed list, the quantity counts as 1,
        // so the grams label shows the plain ratio.
        return 1f;
    }

}
