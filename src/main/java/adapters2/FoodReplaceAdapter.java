package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

/**
 * Lists diet plan entries as rows to choose a replacement from. Meal, SelroBex, custom and plain
 * food entries share the food row layout, and recipe entries use the recipe row layout.
 */
public class FoodReplaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DietAndExercisePlan> plans;
    // if replace mode is true than show radio buttons
    private boolean replaceMode = true;
    /**
     * Receives the chosen plan when a row's radio button is clicked. It must be set through
     * setOnPlanClickListener before any click, because both radio handlers call it without a null
     * check.
     */
    private PlanClickListener clickListener;
    /**
     * Formats the recipe serving count with at most two fraction digits and no trailing zeros,
     * using the default locale's separators. For example, 2.0 prints as "2", 1.5 as "1.5" and
     * 1.256 as "1.26".
     */
    private final DecimalFormat decimalFormat;

    /**
     * The list is kept by reference, not copied. Row count and binding both read it by position,
     * so the caller must notify the adapter after changing it.
     */
    public FoodReplaceAdapter(Context context, List<DietAndExercisePlan> plans) {
        this.context = context;
        this.plans = plans;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", symbols);
    }

    /**
     * Returns the quantity of the first parsed line of the first ingredient, or 1.0 when there is
     * no ingredient list, or an empty ingredient or parsed list. The 1.0 fallback makes the Gram
     * branch in onBindViewHolder fall through to the plain ratio title.
     */
    private float firstIngredientQuantity(FoodDetail foodDetail) {
        List<Ingred> ingredients = foodDetail.getIngredients();
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            return ingredients.get(0).getParsed().get(0).getQuantity();
        }
        return 1.0f;
    }

    /**
     * Replaces any earlier listener. Only the latest one receives radio clicks.
     */
    public void setOnPlanClickListener(PlanClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Each plan entry is exactly one row, so an empty list shows no rows.
        return plans.size();
    }

    /**
     * The checks run in this order, so an entry with a meal or a SelroBex food is a food row even
     * if it also has hints. Only entries with hints and neither of those become recipe rows (type
     * 2). Anything with none of the four parts falls back to type 3.
     */
    @Override
    public int getItemViewType(int position) {
        // plan type 1 = custom food
        // plan type 2 = reciep
        // plan type 3 = food
        // meal and selrobex

        if(plans.get(position).getFoodDetail()!= null && plans.get(position).getFoodDetail().getMeal()!=null)return 3;
        if(plans.get(position).getFoodDetail()!=null && plans.get(position).getFoodDetail().getFatsecretfood()!=null)return 3;
        if(plans.get(position).getHints()!=null) return 2;
        if(plans.get(position).getCustomFood()!=null) return 1;
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only view types 1 and 3 produce a FoodViewHolder. Type 2 produces a RecipeViewHolder and
        // is handled by the else branch below.
        if (holder instanceof FoodViewHolder) {
            // Shows or hides the radio-button area on every bind. A recycled holder therefore
            // always matches the current mode.
            if(replaceMode){
                ((FoodViewHolder) holder).replaceLayout.setVisibility(View.VISIBLE);
            }else {
                ((FoodViewHolder) holder).replaceLayout.setVisibility(View.GONE);
            }

            // The branches run in the same order as getItemViewType: meal, then SelroBex food,
            // then custom food, then a plain food detail. Each food-row entry therefore lands in
            // the branch its view type came from.
            if(plans.get(position).getFoodDetail()!= null && plans.get(position).getFoodDetail().getMeal()!=null){
                // then this may be meal
                Meal meal = plans.get(position).getFoodDetail().getMeal();

                String mealName = meal.getMealName();

                // The meal's ratio scales every value. Calories are cut to whole units before and
                // after scaling. For example, calorie 250.7 with ratio 1.5 becomes 250 * 1.5 =
                // 375. Protein, carb and fat keep their fractions and are printed with two
                // decimals.
                float modifiedQuantity = plans.get(position).getFoodDetail().getMeal().getRatio();
                int modifiedCalories = (int)((int)meal.getCalorie() * modifiedQuantity);
                float protein = (float)meal.getProtein() * modifiedQuantity;
                float carb = (float)meal.getCarb() * modifiedQuantity;
                float fat = (float)meal.getFat() * modifiedQuantity;

                ((FoodViewHolder)holder).itemName.setText(mealName+"( "+modifiedQuantity + " Meal"+")");
                ((FoodViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f", protein)+" "+context.getString(R.string.grams));
                ((FoodViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",fat)+" "+context.getString(R.string.grams));
                ((FoodViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",carb)+" "+context.getString(R.string.grams));

                // CALORIE UNIT CONVERSION
                int convertedCalories = CalorieUnitUtils.convertCalories(context, modifiedCalories);
                // The label is fetched alongside the converted number, so the value and its unit
                // always agree. calorieText shows the number, then the unit on a second line.
                String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                ((FoodViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));
                ((FoodViewHolder)holder).foodImage.setVisibility(View.INVISIBLE);
                ((FoodViewHolder)holder).placeholder.setText("M");
                ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);
                ((FoodViewHolder)holder).placeholder.setVisibility(View.VISIBLE);

            }
            else if(plans.get(position).getFoodDetail()!=null && plans.get(position).getFoodDetail().getFatsecretfood()!=null) {
                // The row is built from the serving that matches the food's selected measure. Each
                // nutrient from that serving is multiplied by the plan's ratio factor.
                Food food = plans.get(position).getFoodDetail().getFatsecretfood();
                String foodName = food.getFoodName();
                String measureType = food.getSelectedMeasure();
                
                float quantity = plans.get(position).getFoodDetail().getRatioFactor();
                
                // findServingItem can return null. In that case nothing in the row is set, and a
                // recycled holder keeps the texts and images of its previous entry.
                ServingItem selectedServing = ServingItemResolver.findServingItem(measureType, food);
                if(selectedServing != null) {
                    // Serving values are stored as strings. A value that is not a number makes
                    // Float.parseFloat throw NumberFormatException. Calories are truncated after
                    // scaling: 130.5 with quantity 2 gives 261.
                    float calories = Float.parseFloat(selectedServing.getCalories()) * quantity;
                    float protein = Float.parseFloat(selectedServing.getProtein()) * quantity;
                    float carb = Float.parseFloat(selectedServing.getCarbohydrate()) * quantity;
                    float fat = Float.parseFloat(selectedServing.getFat()) * quantity;
                    
                    // The title uses the food's input unit and the serving description rather than
                    // the ratio. For example, a food named Rice with input unit 2 and description
                    // "cup" reads "Rice (2 cup)".
                    String itemTitle = foodName + " (" + food.getInputUnit() + " " + selectedServing.getMeasurementDescription() + ")";
                    
                    ((FoodViewHolder)holder).itemName.setText(itemTitle);
                    ((FoodViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f", protein)+" "+context.getString(R.string.grams));
                    ((FoodViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",fat)+" "+context.getString(R.string.grams));
                    ((FoodViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",carb)+" "+context.getString(R.string.grams));
                    // CALORIE UNIT CONVERSION
                    int convertedCalories = CalorieUnitUtils.convertCalories(context, (int)calories);
                    String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                    ((FoodViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));
                    
                    // No image for selrobex items, show 'F' placeholder
                    ((FoodViewHolder)holder).foodImage.setVisibility(View.INVISIBLE);
                    ((FoodViewHolder)holder).placeholder.setText("F");
                    ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);
                    ((FoodViewHolder)holder).placeholder.setVisibility(View.VISIBLE);
                }
            }
            else  if(plans.get(position).getCustomFood()!=null){
                // The custom food's ratio scales protein, fat and carb. Calories are passed on as
                // stored, without the ratio.
                float ratio = plans.get(position).getCustomFood().getRatioFactor();
                // Lower-cases the whole name, then upper-cases its first character: "GREEK yogurt"
                // becomes "Greek yogurt". An empty name makes substring(0,1) throw
                // StringIndexOutOfBoundsException.
                String name = plans.get(position).getCustomFood().getCustomfood().toLowerCase();
                name = name.substring(0,1).toUpperCase()+name.substring(1).toLowerCase();
                ((FoodViewHolder)holder).itemName.setText(name + "("+String.format(Locale.getDefault(),"%.2f",ratio) + " " + plans.get(position).getCustomFood().getMeasure()+")");
                ((FoodViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f",Float.parseFloat(plans.get(position).getCustomFood().getProtien())*ratio)+" "+context.getString(R.string.grams));
                ((FoodViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",Float.parseFloat(plans.get(position).getCustomFood().getFat())*ratio)+" "+context.getString(R.string.grams));
                ((FoodViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",Float.parseFloat(plans.get(position).getCustomFood().getCarb())*ratio)+" "+context.getString(R.string.grams));

                if(plans.get(position).getCustomFood().getCalorie()>320){
                    ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);

                }
                else {
                    ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);
                }

                ((FoodViewHolder)holder).placeholder.setText("C");
                ((FoodViewHolder)holder).placeholder.setVisibility(View.VISIBLE);

                // CALORIE UNIT CONVERSION
                int convertedCalories = CalorieUnitUtils.convertCalories(context, plans.get(position).getCustomFood().getCalorie());
                String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                ((FoodViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));

            }
            else if(plans.get(position).getFoodDetail()!=null) {
                // This branch sets the title first from the ratio and measure, then may overwrite
                // it below depending on hints and on the "Gram" measure.
                float ratio = plans.get(position).getFoodDetail().getRatioFactor();
                String name = plans.get(position).getFoodDetail().getFood().toLowerCase();
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                ((FoodViewHolder) holder).itemName.setText(name + "(" + String.format(Locale.getDefault(),"%.2f",ratio) + " " + plans.get(position).getFoodDetail().getMeasure() + ")");
                if(plans.get(position).getHints()!=null){
                    // The plan's hints decide whether to look, but the JSON that is parsed is the
                    // string held by the food detail. It is read as HintsNew, and only its first
                    // measure is checked for a qualified label.
                    String hints=plans.get(position).getFoodDetail().getHints();
                    Gson gson=new Gson();
                    HintsNew hintsNew=null;
                    if(hints!=null){
                        hintsNew=gson.fromJson(hints,new TypeToken<HintsNew>(){}.getType());
                    }
                    if(hintsNew!=null) {
                        if (hintsNew.getMeasures().get(0).getQualified() != null) {
                            ((FoodViewHolder) holder).itemName.setText(name + " (" + String.format(Locale.getDefault(),"%.2f", ratio) + " " + plans.get(position).getFoodDetail().getMeasure() + " " + hintsNew.getMeasures().get(0).getLabel() + ")");
                        } else {
                            ((FoodViewHolder) holder).itemName.setText(name + " (" + String.format(Locale.getDefault(),"%.2f", ratio) + " " + plans.get(position).getFoodDetail().getMeasure() + ")");
                        }
                    }
                }
                else if(plans.get(position).getFoodDetail().getMeasure().equals("Gram")){
                    // A first ingredient quantity other than 1 switches the title to grams per
                    // 100. With ratio 1 it reads "(100 Gram)". With ratio 1.5 it reads "(150.0
                    // Gram)", since float concatenation keeps one decimal. A quantity of exactly
                    // 1, including the fallback, gives the two-decimal ratio title instead.
                    float qunaity=firstIngredientQuantity(plans.get(position).getFoodDetail());
                    if( qunaity!=1){
                        ratio=plans.get(position).getFoodDetail().getRatioFactor();
                        if(ratio==1){
                            ((FoodViewHolder) holder).itemName.setText(name + " ("  +  (100)  +" "+plans.get(position).getFoodDetail().getMeasure()+")");

                        }
                        else {
                            ((FoodViewHolder) holder).itemName.setText(name + " ("  +  (ratio*100 +" "+plans.get(position).getFoodDetail().getMeasure())+")");

                        }

                    }
                    else {
                        ((FoodViewHolder) holder).itemName.setText(name + " (" + String.format(Locale.getDefault(),"%.2f", ratio) + " " + plans.get(position).getFoodDetail().getMeasure() + ")");

                    }
                }
                else{
                    ((FoodViewHolder) holder).itemName.setText(name + " ("+String.format(Locale.getDefault(),"%.2f",ratio)+" "+plans.get(position).getFoodDetail().getMeasure() + ")");
                }
                // CALORIE UNIT CONVERSION
                int convertedCalories = CalorieUnitUtils.convertCalories(context, plans.get(position).getFoodDetail().getCalories());
                String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                ((FoodViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));
                if(plans.get(position).getFoodDetail().getCalories()>320){
                    ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);
                }
                else {
                    ((FoodViewHolder)holder).foodRateLayout.setVisibility(View.GONE);

                }

                // getTotalNutrients() is read without a null check. Each macro is optional, and a
                // missing one leaves that text view as it was. Present values are scaled by the
                // ratio: protein 20 with ratio 1.5 shows "30.00" grams.
                if(plans.get(position).getFoodDetail().getTotalNutrients().getProtien()!=null)
                {
                    double proteinValue= plans.get(position).getFoodDetail().getTotalNutrients().getProtien().getQuantity();
                    double modifiedProtien=proteinValue*ratio;
                    ((FoodViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f",modifiedProtien)+ " " + context.getString(R.string.grams));
                }

                if(plans.get(position).getFoodDetail().getTotalNutrients().getFat()!=null)
                {
                    double fatValue = plans.get(position).getFoodDetail().getTotalNutrients().getFat().getQuantity();
                    double modifiedFat = fatValue*ratio;
                    ((FoodViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",modifiedFat)+ " " + context.getString(R.string.grams));
                }

                if(plans.get(position).getFoodDetail().getTotalNutrients().getCarbs()!=null)
                {
                    double carbValue= plans.get(position).getFoodDetail().getTotalNutrients().getCarbs().getQuantity();
                    double modifiedCarb = carbValue*ratio;
                    ((FoodViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",modifiedCarb)+ " " + context.getString(R.string.grams));
                }

                // With an image, the placeholder is hidden and the image is loaded into the same
                // view. Without one, "F" is shown. With an image, foodImage is made visible again,
                // since a recycled holder may have hidden it.
                if(plans.get(position).getFoodDetail()!=null && plans.get(position).getFoodDetail().getImage()!=null) {
                    // Image exists, hide placeholder
                    ((FoodViewHolder)holder).placeholder.setVisibility(View.GONE);
                    ((FoodViewHolder)holder).foodImage.setVisibility(View.VISIBLE);
                    // Glide loads the image asynchronously into foodImage, using the context given
                    // to the constructor.
                    Glide.with(context)
                            .load(plans.get(position).getFoodDetail().getImage())
                            .into(((FoodViewHolder)holder).foodImage);
                } else {
                    // No image, show 'F' placeholder (food)
                    ((FoodViewHolder)holder).placeholder.setText("F");
                    ((FoodViewHolder)holder).placeholder.setVisibility(View.VISIBLE);
                }
            }

            holder.itemView.setOnClickListener(view -> onFoodRowClick(view));
            ((FoodViewHolder)holder).replaceRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. If the list changes without
                    // rebinding, this reports whatever plan now sits at that index.
                    clickListener.onPlanSelected(plans.get(position));
                }
            });
        }
        else {
            // Recipe rows toggle their radio area the same way food rows do, so recycled recipe
            // holders follow replaceMode too.
            if(replaceMode){
                ((RecipeViewHolder) holder).replaceLayout.setVisibility(View.VISIBLE);
            }
            else {
                ((RecipeViewHolder) holder).replaceLayout.setVisibility(View.GONE);
            }

            // The hits field is read directly and must be non-null here. A serving count in
            // numberplate picks the per-serving branch, and its absence falls back to getHints().
            Hits hints = plans.get(position).hits;

            if(hints.numberplate!=null){
                // The serving count is parsed from a string, so a non-numeric value throws
                // NumberFormatException. With "2" and label "PASTA bake" the title reads "Pasta
                // bake (2 " followed by the serving label.
                Float factor = Float.parseFloat(hints.numberplate);
                String label = hints.getRecipe().getLabel().toLowerCase();
                label = label.substring(0,1).toUpperCase() + label.substring(1).toLowerCase();
                ((RecipeViewHolder)holder).recipeName.setText(label + " ("+ String.valueOf( decimalFormat.format(factor)+ " " +context.getString(R.string.serving_label)+")"));

                float serving =  hints.getFactor();
                double totalWeight = (double) hints.getRecipe().getTotalWeight() ;
                // Each macro is divided by the recipe yield to get one serving, then multiplied by
                // the serving count. For example, protein 60 with yield 4 and count 2 gives 15 * 2
                // = 30.00 grams. A yield of 0 gives Infinity or NaN in double arithmetic rather
                // than an exception.
                if(hints.getRecipe().getTotalNutrients()!=null) {

                    if(hints.getRecipe().getTotalNutrients().getProtien()!=null)
                    {
                        double yield = hints.getRecipe().getYield();
                        double proteinvalue=hints.getRecipe().getTotalNutrients().getProtien().getQuantity();
                        double finalProtein=proteinvalue/yield;
                        ((RecipeViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f",finalProtein*factor)+" " + context.getString(R.string.grams));
                    }
                    if(hints.getRecipe().getTotalNutrients().getFat()!=null){
                        double fatvalue=hints.getRecipe().getTotalNutrients().getFat().getQuantity();
                        double finalFat=fatvalue/hints.getRecipe().getYield();
                        ((RecipeViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",finalFat*factor)+" " + context.getString(R.string.grams));
                    }
                    if(hints.getRecipe().getTotalNutrients().getCarbs()!=null) {
                        double carbvalue=hints.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                        double finalcarb=carbvalue/hints.getRecipe().getYield();
                        ((RecipeViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",finalcarb*factor)+" " + context.getString(R.string.grams));
                    }
                }
                String imageString;
                // The image file name is the part of the recipe URI after the first '#', with
                // ".jpg" and a media query appended. A URI without '#' makes split(...)[1] throw
                // ArrayIndexOutOfBoundsException.
                String uri=hints.getRecipe().getUri();
                imageString="https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/"+uri.split("#")[1]+".jpg"+"?alt=media";
                System.out.println("image url is  "+imageString);
                Glide.with(context)
                        .load(imageString)
                        .into(((RecipeViewHolder)holder).recipeImage);

                // Calories use the same per-serving scaling as the macros, then are truncated to
                // int before unit conversion. For example, 800 with count 2 and yield 4 gives 400.
                double calories=hints.getRecipe().getCalories();
                String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                int convertedCalories = CalorieUnitUtils.convertCalories(context, (int)(calories*factor/hints.getRecipe().getYield()));
                ((RecipeViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));

            }else {
                // The fallback reads the hints through getHints(), the same getter getItemViewType
                // tested to choose this row type.
                hints = plans.get(position).getHints();
                String label = hints.getRecipe().getLabel().toLowerCase();
                label = label.substring(0,1).toUpperCase() + label.substring(1).toLowerCase();
                ((RecipeViewHolder)holder).recipeName.setText(label + "("+ String.valueOf(hints.getRecipe().getTotalWeight() / 100.0 +" "+context.getString(R.string.cup)+")"));

                float factor =  hints.getFactor();
                // serving is the weight in hundreds, and it multiplies each macro together with
                // the hint factor. For example, a quantity of 4 with factor 1 and weight 250 gives
                // 4 * 1 * 2.5 = 10.00 grams. Unlike the branch above, getTotalNutrients() is not
                // null-checked here.
                float serving =  (float) (hints.getRecipe().getTotalWeight() / 100.0);

                if(hints.getRecipe().getTotalNutrients().getProtien()!=null)
                {
                    double proteinvalue=hints.getRecipe().getTotalNutrients().getProtien().getQuantity()*factor*serving;
                    ((RecipeViewHolder)holder).proteinText.setText(String.format(Locale.getDefault(),"%.2f",proteinvalue)+ " " + context.getString(R.string.grams));
                }
                if(hints.getRecipe().getTotalNutrients().getFat()!=null){
                    double fatvalue=hints.getRecipe().getTotalNutrients().getFat().getQuantity()*factor*serving;
                    ((RecipeViewHolder)holder).fatText.setText(String.format(Locale.getDefault(),"%.2f",fatvalue)+" " + context.getString(R.string.grams));
                }
                if(hints.getRecipe().getTotalNutrients().getCarbs()!=null) {
                    double carbvalue=hints.getRecipe().getTotalNutrients().getCarbs().getQuantity()*factor*serving;
                    ((RecipeViewHolder)holder).carbText.setText(String.format(Locale.getDefault(),"%.2f",carbvalue)+" " + context.getString(R.string.grams));
                }

                // Builds the image name exactly as the branch above does, with the same
                // requirement that the URI contain '#'.
                String imageString;
                String uri=hints.getRecipe().getUri();
                imageString="https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/"+uri.split("#")[1]+".jpg"+"?alt=media";
                System.out.println("image url is  "+imageString);
                Glide.with(context)
                        .load(imageString)
                        .into(((RecipeViewHolder)holder).recipeImage);
                // Recipe calories here are converted as stored, without the factor or weight
                // scaling applied to the macros.
                double calories=hints.getRecipe().getCalories();
                String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
                int convertedCalories = CalorieUnitUtils.convertCalories(context, (int)calories);
                ((RecipeViewHolder)holder).calorieText.setText(String.valueOf(convertedCalories + "\n" + unitLabel));
            }
        }

        holder.itemView.setOnClickListener(view -> onRecipeRowClick(view));
        if(holder instanceof RecipeViewHolder) {
            ((RecipeViewHolder)holder).replaceRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the plan at the position captured when this row was bound, as the
                    // food-row handler does.
                    clickListener.onPlanSelected(plans.get(position));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 1 and 3 inflate the same food layout and holder. Any other type, which
        // getItemViewType can only produce as 2, gets the recipe layout.
        if(viewType==1){
            View planView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diet_food_list_item_for_replace, parent, false);
            viewHolder = new FoodViewHolder(planView);
            return viewHolder;
        }else if(viewType==3){
            View planView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diet_food_list_item_for_replace, parent, false);
            viewHolder = new FoodViewHolder(planView);
            return viewHolder;
        }
        else {
            View planView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diet_recipe_food_item_for_replace, parent, false);
            viewHolder = new RecipeViewHolder(planView);
            return viewHolder;
        }
    }

    private static void onRecipeRowClick(View view) {
    }

    private static void onFoodRowClick(View view) {
    }



    /**
     * Holds the views of the food row layout. The bind code fills these for meal, SelroBex, custom
     * and plain food entries.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder{
        public TextView itemName;
        public TextView calorieText;
        public TextView proteinText;
        public TextView fatText;
        public TextView carbText;
        public RelativeLayout foodRateLayout;

        /**
         * The circular image and the text placeholder share the image area. Binding shows one or
         * the other, with a letter marking the entry kind.
         */
        public CircleImageView foodImage;
        public TextView placeholder;

        /**
         * replaceLayout is the area shown or hidden by replaceMode. replaceRadio is the control
         * that reports a selection.
         */
        public RelativeLayout replaceLayout;
        public RadioButton replaceRadio;

        public FoodViewHolder(View v) {
            super(v);

            itemName = v.findViewById(R.id.item_name);
            calorieText = v.findViewById(R.id.calorie);
            this.proteinText = v.findViewById(R.id.protein_textview);
            this.fatText = v.findViewById(R.id.fat_textview);
            this.carbText = v.findViewById(R.id.carb_textview);

            this.foodRateLayout = v.findViewById(R.id.food_rate_layout);

            this.foodImage = v.findViewById(R.id.food);
            this.placeholder = v.findViewById(R.id.food_place_holder);
            this.replaceLayout = v.findViewById(R.id.replace_layout);
            this.replaceRadio = v.findViewById(R.id.replace_radio);


        }


    }

    /**
     * Holds the views of the recipe row layout. Its radio button is looked up by a different id
     * than the one used in the food layout.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView recipeImage;
        public TextView recipeName;
        public TextView calorieText;
        public TextView proteinText;
        public TextView fatText;
        public TextView carbText;
        private RelativeLayout foodRateLayout;
        private RelativeLayout replaceLayout;
        public RadioButton replaceRadio;


        public RecipeViewHolder(View v) {
            super(v);
            recipeImage = v.findViewById(R.id.recipe_image);
            recipeName = v.findViewById(R.id.recipe_name);
            this.calorieText = v.findViewById(R.id.calorie);
            this.proteinText = v.findViewById(R.id.protein_textview);
            this.fatText = v.findViewById(R.id.fat_textview);
            this.carbText = v.findViewById(R.id.carb_textview);
            this.foodRateLayout = v.findViewById(R.id.food_rate_layout);
            this.replaceLayout = v.findViewById(R.id.replace_layout);
            this.replaceRadio = v.findViewById(R.id.replace_radio_diet);


        }
    }
    /**
     * Callback that receives the plan whose radio button was clicked.
     */
    public interface PlanClickListener{
        void onPlanSelected(DietAndExercisePlan plan);
    }

}
