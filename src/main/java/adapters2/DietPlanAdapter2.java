/*
 * Binds a list of DietAndExercisePlan entries into a RecyclerView, showing each entry as either a
 * food row or a recipe row. getItemViewType picks the type from which plan fields are set, and
 * onCreateViewHolder inflates the matching layout into a FoodViewHolder or a RecipeViewHolder.
 * onBindViewHolder then fills in the name, calories, protein, fat and carbs, scaling each source's
 * stored values by its own ratio, factor or serving count. Every calorie number passes through
 * CalorieUnitUtils, which supplies both the shown value and its unit label. Row clicks go to the
 * ItemClickListener given through setCallback, which must be set before any row can be tapped.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DietPlanAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DietAndExercisePlan> plans;
    /**
     * Built with the "#.##" pattern and the default locale's symbols, so a serving count of 1.5
     * shows as "1.5" and 2.0 shows as "2", with no trailing zeros; the decimal separator follows
     * the device locale.
     */
    private final DecimalFormat decimalFormat;
    private boolean locked = false;


    /**
     * Receives every row click; it is dereferenced without a null check, so it must be set through
     * setCallback before the list is shown.
     */
    private ItemClickListener callback;

    private SelectionListener selectionListener;

    /**
     * The list is kept as given rather than copied, so later edits by the caller appear once the
     * adapter is notified.
     */
    public DietPlanAdapter2(Context context, List<DietAndExercisePlan> plans) {
        this.context = context;
        this.plans = plans;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", symbols);

    }
    /**
     * Returns the parsed quantity of the first ingredient, or 1 when the ingredient list is null
     * or empty, or the first ingredient has no parsed entries.
     */
    private float firstIngredientQuantity(FoodDetail foodDetail) {
        List<Ingred> ingredients = foodDetail.getIngredients();
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            return ingredients.get(0).getParsed().get(0).getQuantity();

        } else {
            return 1;
        }
    }

    /**
     * Reports the whole row view and a null shared view, so food clicks carry no image to animate.
     */
    private void onFoodClicked(RecyclerView.ViewHolder holder, int position, View v) {
        callback.onItemClick(holder.itemView, position, null);
    }

    /**
     * For recipe rows, the image gets the transition name "name" before it is passed on as the
     * shared view, so the next screen can match it for a shared-element transition. Any other
     * holder is reported with a null shared view.
     */
    private void onRecipeClicked(RecyclerView.ViewHolder holder, int position, View v) {
        if (holder instanceof RecipeViewHolder) {
            RecipeViewHolder recipeHolder = (RecipeViewHolder)holder;
            ViewCompat.setTransitionName(recipeHolder.image, "name");
            callback.onItemClick(v, position, recipeHolder.image);
        } else {
            callback.onItemClick(v, position, null);
        }
    }

    public void setCallback(ItemClickListener callback) {
        this.callback = callback;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void lockData() {
        locked = true;
    }

    @Override
    public int getItemCount() {

        return plans.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Meal and SelroBex entries are tested before hints and custom food, so an entry with both
        // a FoodDetail meal and hints is still drawn as a food row. Only type 2 leads to the
        // recipe layout in onCreateViewHolder.
        if (plans.get(position).getFoodDetail()!=null && plans.get(position).getFoodDetail().getMeal()!=null )
            return 3;
        else if (plans.get(position).getFoodDetail()!=null && plans.get(position).getFoodDetail().getFatsecretfood()!=null)
            return 3;
        else if (plans.get(position).getHints()!=null) {
            return 2;
        }else if (plans.get(position).getCustomFood()!=null)
        {
            return 1;
        }

        // Type 3 is also the fallback, so plain FoodDetail entries without a meal or SelroBex
        // food still get a food layout.
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Food branches are tested in this order: meal, SelroBex food, custom food, then plain
        // FoodDetail. A holder that matches none of them only gets its click listener set, so it
        // keeps whatever text it showed when it was last recycled.
        if (holder instanceof FoodViewHolder){
            if(plans.get(position).getFoodDetail() != null && plans.get(position).getFoodDetail().getMeal()!=null) {
                Meal meal=plans.get(position).getFoodDetail().getMeal();
                String name=meal.getMealName();
                float ratio=plans.get(position).getFoodDetail().getMeal().getRatio();
                // Calculate values
                int calorie = (int) ((int)meal.getCalorie() * ratio);
                float protein = meal.getProtein() * ratio;
                float carb = meal.getCarb() * ratio;
                float fat = meal.getFat() * ratio;

                // Populate UI
                FoodViewHolder foodHolder = (FoodViewHolder) holder;
                // The ratio is concatenated as a raw float, so "Oats" at ratio 0.5 shows as "Oats(
                // 0.5 Meal)".
                foodHolder.nameView.setText(name+ "( "+ratio+" Meal)");
                foodHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                foodHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                foodHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));

                int displayCalorie = CalorieUnitUtils.convertCalories(context, calorie);
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);

                ((FoodViewHolder) holder).calorieView.setText(String.valueOf(displayCalorie + "\n" + unit));
                foodHolder.placeholderView.setText("M");
                foodHolder.placeholderView.setVisibility(View.VISIBLE);
            }
            else if(plans.get(position).getFoodDetail() != null && plans.get(position).getFoodDetail().getFatsecretfood()!=null) {
                Food fatsecretfood = plans.get(position).getFoodDetail().getFatsecretfood();
                String name =  fatsecretfood.getFoodName();
                String measure = fatsecretfood.getSelectedMeasure();
                float ratioFactor = plans.get(position).getFoodDetail().getRatioFactor();

                
                // When no serving matches the selected measure, this branch updates nothing, and
                // the row keeps whatever it showed before.
                ServingItem item = ServingItemResolver.findServingItem(measure, fatsecretfood);
                if (item != null) {
                    String displayName;
                    // Mass units read as an amount followed by the unit, such as "(150 g)", while
                    // other measures read as a count of that measure, such as "(2 × cup)". With no
                    // measure at all, the serving's own description is used.
                    if (measure != null && (measure.equals("g") || measure.equals("Oz") || measure.equals("Ounce"))) {

                         displayName = name + " (" + fatsecretfood.getInputUnit()  +" "+ measure +")";
                    } else if (measure != null) {

                         displayName = name + " ("+fatsecretfood.getInputUnit() +" × "+ measure +")";
                    } else {

                         displayName = name + " ("+fatsecretfood.getInputUnit() +" × "+ item.getMeasurementDescription() +")";
                    }

                    // Calculate nutrient values
                    int calorie = (int) (Float.parseFloat(item.getCalories()) * ratioFactor);
                    float protein = Float.parseFloat(item.getProtein()) * ratioFactor;
                    float carb = Float.parseFloat(item.getCarbohydrate()) * ratioFactor;
                    float fat = Float.parseFloat(item.getFat()) * ratioFactor;

                    // Populate UI
                    FoodViewHolder foodHolder = (FoodViewHolder) holder;
                    foodHolder.nameView.setText(displayName);
                    foodHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                    foodHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                    foodHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));

                    int displayCalorie = CalorieUnitUtils.convertCalories(context, calorie);
                    String unit = CalorieUnitUtils.getCalorieUnitLabel(context);

                    ((FoodViewHolder) holder).calorieView.setText(String.valueOf(displayCalorie + "\n" + unit));
                    foodHolder.placeholderView.setText("F");
                    foodHolder.placeholderView.setVisibility(View.VISIBLE);
                }
            }
            else if(plans.get(position).getCustomFood() != null) {
                FoodViewHolder foodHolder = (FoodViewHolder) holder;
                float ratioFactor = plans.get(position).getCustomFood().getRatioFactor();
                String name = plans.get(position).getCustomFood().getCustomfood().toLowerCase();

                // The name is lowercased and then has its first letter raised, so "GREEK YOGURT"
                // becomes "Greek yogurt". An empty name makes substring throw.
                String capitalizedName = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                // The ratio is formatted to two decimals: 1.5 with measure "cup" shows "(1.50
                // cup)".
                foodHolder.nameView.setText(capitalizedName + "("+String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+plans.get(position).getCustomFood().getMeasure() + ")");
                float protein =  Float.parseFloat(plans.get(position).getCustomFood().getProtien())*ratioFactor;
                foodHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", protein) + " " + context.getString(R.string.grams));
                float fat =  Float.parseFloat(plans.get(position).getCustomFood().getFat())*ratioFactor;
                foodHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", fat) + " " + context.getString(R.string.grams));
                float carb =  Float.parseFloat(plans.get(position).getCustomFood().getCarb())*ratioFactor;
                foodHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", carb) + " " + context.getString(R.string.grams));
                ((FoodViewHolder) holder).placeholderView.setText("C");
                ((FoodViewHolder) holder).placeholderView.setVisibility(View.VISIBLE);
                // The custom food's calorie value is used as stored, without the ratioFactor
                // applied to the macros above.
                int calorie = plans.get(position).getCustomFood().getCalorie();
                int displayCalorie = CalorieUnitUtils.convertCalories(context, calorie);
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                ((FoodViewHolder) holder).calorieView.setText(String.valueOf(displayCalorie + "\n" + unit));

            }
            else if(plans.get(position).getFoodDetail() != null) {
                FoodViewHolder foodHolder = (FoodViewHolder) holder;
                float ratioFactor = plans.get(position).getFoodDetail().getRatioFactor();
                // Same capitalisation as for custom food; an empty food name throws here too.
                String name = plans.get(position).getFoodDetail().getFood().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                foodHolder.nameView.setText(name + "("+String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+plans.get(position).getFoodDetail().getMeasure() + ")");
                // The presence check is on the plan's hints, but the text parsed below is the
                // FoodDetail's own JSON hints string. When that string is null, the default name
                // set above stays.
                if (plans.get(position).getHints() != null) {

                    HintsNew hintsNew = null;
                    String hint = plans.get(position).getFoodDetail().getHints();
                    if (hint != null) {
                        Gson gson = new Gson();
                        hintsNew = gson.fromJson(hint,
                                new TypeToken<HintsNew>() {
                                }.getType());
                    }
                    if (hintsNew != null) {

                        List<Measures> measures = hintsNew.getMeasures();

                        // The first measure's label is added only when that measure has a
                        // qualified value, which gives a name such as "(1.00 Serving Slice)". This
                        // reads element 0 without checking the list size.
                        if (measures.get(0).getQualified() != null)
                            foodHolder.nameView.setText(name + " (" + String.format(Locale.getDefault(), "%.2f", ratioFactor) + " " + plans.get(position).getFoodDetail().getMeasure() + " " + measures.get(0).getLabel() + ")");
                        else
                            foodHolder.nameView.setText(name + " (" + String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+plans.get(position).getFoodDetail().getMeasure() + ")");
                    }


                }

                else {
                    // For gram entries whose first ingredient quantity differs from 1, the amount
                    // is shown as ratioFactor hundreds of grams. A ratio of 1 shows "(100 Gram)",
                    // and a ratio of 2.5 shows "(250.0 Gram)", since the float product is
                    // concatenated unformatted.
                    if (plans.get(position).getFoodDetail().getMeasure().equals("Gram")) {
                        float multiplier=firstIngredientQuantity(plans.get(position).getFoodDetail());
                        if (multiplier!=1)
                        {
                            ratioFactor=plans.get(position).getFoodDetail().getRatioFactor();

                            if(ratioFactor==1)
                                foodHolder.nameView.setText(name + " (100 " + plans.get(position).getFoodDetail().getMeasure()+ ")");
                            else
                                foodHolder.nameView.setText(name + " (" + 100*ratioFactor + " " + plans.get(position).getFoodDetail().getMeasure()+ ")");

                        }
                        else
                        {
                            foodHolder.nameView.setText(name + " (" + String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+plans.get(position).getFoodDetail().getMeasure() + ")");

                        }

                    }
                    else
                        foodHolder.nameView.setText(name + " (" + String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+plans.get(position).getFoodDetail().getMeasure() + ")");
                }

                // Calories are shown as stored, while the protein, fat and carbs below are
                // multiplied by ratioFactor. Example: 20 g of protein at ratio 1.5 shows "30.00".
                int calorie = plans.get(position).getFoodDetail().getCalories();
                int displayCalorie = CalorieUnitUtils.convertCalories(context, calorie);
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);

                ((FoodViewHolder) holder).calorieView.setText(String.valueOf(displayCalorie + "\n" + unit));

                // getTotalNutrients() is used without a null check; each nutrient is written only
                // when present, so a missing nutrient leaves that view's earlier text.
                if (plans.get(position).getFoodDetail().getTotalNutrients().getProtien() != null) {
                        double quantity = plans.get(position).getFoodDetail().getTotalNutrients().getProtien().getQuantity();
                        quantity = quantity * ratioFactor;
                        foodHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", quantity) + " " + context.getString(R.string.grams));

                }
                if (plans.get(position).getFoodDetail().getTotalNutrients().getFat() != null) {
                        double quantity = plans.get(position).getFoodDetail().getTotalNutrients().getFat().getQuantity();
                        quantity = quantity * ratioFactor;
                        foodHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", quantity) + " " + context.getString(R.string.grams));

                }
                if (plans.get(position).getFoodDetail().getTotalNutrients().getCarbs() != null) {
                        double quantity = plans.get(position).getFoodDetail().getTotalNutrients().getCarbs().getQuantity();
                        quantity = quantity * ratioFactor;
                        foodHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", quantity) + " " + context.getString(R.string.grams));

                }
                foodHolder.placeholderView.setText("F");
                foodHolder.placeholderView.setVisibility(View.VISIBLE);

            }

            holder.itemView.setOnClickListener(v -> onFoodClicked(holder, position, v));
        }
        else {
            // Every holder that is not a FoodViewHolder is a RecipeViewHolder, because
            // onCreateViewHolder creates only these two kinds.
            RecipeViewHolder recipeHolder = (RecipeViewHolder) holder;
            Hits hit = plans.get(position).hits;
            // A non-null numberplate holds the chosen serving count as text; without it, the entry
            // is drawn from its hints with weight-based amounts instead.
            if (hit.numberplate != null) {

                // A numberplate that is not a number makes parseFloat throw a
                // NumberFormatException.
                Float serving = Float.parseFloat(hit.numberplate);

                String name = hit.getRecipe().getLabel().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                String servingText = decimalFormat.format(serving) + " " + context.getString(R.string.serving_label);

                recipeHolder.nameView.setText(name + " (" + servingText + ")");

                float servingFactor = hit.getFactor();

                double weightNormalizer = (double) hit.getRecipe().getTotalWeight();

                if (hit.getRecipe().getTotalNutrients() != null) {
                    if (hit.getRecipe().getTotalNutrients().getProtien() != null) {
                        // Nutrients are computed per serving as the total divided by the recipe's
                        // yield, then multiplied by the chosen servings. For example, 40 g of
                        // protein, a yield of 4 and 1.5 servings give 10 × 1.5 = 15.00 g. The fat
                        // and carb blocks below reuse the same variable name and formula.
                        double protienQuantity = hit.getRecipe().getTotalNutrients().getProtien().getQuantity() / hit.getRecipe().getYield();

                        double multiple = protienQuantity * serving;


                        recipeHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", multiple) + " " + context.getString(R.string.grams));

                    }
                    if (hit.getRecipe().getTotalNutrients().getFat() != null) {

                        double protienQuantity = hit.getRecipe().getTotalNutrients().getFat().getQuantity() / hit.getRecipe().getYield();

                        double multiple = protienQuantity * serving;
                        recipeHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", multiple) + " " + context.getString(R.string.grams));

                    }

                    if (hit.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double protienQuantity = hit.getRecipe().getTotalNutrients().getCarbs().getQuantity() / hit.getRecipe().getYield();

                        double multiple = protienQuantity * serving;

                        recipeHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", multiple) + " " + context.getString(R.string.grams));

                    }
                }


                // The image name is the part of the recipe URI after its first '#'. A URI without
                // '#' makes index 1 throw an ArrayIndexOutOfBoundsException.
                String imageUrl = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/" + hit.getRecipe().getUri().split("#")[1] + ".jpg?alt=media";
                System.out.println("image url is  " + imageUrl);

                Glide
                        .with(context)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // On failure, a second load from the recipe's own image field is
                                // posted to the current thread's Looper, so it starts after this
                                // callback returns and not inside Glide's failure handling.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {

                                        Glide
                                                .with(context)
                                                .load(hit.getRecipe().image)
                                                .into(recipeHolder.image);

                                    }
                                });

                                // Returning false lets Glide go on to its normal failure handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }


                        })
                        .into(recipeHolder.image);
                double calorie = hit.getRecipe().getCalories();
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);

                // Calories follow the same per-serving rule and are truncated before unit
                // conversion: 800 kcal, a yield of 4 and 1.5 servings give (int)(1.5 × 800 / 4) =
                // 300.
                int calorieFactor = CalorieUnitUtils.convertCalories(context, (int) ((serving * (calorie) / hit.getRecipe().getYield())));

                recipeHolder.calorieView.setText(String.valueOf(calorieFactor + "\n" + unit));
            } else {
                // This branch reads the plan's getHints() rather than the hits field used above.
                Hits hits=plans.get(position).getHints();

                String name = hits.getRecipe().getLabel().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                // The total weight divided by 100 is shown as the cup count: 250 g shows "2.5
                // cup", with the double concatenated unformatted.
                double cupFlour = (double) hits.getRecipe().getTotalWeight() / 100;

                String cupText = String.valueOf(cupFlour + " " + context.getString(R.string.cup));

                recipeHolder.nameView.setText(name + "("+cupText+")");

                float servingFactor = hits.getFactor();

                float weightNormalizer = (float) (hits.getRecipe().getTotalWeight() / 100.0);


                // Each nutrient is the stored quantity times the hit's factor times the weight in
                // hundreds of grams. For example, 3 g, a factor of 1 and 250 g give 3 × 1 × 2.5 =
                // 7.50 g. getTotalNutrients() is not null-checked here.
                if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                    double protienQuantity = hits.getRecipe().getTotalNutrients().getProtien().getQuantity() * servingFactor * weightNormalizer;

                    recipeHolder.proteinView.setText(String.format(Locale.getDefault(), "%.2f", protienQuantity) + " " + context.getString(R.string.grams));
                }

                if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                    double fatQuantity = hits.getRecipe().getTotalNutrients().getFat().getQuantity() * servingFactor * weightNormalizer;

                    recipeHolder.fatView.setText(String.format(Locale.getDefault(), "%.2f", fatQuantity) + " " + context.getString(R.string.grams));
                }

                if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                    double carbQuantity = hits.getRecipe().getTotalNutrients().getCarbs().getQuantity() * servingFactor * weightNormalizer;

                    recipeHolder.carbView.setText(String.format(Locale.getDefault(), "%.2f", carbQuantity) + " " + context.getString(R.string.grams));
                }
                String imageUrl = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/" + hits.getRecipe().getUri().split("#")[1] + ".jpg?alt=media";
                System.out.println("image url is  " + imageUrl);
                // This load has no failure listener, so a missing image here does not fall back to
                // the recipe's own image.
                Glide.with(context).load(imageUrl).into(recipeHolder.image);

                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                // Unlike the macros, the calories are the recipe total, truncated to an int and
                // not scaled by factor or weight.
                int caloriePerCup = CalorieUnitUtils.convertCalories(context, (int) hits.getRecipe().getCalories());

                recipeHolder.calorieView.setText(String.valueOf(caloriePerCup + "\n" + unit));



            }

        }

        // Runs for every holder, after the branches above, so the listener installed last is this
        // one. For a FoodViewHolder, onRecipeClicked reports it with a null shared view.
        holder.itemView.setOnClickListener(v -> onRecipeClicked(holder, position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        if (viewType==1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_food_list_item, parent, false);

            return new FoodViewHolder(v);
        }
        else if (viewType==3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_food_list_item, parent, false);

            return new FoodViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_recipe_food_item, parent, false);

            return new RecipeViewHolder(v);
        }
    }

    public interface SelectionListener {
    }

    /**
     * Caches the recipe layout's image and text views, looked up once per inflated row so binding
     * does no view lookups.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameView;
        public TextView calorieView;
        public TextView proteinView;
        public TextView fatView;
        public TextView carbView;


        public RecipeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.recipe_image);
            nameView = itemView.findViewById(R.id.recipe_name);
            calorieView = itemView.findViewById(R.id.calorie);
            proteinView = itemView.findViewById(R.id.protein_textview);
            fatView = itemView.findViewById(R.id.fat_textview);
            carbView = itemView.findViewById(R.id.carb_textview);

        }
    }

    /**
     * Caches the food layout's text views. placeholderView shows a one-letter badge set during
     * binding: "M" for a meal, "C" for custom food, and "F" for the other food sources.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calorieView;
        public TextView proteinView;
        public TextView fatView;
        public TextView carbView;
        public TextView placeholderView;


        public FoodViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            calorieView = itemView.findViewById(R.id.calorie);
            proteinView = itemView.findViewById(R.id.protein_textview);
            fatView = itemView.findViewById(R.id.fat_textview);
            carbView = itemView.findViewById(R.id.carb_textview);
            placeholderView = itemView.findViewById(R.id.food_place_holder);

        }
    }
}
