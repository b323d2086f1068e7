/*
 * Shows a list of FoodDetail entries in two row layouts: one for logged foods (meal, SelroBex
 * food, custom food, plain food) and one for recipes. getItemViewType chooses the type from which
 * field of the entry is set, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * runs the same field tests to decide how the name, measure, macros and calories are worked out,
 * each scaled by a ratio or a serving count. For SelroBex foods the serving lookup runs on an IO
 * thread and writes to the row on the main thread; its subscription is stored on the holder so
 * that a rebind can cancel it. Clicks go to the ItemClickListener given through setListener, which
 * must be set before any row is tapped.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;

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
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import de.hdodenhof.circleimageview.CircleImageView;

import prefs.AppPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference is stored as given, and the positions passed to bind and click
     * callbacks index into it, so a change to the list needs a matching notify call on the
     * adapter.
     */
    private List<FoodDetail> items;
    private boolean selectable = false;

    /**
     * Receives every row click and is not null-checked when a click arrives.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The pattern "#.##" prints at most two fraction digits and drops trailing zeros, so 1.5
     * prints as "1.5" and 2.0 as "2", using the default locale's decimal separator.
     */
    private final DecimalFormat decimalFormat;
    /**
     * Returns the parsed quantity of the first ingredient, or 1 when the list is null or empty or
     * the first ingredient has no parsed entries.
     */
    private float getFirstIngredientQuantity(FoodDetail foodDetail) {
        // onBindViewHolder compares the result with 1 to decide whether a Gram or Milliliter
        // amount is shown per 100 units.
        List<Ingred> ingredients = foodDetail.getIngredients();
        if (ingredients != null && ingredients.size() > 0 && ingredients.get(0).getParsed().size() > 0) {
            return ingredients.get(0).getParsed().get(0).getQuantity();
        }
        return 1f;
    }


    public FoodListAdapter(Context context, List<FoodDetail> items) {
        this.context = context;
        this.items = items;
        // The symbols are taken once at construction, so a later change of the default locale does
        // not change the separator this format uses.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", symbols);
    }

    /**
     * The order of checks sets the priority. A meal wins over a SelroBex food, which wins over a
     * custom food. Type 2 (recipe) is used only when none of these is set and getFood() is null.
     * onBindViewHolder must test the fields in the same order.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getMeal() != null) {
            return 1;
        } else if (items.get(position).getFatsecretfood() != null) {
            return 1;
        } else if (items.get(position).getCustomFood() != null) {
            return 3;
        } else if (items.get(position).getFood() == null) {
            return 2;
        } else {
            // A plain food with getFood() set shares type 1 with meals and SelroBex foods, so
            // onBindViewHolder has to tell these apart again by testing fields.
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Types 1 and 3 share the food row, and any other value, which in practice is 2, gets the
        // recipe row. A new type has to be added here as well as in getItemViewType.
        if (viewType == 1 || viewType == 3) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.food_list_item, parent, false);
            viewHolder = new FoodViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.recipe_food_item_dashboard, parent, false);
            viewHolder = new RecipeViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Holds the views of the food row, plus the pending serving lookup for a SelroBex food.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder{
        public TextView itemName;
        public TextView calorieText;
        public TextView proteinText;
        public TextView fatText;
        public TextView carbText;
        public RelativeLayout itemLayout;
        public TextView placeholderText;
        public TextView calorieUnitText;
        public LinearLayout ingredientsLayout;
        public TextView timeText;
        public TextView measurementText;
        /**
         * Non-null only when the latest bind started a SelroBex lookup; the next bind unsubscribes
         * it and sets it back to null.
         */
        rx.Subscription servingSubscription;

        public FoodViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            calorieText = itemView.findViewById(R.id.calorie);
            proteinText = itemView.findViewById(R.id.protein_textview);
            fatText = itemView.findViewById(R.id.fat_textview);
            carbText = itemView.findViewById(R.id.carb_textview);
            itemLayout = itemView.findViewById(R.id.food_item_layout);
            placeholderText = itemView.findViewById(R.id.food_place_holder);
            calorieUnitText = itemView.findViewById(R.id.calorie_unit);
            ingredientsLayout = itemView.findViewById(R.id.ingred_view);
            timeText = itemView.findViewById(R.id.time);
            measurementText = itemView.findViewById(R.id.measurement);
        }
    }

    /**
     * Views of the recipe row; on click, recipeImage is handed to the listener as the shared
     * element.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView recipeImage;
        public TextView recipeName;
        public TextView calorieText;
        public TextView proteinText;
        public TextView fatText;
        public TextView carbText;
        public TextView calorieUnitText;

        public RecipeViewHolder(@NonNull View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe_name);
            calorieText = itemView.findViewById(R.id.calorie);
            proteinText = itemView.findViewById(R.id.protein_textview);
            fatText = itemView.findViewById(R.id.fat_textview);
            carbText = itemView.findViewById(R.id.carb_textview);
            calorieUnitText = itemView.findViewById(R.id.calorie_unit);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Food rows (types 1 and 3) and recipe rows (type 2) are told apart here by holder class
        // rather than by view type.
        if (holder instanceof FoodViewHolder) {
            // This runs before any branch, so the cancel also happens when the recycled holder is
            // now used for a meal, custom food or plain food row.
            if (((FoodViewHolder) holder).servingSubscription != null) {
                ((FoodViewHolder) holder).servingSubscription.unsubscribe();
                ((FoodViewHolder) holder).servingSubscription = null;
            }
            // The same utility converts the calorie numbers below, so the number and the label
            // agree.
            String unit = CalorieUnitUtils.getCalorieUnitLabel(context);

            // Whether the macros row shows follows the show_macros preference, which counts as
            // shown when it was never set.
            if (AppPrefs.getBoolean("show_macros", true)) {
                ((FoodViewHolder) holder).ingredientsLayout.setVisibility(View.VISIBLE);
            } else {
                ((FoodViewHolder) holder).ingredientsLayout.setVisibility(View.GONE);
            }

            ((FoodViewHolder) holder).calorieUnitText.setText(unit);


            // An empty text is set when there is no time, so a recycled row does not keep the
            // previous item's time.
            if (items.get(position).getLogged_time() != null && !items.get(position).getLogged_time().isEmpty()) {
                ((FoodViewHolder) holder).timeText.setText("Eaten at: " +items.get(position).getLogged_time());
            }else {
                ((FoodViewHolder) holder).timeText.setText("");
            }



            if (items.get(position).getMeal() != null) {
                Meal meal = items.get(position).getMeal();
                String name = meal.getMealName();
                meal.getRatio();
                // The meal's ratio scales every value, so protein 20 with ratio 1.5 shows 30.00 g.
                float ratioFactor = items.get(position).getMeal().getRatio();
                // Calories are cut to a whole number both before and after scaling: 350.9 with
                // ratio 0.5 becomes 350, then 175.
                int calorie = (int)(((int) meal.getCalorie())*ratioFactor);
                float protien = meal.getProtein() *ratioFactor;
                float carb = meal.getCarb() *ratioFactor;
                float fat = meal.getFat()*ratioFactor;
                // Recipe meals label the ratio as servings and other meals as meals, so ratio 2
                // shows "2.00 Serving".
                if (meal.isIsrecipe()){
                    ((FoodViewHolder) holder).itemName.setText(name);
                    ((FoodViewHolder) holder).measurementText.setText(String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+"Serving");
                }else {
                    ((FoodViewHolder) holder).itemName.setText(name);
                    ((FoodViewHolder) holder).measurementText.setText(String.format(Locale.getDefault(), "%.2f", ratioFactor)+" "+"Meal");}
                ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protien)+" "+context.getString(R.string.grams));
                ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat)+" "+context.getString(R.string.grams));
                ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carb)+" "+context.getString(R.string.grams));
                // The conversion is applied to the calorie count after it has been scaled.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
                ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                ((FoodViewHolder) holder).placeholderText.setText("M");
            }
            else if (items.get(position).getFatsecretfood() != null) {
                // The values shown for this entry come from the serving item that matches the
                // selected measure, not from fields of the food itself.
                Food food = items.get(position).getFatsecretfood();
                String selectedMeasure = food.getSelectedMeasure();
                // The holder and position are captured for the callback below. Rebinding the holder
                // cancels the pending lookup so a late result cannot write into it.
                float ratioFactor = items.get(position).getRatioFactor();

                // Look up the serving item asynchronously
                ((FoodViewHolder) holder).servingSubscription = rx.Observable.fromCallable(new Callable<ServingItem>() {
                    @Override
                    public ServingItem call() throws Exception {
                        // Runs on an IO scheduler thread; onNext and onError then run on the main
                        // thread.
                        return ServingItemResolver.findServingItem(selectedMeasure, food);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ServingItem>() {
                    @Override
                    public void onNext(ServingItem foundServingItem) {
                        // With no matching serving, no text is written, so a recycled row keeps
                        // the previous item's values.
                        if (foundServingItem != null) {
                            String name = food.getFoodName();
                            
                            // Create measurement text for display
                            String measurementText;
                            // Both inner branches print the input unit times the selected measure,
                            // so input unit 2 with measure "g" gives "2 × g". Only a null measure
                            // switches to the serving's description.
                            if (selectedMeasure != null) {
                                if (selectedMeasure.equals("g") || selectedMeasure.equals("Oz") || 
                                    selectedMeasure.equals("Ounce") || selectedMeasure.equals("ml")) {
                                    // Weight and volume units show the selected measure
                                    measurementText = food.getInputUnit() + " × " + selectedMeasure;
                                } else {
                                    // Named measurements show the selected measure
                                    measurementText = food.getInputUnit() + " × " + selectedMeasure;
                                }
                            } else {
                                // Without a selected measure, show the serving's description
                                measurementText = food.getInputUnit() + " × " + foundServingItem.getMeasurementDescription();
                            }
                            ((FoodViewHolder) holder).measurementText.setText(measurementText);

                            // Get the corresponding values from the ServingItem
                            String calories = foundServingItem.getCalories();
                            String protein = foundServingItem.getProtein();
                            String carb = foundServingItem.getCarbohydrate();
                            String fat = foundServingItem.getFat();

                            // Calculate totals based on quantity using the correct serving item
                            int calorie = (int)(Float.parseFloat(calories) * ratioFactor);
                            float totalProtein = Float.parseFloat(protein) * ratioFactor;
                            float totalCarb = Float.parseFloat(carb) * ratioFactor;
                            float totalFat = Float.parseFloat(fat) * ratioFactor;

                            // Update UI
                            ((FoodViewHolder) holder).itemName.setText(name);
                            ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", totalProtein)+" "+context.getString(R.string.grams));
                            ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", totalFat)+" "+context.getString(R.string.grams));
                            ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", totalCarb)+" "+context.getString(R.string.grams));

                            // The calories are converted after scaling, as in the meal branch.
                            int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                            ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
                            ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                            ((FoodViewHolder) holder).placeholderText.setText("F");
                        }
                    }

                    // When the lookup fails, the row keeps the texts it had before.
                    @Override
                    public void onError(Throwable e) {
                        // Errors are ignored
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
            }

            else if (items.get(position).getCustomFood() != null) {
                // Custom foods use their own ratio, not the ratio on the FoodDetail that the other
                // food branches read.
                float ratioFactor = items.get(position).getCustomFood().getRatioFactor();
                String name = items.get(position).getCustomFood().getCustomfood().toLowerCase();
                // Only the first letter is made upper case, so "GREEN APPLE" becomes "Green
                // apple". The name must have at least one character.
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                String measure = items.get(position).getCustomFood().getMeasure();
                
                // With a null measure, neither the name nor the measurement text is set here, so
                // the row keeps what was bound before.
                if (measure != null) {
                    String measurementText;
                    // Weight units print the ratio followed by the unit, such as "1.5 g", and any
                    // other measure prints as a count, such as "2 × Cup".
                    if (!measure.equals("Gram") && !measure.equals("g") && !measure.equals("Oz") && !measure.equals("Ounce")) {
                        ((FoodViewHolder) holder).itemName.setText(name);
                        measurementText = decimalFormat.format(ratioFactor) + " × " + items.get(position).getCustomFood().getMeasure();
                    } else {
                        ((FoodViewHolder) holder).itemName.setText(name);
                        measurementText = decimalFormat.format(ratioFactor) + " " + items.get(position).getCustomFood().getMeasure();
                    }
                    ((FoodViewHolder) holder).measurementText.setText(measurementText);
                }

                // Macros are stored as strings and scaled by the ratio, so protein "10" with ratio
                // 2 shows 20.00 g.
                float protien = Float.parseFloat(items.get(position).getCustomFood().getProtien()) * ratioFactor;
                float carb = Float.parseFloat(items.get(position).getCustomFood().getCarb()) * ratioFactor;
                float fat = Float.parseFloat(items.get(position).getCustomFood().getFat()) * ratioFactor;

                ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protien)+" "+context.getString(R.string.grams));
                ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fat)+" "+context.getString(R.string.grams));
                ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carb)+" "+context.getString(R.string.grams));

                if (items.get(position).getCustomFood().getImage() != null && !items.get(position).getCustomFood().getImage().isEmpty()) {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                }else {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                    ((FoodViewHolder) holder).placeholderText.setText("C");
                }

                // The stored calorie value is converted as it is, with no ratio applied.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, items.get(position).getCustomFood().getCalorie());
                ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
            }


            else if (items.get(position).getFood() != null) {
                // Plain foods read the ratio from the FoodDetail, and the protein, fat and carb
                // texts further down use the same value.
                float ratioFactor = items.get(position).getRatioFactor();
                String name = items.get(position).getFood().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                if (items.get(position).getHints() != null) {
                    HintsNew hintsNew = null;
                    String hints = items.get(position).getHints();
                    if (hints != null) {
                        Gson gson = new Gson();
                        // The hints are kept as a JSON string and parsed on every bind. If parsing
                        // gives null, no name is set for this row.
                        hintsNew = gson.fromJson(hints, new TypeToken<HintsNew>(){}.getType());
                    }
                    if (hintsNew != null){
                        if (hintsNew.getMeasures().size()>0) {
                           // A qualified first measure adds its label, so name "Rice", ratio 2,
                           // measure "Cup" and label "Whole" give "Rice (2 Cup Whole)".
                           if (hintsNew.getMeasures().get(0).getQualified() != null){
                               ((FoodViewHolder) holder).itemName.setText(
                                       name + " (" + decimalFormat.format(ratioFactor) + " " + items.get(position).getMeasure() + " " + hintsNew.getMeasures().get(0).getLabel() + ")");
                           } else {
                               if (items.get(position).getMeasure().equals("Gram") || items.get(position).getMeasure().equals("Milliliter")) {
                                   // "Gram" or "Milliliter" measure when qualified is null
                                   float defaultQuantity = getFirstIngredientQuantity(items.get(position));

                                   // A first-ingredient quantity other than 1 switches to a
                                   // per-100 display: ratio 1 shows "(100 Gram)" and ratio 0.5
                                   // shows "(50 Gram)". A quantity of exactly 1, which includes
                                   // the fallback for missing ingredient data, prints the bare
                                   // ratio, such as "(2 Gram)".
                                   if (defaultQuantity != 1f) {
                                       ratioFactor = items.get(position).getRatioFactor();


                                       if (ratioFactor == 1f) {
                                           ((FoodViewHolder) holder).itemName.setText(
                                                   name + " (" + "100" + " " + items.get(position).getMeasure() + ")");
                                       } else {

                                           // Same pattern and locale as the field, so both give
                                           // the same output.
                                           DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
                                           DecimalFormat decimalFormat = new DecimalFormat(
                                                   "#.##", otherSymbols

                                           );
                                           ((FoodViewHolder) holder).itemName.setText(
                                                   name + " (" + decimalFormat.format(ratioFactor * 100f) + " " + items.get(position).getMeasure() + ")"
                                           );
                                       }
                                   } else {
                                       ((FoodViewHolder) holder).itemName.setText(
                                               name + " (" + decimalFormat.format(ratioFactor) + " " + items.get(position).getMeasure() + ")"
                                       );
                                   }
                               } else {
                                   // Other measures when qualified is null
                                   ((FoodViewHolder) holder).itemName.setText(
                                           name + " (" + decimalFormat.format(ratioFactor) + " " + items.get(position).getMeasure() + ")"
                                   );
                               }
                           }
                        }else {

                            ((FoodViewHolder) holder).itemName.setText(name + " (" + decimalFormat.format(ratioFactor) + " " + items.get(position).getMeasure() + ")");
                        }
                    }
                }else {

                    ((FoodViewHolder) holder).itemName.setText(name + " (" + decimalFormat.format(ratioFactor) + " " + items.get(position).getMeasure() + ")");
                }

                // Each macro is optional, and a missing one leaves its text as it was bound
                // before. Present values are scaled by the ratio, so fat 4.0 with ratio 2.5 shows
                // 10.00 g.
                if (items.get(position).getTotalNutrients().getProtien() != null) {
                    double protiendouble = items.get(position).getTotalNutrients().getProtien().getQuantity() ;
                    ((FoodViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protiendouble*ratioFactor)+" "+context.getString(R.string.grams));
                }
                if (items.get(position).getTotalNutrients().getFat() != null) {
                    double fatdouble = items.get(position).getTotalNutrients().getFat().getQuantity() ;
                    ((FoodViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fatdouble*ratioFactor)+" "+context.getString(R.string.grams));
                }
                if (items.get(position).getTotalNutrients().getCarbs() != null) {
                    double carbdouble = items.get(position).getTotalNutrients().getCarbs().getQuantity() ;
                    ((FoodViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", carbdouble*ratioFactor)+" "+context.getString(R.string.grams));
                }
                // The placeholder letter is hidden in both cases, and this row loads no image.
                if (items.get(position).getImage() != null) {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                }else {
                    ((FoodViewHolder) holder).placeholderText.setVisibility(View.GONE);
                    ((FoodViewHolder) holder).placeholderText.setText("F");
                }
                // getCalories() is converted as stored, with no ratio applied.
                int convertedCalories = CalorieUnitUtils.convertCalories(context, items.get(position).getCalories());
                ((FoodViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
            }

            ((FoodViewHolder) holder).itemLayout.setOnClickListener(view -> {
                // The inner layout reports its clicks with no shared view, and the whole item view
                // gets its own handler at the end of this method.
                onFoodItemClick(holder, position, view);
            });
        } else {
            String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
            ((RecipeViewHolder) holder).calorieUnitText.setText(unit);

            FoodDetail item = items.get(position);

            // A non-null getNewdata() marks a logged recipe: it holds the serving count as a
            // string, and every value is worked out per serving and multiplied by that count.
            // Without it, the recipe is shown by its total weight.
            if (item.getNewdata() != null) {
                Hits hits = item.getHits();
                // Must parse as a float, such as "1.5" servings.
                Float quantity = Float.parseFloat(item.getNewdata());


                String name = hits.getRecipe().getLabel().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                ((RecipeViewHolder) holder).recipeName.setText(name + " (" + String.valueOf(decimalFormat.format(quantity)+" "+context.getString(R.string.serving_label)+")"));
                hits.getFactor();

                hits.getRecipe().getTotalWeight();

                if (hits.getRecipe().getTotalNutrients() != null) {
                    if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                        // The per-serving value is the total divided by the yield, so 40 g protein
                        // with yield 4 and quantity 1.5 gives 10 × 1.5 = 15.00 g.
                        double protieninlocalsanck = hits.getRecipe().getTotalNutrients().getProtien().getQuantity() / hits.getRecipe().getYield();
                        ((RecipeViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protieninlocalsanck*quantity)+" "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                        double fatinlocalsanck = hits.getRecipe().getTotalNutrients().getFat().getQuantity() / hits.getRecipe().getYield();
                        ((RecipeViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fatinlocalsanck*quantity)+" "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double crabinlocalsanck = hits.getRecipe().getTotalNutrients().getCarbs().getQuantity() / hits.getRecipe().getYield();
                        ((RecipeViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", crabinlocalsanck*quantity)+" "+context.getString(R.string.grams));
                    }
                }

                // The image name is the part of the recipe URI after '#', added to a fixed storage
                // base URL with a .jpg suffix. A URI without '#' throws at the index below.
                String firebaseurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/";
                String edamamurl = hits.getRecipe().getUri();
                String[] uriParts = edamamurl.split("#");
                firebaseurl = firebaseurl + uriParts[1];
                firebaseurl = firebaseurl + ".jpg?alt=media";
                System.out.println("image url is  " + firebaseurl);

                Glide.with(context)
                        .load(firebaseurl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Fall back to the recipe's own image
                                Handler handler = new Handler();
                                // On failure, a second Glide load of the recipe's own image URL is
                                // posted through a Handler tied to the calling thread's looper,
                                // rather than started from inside this callback.
                                Runnable runnable = new Runnable() {

                                    @Override

                                    public void run() {
                                        Glide.with(context).load(hits.getRecipe().image) .into(((RecipeViewHolder) holder).recipeImage);

                                    }
                                };
                                handler.post(runnable);
                                // Returning false lets Glide still run its own failure handling
                                // for the first request.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded drawable on the image
                                // view as usual.
                                return false;
                            }
                        })
                        .into(((RecipeViewHolder) holder).recipeImage);





                hits.getRecipe().getCalories();
                // Calories per serving times servings, cut to a whole number, so 800 with yield 4
                // and quantity 1.5 gives 300.
                int calorie = (int) (hits.getRecipe().getCalories() * quantity / hits.getRecipe().getYield());

                int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                ((RecipeViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
            } else {
                Hits hits = item.getHits();

                String name = hits.getRecipe().getLabel().toLowerCase();

                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                ((RecipeViewHolder) holder).recipeName.setText(name + " (" + String.valueOf(decimalFormat.format(hits.getRecipe().getTotalWeight() / 100.0)+" "+context.getString(R.string.cup) + ")"));

                // A factor of 0 is read as 1 so that the macros do not all show zero.
                float ratioFactor = hits.getFactor();
                if (ratioFactor == 0f) {
                    ratioFactor = 1f;
                }

                // Total weight divided by 100; the macros are multiplied by it and by the factor,
                // so protein 5 with weight 250 and factor 1 shows 12.50 g. The recipe name shows
                // the same number with the cup label.
                float localWeightinRecipe = (float) (hits.getRecipe().getTotalWeight() / 100.0);

                if (hits.getRecipe().getTotalNutrients() != null) {
                    if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                        double protieninlocalsanck = hits.getRecipe().getTotalNutrients().getProtien().getQuantity() ;
                        ((RecipeViewHolder) holder).proteinText.setText(String.format(Locale.getDefault(), "%.2f", protieninlocalsanck * ratioFactor *localWeightinRecipe)+" "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                        double fatinlocalsanck = hits.getRecipe().getTotalNutrients().getFat().getQuantity();
                        ((RecipeViewHolder) holder).fatText.setText(String.format(Locale.getDefault(), "%.2f", fatinlocalsanck * ratioFactor *localWeightinRecipe)+" "+context.getString(R.string.grams));
                    }
                    if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                        double crabinlocalsanck = hits.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                        ((RecipeViewHolder) holder).carbText.setText(String.format(Locale.getDefault(), "%.2f", crabinlocalsanck  * ratioFactor *localWeightinRecipe)+" "+context.getString(R.string.grams));
                    }
                }

                // Same image naming as the logged-recipe path, but nothing is loaded in its place
                // when this load fails.
                String firebaseurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/";
                String edamamurl = hits.getRecipe().getUri();
                String[] uriParts = edamamurl.split("#");
                firebaseurl = firebaseurl + uriParts[1];
                firebaseurl = firebaseurl + ".jpg?alt=media";
                System.out.println("image url is  " + firebaseurl);

                Glide.with(context)
                        .load(firebaseurl)
                        .into(((RecipeViewHolder) holder).recipeImage);



                hits.getRecipe().getCalories();
                // Total recipe calories cut to a whole number, with neither the factor nor the
                // weight applied.
                int calorie = (int) (hits.getRecipe().getCalories());

                int convertedCalories = CalorieUnitUtils.convertCalories(context, calorie);
                ((RecipeViewHolder) holder).calorieText.setText(String.valueOf(convertedCalories));
            }
        }

        // Set for both holder types, so a food row has two click handlers: one on its inner layout
        // and this one on the whole item view.
        holder.itemView.setOnClickListener(view -> {
            onRecipeItemClick(holder, position, view);
        });

    }

    /**
     * Reports the holder's item view, not the inner layout that was clicked, and passes no shared
     * element.
     */
    private void onFoodItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemView, position, null);
    }

    private void onRecipeItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        // Recipe rows give the image the transition name "name" before passing it on, so the
        // receiver can use it as a shared-element view. Food rows pass null.
        if (holder instanceof RecipeViewHolder){
            RecipeViewHolder viewHolder = (RecipeViewHolder) holder;
            ViewCompat.setTransitionName(viewHolder.recipeImage, "name");
            listener.onItemClick(view, position, viewHolder.recipeImage);
        }else {
            listener.onItemClick(view, position, null);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
