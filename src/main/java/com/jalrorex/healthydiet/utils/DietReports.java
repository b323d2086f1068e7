/*
 * Builds diet report data from logged food entries, which FoodDetailDao returns per yyyy-MM-dd
 * date key. getLast30DayDates supplies the keys for today and the 29 days before it.
 * loadFoodDetails flattens those days' entries into one list. buildNutritionItems and
 * buildNutritionItemsFromDetails turn each entry into a NutritionInfo holding per-entry nutrient
 * values, a share of the daily calorie goal, a title, health tags and a nutrient map, while
 * buildAverageSummary averages whole-day totals into a NutritionSummary. Sums come from
 * NutrientTotals, and the title and tag rules depend on whether an entry carries a meal, a custom
 * food, a SelroBex food or no hits; all members are static, and the only shared state is the two
 * period strings.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import app.dao.FoodDetailDao;
import app.diet.NutrientItem;
import app.diet.NutritionInfo;
import app.diet.NutritionSummary;
import app.diet.SmartRatingItem;

public class DietReports {


    /**
     * Period keys compared with equals in loadFoodDetails; only monthlyPeriod selects data there,
     * and any other value, dailyPeriod included, makes it return null. The fields are not final,
     * so reassigning one changes which callers match.
     */
    public static String dailyPeriod = "daily";
    public static String monthlyPeriod = "monthly";


    // Dates (yyyy-MM-dd) from today back over the last 30 days.
    private static List<String> getLast30DayDates() {
        Calendar calendar = Calendar.getInstance();

        // Step one day forward first because the loop moves back a day before formatting, so the
        // first key is today and the thirtieth is 29 days ago, in the device's default time zone.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        List<String> dateKeys = new ArrayList<String>();
        List<String> monthDateList = new ArrayList<String>();

        for (int i = 0; i < 30; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            // This yyyy-MM-dd string is the exact key passed to findFoodDetailsByName by every
            // caller, so changing the pattern changes which stored entries are found.
            String dateKey = new SimpleDateFormat("yyyy-MM-dd").format(calendar
                    .getTime());

            String dayLabel = new SimpleDateFormat("dd/MM").format(calendar
                    .getTime());
            dateKeys.add(dateKey);
            monthDateList.add(dayLabel);

        }


        // Keys come back newest first; in buildNutritionItems this order decides that the most
        // recent copy of a repeated title is the one kept.
        return dateKeys;
    }


    /**
     * Gathers every stored entry for the 30 date keys into one flat list, newest day first,
     * entries within a day in DAO order. This happens only for the monthly period: any other
     * period returns null rather than an empty list, so callers must check, and a null period
     * throws NullPointerException at equals.
     */
    public static List<FoodDetail> loadFoodDetails(Context context, FoodDetailDao foodDetailDao,
                                                   String period) {

        List<FoodDetail> foodDetails = new ArrayList<>();
        if (period.equals(monthlyPeriod)) {
            List<String> monthDateList = getLast30DayDates();


            for (int i = 0; i < monthDateList.size(); i++) {
                String dateKey = monthDateList.get(i);
                // addAll needs a non-null list, so the DAO result for each date must not be null;
                // a day with no entries simply adds nothing.
                List<FoodDetail> list = foodDetailDao.findFoodDetailsByName(dateKey);
                foodDetails.addAll(list);
            }


        } else {

            return null;
        }

        return foodDetails;
    }


    /**
     * Builds one NutritionInfo per distinct title across the 30 keys from getLast30DayDates,
     * scanning newest day first. Each entry is measured on its own, not as part of a day total. A
     * title already emitted is skipped, so a food logged in the same amount on several days
     * appears once, with the values of its most recent log. Entries matching none of the four
     * title sources are left out.
     */
    public static List<NutritionInfo> buildNutritionItems(Context context, FoodDetailDao foodDetailDao,
                                                          String period) {
        List<NutritionInfo> items = new ArrayList<NutritionInfo>();


        // Titles already emitted. contains is a linear scan, so the dedup cost grows with the
        // number of distinct items found over the month.
        List<String> tempMealName = new ArrayList<>();

        List<String> monthDateList = getLast30DayDates();

        List<LinkedHashMap<String, NutrientItem>> mList = new ArrayList<>();


        for (int i = 0; i < monthDateList.size(); i++) {
            String dateKey = monthDateList.get(i);
            // Fresh NutrientTotals per day; it is only ever given one-entry lists below, so each
            // sum is that single entry's own amount.
            NutrientTotals nutrientTotals = new NutrientTotals();


            List<FoodDetail> foodDetails = foodDetailDao.findFoodDetailsByName(dateKey);

            for (int ix = 0; ix < foodDetails.size(); ix++) {
                NutritionInfo info = new NutritionInfo();


                LinkedHashMap<String, NutrientItem> map = new LinkedHashMap<>();

                FoodDetail foodDetail = foodDetails.get(ix);
                // Wrapping the entry in a one-element list lets the list-based NutrientTotals sums
                // return per-entry values.
                List<FoodDetail> singleDetailList = new ArrayList<>();
                singleDetailList.add(foodDetail);


                // The int casts truncate toward zero, so 12.9 g of protein shows as 12. Fiber,
                // sugar, sodium and calcium are truncated here too, while
                // buildNutritionItemsFromDetails keeps them as float.
                int sumCalories = (int) nutrientTotals.sumCalories(singleDetailList);
                int sumProtein = (int) nutrientTotals.sumProtein(singleDetailList);
                int sumCarbs = (int) nutrientTotals.sumCarbs(singleDetailList);
                int sumFat = (int) nutrientTotals.sumFat(singleDetailList);
                int sumFiber = (int) nutrientTotals.sumFiber(singleDetailList);
                int sumSugar = (int) nutrientTotals.sumSugar(singleDetailList);


                int sumSodium = (int) nutrientTotals.sumSodium(singleDetailList);
                int sumCalcium = (int) nutrientTotals.sumCalcium(singleDetailList);
                float sumSaturatedFat = (float) nutrientTotals.sumSaturatedFat(singleDetailList);
                float sumIron = (float) nutrientTotals.sumIron(singleDetailList);

                float sumVitaminA = (float) nutrientTotals.sumVitaminA(singleDetailList);
                float sumVitaminC = (float) nutrientTotals.sumVitaminC(singleDetailList);
                float sumCholestrol = (float) nutrientTotals.sumCholesterol(singleDetailList);
                float sumTransFat = (float) nutrientTotals.sumTransFat(singleDetailList);

                float sumPolyunsaturated = (float) nutrientTotals.sumPolyunsaturatedFat(singleDetailList);
                float sumPotassium = (float) nutrientTotals.sumPotassium(singleDetailList);
                float sumVitaminD = (float) nutrientTotals.sumVitaminD(singleDetailList);
                float sumMonounsaturated = (float) nutrientTotals.sumMonounsaturatedFat(singleDetailList);


                info.setCalorie(sumCalories);
                info.setProtein(sumProtein);
                info.setCarb(sumCarbs);
                info.setFat(sumFat);


                info.setFiber(sumFiber);
                info.setSodium(sumSodium);
                info.setSugar(sumSugar);
                info.setCalcium(sumCalcium);


                info.setSaturatedFat(sumSaturatedFat);
                info.setIron(sumIron);
                info.setVitaminA(sumVitaminA);
                info.setVitaminC(sumVitaminC);


                info.setCholesterol(sumCholestrol);
                info.setTransFat(sumTransFat);
                info.setPolysaturatedFat(sumPolyunsaturated);
                info.setMonosaturatedFat(sumMonounsaturated);

                info.setPotassium(sumPotassium);
                info.setVitaminD((sumVitaminD));

                // Share of the user's daily calorie goal, taken from the already truncated
                // calories; e.g. 450 kcal against a 2000 kcal goal gives 45000 / 2000 = 22.
                info.setPercentage(caloriePercentage(sumCalories, context));
                // Default empty tag list, so an entry that reaches none of the branches below
                // still holds a non-null list.
                info.setSmartRatingList(new ArrayList<SmartRatingItem>());


                // The title source is chosen in priority order: meal, then custom food, then
                // SelroBex food, then an entry with no hits. An entry matching none of these gets
                // no title and is not added to items, but its nutrient map is still built below.
                if (foodDetail.getMeal() != null) {
                    // The ratio is printed as Java prints a float, giving titles like "Oats( 1.5
                    // Meal)" or "Oats( 2.0 Meal)". Because the ratio is part of the title, the
                    // same meal at two ratios is listed twice.
                    float numberOfTims = foodDetail.getMeal().getRatio();
                    info.setTitle(foodDetail.getMeal().mealName + "( " + numberOfTims + " Meal)");
                    info.setSmartRatingList(mealTags(foodDetail.getMeal()));
                    // Dedup compares only the full title string: two entries with equal titles but
                    // different nutrients keep just the first one met, which is the newest day.
                    if (tempMealName.contains(info.getTitle()) == false) {
                        items.add(info);
                        tempMealName.add(info.getTitle());
                    }


                } else {


                    if (foodDetail.getCustomFood() != null) {
                        // "#.##" keeps up to two decimals in the default locale and drops trailing
                        // zeros, so 1.333 becomes "1.33" and 2.0 becomes "2". The title then reads
                        // e.g. "Soup (1.33cup )", with no space before the measure.
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");

                        float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                        info.setTitle(foodDetail.getCustomFood().getCustomfood() + " (" + decimalFormat.format(ratioFactor) + foodDetail.getCustomFood().getMeasure() + " )");
                        info.setSmartRatingList(customFoodTags(foodDetail.getCustomFood()));
                        if (tempMealName.contains(info.getTitle()) == false) {
                            items.add(info);
                            tempMealName.add(info.getTitle());
                        }


                    } else {
                        if (foodDetail.getFatsecretfood() != null) {
                            Food food = foodDetail.getFatsecretfood();
                            // findServingItem matches the food's selected measure against its
                            // servings. When it returns null, the title ends with an empty
                            // description, e.g. "Bread (2 )", and the entry gets no tags.
                            ServingItem serving = ServingItemResolver.findServingItem(food.getSelectedMeasure(), food);
                            info.setTitle(foodDetail.getFatsecretfood().getFoodName() + " (" + foodDetail.getFatsecretfood().getInputUnit() + " " + (serving != null ? serving.getMeasurementDescription() : "") + ")");
                            info.setSmartRatingList(serving != null ? servingItemTags(serving) : new ArrayList<SmartRatingItem>());
                            if (tempMealName.contains(info.getTitle()) == false) {
                                items.add(info);
                                tempMealName.add(info.getTitle());
                            }


                        } else if (foodDetail.getHits() == null) {
                            // Reached only when no meal, custom food or SelroBex food is attached
                            // and hits is null. The ratio is printed as a raw float, e.g. "Rice
                            // (1.0 cup)", unlike the two-decimal format used for custom foods.
                            float ratioFactor = foodDetail.getRatioFactor();
                            info.setTitle(foodDetail.getFood() + " (" + ratioFactor + " " + foodDetail.getMeasure() + ")");
                            info.setSmartRatingList(foodDetailTags(foodDetail));
                            if (tempMealName.contains(info.getTitle()) == false) {
                                items.add(info);
                                tempMealName.add(info.getTitle());
                            }

                        }
                    }


                }


                // The map repeats the values already set on info, keyed by display name.
                // LinkedHashMap keeps insertion order, so anyone iterating it sees Calorie,
                // Protein, Carb, Fat, FatSaturated and so on in exactly this sequence. It is built
                // even for entries that were not added to items.
                NutrientItem itemCalorie = new NutrientItem();
                itemCalorie.setNutrientName("Calorie");
                itemCalorie.setNutrientValue(sumCalories);
                map.put("Calorie", itemCalorie);


                NutrientItem item = new NutrientItem();
                item.setNutrientName("Protein");
                item.setNutrientValue(sumProtein);
                map.put("Protein", item);

                NutrientItem itemCarb = new NutrientItem();
                itemCarb.setNutrientName("Carb");
                itemCarb.setNutrientValue(sumCarbs);
                map.put("Carb", itemCarb);


                NutrientItem itemFat = new NutrientItem();
                itemFat.setNutrientName("Fat");
                itemFat.setNutrientValue(sumFat);
                map.put("Fat", itemFat);

                // Saturated fat goes in right after Fat and ahead of Fiber, so reordering these
                // blocks changes the order the map yields.
                NutrientItem itemFatSat = new NutrientItem();
                itemFatSat.setNutrientName("FatSaturated");
                itemFatSat.setNutrientValue(sumSaturatedFat);
                map.put("FatSaturated", itemFatSat);


                NutrientItem itemFiber = new NutrientItem();
                itemFiber.setNutrientName("Fiber");
                itemFiber.setNutrientValue(sumFiber);
                map.put("Fiber", itemFiber);


                NutrientItem itemSugar = new NutrientItem();
                itemSugar.setNutrientName("Sugar");
                itemSugar.setNutrientValue(sumSugar);
                map.put("Sugar", itemSugar);


                NutrientItem itemSodium = new NutrientItem();
                itemSodium.setNutrientName("Sodium");
                itemSodium.setNutrientValue(sumSodium);
                map.put("Sodium", itemSodium);

                NutrientItem itemCalcium = new NutrientItem();
                itemCalcium.setNutrientName("Calcium");
                itemCalcium.setNutrientValue(sumCalcium);
                map.put("Calcium", itemCalcium);


                NutrientItem itemIron = new NutrientItem();
                itemIron.setNutrientName("Iron");
                itemIron.setNutrientValue(sumIron);
                map.put("Iron", itemIron);


                NutrientItem itemVitaminA = new NutrientItem();
                itemVitaminA.setNutrientName("Vitamin A");
                itemVitaminA.setNutrientValue(sumVitaminA);
                map.put("Vitamin A", itemVitaminA);


                NutrientItem itemVitaminC = new NutrientItem();
                itemVitaminC.setNutrientName("Vitamin C");
                itemVitaminC.setNutrientValue(sumVitaminC);
                map.put("Vitamin C", itemVitaminC);


                NutrientItem itemCholestrol = new NutrientItem();
                itemCholestrol.setNutrientName("Cholesterol");
                itemCholestrol.setNutrientValue(sumCholestrol);
                map.put("Cholesterol", itemCholestrol);


                NutrientItem transFatItem = new NutrientItem();
                transFatItem.setNutrientName("Trans Fat");
                transFatItem.setNutrientValue(sumTransFat);
                map.put("Trans Fat", transFatItem);

                NutrientItem polyFatItem = new NutrientItem();
                polyFatItem.setNutrientName("Polyunsaturated Fat");
                polyFatItem.setNutrientValue(sumPolyunsaturated);
                map.put("Polyunsaturated Fat", polyFatItem);

                NutrientItem monoFatItem = new NutrientItem();
                monoFatItem.setNutrientName("Monounsaturated Fat");
                monoFatItem.setNutrientValue(sumMonounsaturated);
                map.put("Monounsaturated Fat", monoFatItem);


                NutrientItem potassiumItem = new NutrientItem();
                potassiumItem.setNutrientName("Potassium");
                potassiumItem.setNutrientValue(sumPotassium);
                map.put("Potassium", potassiumItem);


                NutrientItem vItem = new NutrientItem();
                vItem.setNutrientName("Vitamin D");
                vItem.setNutrientValue(sumVitaminD);
                map.put("Vitamin D", vItem);

                // The map is attached after info may already be in items; the list holds the same
                // object, so the listed row still receives it.
                mList.add(map);
                info.setMap(map);
            }
        }

        // Empty when no day in the range has an entry that produces a title.
        return items;
    }

    /**
     * Same per-entry conversion as buildNutritionItems, but over a caller-supplied list in its own
     * order and with no title dedup, so two identical entries give two rows. Fiber, sugar, sodium
     * and calcium keep their fractions here, while calories, protein, carbs and fat are still
     * truncated to int. An empty list gives an empty result, and a null list throws at size().
     */
    public static List<NutritionInfo> buildNutritionItemsFromDetails(Context context, List<FoodDetail> foodDetails) {

        List<NutritionInfo> items = new ArrayList<NutritionInfo>();


        // One NutrientTotals serves every entry. Each call still gets a one-entry list, so every
        // value stays per entry.
        NutrientTotals nutrientTotals = new NutrientTotals();
        List<LinkedHashMap<String, NutrientItem>> mList = new ArrayList<>();


        for (int ix = 0; ix < foodDetails.size(); ix++) {
            LinkedHashMap<String, NutrientItem> map = new LinkedHashMap<>();
            NutritionInfo info = new NutritionInfo();

            FoodDetail foodDetail = foodDetails.get(ix);
            List<FoodDetail> singleDetailList = new ArrayList<>();
            singleDetailList.add(foodDetail);


            int sumCalories = (int) nutrientTotals.sumCalories(singleDetailList);
            int sumProtein = (int) nutrientTotals.sumProtein(singleDetailList);
            int sumCarbs = (int) nutrientTotals.sumCarbs(singleDetailList);
            int sumFat = (int) nutrientTotals.sumFat(singleDetailList);
            float sumFiber = (float) nutrientTotals.sumFiber(singleDetailList);
            float sumSugar = (float) nutrientTotals.sumSugar(singleDetailList);


            float sumSodium = (float) nutrientTotals.sumSodium(singleDetailList);
            float sumCalcium = (float) nutrientTotals.sumCalcium(singleDetailList);
            float sumSaturatedFat = (float) nutrientTotals.sumSaturatedFat(singleDetailList);
            float sumIron = (float) nutrientTotals.sumIron(singleDetailList);

            float sumVitaminA = (float) nutrientTotals.sumVitaminA(singleDetailList);
            float sumVitaminC = (float) nutrientTotals.sumVitaminC(singleDetailList);
            float sumCholestrol = (float) nutrientTotals.sumCholesterol(singleDetailList);
            float sumTransFat = (float) nutrientTotals.sumTransFat(singleDetailList);

            float sumPolyunsaturated = (float) nutrientTotals.sumPolyunsaturatedFat(singleDetailList);
            float sumPotassium = (float) nutrientTotals.sumPotassium(singleDetailList);
            float sumVitaminD = (float) nutrientTotals.sumVitaminD(singleDetailList);
            float sumMonounsaturated = (float) nutrientTotals.sumMonounsaturatedFat(singleDetailList);


            info.setCalorie(sumCalories);
            info.setProtein(sumProtein);
            info.setCarb(sumCarbs);
            info.setFat(sumFat);


            info.setFiber(sumFiber);
            info.setSodium(sumSodium);
            info.setSugar(sumSugar);
            info.setCalcium(sumCalcium);


            info.setSaturatedFat(sumSaturatedFat);
            info.setIron(sumIron);
            info.setVitaminA(sumVitaminA);
            info.setVitaminC(sumVitaminC);


            info.setCholesterol(sumCholestrol);
            info.setTransFat(sumTransFat);
            info.setPolysaturatedFat(sumPolyunsaturated);
            info.setMonosaturatedFat(sumMonounsaturated);

            info.setPotassium(sumPotassium);
            info.setVitaminD((sumVitaminD));

            // Same goal percentage as the daily path; e.g. 900 kcal against an 1800 kcal goal
            // gives 50.
            info.setPercentage(caloriePercentage(sumCalories, context));


            // Title sources are tried in the same priority as in buildNutritionItems: meal, custom
            // food, SelroBex food, then an entry with null hits. Any other entry is not added to
            // items.
            if (foodDetail.getMeal() != null) {
                float numberOfTims = foodDetail.getMeal().getRatio();
                info.setTitle(foodDetail.getMeal().mealName + "( " + numberOfTims + " Meal)");
                info.setSmartRatingList(mealTags(foodDetail.getMeal()));
                items.add(info);


            } else {


                if (foodDetail.getCustomFood() != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");

                    float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                    info.setTitle(foodDetail.getCustomFood().getCustomfood() + " (" + decimalFormat.format(ratioFactor) + foodDetail.getCustomFood().getMeasure() + " )");
                    info.setSmartRatingList(customFoodTags(foodDetail.getCustomFood()));
                    items.add(info);


                } else {
                    if (foodDetail.getFatsecretfood() != null) {
                        Food food = foodDetail.getFatsecretfood();
                        ServingItem serving = ServingItemResolver.findServingItem(food.getSelectedMeasure(), food);
                        // This title inserts the character with code 215 between the input unit
                        // and the serving description, so it never equals the daily-path title for
                        // the same SelroBex food.
                        info.setTitle(foodDetail.getFatsecretfood().getFoodName() + " (" + foodDetail.getFatsecretfood().getInputUnit() + " " + "" + (char) 215 + " " + (serving != null ? serving.getMeasurementDescription() : "") + ")");
                        info.setSmartRatingList(serving != null ? servingItemTags(serving) : new ArrayList<SmartRatingItem>());
                        items.add(info);


                    } else if (foodDetail.getHits() == null) {
                        float ratioFactor = foodDetail.getRatioFactor();
                        info.setTitle(foodDetail.getFood() + " (" + ratioFactor + " " + foodDetail.getMeasure() + ")");
                        info.setSmartRatingList(foodDetailTags(foodDetail));
                        items.add(info);

                    }
                }


            }


            NutrientItem itemCalorie = new NutrientItem();
            itemCalorie.setNutrientName("Calorie");
            itemCalorie.setNutrientValue(sumCalories);
            map.put("Calorie", itemCalorie);


            NutrientItem item = new NutrientItem();
            item.setNutrientName("Protein");
            item.setNutrientValue(sumProtein);
            map.put("Protein", item);

            NutrientItem itemCarb = new NutrientItem();
            itemCarb.setNutrientName("Carb");
            itemCarb.setNutrientValue(sumCarbs);
            map.put("Carb", itemCarb);


            NutrientItem itemFat = new NutrientItem();
            itemFat.setNutrientName("Fat");
            itemFat.setNutrientValue(sumFat);
            map.put("Fat", itemFat);

            NutrientItem itemFatSat = new NutrientItem();
            itemFatSat.setNutrientName("FatSaturated");
            itemFatSat.setNutrientValue(sumSaturatedFat);
            map.put("FatSaturated", itemFatSat);


            NutrientItem itemFiber = new NutrientItem();
            itemFiber.setNutrientName("Fiber");
            itemFiber.setNutrientValue(sumFiber);
            map.put("Fiber", itemFiber);


            NutrientItem itemSugar = new NutrientItem();
            itemSugar.setNutrientName("Sugar");
            itemSugar.setNutrientValue(sumSugar);
            map.put("Sugar", itemSugar);


            NutrientItem itemSodium = new NutrientItem();
            itemSodium.setNutrientName("Sodium");
            itemSodium.setNutrientValue(sumSodium);
            map.put("Sodium", itemSodium);

            NutrientItem itemCalcium = new NutrientItem();
            itemCalcium.setNutrientName("Calcium");
            itemCalcium.setNutrientValue(sumCalcium);
            map.put("Calcium", itemCalcium);


            NutrientItem itemIron = new NutrientItem();
            itemIron.setNutrientName("Iron");
            itemIron.setNutrientValue(sumIron);
            map.put("Iron", itemIron);


            NutrientItem itemVitaminA = new NutrientItem();
            itemVitaminA.setNutrientName("Vitamin A");
            itemVitaminA.setNutrientValue(sumVitaminA);
            map.put("Vitamin A", itemVitaminA);


            NutrientItem itemVitaminC = new NutrientItem();
            itemVitaminC.setNutrientName("Vitamin C");
            itemVitaminC.setNutrientValue(sumVitaminC);
            map.put("Vitamin C", itemVitaminC);


            NutrientItem itemCholestrol = new NutrientItem();
            itemCholestrol.setNutrientName("Cholesterol");
            itemCholestrol.setNutrientValue(sumCholestrol);
            map.put("Cholesterol", itemCholestrol);


            NutrientItem transFatItem = new NutrientItem();
            transFatItem.setNutrientName("Trans Fat");
            transFatItem.setNutrientValue(sumTransFat);
            map.put("Trans Fat", transFatItem);

            NutrientItem polyFatItem = new NutrientItem();
            polyFatItem.setNutrientName("Polyunsaturated Fat");
            polyFatItem.setNutrientValue(sumPolyunsaturated);
            map.put("Polyunsaturated Fat", polyFatItem);

            NutrientItem monoFatItem = new NutrientItem();
            monoFatItem.setNutrientName("Monounsaturated Fat");
            monoFatItem.setNutrientValue(sumMonounsaturated);
            map.put("Monounsaturated Fat", monoFatItem);


            NutrientItem potassiumItem = new NutrientItem();
            potassiumItem.setNutrientName("Potassium");
            potassiumItem.setNutrientValue(sumPotassium);
            map.put("Potassium", potassiumItem);


            NutrientItem vItem = new NutrientItem();
            vItem.setNutrientName("Vitamin D");
            vItem.setNutrientValue(sumVitaminD);
            map.put("Vitamin D", vItem);

            // The map is attached last, as in the daily path. Entries without a title still get a
            // map but are not returned.
            mList.add(map);
            info.setMap(map);


        }


        return items;

    }


    /**
     * Sums each day's whole entry list across the given date keys and divides by the number of
     * days whose calorie sum is above zero, so empty days do not pull the averages down. Example:
     * days of 1800, 0 and 2201 kcal give a total of 4001 and an average of 4001 / 2 = 2000 under
     * integer division.
     */
    public static NutritionSummary buildAverageSummary(FoodDetailDao foodDetailDao, List<String> monthDateList) {

        int averageCalories = 0;
        int averageProtien = 0;
        int averageCarb = 0;
        int averageFat = 0;

        int averageSugar = 0;
        int averageFiber = 0;
        int averageSodium = 0;
        int averageCalcium = 0;

        int averageFatSaturated = 0;
        int averageMonofat = 0;
        int averageIron = 0;
        int averageVitaminA = 0;

        int averageVitaminC = 0;
        int averageVitaminD = 0;
        int averageTransFat = 0;
        int averagePolyFat = 0;


        int averagePotassium = 0;
        int averageCholestrol = 0;


        // Divisor for every average. Only days with positive calories count, even though the other
        // nutrients of a zero-calorie day are still added to the totals.
        int daysWithCalories = 0;


        for (int i = 0; i < monthDateList.size(); i++) {
            String dateKey = monthDateList.get(i);

            List<FoodDetail> foodDetails = foodDetailDao.findFoodDetailsByName(dateKey);
            NutrientTotals nutrientTotals = new NutrientTotals();

            // Each day's list is summed as a whole here, unlike the two builders above, which sum
            // one entry at a time.
            double sumCalories = nutrientTotals.sumCalories(foodDetails);
            if (sumCalories > 0) {
                daysWithCalories++;
            }


            // Compound assignment narrows each step back to int, so fractional day sums are
            // truncated into the running total: 0 + 10.7 gives 10, then 10 + 5.6 gives 15.
            // Fractions are lost day by day, not once at the end.
            averageCalories += nutrientTotals.sumCalories(foodDetails);
            averageProtien += nutrientTotals.sumProtein(foodDetails);
            averageCarb += nutrientTotals.sumCarbs(foodDetails);


            averageFat += nutrientTotals.sumFat(foodDetails);
            averageSugar += nutrientTotals.sumSugar(foodDetails);
            averageFiber += nutrientTotals.sumFiber(foodDetails);

            averageSodium += nutrientTotals.sumSodium(foodDetails);
            averageCalcium += nutrientTotals.sumCalcium(foodDetails);
            averageFatSaturated += nutrientTotals.sumSaturatedFat(foodDetails);

            averageMonofat += nutrientTotals.sumMonounsaturatedFat(foodDetails);
            averageIron += nutrientTotals.sumIron(foodDetails);
            averageVitaminA += nutrientTotals.sumVitaminA(foodDetails);


            averageVitaminC += nutrientTotals.sumVitaminC(foodDetails);
            averageVitaminD += nutrientTotals.sumVitaminD(foodDetails);

            averageTransFat += nutrientTotals.sumTransFat(foodDetails);
            averagePolyFat += nutrientTotals.sumPolyunsaturatedFat(foodDetails);


            averagePotassium += nutrientTotals.sumPotassium(foodDetails);
            averageCholestrol += nutrientTotals.sumCholesterol(foodDetails);


        }


        NutritionSummary averageSummary = new NutritionSummary();
        // Only the four macro totals are stored alongside the averages. Every average uses integer
        // division, so 1001 over 2 days gives 500.
        if (daysWithCalories > 0) {
            averageSummary.setTotalCalorieCurrent(averageCalories);
            averageSummary.setTotalProteinCurrent(averageProtien);
            averageSummary.setTotalCarbCurrent(averageCarb);
            averageSummary.setTotalFatCurrent(averageFat);

            averageSummary.setAvgCalorie(averageCalories / daysWithCalories);
            averageSummary.setAvgCarb(averageCarb / daysWithCalories);
            averageSummary.setAvgProtein(averageProtien / daysWithCalories);
            averageSummary.setAvgFat(averageFat / daysWithCalories);


            averageSummary.setAvgSugar(averageSugar / daysWithCalories);
            averageSummary.setAvgFiber(averageFiber / daysWithCalories);
            averageSummary.setAvgSodium(averageSodium / daysWithCalories);
            averageSummary.setAvgCalcium(averageCalcium / daysWithCalories);


            averageSummary.setAvgSaturatedFat(averageFatSaturated / daysWithCalories);
            averageSummary.setAvgFatMonoSaturated(averageMonofat / daysWithCalories);
            averageSummary.setAvgIron(averageIron / daysWithCalories);
            averageSummary.setVitaminAAvg(averageVitaminA / daysWithCalories);
            averageSummary.setVitaminCAvg((averageVitaminC) / daysWithCalories);
            averageSummary.setVitaminDAvg((averageVitaminD) / daysWithCalories);


            averageSummary.setTransFatAvg((averageTransFat) / daysWithCalories);
            averageSummary.setPolyunsatuaratedFatAvg((averagePolyFat) / daysWithCalories);


            averageSummary.setPotassiumAvg((averagePotassium) / daysWithCalories);
            averageSummary.setAvgCholesterol((averageCholestrol) / daysWithCalories);


        } else {
            // No day had calories, so no value is set and the summary is only flagged as blank;
            // this branch also keeps the divisions above from dividing by zero.
            averageSummary.setBlankData(true);

        }

        return averageSummary;

    }


    /**
     * Integer percentage of Prefs.getDailyCalorieValue, truncated: 1850 kcal against 2000 gives
     * 92, and results above 100 mean the goal was passed. A stored goal of 0 makes the division
     * throw ArithmeticException.
     */
    private static int caloriePercentage(int totalCalorie, Context context) {

        int dailyGoal = Prefs.getDailyCalorieValue(context);
        return (totalCalorie * 100) / dailyGoal;

    }


    /**
     * Tags for an entry that carries total nutrients and health labels. Rules run in a fixed order
     * and the list is not deduplicated, so one entry can carry the same tag twice. Only
     * NumberFormatException is caught: a null measure would throw NullPointerException at contains
     * and reach the caller.
     */
    private static List<SmartRatingItem> foodDetailTags(FoodDetail item) {
        List<SmartRatingItem> list = new ArrayList<>();

        try {
            String measure = item.getMeasure();

            if (item.getHealthLabels() != null && item.getHealthLabels().size() > 0) {
                for (int i = 0; i < item.getHealthLabels().size(); i++) {
                    String healthLabel = item.getHealthLabels().get(i);
                    // Only these three labels, matched exactly and case-sensitively, are copied as
                    // tags under their own text; every other label is ignored here.
                    if (healthLabel.equals("GLUTEN_FREE") || healthLabel.equals("KETO_FRIENDLY") || healthLabel.equals("DAIRY_FREE"))
                        list.add(new SmartRatingItem(healthLabel, false));


                }
            }


            // Calorie tags apply only when the measure contains "Serving" or "Whole",
            // case-sensitively. Between the two limits no tag is added, e.g. 300 kcal gets
            // neither.
            if (measure.contains("Serving") || measure.contains("Whole")) {
                if (item.getCalories() < 250)
                    list.add(new SmartRatingItem("Low Calorie", false));
                if (item.getCalories() > 400)
                    list.add(new SmartRatingItem("High Calorie", true));

            }


            // Fiber above 5 counts as high; exactly 5 does not.
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getFiber() != null && item.getTotalNutrients().getFiber().quantity > 5) {
                list.add(new SmartRatingItem("High Fiber", false));
            }

            // Sodium has three bands here: above 500 is high, below 350 is low, and 350 to 500
            // adds no tag. The serving and custom food rules use 500 and 400 instead.
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getSodium() != null) {

                double sodium = item.getTotalNutrients().getSodium().quantity;
                if (sodium > 500) {
                    list.add(new SmartRatingItem("High Sodium", true));
                } else if (sodium < 350) {
                    list.add(new SmartRatingItem("Low Sodium", false));
                }


            }
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getSugar() != null) {
                double sugarUsed = item.getTotalNutrients().getSugar().quantity;


                // Every entry with a sugar value gets exactly one sugar tag from this block: 5 or
                // more is high, under 2 is very low, and a value such as 3.5 is low.
                if (sugarUsed >= 5)
                    list.add(new SmartRatingItem("High Sugar", true));
                else if (sugarUsed < 2)
                    list.add(new SmartRatingItem("Very Low Sugar", false));
                else
                    list.add(new SmartRatingItem("Low Sugar", false));


            }


            // Matches only the lowercase label "high-protein"; the protein ratio check further
            // down can add the same tag again.
            if (item.getHealthLabels() != null && item.getHealthLabels().contains("high-protein")) {
                list.add(new SmartRatingItem("High Protein", false));

            }

            int totalCalories = item.getCalories();
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getCarbs() != null) {
                // Carb energy at 4 kcal per gram is compared with the entry's calories. The Low
                // Carb limit uses integer division, so for 250 kcal it is 62. High Carb needs more
                // than 100 kcal and carb energy above total / 1.7: 300 kcal with 50 g carbs gives
                // 200 > about 176.5.
                float carbCaloriesObtained = (float) item.getTotalNutrients().getCarbs().getQuantity() * 4.0f;
                if (carbCaloriesObtained < totalCalories / 4)
                    list.add(new SmartRatingItem("Low Carb", false));

                if (totalCalories > 100 && carbCaloriesObtained > totalCalories / 1.7)

                    list.add(new SmartRatingItem("High Carb", true));

            }


            // Saturated fat above 5 adds a tag here. At 10 or more, the later check adds the same
            // tag a second time.
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getFatSaturated() != null) {
                float saturatedFatQuantity = (float) item.getTotalNutrients().getFatSaturated().getQuantity();
                if (saturatedFatQuantity > 5)
                    list.add(new SmartRatingItem("High Saturated Fat", true));
            }

            // Monounsaturated fat above 2 marks a good fat source.
            if (item.getTotalNutrients() != null && item.getTotalNutrients().getFatMonoSaturtated() != null) {
                float saturatedFatQuantity = (float) item.getTotalNutrients().getFatMonoSaturtated().getQuantity();
                if (saturatedFatQuantity > 2)
                    list.add(new SmartRatingItem("Good Fat Source", true));
            }

            if (item.getTotalNutrients() != null && item.getTotalNutrients().getProtien() != null) {
                // Protein energy at 4 kcal per gram must exceed a third of calories, computed with
                // integer division: 300 kcal with 30 g protein gives 120 > 100.
                if ((float) item.getTotalNutrients().getProtien().getQuantity() * 4 > totalCalories / 3) {
                    list.add(new SmartRatingItem("High Protein", false));
                }


            }


            // Each listed spelling is matched exactly. A match can repeat the Low Sugar tag
            // already given by the sugar bands above.
            if (item.getHealthLabels() != null && (item.getHealthLabels().contains("low-sugar") || item.getHealthLabels().contains("LOW-SUGER") ||
                    item.getHealthLabels().contains("sugar-conscious") || item.getHealthLabels().contains("SUGAR-CONSCIOUS")))

                list.add(new SmartRatingItem("Low Sugar", false));


            // These keto label forms use hyphens, while the check at the top copies only the
            // underscore form, so both blocks can fire for different labels.
            if (item.getHealthLabels() != null && (item.getHealthLabels().contains("keto-friendly") || item.getHealthLabels().contains("KETO-FRIENDLY")))

                list.add(new SmartRatingItem("Low Carb", false));


            if (item.getTotalNutrients() != null && item.getTotalNutrients().getFatSaturated() != null) {
                double saturatedFat = item.getTotalNutrients().getFatSaturated().quantity;
                if (saturatedFat >= 10) {
                    list.add(new SmartRatingItem("High Saturated Fat", true));
                }


            }

            // Every caution string is added verbatim as a warning tag, repeats included.
            if (item.getCautions() != null && item.getCautions().size() > 0) {
                for (int i = 0; i < item.getCautions().size(); i++) {
                    String caution = item.getCautions().get(i);
                    list.add(new SmartRatingItem(caution, true));

                }


            }


        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return list;
    }


    /**
     * Tags for a SelroBex serving, whose values are numeric strings. A value that cannot be
     * parsed ends tagging at that point, and the tags collected so far are returned. Calories are
     * parsed without a null check.
     */
    private static List<SmartRatingItem> servingItemTags(ServingItem item) {
        List<SmartRatingItem> list = new ArrayList<>();

        try {

            // Calories are parsed with no null check, and a null throws NullPointerException,
            // which the catch below does not handle. A value from 250 to 400 inclusive adds no
            // calorie tag.
            if (Float.parseFloat(item.getCalories()) < 250)
                list.add(new SmartRatingItem("Low Calorie", false));
            if (Float.parseFloat(item.getCalories()) > 400)
                list.add(new SmartRatingItem("High Calorie", true));


            if (item.getFiber() != null && Double.parseDouble(item.getFiber()) > 5) {
                list.add(new SmartRatingItem("High Fiber", false));
            }


            // Protein above 5 adds High Protein here, and the ratio check at the end can add it
            // again.
            if (item.getProtein() != null && Double.parseDouble(item.getProtein()) > 5) {
                list.add(new SmartRatingItem("High Protein", false));
            }
            if (item.getSugar() != null) {
                double sugarUsed = Double.parseDouble(item.getSugar());


                if (sugarUsed >= 5)
                    list.add(new SmartRatingItem("High Sugar", true));
                else if (sugarUsed < 2)
                    list.add(new SmartRatingItem("Very Low Sugar", false));
                else
                    list.add(new SmartRatingItem("Low Sugar", false));


            }

            // Sodium bands: 500 or more is high, below 400 is low, and values in between add
            // nothing.
            if (item.getSodium() != null) {
                double sodium = Double.parseDouble(item.getSodium());
                if (sodium >= 500) {
                    list.add(new SmartRatingItem("High Sodium", true));
                } else if (sodium < 400) {
                    list.add(new SmartRatingItem("Low Sodium", false));
                }


            }

            if (item.getSaturatedFat() != null) {
                double saturatedFat = Double.parseDouble(item.getSaturatedFat());
                if (saturatedFat >= 5)
                    list.add(new SmartRatingItem("High Saturated Fat", true));
            }


            if (item.getVitaminA() != null) {
                double vitaminA = Double.parseDouble(item.getVitaminA());

                if (vitaminA >= 50)
                    list.add(new SmartRatingItem("Vitamin-A Rich", false));
            }


            if (item.getVitaminC() != null) {
                double vitaminC = Double.parseDouble(item.getVitaminC());
                if (vitaminC > 10)
                    list.add(new SmartRatingItem("Vitamin-C Rich", false));
            }

            if (item.getIron() != null) {
                double iron = Double.parseDouble(item.getIron());


                if (iron > 10)
                    list.add(new SmartRatingItem("Iron Rich", false));
            }


            // A good fat source needs monounsaturated fat above 0.2 while saturated fat stays
            // under 5. A missing saturated value counts as 0, so 1.0 mono with no saturated value
            // qualifies.
            if (item.getMonounsaturatedFat() != null) {
                double monoUnsaturated = Double.parseDouble(item.getMonounsaturatedFat());
                double saturatedFat;

                if (item.getSaturatedFat() != null)
                    saturatedFat = Double.parseDouble(item.getSaturatedFat());
                else
                    saturatedFat = 0.0;


                if (monoUnsaturated > 0.2 && saturatedFat < 5)
                    list.add(new SmartRatingItem("Good Fat Source", false));
            }

            // Calories are parsed once more and truncated, so "250.9" becomes 250. That integer
            // drives the integer-division thresholds below.
            int totalCalories = (int) Float.parseFloat(item.getCalories());

            if (item.getCarbohydrate() != null) {
                // Same carb bands as foodDetailTags: under a quarter of calories is low, and above
                // total / 1.7 is high when calories exceed 100. For example, 400 kcal with 20 g
                // carbs gives 80 < 100, so Low Carb.
                float carbCaloriesObtained = Float.parseFloat(item.getCarbohydrate()) * 4;
                if (carbCaloriesObtained < totalCalories / 4)
                    list.add(new SmartRatingItem("Low Carb", false));

                if (totalCalories > 100 && carbCaloriesObtained > totalCalories / 1.7)

                    list.add(new SmartRatingItem("High Carb", true));

            }

            if (item.getCalcium() != null) {
                double calcium = Double.parseDouble(item.getCalcium());


                if (calcium > 10)
                    list.add(new SmartRatingItem("High Calcium", false));
            }

            // Cholesterol under 20 is low and above 30 is high; 20 to 30 inclusive adds no tag.
            if (item.getCholesterol() != null) {
                double cholesterol = Double.parseDouble(item.getCholesterol());
                if (cholesterol < 20)
                    list.add(new SmartRatingItem("Low Cholesterol", false));
                else if (cholesterol > 30)
                    list.add(new SmartRatingItem("High Cholesterol", true));


            }


            if (item.getProtein() != null) {
                // Protein energy above a third of calories, computed with integer division, adds
                // High Protein, possibly a second time.
                if (Float.parseFloat(item.getProtein()) * 4 > totalCalories / 3) {
                    list.add(new SmartRatingItem("High Protein", false));
                }


            }


        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }


        return list;
    }


    /**
     * Tags for a custom food whose nutrient values are strings. Each value is skipped when null or
     * empty, except carbs, which are checked only for null. Calories are an integer read directly.
     * A value that will not parse stops tagging and returns the tags collected so far; a null
     * measure would throw NullPointerException, which is not caught.
     */
    private static List<SmartRatingItem> customFoodTags(CustomFood item) {
        List<SmartRatingItem> list = new ArrayList<>();

        try {

            list = new ArrayList<>();
            String measure = item.getMeasure();

            // Calorie tags apply only to serving or whole measures; e.g. 180 kcal per serving gets
            // Low Calorie.
            if (measure.contains("Serving") || measure.contains("Whole")) {
                if (item.getCalorie() < 250)
                    list.add(new SmartRatingItem("Low Calorie", false));
                if (item.getCalorie() > 400)
                    list.add(new SmartRatingItem("High Calorie", true));

            }

            if (item.getFibers() != null && !item.getFibers().isEmpty() && Double.parseDouble(item.getFibers()) > 5) {
                list.add(new SmartRatingItem("High Fiber", false));
            }
            if (item.getSugars() != null && !item.getSugars().isEmpty()) {
                double sugarUsed = Double.parseDouble(item.getSugars());


                if (sugarUsed >= 5)
                    list.add(new SmartRatingItem("High Sugar", true));
                else if (sugarUsed < 2)
                    list.add(new SmartRatingItem("Very Low Sugar", false));
                else
                    list.add(new SmartRatingItem("Low Sugar", false));


            }


            if (item.getProtien() != null && !item.getProtien().isEmpty()) {
                // With integer calories, calories / 3 truncates: 200 kcal gives 66, so 17 g
                // protein (68 kcal) qualifies.
                if (Double.parseDouble(item.getProtien()) * 4 > item.getCalorie() / 3) {
                    list.add(new SmartRatingItem("High Protein", false));
                }


            }


            // Same 500 and 400 sodium bands as servingItemTags.
            if (item.getSodium() != null && !item.getSodium().isEmpty()) {
                double sodium = Double.parseDouble(item.getSodium());
                if (sodium >= 500) {
                    list.add(new SmartRatingItem("High Sodium", true));
                } else if (sodium < 400) {
                    list.add(new SmartRatingItem("Low Sodium", false));
                }


            }

            if (item.getSaturatedfat() != null && !item.getSaturatedfat().isEmpty()) {
                double saturatedFat = Double.parseDouble(item.getSaturatedfat());
                if (saturatedFat >= 5)
                    list.add(new SmartRatingItem("High Saturated Fat", true));
            }
            if (item.getVitamina() != null && !item.getVitamina().isEmpty()) {
                double vitaminA = Double.parseDouble(item.getVitamina());

                if (vitaminA >= 50)
                    list.add(new SmartRatingItem("Vitamin-A Rich", false));
            }

            if (item.getVitaminc() != null && !item.getVitaminc().isEmpty()) {
                double vitaminC = Double.parseDouble(item.getVitaminc());
                if (vitaminC > 10)
                    list.add(new SmartRatingItem("Vitamin-C Rich", false));
            }

            if (item.getIron() != null && !item.getIron().isEmpty()) {
                double iron = Double.parseDouble(item.getIron());


                if (iron > 10)
                    list.add(new SmartRatingItem("Iron Rich", false));
            }


            if (item.getCalcium() != null && !item.getCalcium().isEmpty()) {
                double calcium = Double.parseDouble(item.getCalcium());


                if (calcium > 10)
                    list.add(new SmartRatingItem("High Calcium", false));
            }

            if (item.getCholeserol() != null && !item.getCholeserol().isEmpty()) {
                double cholesterol = Double.parseDouble(item.getCholeserol());
                if (cholesterol < 20)
                    list.add(new SmartRatingItem("Low Cholesterol", false));
                else if (cholesterol > 30)
                    list.add(new SmartRatingItem("High Cholesterol", true));


            }


            // An empty carb string reaches parseDouble below and throws NumberFormatException.
            // Because this is the last rule, all earlier tags are still returned.
            int totalCalories = item.getCalorie();

            if (item.getCarb() != null) {
                double carbCaloriesObtained = Double.parseDouble(item.getCarb()) * 4;
                // Integer division again: for 400 kcal the Low Carb limit is 100, so 20 g carbs
                // (80 kcal) is tagged low.
                if (carbCaloriesObtained < totalCalories / 4)
                    list.add(new SmartRatingItem("Low Carb", false));

                if (totalCalories > 100 && carbCaloriesObtained > totalCalories / 1.7)

                    list.add(new SmartRatingItem("High Carb", true));

            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }


        return list;
    }


    /**
     * Tags for a whole meal. Calories, carbs, fat and protein come from the meal's own totals,
     * while fiber, sugar, sodium, iron, saturated fat and monounsaturated fat are summed over its
     * entries here, scaled differently per entry kind. Every tag is added after the loop, so one
     * unparseable value in any entry returns an empty list.
     */
    public static List<SmartRatingItem> mealTags(Meal meal) {
        List<SmartRatingItem> list = new ArrayList<>();
        float totalFiber = 0;
        float totalSugar = 0;
        float totalMonofat = 0;
        float totalSodium = 0;
        float totalIron = 0;
        float totalSaturatedfat = 0;

        try {

            for (int i = 0; i < meal.getFoodDetailList().size(); i++) {
                FoodDetail item = meal.getFoodDetailList().get(i);
                float ratio = 0;
                // SelroBex entries: the matched serving's values are multiplied by the entry's
                // ratio factor, e.g. 2.5 g fiber at ratio 2 adds 5.
                if (item.getFatsecretfood() != null) {
                    ServingItem servingItem = ServingItemResolver.findServingItem(item.getFatsecretfood().getSelectedMeasure(), item.getFatsecretfood());
                    // A SelroBex item whose selected measure has no matching serving contributes
                    // nothing.
                    if (servingItem != null) {


                        ratio = item.getRatioFactor();

                        // Monounsaturated fat and fiber are checked only for null, so an empty
                        // string there throws NumberFormatException and the meal ends with no
                        // tags. Sodium, sugar, iron and saturated fat below also skip empty
                        // strings.
                        if (servingItem.getMonounsaturatedFat() != null) {
                            float monofat = Float.parseFloat(servingItem.getMonounsaturatedFat());
                            totalMonofat += monofat * ratio;

                        }
                        if (servingItem.getFiber() != null) {
                            double fiber = Double.parseDouble(servingItem.getFiber());

                            totalFiber += fiber * ratio;

                        }

                        if (servingItem.getCalcium() != null) {
                            double calcium = Double.parseDouble(servingItem.getCalcium());

                        }
                        if (servingItem.getSodium() != null && !servingItem.getSodium().isEmpty()) {
                            double sodium = Double.parseDouble(servingItem.getSodium());

                            totalSodium += sodium * ratio;

                        }


                        if (servingItem.getSugar() != null && !servingItem.getSugar().isEmpty()) {
                            double sugar = Double.parseDouble(servingItem.getSugar());

                            totalSugar += sugar * ratio;

                        }

                        if (servingItem.getIron() != null && !servingItem.getIron().isEmpty()) {
                            double iron = Double.parseDouble(servingItem.getIron());

                            totalIron += iron * ratio;

                        }

                        if (servingItem.getSaturatedFat() != null && !servingItem.getSaturatedFat().isEmpty()) {
                            double saturatedFat = Double.parseDouble(servingItem.getSaturatedFat());
                            totalSaturatedfat += saturatedFat * ratio;

                        }
                    }


                } else if (item.getCustomFood() != null) {

                    // Custom foods scale by their own ratio factor, e.g. 400 mg sodium at factor
                    // 1.5 adds 600.
                    ratio = item.getCustomFood().getRatioFactor();
                    if (ratio != 0) {
                        if (item.getCustomFood().getMonosaturatedfat() != null && !item.getCustomFood().getMonosaturatedfat().isEmpty()) {
                            double monofat = Double.parseDouble(item.getCustomFood().getMonosaturatedfat());
                            totalMonofat += monofat * ratio;
                        }
                        if (item.getCustomFood().getFibers() != null && !item.getCustomFood().getFibers().isEmpty()) {
                            double fiber = Double.parseDouble(item.getCustomFood().getFibers());

                            totalFiber += fiber * ratio;

                        }

                        if (item.getCustomFood().getCalcium() != null && !item.getCustomFood().getCalcium().isEmpty()) {
                            double calcium = Double.parseDouble(item.getCustomFood().getCalcium());

                        }
                        if (item.getCustomFood().getSodium() != null && !item.getCustomFood().getSodium().isEmpty()) {
                            double sodium = Double.parseDouble(item.getCustomFood().getSodium());

                            totalSodium += sodium * ratio;

                        }


                        if (item.getCustomFood().getSugars() != null && !item.getCustomFood().getSugars().isEmpty()) {
                            double sugar = Double.parseDouble(item.getCustomFood().getSugars());

                            totalSugar += sugar * ratio;

                        }

                        if (item.getCustomFood().getIron() != null && !item.getCustomFood().getIron().isEmpty()) {
                            double iron = Double.parseDouble(item.getCustomFood().getIron());

                            totalIron += iron * ratio;

                        }

                        if (item.getCustomFood().getSaturatedfat() != null && !item.getCustomFood().getSaturatedfat().isEmpty()) {
                            double saturatedFat = Double.parseDouble(item.getCustomFood().getSaturatedfat());
                            totalSaturatedfat += saturatedFat * ratio;

                        }


                    } else // ratio factor is zero: take the values as they are
                    {
                        if (item.getCustomFood().getMonosaturatedfat() != null && !item.getCustomFood().getMonosaturatedfat().isEmpty()) {
                            double fiber = Double.parseDouble(item.getCustomFood().getMonosaturatedfat());

                            totalMonofat += fiber;

                        }
                        if (item.getCustomFood().getFibers() != null && !item.getCustomFood().getFibers().isEmpty()) {
                            double fiber = Double.parseDouble(item.getCustomFood().getFibers());

                            totalFiber += fiber;

                        }

                        if (item.getCustomFood().getCalcium() != null && !item.getCustomFood().getCalcium().isEmpty()) {
                            double calcium = Double.parseDouble(item.getCustomFood().getCalcium());

                        }
                        if (item.getCustomFood().getSodium() != null && !item.getCustomFood().getSodium().isEmpty()) {
                            double sodium = Double.parseDouble(item.getCustomFood().getSodium());

                            totalSodium += sodium;

                        }


                        if (item.getCustomFood().getSugars() != null && !item.getCustomFood().getSugars().isEmpty()) {
                            double sugar = Double.parseDouble(item.getCustomFood().getSugars());

                            totalSugar += sugar;

                        }

                        if (item.getCustomFood().getIron() != null && !item.getCustomFood().getIron().isEmpty()) {
                            double iron = Double.parseDouble(item.getCustomFood().getIron());

                            totalIron += iron;

                        }

                        if (item.getCustomFood().getSaturatedfat() != null && !item.getCustomFood().getSaturatedfat().isEmpty()) {
                            double saturatedFat = Double.parseDouble(item.getCustomFood().getSaturatedfat());
                            totalSaturatedfat += saturatedFat;

                        }


                    }


                } else if (item.getUri() != null) {


                    // Entries with a uri add their stored total-nutrient quantities without
                    // scaling. getTotalNutrients must not be null here, since it is dereferenced
                    // without a check. Entries with no SelroBex food, custom food or uri add
                    // nothing.
                    if (item.getTotalNutrients().getFatMonoSaturtated() != null) {
                        ratio = item.getRatioFactor();

                        totalMonofat += item.getTotalNutrients().getFatMonoSaturtated().getQuantity();

                    }
                    if (item.getTotalNutrients().getFiber() != null) {
                        ratio = item.getRatioFactor();

                        totalFiber += item.getTotalNutrients().getFiber().getQuantity();

                    }

                    if (item.getTotalNutrients().getCholesterol() != null) {
                        ratio = item.getRatioFactor();
                        double cholesterol = item.getTotalNutrients().getCholesterol().getQuantity();

                    }


                    if (item.getTotalNutrients().getCalcium() != null) {
                        ratio = item.getRatioFactor();

                        double calcium = item.getTotalNutrients().getCalcium().getQuantity();

                    }
                    if (item.getTotalNutrients().getSodium() != null) {
                        ratio = item.getRatioFactor();

                        totalSodium += item.getTotalNutrients().getSodium().getQuantity();

                    }


                    if (item.getTotalNutrients().getSugar() != null) {
                        ratio = item.getRatioFactor();

                        totalSugar += item.getTotalNutrients().getSugar().getQuantity();
                    }

                    if (item.getTotalNutrients().getIron() != null) {
                        ratio = item.getRatioFactor();
                        totalIron += item.getTotalNutrients().getIron().getQuantity();

                    }


                    if (item.getTotalNutrients().getFatSaturated() != null) {
                        ratio = item.getRatioFactor();
                        totalSaturatedfat += item.getTotalNutrients().getFatSaturated().getQuantity();

                    }


                }


            }


            // Meal calorie bands: under 350 is low, over 600 is high, and 350 to 600 inclusive
            // adds no tag.
            if (meal.getCalorie() < 350)
                list.add(new SmartRatingItem("Low Calorie", false));
            if (meal.getCalorie() > 600)
                list.add(new SmartRatingItem("High Calorie", true));


            // meal fiber


            if (totalFiber > 8) {
                list.add(new SmartRatingItem("High Fiber", false));
            }

            // Sugar always gives exactly one tag when the loop completed: over 6 is high, and
            // anything else, 0 included, is low.
            if (totalSugar > 6)
                list.add(new SmartRatingItem("High Sugar", true));
            else
                list.add(new SmartRatingItem("Low Sugar", false));


            // Carb energy at 4 kcal per gram is compared with a quarter of calories for Low Carb,
            // and with calories / 1.7 for High Carb when calories exceed 100. For example, 500
            // kcal with 110 g carbs gives 440 > about 294, so High Carb.
            if (meal.getCarb() * 4 < meal.getCalorie() / 4) {
                list.add(new SmartRatingItem("Low Carb", false));
            }
            if (meal.getCalorie() > 100 && meal.getCarb() * 4 > meal.getCalorie() / 1.7) {

                list.add(new SmartRatingItem("High Carb", true));
            }


            // meal fat
            if (meal.getFat() * 9 < meal.getFat() / 6) {
                list.add(new SmartRatingItem("Low Fat", true));
            }

            // High Fat when fat × 8 exceeds a third of calories: 30 g fat in a 600 kcal meal gives
            // 240 > 200.
            if (meal.getFat() * 8 > meal.getCalorie() / 3)
                list.add(new SmartRatingItem("High Fat", true));


            // Float division here, so 500 kcal gives about 166.7 and 42 g protein (168) qualifies.
            if (meal.getProtein() * 4.0F > meal.getCalorie() / 3.0F) {
                list.add(new SmartRatingItem("High Protein", false));
            }


            // Unlike foodDetailTags, a meal gets at most one saturated fat tag, at totals above 5.
            if (totalSaturatedfat > 5) {
                list.add(new SmartRatingItem("High Saturated Fat", true));
            }

            if (totalMonofat > 2) {
                list.add(new SmartRatingItem("Good Fat Source", false));
            }


            // Meal sodium bands: over 600 is high, under 400 is low, and 400 to 600 inclusive adds
            // no tag.
            if (totalSodium > 600) {
                list.add(new SmartRatingItem("High Sodium", true));
            } else if (totalSodium < 400) {
                list.add(new SmartRatingItem("Low Sodium", false));
            }


            // Iron summed over the meal's entries must exceed 10 for the meal to be tagged iron
            // rich.
            if (totalIron > 10)
                list.add(new SmartRatingItem("Iron Rich", false));


        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }


        return list;
    }


}
