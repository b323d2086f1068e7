/*
 * Binds a list of FoodDetail rows into a RecyclerView, with two row layouts and nutrition text
 * scaled per row. getItemViewType picks a type from which entry a detail holds: meals, SelroBex
 * foods and generic foods give 1, custom foods give 3, and all other rows give 2.
 * onCreateViewHolder inflates the food layout for 1 and 3 and the recipe layout otherwise, and
 * onBindViewHolder branches again on the holder class. Each branch scales protein, fat and carbs
 * by a ratio or factor and passes calories through CalorieUnitUtils before showing them. Edit and
 * delete taps send the bound position to the FoodActionListener, so setListener must be called
 * before rows can be tapped.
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
 * Adapter for a logged-food list that mixes meals, SelroBex foods, custom foods, generic foods
 * and recipe hits; each row's view type is chosen by which of these its FoodDetail holds.
 */
public class FoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources, the calorie unit label and conversion, and as the Glide load
     * scope.
     */
    private Context context;
    private FoodActionListener listener;
    /**
     * Kept as the list passed in, with no copy made here, so getItemCount and every bind index
     * straight into it; the owner must notify the adapter after changing it.
     */
    private List<FoodDetail> foodDetails;
    private boolean showActions = false;
    /**
     * When true, bind hides edit and delete on food rows; a false value leaves their visibility as
     * it already is.
     */
    private boolean hideActions = false;
    /**
     * The "#.##" pattern keeps at most two decimals, drops trailing zeros and uses the default
     * locale's separator: 1.5 gives "1.5", 2.0 gives "2", 0.333 gives "0.33".
     */
    private final DecimalFormat formatter;

    /**
     * Receives adapter positions captured at bind time, not the FoodDetail objects.
     */
    public interface FoodActionListener {
        void onItemSelected(int position);

        void onItemDeleted(int position);
    }

    public FoodAdapter(Context context, List<FoodDetail> foodDetails) {
        this.context = context;
        this.foodDetails = foodDetails;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        formatter = new DecimalFormat("#.##", symbols);
    }
    /**
     * Reads the quantity of the first parsed item of the first ingredient. A null or empty
     * list, or an empty parsed list, uses the 1.0 fallback.
     */
    private float getFirstIngredientQuantity(FoodDetail foodDetail) {
        List<Ingred> ingredients = foodDetail.getIngredients();
        // The first ingredient's parsed list must be non-null, because only its emptiness is
        // checked.
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            return ingredients.get(0).getParsed().get(0).getQuantity();
        } else {
            return 1.0f; // Default to 1.0 if null
        }
    }

    /**
     * Calls the listener with no null check, so a tap before setListener throws
     * NullPointerException.
     */
    private void onItemClicked(int position, View view) {
        listener.onItemSelected(position);
    }

    /**
     * Reports the same callback as a row tap, so the listener cannot tell an edit from a
     * selection.
     */
    private void onEditClicked(int position, View view) {
        listener.onItemSelected(position);
    }

    private void onDeleteClicked(int position, View view) {
        listener.onItemDeleted(position);
    }

    /**
     * Only recipe rows get the shared transition name "name" on their image; food rows are left
     * unchanged.
     */
    private static void applyTransitionName(RecyclerView.ViewHolder holder, View view) {
        if (holder instanceof RecipeViewHolder) {
            ViewCompat.setTransitionName(((RecipeViewHolder) holder).recipeImage, "name");
        }
    }

    /**
     * Set as the inner food layout's click handler, so that layout takes taps itself and does
     * nothing with them.
     */
    private static void ignoreClick(View view) {

    }

    public void setListener(FoodActionListener listener) {
        this.listener = listener;
    }


    public void setEditable(boolean editable) {
        this.showActions = editable;
    }

    /**
     * Read during binding, so rows already on screen change only after they are rebound.
     */
    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The values 1, 2 and 3 come from getItemViewType; any type other than 1 or 3 gets the
        // recipe layout.
        if (viewType == 1 || viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_adapter_detail_item, parent, false);
            return new FoodViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_food_item_dashboard, parent, false);
            return new RecipeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodViewHolder) {
            // Set before the type branches, so the unit label appears even when no branch fills
            // the rest of the row.
            String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
            ((FoodViewHolder) holder).calorieUnitText.setText(unit);
            // The checks run in the same order as getItemViewType, so a detail that holds several
            // entries binds the entry that chose its type.
            if (foodDetails.get(position).getMeal() != null) {
                Meal meal = foodDetails.get(position).getMeal();
                if (meal != null) {
                    String mealName = meal.getMealName();

                    meal.getRatio();
                    // Meal rows take the ratio from the Meal, whereas SelroBex and generic rows
                    // take it from the FoodDetail.
                    float ratio = foodDetails.get(position).getMeal().getRatio();
                    // The calorie is truncated before and after scaling: 333.7 at ratio 0.5
                    // becomes 333 × 0.5 = 166.5, then 166.
                    int calorie = (int) ((int) meal.getCalorie() * ratio);
                    float protein = meal.getProtein() * ratio;
                    float carb = meal.getCarb() * ratio;
                    float fat = meal.getFat() * ratio;
                    // The ratio is printed with plain float string conversion, so 1 shows as
                    // "1.0", not through the two-decimal formatter.
                    if (meal.isIsrecipe())
                        ((FoodViewHolder) holder).itemNameText.setText(mealName + " (" + ratio + " Serving)");
                    else
                        ((FoodViewHolder) holder).itemNameText.setText(mealName + " (" + ratio + " Meal)");
                    ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                    ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                    ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                    ((FoodViewHolder) holder).placeholderText.setText("M");
                }


            } else if (foodDetails.get(position).getFatsecretfood() != null) {
                Food selroBexFood = foodDetails.get(position).getFatsecretfood();
                String foodName = selroBexFood.getFoodName();
                String measure = selroBexFood.getSelectedMeasure();
                float ratio;

                // This ratio is taken from the FoodDetail, not from the SelroBex food itself.
                ratio = foodDetails.get(position).getRatioFactor();


                // A null serving item skips the whole update, so name, macros and calories keep
                // whatever the recycled holder showed last.
                ServingItem servingItem = ServingItemResolver.findServingItem(measure, selroBexFood);
                if (servingItem != null) {
                    String itemName;
                    if (measure != null) {
                        // Weight and volume units are shown without multiplication
                        if (measure.equals("g") || measure.equals("Oz") || measure.equals("Ounce") || measure.equals("ml")) {
                            itemName = foodName + " (" + selroBexFood.getInputUnit() + " " + measure + ")";
                        } else {
                            itemName = foodName + " (" + selroBexFood.getInputUnit() + " × " + measure + ")";
                        }
                    } else {
                        // For regular servings, show multiplication with measurement description
                        itemName = foodName + " (" + selroBexFood.getInputUnit() + " × " + servingItem.getMeasurementDescription() + ")";
                    }
                    // SelroBex serving values are strings, and a non-numeric one throws
                    // NumberFormatException. Calories are truncated to int after scaling: "95.7"
                    // at ratio 2 gives 191.
                    int calorie = (int) (Float.parseFloat(servingItem.getCalories()) * ratio);
                    // Protein, carbs and fat stay unrounded floats here and are rounded only by
                    // the "%.2f" display format.
                    float protein = Float.parseFloat(servingItem.getProtein()) * ratio;
                    float carb = Float.parseFloat(servingItem.getCarbohydrate()) * ratio;
                    float fat = Float.parseFloat(servingItem.getFat()) * ratio;

                    ((FoodViewHolder) holder).itemNameText.setText(itemName);
                    ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                    ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                    ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                    ((FoodViewHolder) holder).placeholderText.setText("F");
                }
            } else if (foodDetails.get(position).getCustomFood() != null) {
                float ratio;

                // Custom foods carry their own ratio factor rather than using the FoodDetail's.
                ratio = foodDetails.get(position).getCustomFood().getRatioFactor();
                // Lowercases, then uppercases the first character: "milk TEA" becomes "Milk tea".
                // An empty name throws StringIndexOutOfBoundsException at substring(0, 1).
                String name = foodDetails.get(position).getCustomFood().getCustomfood().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();


                ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " × " + foodDetails.get(position).getCustomFood().getMeasure() + ")");

                // The custom food's macros are strings; a non-numeric value throws
                // NumberFormatException.
                float protein = Float.parseFloat(foodDetails.get(position).getCustomFood().getProtien()) * ratio;
                float carb = Float.parseFloat(foodDetails.get(position).getCustomFood().getCarb()) * ratio;
                float fat = Float.parseFloat(foodDetails.get(position).getCustomFood().getFat()) * ratio;

                ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                // Both outcomes hide the placeholder; only the no-image case also sets its letter.
                if (foodDetails.get(position).getCustomFood().getImage() != null && !foodDetails.get(position).getCustomFood().getImage().isEmpty()) {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                } else {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                    ((FoodViewHolder) holder).placeholderText.setText("C");
                }
                // Calories are converted as stored on the custom food, without multiplying by the
                // ratio.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, foodDetails.get(position).getCustomFood().getCalorie());
                ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));


            } else if (foodDetails.get(position).getFood() != null) {

                // This ratio is used for the label and for macro scaling below, and is later
                // reassigned to the same FoodDetail value.
                float ratio = foodDetails.get(position).getRatioFactor();
                // Same capitalisation as custom food names; an empty food string throws
                // StringIndexOutOfBoundsException.
                String  name = foodDetails.get(position).getFood().toLowerCase();
                 name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                if (foodDetails.get(position).getHints() != null) {

                    String hintsJson = foodDetails.get(position).getHints();
                    HintsNew hints = null;
                    if (hintsJson != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass supplies the HintsNew type to Gson;
                        // malformed JSON makes Gson throw JsonSyntaxException.
                        hints = gson.fromJson(hintsJson, new TypeToken<HintsNew>() {
                        }.getType());
                    }
                    // A null parse result sets no name text for this bind.
                    if(hints!=null)
                        if (hints.getMeasures().size() > 0) {
                            // A measure with a qualified value shows the ratio, the detail's
                            // measure and the first measure's label together.
                            if (hints.getMeasures().get(0).getQualified() != null) {
                                ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " " + foodDetails.get(position).getMeasure() + " " + hints.getMeasures().get(0).getLabel() + ")");

                            } else {
                                // getMeasure must be non-null, because equals is called on it.
                                if(foodDetails.get(position).getMeasure().equals("Gram"))
                                {
                                    // The ingredient quantity only decides whether the ratio is
                                    // read as hundreds of grams; it never scales a value.
                                    float ingredRatio = getFirstIngredientQuantity(foodDetails.get(position));
                                    if(ingredRatio!=1.0f)
                                    {
                                        ratio = foodDetails.get(position).getRatioFactor();
                                        // A ratio of 1 shows "100 Gram". Any other ratio is
                                        // multiplied by 100: 0.5 shows "50", and 1.255 shows
                                        // "125.5".
                                        if(ratio==1.0f)
                                        {
                                            ((FoodViewHolder) holder).itemNameText.setText(name + " (" + 100 + " " + foodDetails.get(position).getMeasure() + ")");
                                        }
                                        else
                                        {
                                            // This local formatter shadows the field and uses the
                                            // same "#.##" pattern and locale.
                                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
                                            DecimalFormat formatter = new DecimalFormat("#.##", symbols);
                                            ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio*100) + " " + foodDetails.get(position).getMeasure() + ")");

                                        }


                                    }
                                    else {
                                        ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " " + foodDetails.get(position).getMeasure() + ")");

                                    }

                                }
                                else {
                                    ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " " + foodDetails.get(position).getMeasure() + ")");

                                }
                            }

                        } else {
                            ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " " + foodDetails.get(position).getMeasure() + ")");

                        }

                } else {
                    ((FoodViewHolder) holder).itemNameText.setText(name + " (" + formatter.format(ratio) + " " + foodDetails.get(position).getMeasure() + ")");

                }


                // getTotalNutrients must be non-null. A missing nutrient leaves that text as the
                // recycled holder last showed it.
                if (foodDetails.get(position).getTotalNutrients().getProtien() != null) {
                    // Protein quantity 12.5 at ratio 2 shows "25.00 g".
                    double protien = ratio * foodDetails.get(position).getTotalNutrients().getProtien().getQuantity();
                    ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protien) + " " + context.getString(R.string.grams));
                }
                if (foodDetails.get(position).getTotalNutrients().getFat() != null) {
                    double fat = ratio * foodDetails.get(position).getTotalNutrients().getFat().getQuantity();
                    ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                }
                if (foodDetails.get(position).getTotalNutrients().getCarbs() != null) {
                    double carbs = ratio * foodDetails.get(position).getTotalNutrients().getCarbs().getQuantity();
                    ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carbs) + " " + context.getString(R.string.grams));
                }
                ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                ((FoodViewHolder) holder).placeholderText.setText("F");
                // Generic food calories are converted as stored, without the ratio.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, foodDetails.get(position).getCalories());
                ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));

            }


            ((FoodViewHolder) holder).foodItemLayout.setOnClickListener(view -> {
                ignoreClick(view);
            });
            ((FoodViewHolder) holder).deleteButton.setOnClickListener(view -> {
                onDeleteClicked(position, view);
            });
            ((FoodViewHolder) holder).editButton.setOnClickListener(view -> {
                onEditClicked(position, view);
            });
            // Every bind later replaces this listener with the one set after the type branch.
            holder.itemView.setOnClickListener(view -> {
                onItemClicked(position, view);
            });

            // Only hides the actions. Showing them again needs the layout default or another bind
            // path.
            if (hideActions) {
                ((FoodViewHolder) holder).editButton.setVisibility(View.GONE);
                ((FoodViewHolder) holder).deleteButton.setVisibility(View.GONE);
            }


        } else {
            // The cast holds because onCreateViewHolder only creates FoodViewHolder or
            // RecipeViewHolder.
            RecipeViewHolder recipeHolder = (RecipeViewHolder) holder;
            String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
            recipeHolder.calorieUnitText.setText(unit);
            FoodDetail fooddetail = foodDetails.get(position);
            // A null newdata means the recipe is sized by weight. Otherwise newdata holds a
            // serving count.
            if (fooddetail.getNewdata() == null) {
                Hits hits = fooddetail.getHits();
                // getHits, its recipe and the label must be non-null. The label gets the same
                // first-letter capitalisation as food names.
                String name = hits.getRecipe().getLabel().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                // The label shows total weight over 100 with the cup string: a weight of 250 shows
                // "2.5".
                recipeHolder.recipeNameText.setText(name + " (" + String.valueOf(formatter.format((hits.getRecipe().getTotalWeight()) / 100.0) + " " + context.getString(R.string.cup)) + ")");

                float factor = hits.getFactor();

                // A zero factor is treated as 1, so an unset factor does not zero every nutrient.
                if (factor == 0) {
                    factor = 1;
                }
                // Each nutrient is quantity × factor × weight/100: protein 20 at factor 1 and
                // weight 250 gives 20 × 1 × 2.5 = "50.00 g".
                float totalWeight = (float) (hits.getRecipe().getTotalWeight() / 100.0);
                if (hits.getRecipe().getTotalNutrients() != null) {
                    if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                        double protien = hits.getRecipe().getTotalNutrients().getProtien().getQuantity() * factor * totalWeight;
                        recipeHolder.proteinText.setText(String.format(Locale.getDefault(), "%.2f", protien) + " " + context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                        double fat = hits.getRecipe().getTotalNutrients().getFat().getQuantity() * factor * totalWeight;
                        recipeHolder.fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double carb = hits.getRecipe().getTotalNutrients().getCarbs().getQuantity() * factor * totalWeight;
                        recipeHolder.carbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                    }
                }

                String uri = hits.getRecipe().getUri();
                // The id is the text after the first '#'. A URI with no '#' throws
                // ArrayIndexOutOfBoundsException at uriParts[1].
                String[] uriParts = uri.split("#");
                String id = uriParts[1];
                String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + id + ".jpg?alt=media";

                System.out.println("image url is  " + url);
                // Glide loads the image asynchronously into the recipe image view.
                Glide.with(context).load(url).into(recipeHolder.recipeImage);

                if ((int) hits.getRecipe().getCalories() > 320)
                    recipeHolder.foodRateLayout.setVisibility(View.GONE);
                else
                    recipeHolder.foodRateLayout.setVisibility(View.GONE);


                // In the weight branch, calories are shown unscaled, with neither the factor nor
                // the weight applied.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) hits.getRecipe().getCalories());
                recipeHolder.calorieText.setText(String.valueOf(convertedCalories));

            } else {
                Hits hits = fooddetail.getHits();
                // A newdata value that is not a number throws NumberFormatException.
                float factor = Float.parseFloat(fooddetail.getNewdata());
                String name = hits.getRecipe().getLabel().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                recipeHolder.recipeNameText.setText(name + " (" + String.valueOf(formatter.format(factor) + " " + context.getString(R.string.serving_label) + ")"));

                hits.getFactor();
                hits.getRecipe().getTotalWeight();


                if (hits.getRecipe().getTotalNutrients() != null) {
                    if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                        // Per-serving values are total / yield × servings: protein 60 with yield 4
                        // and 1.5 servings gives 15 × 1.5 = "22.50 g". The division is done in
                        // double, so a zero yield shows Infinity or NaN rather than throwing.
                        double protein = hits.getRecipe().getTotalNutrients().getProtien().getQuantity();
                        protein = protein / hits.getRecipe().getYield();
                        protein = protein * factor;
                        recipeHolder.proteinText.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                        double fat = hits.getRecipe().getTotalNutrients().getFat().getQuantity();
                        fat = fat / hits.getRecipe().getYield();
                        fat = fat * factor;
                        recipeHolder.fatText.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double carb = hits.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                        carb = carb / hits.getRecipe().getYield();
                        carb = factor * carb;
                        recipeHolder.carbText.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                    }
                }
                String uri = hits.getRecipe().getUri();
                String[] uriParts = uri.split("#");
                String id = uriParts[1];
                String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + id + ".jpg?alt=media";

                System.out.println("image url is  " + url);
                Glide.with(context).load(url).into(recipeHolder.recipeImage);


                if ((int) hits.getRecipe().getCalories() > 320)
                    recipeHolder.foodRateLayout.setVisibility(View.GONE);
                else
                    recipeHolder.foodRateLayout.setVisibility(View.GONE);


                // Calories follow the same per-serving formula, truncated to int: 800 × 1.5 / 4 =
                // 300.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, (int) ((hits.getRecipe().getCalories() * factor) / hits.getRecipe().getYield()));
                recipeHolder.calorieText.setText(String.valueOf(convertedCalories));

            }


        }

        // Set last for every row type, so this listener replaces the one set in the food branch
        // and is the one that stays on the item view.
        holder.itemView.setOnClickListener(view -> {
            applyTransitionName(holder, view);
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, with no header or footer rows added.
        return foodDetails.size();
    }

    // 1 and 3 use the food item layout, 2 uses the recipe layout
    @Override
    public int getItemViewType(int position) {
        // Meals, SelroBex foods and generic foods map to 1, custom foods to 3, and rows with none
        // of these to the recipe type 2. The order of the checks decides the type when a detail
        // holds several of these.
        if (foodDetails.get(position).getMeal() != null) {
            return 1;
        } else if (foodDetails.get(position).getFatsecretfood() != null) {
            return 1;
        } else if (foodDetails.get(position).getCustomFood()!=null)
        {
            return 3;

        }

        else {
            // A detail with none of meal, SelroBex food, custom food or food becomes a recipe row,
            // and its bind then relies on getHits being set.
            if(foodDetails.get(position).getFood()==null)return 2;
            else return 1;
        }
    }

    /**
     * Used for both types 1 and 3. Views are looked up once per holder, and an id missing from the
     * layout leaves its field null.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameText, calorieText, proteinText, fatText, carbText, placeholderText, calorieUnitText;
        public RelativeLayout foodItemLayout;
        public LinearLayout ingredView;
        public ImageView deleteButton, editButton;


        public FoodViewHolder(final View view) {
            super(view);
            itemNameText = view.findViewById(R.id.item_name);
            calorieText = view.findViewById(R.id.calorie);
            proteinText = view.findViewById(R.id.protein_textview);
            fatText = view.findViewById(R.id.fat_textview);
            carbText = view.findViewById(R.id.carb_textview);
            foodItemLayout = view.findViewById(R.id.food_item_layout);
            placeholderText = view.findViewById(R.id.food_place_holder);
            calorieUnitText = view.findViewById(R.id.calorie_unit);
            ingredView = view.findViewById(R.id.ingred_view);
            deleteButton = view.findViewById(R.id.delete);
            editButton = view.findViewById(R.id.edit);

        }
    }

    /**
     * Holds the views of the recipe layout, including the circular image that receives the
     * transition name.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public TextView calorieUnitText, recipeNameText, calorieText, proteinText, fatText, carbText;
        public CircleImageView recipeImage;
        public RelativeLayout foodRateLayout;

        public RecipeViewHolder(final View view) {
            super(view);
            recipeImage = view.findViewById(R.id.recipe_image);
            recipeNameText = view.findViewById(R.id.recipe_name);
            calorieText = view.findViewById(R.id.calorie);
            proteinText = view.findViewById(R.id.protein_textview);
            fatText = view.findViewById(R.id.fat_textview);
            carbText = view.findViewById(R.id.carb_textview);
            foodRateLayout = view.findViewById(R.id.food_rate_layout);
            calorieUnitText = view.findViewById(R.id.calorie_unit);

        }
    }

}
