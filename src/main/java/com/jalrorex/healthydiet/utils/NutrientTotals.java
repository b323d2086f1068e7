/*
 * Adds up one nutrient over a day's logged food entries and returns it as a double. Each sum
 * method walks the list once and reads each entry from at most one source, then scales the amount
 * and adds it to a running total. Saved meals use either the meal's stored totals (calories,
 * carbs, fat, protein) or the matching Items method, whose unscaled item sum is multiplied by the
 * meal ratio. SelroBex and Uri amounts are scaled by the entry ratio factor, custom foods by their
 * own factor (0 meaning unscaled), and recipe hits by the hit factor or a per-yield serving count.
 * Vitamin D, cholesterol, polyunsaturated fat and potassium read only meals, SelroBex and custom
 * entries, and the class keeps no state, so its methods can be called in any order.
 */
package com.jalrorex.healthydiet.utils;

import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

/**
 * Totals one nutrient over a list of logged foods. Each entry is read from the first source that
 * is non-null, in this order: saved meal, SelroBex food, custom food, then either a Uri-based
 * food or a recipe hit. An empty list gives 0.0. A null list or a null entry throws.
 */
public class NutrientTotals
{
    /**
     * Total trans fat, scaled per entry. Example: a saved meal whose items add to 2.0 with meal
     * ratio 0.5 gives 1.0, a SelroBex serving of "0.4" with entry ratio factor 3 gives 1.2, and a
     * custom food of "1.5" with custom ratio factor 0 gives 1.5, so the result is 3.7.
     */
    public double sumTransFat( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The if/else chain means an entry holding both a meal and a SelroBex food is counted
            // once, as a meal, so no amount is added twice.
            if (foodData.get(i).getMeal()!=null)
            {
                // The meal's own entries are summed with no scaling. Meal or recipe entries inside
                // that list match no branch of sumTransFatItems and add nothing, so the nesting
                // goes only one level deep.
                double mealAmount = sumTransFatItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                // The double meal amount times the float ratio is worked out in double. Example:
                // 4.0 × 0.25 adds 1.0.
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving is looked up from the SelroBex food's selected measure. A null
                // result skips the entry instead of failing.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    // A missing trans fat field adds nothing. A non-numeric string makes
                    // Float.parseFloat throw NumberFormatException, and nothing in this method
                    // catches it, so the whole call fails.
                    if (selItem.getTrans_fat() != null)
                        result += Float.parseFloat(selItem.getTrans_fat()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Null and empty strings are both skipped, so a blank custom field counts as zero
                // and parseDouble is not reached with "".
                if (foodData.get(i).getCustomFood().getTrans_fat()!=null && !foodData.get(i).getCustomFood().getTrans_fat().isEmpty())
                {

                    // A custom ratio factor of exactly 0.0 is read as "not set", and the raw value
                    // is added. Any other value multiplies it. Example: "3" adds 3 with factor 0
                    // and 4.5 with factor 1.5. This is the custom food's own factor, not the
                    // entry's.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getTrans_fat())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getTrans_fat()) ;
                }
            }
            else{
                // An entry that reaches this point has no meal, SelroBex food or custom food. A
                // non-null Uri selects the entry's total-nutrients table. Otherwise the entry is
                // treated as a recipe hit, so getHits() and its recipe must be non-null or the
                // call throws.
                if (foodData.get(i).getUri()!=null){
                    // Uri amounts use the entry ratio factor, the same factor that SelroBex
                    // entries use. Example: quantity 0.2 with factor 5 adds 1.0.
                    if (foodData.get(i).getTotalNutrients().getFatTrans()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getFatTrans().getQuantity();
                }
                else{
                    // A recipe with no trans fat value adds nothing. The hit and recipe objects
                    // are dereferenced before that test, so they must exist.
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatTrans()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            // With no serving count stored, the whole recipe amount is multiplied
                            // by the hit's factor. Example: quantity 6.0 with factor 0.5 adds 3.0.
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatTrans().getQuantity();
                        }else{
                            // per-serving amount of the recipe times the logged number of servings
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // The yield is cast to int, so a fractional yield is truncated, but
                            // the quantity is a double and the division stays in floating point.
                            // Example: quantity 12.0 and yield 4.7 become 12.0 / 4 = 3.0, and a
                            // count of "2" adds 6.0. A non-numeric count throws
                            // NumberFormatException.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatTrans().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        // The total is returned as built, with no rounding or clamping.
        return result;


    }
    // Unscaled total of the items of a saved meal; the caller applies the meal ratio.
    public double sumTransFatItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex is tested first here, and meals and recipe hits have no branch at all, so
            // entries of those kinds add nothing to a meal's item sum.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving is resolved the same way as at top level, but no entry ratio factor
                // is applied. The whole meal is scaled once by the caller.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getTrans_fat()!=null)
                    result +=Float.parseFloat(selItem.getTrans_fat());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Blank or null custom values are skipped. Both arms of the ratio-factor test
                // below add the same raw value, so custom items are added unscaled whatever their
                // factor.
                if (foodData.get(i).getCustomFood().getTrans_fat()!=null && !foodData.get(i).getCustomFood().getTrans_fat().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getTrans_fat());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getTrans_fat()) ;

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // Uri items add their raw quantity. The entry ratio factor that sumTransFat
                // applies to Uri entries is not used inside a meal.
                if(foodData.get(i).getTotalNutrients().getFatTrans()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getFatTrans().getQuantity();

            }
        }
        return result;
    }

    /**
     * Vitamin A total over all five source kinds. Trace: a Uri entry with quantity 100 and ratio
     * factor 1.5 adds 150, and a recipe hit with quantity 900, yield 3 and serving count "2" adds
     * 900 / 3 × 2 = 600, for a total of 750.
     */
    public double sumVitaminA( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            // Meals use sumVitaminAItems over their entries rather than a stored meal total.
            // Example: items adding to 40 with meal ratio 0.25 add 10.
            if (foodData.get(i).getMeal()!=null)
            {
                double mealAmount = sumVitaminAItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving for the selected measure may be null, in which case the entry is
                // skipped.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    // The SelroBex string must be numeric. Otherwise the NumberFormatException
                    // escapes, because this method has no catch.
                    if (selItem.getVitaminA() != null)
                        result += Float.parseFloat(selItem.getVitaminA()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // The custom food stores vitamin A as a string, so it is null- and empty-checked
                // before parsing.
                if (foodData.get(i).getCustomFood().getVitamina()!=null && !foodData.get(i).getCustomFood().getVitamina().isEmpty())
                {

                    // A custom ratio factor of 0.0 adds the raw value, and any other factor scales
                    // it. Example: "200" with factor 0.5 adds 100.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getVitamina())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamina()) ;
                }
            }
            else{
                // Uri entries are scaled by the entry ratio factor, and a missing vitamin A record
                // adds nothing.
                if (foodData.get(i).getUri()!=null){
                    if (foodData.get(i).getTotalNutrients().getVitaminA()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getVitaminA().getQuantity();
                }
                else{
                    // The recipe branch needs non-null hits and recipe objects. Only the vitamin A
                    // record itself is tested for null.
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitaminA()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            // With no serving count, the hit factor scales the recipe total.
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitaminA().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // This is the per-serving share (yield cast to int) times the parsed
                            // serving count. Example: 300 / 3 × "1.5" adds 150.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitaminA().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        return result;


    }
    /**
     * Unscaled vitamin A over a saved meal's items. Only SelroBex, custom and Uri items are
     * counted.
     */
    public double sumVitaminAItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // Within a meal, SelroBex is checked before custom and Uri. Nested meals and recipe
            // hits fall through and add 0.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getVitaminA()!=null)
                    result +=Float.parseFloat(selItem.getVitaminA());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Both arms of the ratio-factor test add the raw custom value, so item sums stay
                // unscaled.
                if (foodData.get(i).getCustomFood().getVitamina()!=null && !foodData.get(i).getCustomFood().getVitamina().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamina());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamina()) ;

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // The raw Uri quantity is added without the entry ratio factor, and the caller's
                // meal ratio is the only scaling.
                if(foodData.get(i).getTotalNutrients().getVitaminA()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getVitaminA().getQuantity();

            }
        }
        return result;
    }

    /**
     * Vitamin C total with the same five-way precedence as sumVitaminA. Example: a custom "30"
     * with factor 2 adds 60, and a SelroBex "10" with entry factor 0.5 adds 5, for a total of 65.
     */
    public double sumVitaminC( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The meal amount comes from sumVitaminCItems and is multiplied by the meal ratio
            // once, after all items are added.
            if (foodData.get(i).getMeal()!=null)
            {
                double mealAmount = sumVitaminCItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving is resolved from the selected measure, and a null serving leaves the
                // total unchanged.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    if (selItem.getVitaminC() != null)
                        result += Float.parseFloat(selItem.getVitaminC()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Custom vitamin C is read from its string field, and a blank field contributes 0.
                if (foodData.get(i).getCustomFood().getVitaminc()!=null && !foodData.get(i).getCustomFood().getVitaminc().isEmpty())
                {

                    // A factor of exactly 0.0 means the raw custom value is used. Example: "45"
                    // with factor 0 adds 45.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getVitaminc())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitaminc()) ;
                }
            }
            else{
                if (foodData.get(i).getUri()!=null){
                    // The Uri branch reads the vitamin C record and scales it by the entry ratio
                    // factor.
                    if (foodData.get(i).getTotalNutrients().getVitC()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getVitC().getQuantity();
                }
                else{
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitC()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            // A recipe hit with no serving count uses its factor. Example:
                            // quantity 80 with factor 0.25 adds 20.
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitC().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // The yield is cast to int before the division. Example: 120 / 4 × "3"
                            // adds 90. An unparsable count throws out of the method.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getVitC().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        return result;


    }
    /**
     * Returns unscaled vitamin C over a meal's entries, counting SelroBex, custom and Uri items.
     * sumVitaminC multiplies the result by the meal ratio.
     */
    public double sumVitaminCItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex items add the parsed serving value with no ratio factor.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getVitaminC()!=null)
                    result +=Float.parseFloat(selItem.getVitaminC());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Null or empty custom strings are skipped, and both arms below add the raw value.
                if (foodData.get(i).getCustomFood().getVitaminc()!=null && !foodData.get(i).getCustomFood().getVitaminc().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitaminc());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitaminc()) ;

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // A Uri item missing vitamin C adds nothing, and one that has it adds its raw
                // quantity.
                if(foodData.get(i).getTotalNutrients().getVitC()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getVitC().getQuantity();

            }
        }
        return result;
    }

    /**
     * Adds up vitamin D. Only saved meals, SelroBex foods and custom foods contribute. Uri and
     * recipe entries add 0.
     */
    public double sumVitaminD( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The meal's vitamin D comes from sumVitaminDItems, which reads only SelroBex and
            // custom items, and is then multiplied by the meal ratio.
            if (foodData.get(i).getMeal()!=null)
            {
                double mealAmount = sumVitaminDItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    // A null vitamin D field on the serving adds nothing. Otherwise the parsed
                    // value is multiplied by the entry ratio factor.
                    if (selItem.getVitaminD() != null)
                        result += Float.parseFloat(selItem.getVitaminD()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // A blank or null custom vitamin D string adds 0 rather than throwing.
                if (foodData.get(i).getCustomFood().getVitamin_d()!=null && !foodData.get(i).getCustomFood().getVitamin_d().isEmpty())
                {

                    // A custom ratio factor of 0.0 adds the raw value. Example: "5" with factor 2
                    // adds 10, and with factor 0 it adds 5.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getVitamin_d())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamin_d()) ;
                }
            }
        }
        // Entries with no meal, SelroBex food or custom food leave the total unchanged.
        return result;


    }
    /**
     * Returns unscaled vitamin D over a meal's entries, reading only SelroBex and custom items.
     * Unlike sumVitaminAItems, Uri items inside a meal add nothing here.
     */
    public double sumVitaminDItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The SelroBex value is added as parsed, with no ratio factor.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getVitaminD()!=null)
                    result +=Float.parseFloat(selItem.getVitaminD());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Both arms of the factor test add the same raw custom value.
                if (foodData.get(i).getCustomFood().getVitamin_d()!=null && !foodData.get(i).getCustomFood().getVitamin_d().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamin_d());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getVitamin_d()) ;

                }
            }
        }
        return result;
    }

    /**
     * Adds up cholesterol. Only saved meals, SelroBex foods and custom foods contribute.
     */
    public double sumCholesterol( List<FoodDetail> foodData)
    {
        // Cholesterol total from saved meals, SelroBex foods and custom foods. Example: a meal
        // with items adding to 60 and ratio 0.5 adds 30, and a custom "45" with factor 0 adds 45,
        // for a total of 75.
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // The meal part is taken from sumCholesterolItems over the meal's items and
                // multiplied by the meal ratio.
                double mealAmount = sumCholesterolItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The SelroBex cholesterol string is parsed as a float and scaled by the entry
                // ratio factor.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    // A null cholesterol field adds nothing. A non-numeric one throws
                    // NumberFormatException, which is not caught here.
                    if (selItem.getCholesterol() != null)
                        result += Float.parseFloat(selItem.getCholesterol()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // The custom string is null- and empty-checked before parsing, so a blank field
                // counts as 0.
                if (foodData.get(i).getCustomFood().getCholeserol()!=null && !foodData.get(i).getCustomFood().getCholeserol().isEmpty())
                {

                    // A custom ratio factor of 0.0 is treated as 1. Example: "20" adds 40 with
                    // factor 2 and 20 with factor 0.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getCholeserol())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getCholeserol()) ;
                }
            }
        }
        return result;
    }
    // Unscaled cholesterol over meal items; the caller applies the meal ratio.
    private double sumCholesterolItems( List<FoodDetail> foodData)
    {
        // Private and used only by sumCholesterol for meal entries.
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                // The serving and its cholesterol field are checked in one condition, so either
                // being null skips the item.
                if (selItem!=null && selItem.getCholesterol()!=null)
                    result +=Float.parseFloat(selItem.getCholesterol());
            }
            else if (foodData.get(i).getCustomFood()!=null){
                // Custom items add the raw value with no ratio-factor test at all, which gives the
                // same unscaled result as the two-armed test in the other Items methods.
                if (foodData.get(i).getCustomFood().getCholeserol()!=null && !foodData.get(i).getCustomFood().getCholeserol().isEmpty())
                    result += Double.parseDouble(foodData.get(i).getCustomFood().getCholeserol()) ;
            }
        }
        return result;
    }
    /**
     * Adds up polyunsaturated fat from saved meals, SelroBex foods and custom foods only.
     */
    public double sumPolyunsaturatedFat( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // The meal's item sum is multiplied by the meal ratio once. Example: items adding
                // to 8.0 with ratio 1.5 add 12.0.
                double mealAmount = sumPolyunsaturatedFatItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving for the selected measure is resolved, and a null result skips the
                // entry.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    if (selItem.getPolyunsaturatedFat() != null)
                        result += Float.parseFloat(selItem.getPolyunsaturatedFat()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // The custom value is read from its polyunsaturated field string, and a null or
                // empty string contributes 0.
                if (foodData.get(i).getCustomFood().getPoly_unsatuarated_fat()!=null && !foodData.get(i).getCustomFood().getPoly_unsatuarated_fat().isEmpty())
                {

                    // A factor of 0.0 adds the raw value. Any other factor multiplies it, so "2"
                    // with factor 3 adds 6.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getPoly_unsatuarated_fat())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPoly_unsatuarated_fat()) ;
                }
            }
        }
        return result;
    }
    /**
     * Unscaled polyunsaturated fat over meal items. Only SelroBex and custom items count.
     */
    public double sumPolyunsaturatedFatItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex items are added unscaled, and entries with no SelroBex or custom food add
            // nothing.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getPolyunsaturatedFat()!=null)
                    result +=Float.parseFloat(selItem.getPolyunsaturatedFat());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Blank custom strings are skipped, and both arms of the factor test add the same
                // raw value.
                if (foodData.get(i).getCustomFood().getPoly_unsatuarated_fat()!=null && !foodData.get(i).getCustomFood().getPoly_unsatuarated_fat().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPoly_unsatuarated_fat());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPoly_unsatuarated_fat()) ;

                }
            }
        }
        return result;
    }

    /**
     * Adds up potassium from saved meals, SelroBex foods and custom foods. Other entries add 0.
     */
    public double sumPotassium( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // Meal potassium comes from sumPotassiumItems, scaled by the meal ratio. Example:
                // 400 × 0.5 adds 200.
                double mealAmount = sumPotassiumItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // A null serving for the selected measure leaves the total unchanged.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    if (selItem.getPotassium() != null)
                        result += Float.parseFloat(selItem.getPotassium()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // A null or empty custom potassium string is skipped instead of reaching
                // parseDouble.
                if (foodData.get(i).getCustomFood().getPotassium()!=null && !foodData.get(i).getCustomFood().getPotassium().isEmpty())
                {

                    // A custom ratio factor of 0.0 adds the raw amount. Example: "150" with factor
                    // 2 adds 300.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getPotassium())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPotassium()) ;
                }
            }

        }
        return result;
    }
    /**
     * Returns unscaled potassium over a meal's entries, reading only SelroBex and custom items.
     * Uri items inside a meal are not counted, and the result is multiplied by the meal ratio in
     * sumPotassium.
     */
    public double sumPotassiumItems( List<FoodDetail> foodData)
    {


        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The SelroBex serving value is added as parsed, with no factor.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getPotassium()!=null)
                    result +=Float.parseFloat(selItem.getPotassium());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                if (foodData.get(i).getCustomFood().getPotassium()!=null && !foodData.get(i).getCustomFood().getPotassium().isEmpty())
                {
                    // Both arms add the raw custom value, so the custom factor does not change the
                    // item sum.
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPotassium());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getPotassium()) ;

                }
            }
        }
        return result;
    }

    /**
     * Calcium total over meals, SelroBex, custom, Uri and recipe-hit entries. Example: a Uri entry
     * with quantity 120 and factor 0.5 adds 60, and a recipe with no serving count, quantity 300
     * and factor 0.2 adds 60, for a total of 120.
     */
    public double sumCalcium( List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // Meals go through sumCalciumItems and are scaled by the meal ratio afterwards.
                double mealAmount = sumCalciumItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving is looked up from the selected measure, and null skips the entry.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    if (selItem.getCalcium() != null)
                        result += Float.parseFloat(selItem.getCalcium()) * foodData.get(i).getRatioFactor();

                }
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // Blank or null custom calcium strings add 0.
                if (foodData.get(i).getCustomFood().getCalcium()!=null && !foodData.get(i).getCustomFood().getCalcium().isEmpty())
                {

                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getCalcium())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getCalcium()) ;
                }
            }
            else{
                // With no Uri, the entry must hold hits with a recipe, because the else branch
                // dereferences them.
                if (foodData.get(i).getUri()!=null){
                    if (foodData.get(i).getTotalNutrients().getCalcium()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getCalcium().getQuantity();
                }
                else{
                    // Only the calcium record is null-checked here; the hit and recipe objects are
                    // not.
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getCalcium()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            // The hit factor scales the whole-recipe amount when no serving count
                            // is stored.
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getCalcium().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // Per-serving calcium uses the int-cast yield, then multiplies by the
                            // serving count. Example: 400 / 4 × "2" adds 200.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getCalcium().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        return result;
    }
    /**
     * Unscaled calcium over meal items, counting SelroBex, custom and Uri items.
     */
    public double sumCalciumItems( List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex items come first within a meal, and their values are added unscaled.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getCalcium()!=null)
                    result +=Float.parseFloat(selItem.getCalcium());}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // A blank custom field is skipped, and otherwise the raw value is added on either
                // arm.
                if (foodData.get(i).getCustomFood().getCalcium()!=null && !foodData.get(i).getCustomFood().getCalcium().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getCalcium());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getCalcium()) ;

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // Uri items inside a meal add their raw quantity, with no entry ratio factor.
                if(foodData.get(i).getTotalNutrients().getCalcium()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getCalcium().getQuantity();

            }
        }
        return result;
    }

    /**
     * Calorie total using different rules from the nutrient sums. Meals use their stored calorie
     * total rather than summing items, SelroBex uses the entry ratio factor, and custom foods, Uri
     * foods and recipe hits without a serving count add unscaled values. There is no try/catch, so
     * a bad numeric string throws out of the call.
     */
    public double sumCalories( List<FoodDetail> foodData)
    {


        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // The meal's stored calorie value is used directly, and its item list is not read.
            if (foodData.get(i).getMeal()!=null)
            {
                float cal = foodData.get(i).getMeal().getCalorie() ;
                float ratio=foodData.get(i).getMeal().getRatio();
                // The product is float arithmetic before it is widened into the double total.
                // Example: 500 × 0.5 gives 250.0.
                float value=cal*ratio;
                result += value;

            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem=ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
               // A null serving or a null calorie string adds nothing for this entry.
               if (selItem!=null){
                if(selItem.getCalories()!=null){
                    float value=Float.parseFloat(selItem.getCalories())*foodData.get(i).getRatioFactor();
                    result +=value;
                }}

            }
            else if (foodData.get(i).getCustomFood()!=null){

                    // Both arms add the custom food's calorie value unchanged, so the custom ratio
                    // factor has no effect on calories.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result +=(double) foodData.get(i).getCustomFood().getCalorie();
                    else
                     result +=(double) foodData.get(i).getCustomFood().getCalorie() ;

            }
            else{
                // Uri entries use the entry's own calorie field, not a total-nutrients record, and
                // no ratio factor is applied.
                if (foodData.get(i).getUri()!=null){
                    result =result+(double) foodData.get(i).getCalories();               }
                else{
                    // Without a serving count, the recipe's full calories are added, and the hit
                    // factor used by the nutrient sums is not applied.
                    if(foodData.get(i).getNewdata()==null)
                    {result= (double) result + (double) foodData.get(i).getHits().getRecipe().getCalories() ;}
                    else {
                        Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                        // The per-serving calories use the int-cast yield, times the parsed count.
                        // Example: 2000 / 4 × "1.5" adds 750.
                        result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getCalories() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                    }

                }
            }

        }
        return result;


    }

    /**
     * Same source rules as sumCalories, restricted to entries whose tag is non-null and contains
     * tag. Entries that fail the tag test are skipped before any source is read, so missing data
     * on them cannot throw.
     */
    public double sumCaloriesByTag(List<FoodDetail> foodData ,String tag )
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // A null entry tag never matches. Every branch below is inside this test.
            if (foodData.get(i).getTag()!=null&&foodData.get(i).getTag().contains(tag)){
            if (foodData.get(i).getMeal()!=null)
            {
                float cal = foodData.get(i).getMeal().getCalorie() ;
                float ratio=foodData.get(i).getMeal().getRatio();
                float value=cal*ratio;
                result += value;

            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;

                // The serving for the selected measure is resolved only for tagged SelroBex
                // entries.
                selItem=ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null){
                if(selItem.getCalories()!=null){
                    float value=Float.parseFloat(selItem.getCalories())*foodData.get(i).getRatioFactor();
                    result +=value;
                }}

            }
            else if (foodData.get(i).getCustomFood()!=null){

                    // Tagged custom entries add their calories unscaled on both arms.
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result +=(double) foodData.get(i).getCustomFood().getCalorie();
                    else
            result += (double)foodData.get(i).getCustomFood().getCalorie() ;

            }
            else{
                if (foodData.get(i).getUri()!=null){
                    // Tagged Uri entries add their own calorie field without a ratio factor.
                    result =result+(double) foodData.get(i).getCalories();               }
                else{
                    // Tagged recipe hits with no serving count add the full recipe calories.
                    if(foodData.get(i).getNewdata()==null)
                    {result= (double) result + (double) foodData.get(i).getHits().getRecipe().getCalories() ;}
                    else {
                        Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                        // Per serving, this is recipe calories over the int-cast yield, times the
                        // count. Example: 900 / 3 × "1" adds 300.
                        result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getCalories() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                    }

                }
            }

        }}
        return result;


    }
    /**
     * Carbohydrate total. Meals use their stored carb value times the meal ratio instead of
     * summing items. The whole loop sits inside one try, so a NumberFormatException from any entry
     * stops the loop and the sum of the earlier entries is returned.
     */
    public double sumCarbs( List<FoodDetail> foodData)
    {


        double result = 0.0;
                // The catch covers the loop as a whole, not each entry, so the first unparsable
                // value drops every entry after it.
                try {
                        for (int i = 0; i < foodData.size(); i++)
                        {
                            if (foodData.get(i).getMeal() != null) {
                                // The meal's stored carb total is used, and the float product
                                // carbs × ratio is widened when added. Example: 60 × 0.5 adds 30.
                                float carbs = foodData.get(i).getMeal().getCarb();
                                float ratio = foodData.get(i).getMeal().getRatio();
                                float value = carbs * ratio;
                                result += value;

                            } else if (foodData.get(i).getFatsecretfood() != null) {
                                ServingItem selItem = null;

                                // A null serving or a null carbohydrate string skips the entry.
                                // Otherwise the parsed value is multiplied by the entry ratio
                                // factor.
                                selItem = ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(), foodData.get(i).getFatsecretfood());
                                if (selItem != null) {
                                    if (selItem.getCarbohydrate() != null) {
                                        // The SelroBex carbohydrate is parsed and scaled in
                                        // float.
                                        float value = Float.parseFloat(selItem.getCarbohydrate()) * foodData.get(i).getRatioFactor();
                                        result += value;
                                    }
                                }

                            } else if (foodData.get(i).getCustomFood() != null) {
                                // Custom carbs are not null- or empty-checked. An empty string
                                // throws NumberFormatException and ends the loop through the
                                // catch, while a null string makes parseDouble throw
                                // NullPointerException, which this catch does not handle. A factor
                                // of 0.0 adds the raw value.
                                if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                                    result += (double) foodData.get(i).getCustomFood().getRatioFactor() * Double.parseDouble(foodData.get(i).getCustomFood().getCarb());
                                else
                                    result += Double.parseDouble(foodData.get(i).getCustomFood().getCarb());

                            } else {
                                if (foodData.get(i).getUri() != null) {

                                    // Uri carbs are scaled by the entry ratio factor, and a
                                    // missing record adds nothing.
                                    if (foodData.get(i).getTotalNutrients().getCarbs() != null)
                                        result = result + (double) foodData.get(i).getRatioFactor() * foodData.get(i).getTotalNutrients().getCarbs().getQuantity();

                                } else {
                                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getCarbs() != null)
                                        if (foodData.get(i).getNewdata() == null) {
                                            // With no serving count, the recipe total is
                                            // multiplied by the hit factor. Example: 80 × 0.25
                                            // adds 20.
                                            result = result + (double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity() * foodData.get(i).getHits().getFactor();
                                        } else {
                                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                                            // Per-serving carbs use the int-cast yield. Example:
                                            // 100 / 4 × "2" adds 50. An unparsable count is caught
                                            // below and ends the loop.
                                            result = result + (double) ((double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity() / (int) foodData.get(i).getHits().getRecipe().getYield()) * factor;
                                        }
                                }

                            }
                        }

                } catch (NumberFormatException  e) {
                    // The exception is only printed. The caller receives the partial total with no
                    // signal that entries were dropped.
                    e.printStackTrace();
                }


        return result;

    }
    /**
     * Fat total, built the same way as sumCarbs. Stored meal fat is multiplied by the meal ratio,
     * one try surrounds the loop, and a NumberFormatException returns the sum of the entries
     * before the failing one.
     */
    public double sumFat(List<FoodDetail> foodData)
    {


        double result = 0.0;

                // Because this try wraps the whole loop, the first bad string ends the summing
                // early.
                try {
                        for (int i = 0; i < foodData.size(); i++)
                        {

                            if (foodData.get(i).getMeal() != null) {
                                // The stored meal fat is used rather than an item sum. Example: 20
                                // × 1.5 adds 30.
                                float fat = foodData.get(i).getMeal().getFat();
                                float ratio = foodData.get(i).getMeal().getRatio();
                                float value = fat * ratio;
                                result += value;

                            } else if (foodData.get(i).getFatsecretfood() != null) {
                                ServingItem selItem = null;

                                // A null serving or a null fat string on it adds nothing.
                                selItem = ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(), foodData.get(i).getFatsecretfood());
                                if (selItem != null) {

                                    if (selItem.getFat() != null) {
                                        // The SelroBex fat string is parsed as a float and scaled
                                        // by the entry ratio factor.
                                        float value = Float.parseFloat(selItem.getFat()) * foodData.get(i).getRatioFactor();
                                        result += value;
                                    }
                                }

                            } else if (foodData.get(i).getCustomFood() != null) {
                                // Custom fat is parsed without a null or empty check. An empty
                                // string is caught as NumberFormatException, which stops the loop.
                                // A custom factor of 0.0 means the raw value is added.
                                if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                                    result += (double) foodData.get(i).getCustomFood().getRatioFactor() * Double.parseDouble(foodData.get(i).getCustomFood().getFat());
                                else
                                    result += Double.parseDouble(foodData.get(i).getCustomFood().getFat());

                            } else {
                                if (foodData.get(i).getUri() != null) {

                                    // The Uri fat record is scaled by the entry ratio factor.
                                    if (foodData.get(i).getTotalNutrients().getFat() != null)
                                        result = result + (double) foodData.get(i).getRatioFactor() * foodData.get(i).getTotalNutrients().getFat().getQuantity();

                                } else {
                                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getFat() != null)
                                        if (foodData.get(i).getNewdata() == null) {
                                            // With no serving count stored, the hit factor scales
                                            // the whole-recipe fat.
                                            result = result + (double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getFat().getQuantity() * foodData.get(i).getHits().getFactor();
                                        } else {
                                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                                            // Per serving, recipe fat is divided by the int-cast
                                            // yield and multiplied by the count. Example: 48 / 6 ×
                                            // "2" adds 16.
                                            result = result + (double) ((double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getFat().getQuantity() / (int) foodData.get(i).getHits().getRecipe().getYield()) * factor;
                                        }
                                }

                            }
                        }

                } catch (NumberFormatException  e) {
                    // The exception is printed and swallowed, so a partial fat total is returned.
                    e.printStackTrace();
                }
        return result;
    }
    /**
     * Fiber total over all five source kinds, with meals summed through sumFiberItems. This method
     * has no catch, so an unparsable string throws out to the caller. Example: a SelroBex "3" with
     * factor 2 adds 6, and a Uri quantity of 4 with factor 0.5 adds 2, for a total of 8.
     */
    public double sumFiber(List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // Meal fiber is the unscaled item sum times the meal ratio.
                double mealAmount = sumFiberItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // A null serving for the selected measure skips the entry.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null){
                if (selItem.getFiber()!=null)
                    result +=Float.parseFloat(selItem.getFiber())*foodData.get(i).getRatioFactor();}
            }
            else if (foodData.get(i).getCustomFood()!=null){
                // The outer test already rules out null and empty strings, so parseDouble below
                // only sees non-blank text.
                if (foodData.get(i).getCustomFood().getFibers()!=null &&!foodData.get(i).getCustomFood().getFibers().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getFibers())*foodData.get(i).getCustomFood().getRatioFactor();
                    else {
                        if(foodData.get(i).getCustomFood().getFibers()!=null)
                            if (!foodData.get(i).getCustomFood().getFibers().isEmpty())
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getFibers());
                    }

                }
            }
            else{
                if (foodData.get(i).getUri()!=null){
                    // Uri fiber is multiplied by the entry ratio factor, and a missing record adds
                    // 0.
                    if (foodData.get(i).getTotalNutrients().getFiber()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getFiber().getQuantity();
                }
                else{
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getFiber()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getFiber().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // Per-serving fiber uses the int-cast yield. Example: 12 / 3 × "2"
                            // adds 8.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getFiber().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }
            }
            return result;
        }
        /**
         * Unscaled fiber over meal items, counting SelroBex, custom and Uri items.
         */
        public double sumFiberItems(List<FoodDetail> foodData)
        {
            double result = 0.0;
            for(int i=0 ; i<foodData.size() ; i++)
            {
                // Within a meal, SelroBex items add their parsed fiber with no factor.
                if(foodData.get(i).getFatsecretfood()!=null)
                {
                    ServingItem selItem=null;
                    selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                    if (selItem!=null){
                    if (selItem.getFiber()!=null)
                        result +=Float.parseFloat(selItem.getFiber());}
                }
                else if (foodData.get(i).getCustomFood()!=null){
                    // Null and empty custom values are skipped, and both arms below add the raw
                    // value.
                    if (foodData.get(i).getCustomFood().getFibers()!=null && !foodData.get(i).getCustomFood().getFibers().isEmpty()) {
                        if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getFibers());
                        } else
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getFibers());

                    }
                }
                else if (foodData.get(i).getUri()!=null)
                {
                    // Uri items add their raw fiber quantity, with no entry ratio factor.
                    if(foodData.get(i).getTotalNutrients().getFiber()!=null)
                        result +=(double)foodData.get(i).getTotalNutrients().getFiber().getQuantity();

                }
            }
            return result;
        }
    /**
     * Iron total over all five source kinds, without a catch, so a bad numeric string throws.
     * Example: a meal with items adding to 6 and ratio 0.5 adds 3, and a custom "2" with factor 0
     * adds 2, for a total of 5.
     */
    public double sumIron(List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // The meal's iron comes from sumIronItems and is multiplied by the meal ratio.
                double mealAmount = sumIronItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving for the selected measure may be null, which skips the entry.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null) {
                    if (selItem.getIron() != null)
                        result += Float.parseFloat(selItem.getIron()) * foodData.get(i).getRatioFactor();

                }
            }
            else if (foodData.get(i).getCustomFood()!=null){
                // A blank or null custom iron string contributes 0.
                if (foodData.get(i).getCustomFood().getIron()!=null&&!foodData.get(i).getCustomFood().getIron().isEmpty()) {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getIron())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getIron());

                }
            }
            else{
                if (foodData.get(i).getUri()!=null){
                    // Uri iron is scaled by the entry ratio factor.
                    if (foodData.get(i).getTotalNutrients().getIron()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getIron().getQuantity();
                }
                else{
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getIron()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            // A recipe hit without a serving count scales the total by the hit
                            // factor.
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getIron().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // The yield is cast to int before dividing. Example: 18 / 6 × "1" adds
                            // 3.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getIron().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        return result;


    }
    /**
     * Returns unscaled iron over a meal's entries, counting SelroBex, custom and Uri items. The
     * result is multiplied by the meal ratio in sumIron.
     */
    public double sumIronItems(List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex items are added as parsed, and nested meals or recipe hits add nothing.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getIron()!=null)
                    result +=Float.parseFloat(selItem.getIron());}
            }
            else if (foodData.get(i).getCustomFood()!=null){
                // The custom factor is tested, but both arms add the raw value.
                if (foodData.get(i).getCustomFood().getIron()!=null&&!foodData.get(i).getCustomFood().getIron().isEmpty()) {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getIron());
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getIron());

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // Uri items add their raw iron quantity.
                if(foodData.get(i).getTotalNutrients().getIron()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getIron().getQuantity();

            }
        }
        return result;
    }
    /**
     * Monounsaturated fat total over all five source kinds, with one catch around the loop. A
     * NumberFormatException from a top-level entry returns the sum of the entries before it.
     */
    public double sumMonounsaturatedFat(List<FoodDetail> foodData)
    {
        double result = 0.0;
        // A bad string inside a meal does not reach this catch. sumMonounsaturatedFatItems catches
        // it itself and returns its partial item sum, so this loop continues.
        try {
            for (int i = 0; i < foodData.size(); i++)
            {
                if (foodData.get(i).getMeal() != null) {
                    // The meal's item sum, which may be partial, is multiplied by the meal ratio.
                    // Example: 10 × 0.3 adds 3.
                    double mealAmount = sumMonounsaturatedFatItems(foodData.get(i).getMeal().getFoodDetailList());
                    float ratio = foodData.get(i).getMeal().getRatio();
                    double value = mealAmount * ratio;
                    result += value;
                } else if (foodData.get(i).getFatsecretfood() != null) {
                    ServingItem selItem = null;
                    // A null serving or a null monounsaturated string skips the entry.
                    selItem = ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(), foodData.get(i).getFatsecretfood());

                    if (selItem != null) {
                        if (selItem.getMonounsaturatedFat() != null)
                            result += Float.parseFloat(selItem.getMonounsaturatedFat()) * foodData.get(i).getRatioFactor();
                    }

                } else if (foodData.get(i).getCustomFood() != null) {
                    // Blank or null custom strings are skipped before parsing.
                    if (foodData.get(i).getCustomFood().getMonosaturatedfat() != null && !foodData.get(i).getCustomFood().getMonosaturatedfat().isEmpty()) {

                        if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getMonosaturatedfat()) * foodData.get(i).getCustomFood().getRatioFactor();
                        else
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getMonosaturatedfat());
                    }
                } else {
                    if (foodData.get(i).getUri() != null) {
                        // Uri monounsaturated fat is scaled by the entry ratio factor.
                        if (foodData.get(i).getTotalNutrients().getFatMonoSaturtated() != null)
                            result = result + (double) foodData.get(i).getRatioFactor() * foodData.get(i).getTotalNutrients().getFatMonoSaturtated().getQuantity();
                    } else {
                        if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatMonoSaturtated() != null)
                            if (foodData.get(i).getNewdata() == null) {
                                result = result + (double) foodData.get(i).getHits().getFactor() * foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatMonoSaturtated().getQuantity();
                            } else {
                                Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                                // Per serving, the amount is divided by the int-cast yield and
                                // multiplied by the count. Example: 30 / 5 × "2" adds 12.
                                result = (double) result + (double) ((double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatMonoSaturtated().getQuantity() / (int) foodData.get(i).getHits().getRecipe().getYield()) * factor;
                            }
                    }
                }

            }
        } catch(NumberFormatException e){
            // The exception is printed only, and the partial total is returned.
            e.printStackTrace();
        }


        return result;
    }
    /**
     * Returns unscaled monounsaturated fat over a meal's entries, counting SelroBex, custom and
     * Uri items. It has its own catch, so one bad item ends the item loop and returns what was
     * added so far, and sumMonounsaturatedFat never sees the exception.
     */
    public double sumMonounsaturatedFatItems(List<FoodDetail> foodData)
    {
        double result = 0.0;
        // This catch makes a parse failure inside a meal stay local to that meal.
        try {
            for (int i = 0; i < foodData.size(); i++) {
                if (foodData.get(i).getFatsecretfood() != null) {
                    ServingItem selItem = null;
                    selItem = ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(), foodData.get(i).getFatsecretfood());

                    if (selItem != null) {
                        if (selItem.getMonounsaturatedFat() != null)
                            result += Float.parseFloat(selItem.getMonounsaturatedFat());
                    }

                } else if (foodData.get(i).getCustomFood() != null) {

                    if (foodData.get(i).getCustomFood().getMonosaturatedfat() != null && !foodData.get(i).getCustomFood().getMonosaturatedfat().isEmpty()) {
                        // Both arms of the custom factor test add the raw value, so items stay
                        // unscaled.
                        if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getMonosaturatedfat());
                        else
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getMonosaturatedfat());
                    }
                } else {
                    // Entries that are neither SelroBex nor custom add their Uri quantity if they
                    // have a Uri, and add nothing otherwise.
                    if (foodData.get(i).getUri() != null) {

                        if (foodData.get(i).getTotalNutrients().getFatMonoSaturtated() != null)
                            result = result + foodData.get(i).getTotalNutrients().getFatMonoSaturtated().getQuantity();
                    }
                }
            }
        } catch(NumberFormatException e){
            // The exception is printed, and the partial item sum is returned to the caller.
            e.printStackTrace();
        }


        return result;
    }
    /**
     * Protein total, built like sumCarbs and sumFat. Stored meal protein is multiplied by the meal
     * ratio, one try surrounds the loop, and a NumberFormatException returns the sum of the
     * earlier entries.
     */
    public double sumProtein(List<FoodDetail> foodData)
    {

        double result = 0.0;
        try {
                        for (int i = 0; i < foodData.size(); i++)
                        {
                            if (foodData.get(i).getMeal() != null) {
                                // The meal's stored protein is used directly. Example: 25 × 2 adds
                                // 50 as a float product.
                                float protein = foodData.get(i).getMeal().getProtein();
                                float ratio = foodData.get(i).getMeal().getRatio();
                                float value = protein * ratio;
                                result += value;

                            } else if (foodData.get(i).getFatsecretfood() != null) {
                                ServingItem selItem = null;
                                // A null serving or a null protein string adds nothing for the
                                // entry.
                                selItem = ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(), foodData.get(i).getFatsecretfood());
                                if (selItem != null) {
                                    if (selItem.getProtein() != null) {

                                        // The SelroBex protein is parsed and scaled in float
                                        // precision.
                                        float value = Float.parseFloat(selItem.getProtein()) * foodData.get(i).getRatioFactor();
                                        result += value;
                                    }
                                }


                            } else if (foodData.get(i).getCustomFood() != null) {
                                // Custom protein is parsed without a null or empty check. An empty
                                // string is caught and ends the loop, while a null string throws
                                // NullPointerException, which is not caught. A factor of 0.0 adds
                                // the raw value.
                                if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f)
                                    result += (double) foodData.get(i).getCustomFood().getRatioFactor() * Double.parseDouble(foodData.get(i).getCustomFood().getProtien());
                                else
                                    result += Double.parseDouble(foodData.get(i).getCustomFood().getProtien());


                            } else {
                                if (foodData.get(i).getUri() != null) {

                                    // Uri protein is scaled by the entry ratio factor.
                                    if (foodData.get(i).getTotalNutrients().getProtien() != null)
                                        result = result + (double) foodData.get(i).getRatioFactor() * foodData.get(i).getTotalNutrients().getProtien().getQuantity();

                                } else {
                                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getProtien() != null)
                                        if (foodData.get(i).getNewdata() == null) {
                                            // With no serving count, the recipe protein is
                                            // multiplied by the hit factor.
                                            result = result + (double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getProtien().getQuantity() * foodData.get(i).getHits().getFactor();
                                        } else {
                                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                                            // Per-serving protein uses the int-cast yield.
                                            // Example: 90 / 3 × "2" adds 60.
                                            result =  result + (double) ((double) foodData.get(i).getHits().getRecipe().getTotalNutrients().getProtien().getQuantity() / (int) foodData.get(i).getHits().getRecipe().getYield()) * factor;
                                        }
                                }

                            }
                        }

        } catch (NumberFormatException e) {
            // The exception is printed only, so callers get the partial total.
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Saturated fat total over all five source kinds, with no catch. Example: a SelroBex "5" with
     * entry factor 0.5 adds 2.5, and a recipe hit with quantity 40, yield 4 and count "1" adds 10,
     * for a total of 12.5.
     */
    public double sumSaturatedFat(List<FoodDetail> foodData)
    {double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // Meals contribute sumSaturatedFatItems times the meal ratio.
                double mealAmount = sumSaturatedFatItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // The serving is resolved from the selected measure, and a null result adds
                // nothing.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null){
                if (selItem.getSaturatedFat() != null)
                    result += Float.parseFloat(selItem.getSaturatedFat())*foodData.get(i).getRatioFactor();}

            }

            else if (foodData.get(i).getCustomFood()!=null){
                // A null or empty custom saturated fat string is skipped.
                if (foodData.get(i).getCustomFood().getSaturatedfat()!=null && !foodData.get(i).getCustomFood().getSaturatedfat().isEmpty())
                {

                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getSaturatedfat())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getSaturatedfat()) ;
                }
            }
            else{
                if (foodData.get(i).getUri()!=null){
                    // Uri saturated fat is multiplied by the entry ratio factor.
                    if (foodData.get(i).getTotalNutrients().getFatSaturated()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getFatSaturated().getQuantity();
                }
                else{
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatSaturated()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatSaturated().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // Per serving, the amount is divided by the int-cast yield and
                            // multiplied by the count. An unparsable count throws out of the
                            // method.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getFatSaturated().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

        }
        return result;
    }
    /**
     * Returns unscaled saturated fat over a meal's entries, counting SelroBex, custom and Uri
     * items. The result is multiplied by the meal ratio in sumSaturatedFat.
     */
    public double sumSaturatedFatItems(List<FoodDetail> foodData)
    {
        double result = 0.0;
        for(int i=0 ; i<foodData.size() ; i++)
        {
            // SelroBex items are added as parsed, with no ratio factor.
            if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                if (selItem!=null){
                if (selItem.getSaturatedFat()!=null)
                    result +=Float.parseFloat(selItem.getSaturatedFat());}
            }
            else if (foodData.get(i).getCustomFood()!=null){
                // Blank custom values are skipped, and both arms below add the raw value.
                if (foodData.get(i).getCustomFood().getSaturatedfat()!=null && !foodData.get(i).getCustomFood().getSaturatedfat().isEmpty())
                {
                    if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getSaturatedfat());
                    }
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getSaturatedfat()) ;

                }
            }
            else if (foodData.get(i).getUri()!=null)
            {
                // Uri items add their raw saturated fat quantity.
                if(foodData.get(i).getTotalNutrients().getFatSaturated()!=null)
                    result +=(double)foodData.get(i).getTotalNutrients().getFatSaturated().getQuantity();

            }
        }
        return result;
    }
    /**
     * Sodium total over all five source kinds, with no catch. Example: a custom "300" with factor
     * 2 adds 600, and a Uri quantity of 200 with factor 0.5 adds 100, for a total of 700.
     */
    public double sumSodium(List<FoodDetail> foodData)
    {
        double result = 0.0;

        for(int i=0 ; i<foodData.size() ; i++)
        {
            if (foodData.get(i).getMeal()!=null)
            {
                // The meal's sodium is the unscaled item sum times the meal ratio.
                double mealAmount = sumSodiumItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                float ratio=foodData.get(i).getMeal().getRatio();
                double value=mealAmount*ratio;
                result += value;
            }
            else if(foodData.get(i).getFatsecretfood()!=null)
            {
                ServingItem selItem=null;
                // A null serving for the selected measure or a null sodium field adds nothing.
                selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                if (selItem!=null){
                if (selItem.getSodium() != null)
                    result += Float.parseFloat(selItem.getSodium()) * foodData.get(i).getRatioFactor();}
            }

            else if (foodData.get(i).getCustomFood()!=null){
                // A null or empty custom sodium string contributes 0.
                if (foodData.get(i).getCustomFood().getSodium()!=null && !foodData.get(i).getCustomFood().getSodium().isEmpty())
                {

                    if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                        result+= Double.parseDouble(foodData.get(i).getCustomFood().getSodium())*foodData.get(i).getCustomFood().getRatioFactor();
                    else
                        result += Double.parseDouble(foodData.get(i).getCustomFood().getSodium()) ;
                }
            }

            else{
                if (foodData.get(i).getUri()!=null){
                    // Uri sodium is scaled by the entry ratio factor.
                    if (foodData.get(i).getTotalNutrients().getSodium()!=null)
                    result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getSodium().getQuantity();
                }
                else{
                    if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getSodium()!=null)
                        if(foodData.get(i).getNewdata()==null){
                            result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getSodium().getQuantity();
                        }else{
                            Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                            // Per serving, the amount is divided by the int-cast yield and
                            // multiplied by the count. Example: 1200 / 4 × "1" adds 300.
                            result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getSodium().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                        }
                }
            }

            }
            return result;
        }
        /**
         * Returns unscaled sodium over a meal's entries, counting SelroBex, custom and Uri items.
         * The result is multiplied by the meal ratio in sumSodium.
         */
        public double sumSodiumItems(List<FoodDetail> foodData)
        {
            double result = 0.0;
            for(int i=0 ; i<foodData.size() ; i++)
            {
                // SelroBex items add their parsed sodium without a factor.
                if(foodData.get(i).getFatsecretfood()!=null)
                {
                    ServingItem selItem=null;
                    selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                    if (selItem!=null){
                    if (selItem.getSodium()!=null)
                        result +=Float.parseFloat(selItem.getSodium());}
                }

                else if (foodData.get(i).getCustomFood()!=null){
                    // Both arms of the custom factor test add the raw value.
                    if (foodData.get(i).getCustomFood().getSodium()!=null && !foodData.get(i).getCustomFood().getSodium().isEmpty())
                    {
                        if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getSodium());
                        }
                        else
                            result += Double.parseDouble(foodData.get(i).getCustomFood().getSodium()) ;

                    }
                }
                else if (foodData.get(i).getUri()!=null)
                {
                    // Uri items add their raw sodium quantity.
                    if(foodData.get(i).getTotalNutrients().getSodium()!=null)
                        result +=(double)foodData.get(i).getTotalNutrients().getSodium().getQuantity();

                }
            }
            return result;
        }
            /**
             * Sugar total over all five source kinds, with no catch. Example: a meal with items
             * adding to 20 and ratio 0.5 adds 10, and a recipe hit with no count, quantity 15 and
             * factor 2 adds 30, for a total of 40.
             */
            public double sumSugar(List<FoodDetail> foodData)
            {
                double result = 0.0;

                for(int i=0 ; i<foodData.size() ; i++)
                {
                    if (foodData.get(i).getMeal()!=null)
                    {
                        // Meal sugar comes from sumSugarItems and is multiplied by the meal ratio.
                        double mealAmount = sumSugarItems(foodData.get(i).getMeal().getFoodDetailList()) ;
                        float ratio=foodData.get(i).getMeal().getRatio();
                        double value=mealAmount*ratio;
                        result += value;
                    }
                    else if(foodData.get(i).getFatsecretfood()!=null)
                    {
                        ServingItem selItem=null;
                        // A null serving or a null sugar field skips the entry. Otherwise the
                        // parsed value is scaled by the entry ratio factor.
                        selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());
                        if (selItem!=null){
                        if (selItem.getSugar() != null)
                            result += Float.parseFloat(selItem.getSugar()) * foodData.get(i).getRatioFactor();}
                    }

                    else if (foodData.get(i).getCustomFood()!=null){
                        // A null or empty custom sugars string is skipped before parsing.
                        if (foodData.get(i).getCustomFood().getSugars()!=null && !foodData.get(i).getCustomFood().getSugars().isEmpty())
                        {

                            if (foodData.get(i).getCustomFood().getRatioFactor()!=0.0f)
                                result+= Double.parseDouble(foodData.get(i).getCustomFood().getSugars())*foodData.get(i).getCustomFood().getRatioFactor();
                            else
                                result += Double.parseDouble(foodData.get(i).getCustomFood().getSugars()) ;
                        }
                    }

                    else{
                        if (foodData.get(i).getUri()!=null){
                            // Uri sugar is multiplied by the entry ratio factor, and a missing
                            // record adds 0.
                            if(foodData.get(i).getTotalNutrients().getSugar()!=null)
                            result=result+(double)foodData.get(i).getRatioFactor()*foodData.get(i).getTotalNutrients().getSugar().getQuantity();
                        }
                        else{
                            if (foodData.get(i).getHits().getRecipe().getTotalNutrients().getSugar()!=null)
                                if(foodData.get(i).getNewdata()==null){
                                    result=result + (double)foodData.get(i).getHits().getFactor()*foodData.get(i).getHits().getRecipe().getTotalNutrients().getSugar().getQuantity();
                                }else{
                                    Float factor = Float.parseFloat(foodData.get(i).getNewdata());
                                    // Per serving, the amount is divided by the int-cast yield and
                                    // multiplied by the count. Example: 24 / 4 × "0.5" adds 3.
                                    result= (double) result + (double) ((double)foodData.get(i).getHits().getRecipe().getTotalNutrients().getSugar().getQuantity() / (int)foodData.get(i).getHits().getRecipe().getYield()) * factor;
                                }
                        }
                    }

                }
                return result;
            }
            /**
             * Returns unscaled sugar over a meal's entries, counting SelroBex, custom and Uri
             * items. The result is multiplied by the meal ratio in sumSugar.
             */
            public double sumSugarItems(List<FoodDetail> foodData)
            {
                double result = 0.0;
                for(int i=0 ; i<foodData.size() ; i++)
                {
                    // Within a meal, SelroBex is tested first, and its value is added as parsed.
                    if(foodData.get(i).getFatsecretfood()!=null)
                    {
                        ServingItem selItem=null;
                        selItem= ServingItemResolver.findServingItem(foodData.get(i).getFatsecretfood().getSelectedMeasure(),foodData.get(i).getFatsecretfood());

                        if (selItem!=null){
                        if (selItem.getSugar()!=null)
                            result +=Float.parseFloat(selItem.getSugar());}
                    }

                    else if (foodData.get(i).getCustomFood()!=null){
                        // Blank custom strings are skipped, and both arms of the factor test add
                        // the raw value.
                        if (foodData.get(i).getCustomFood().getSugars()!=null && !foodData.get(i).getCustomFood().getSugars().isEmpty())
                        {
                            if (foodData.get(i).getCustomFood().getRatioFactor() != 0.0f) {
                                result += Double.parseDouble(foodData.get(i).getCustomFood().getSugars());
                            }
                            else
                                result += Double.parseDouble(foodData.get(i).getCustomFood().getSugars()) ;

                        }
                    }

                    else if (foodData.get(i).getUri()!=null)
                    {
                        // Uri items add their raw sugar quantity, and entries with no SelroBex
                        // food, custom food or Uri add nothing.
                        if(foodData.get(i).getTotalNutrients().getSugar()!=null)
                            result +=(double)foodData.get(i).getTotalNutrients().getSugar().getQuantity();

                    }
                }
                // The item sum is returned unscaled; sumSugar applies the meal ratio.
                return result;
            }

}
