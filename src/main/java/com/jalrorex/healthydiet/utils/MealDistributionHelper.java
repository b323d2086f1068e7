/*
 * Builds the meal calorie breakdowns used for progress display: one for a single food tag, one per
 * date, and one averaged over dates. Each builder loads the meal list from the "meal_list"
 * preference as JSON, or the default list when that string is empty, and keeps only the enabled
 * meals. For each enabled meal it sums the calories of that meal's tagged food entries from the
 * DAO into a ProgressItem with a share, a color and a calorie goal. The goal is the daily calorie
 * value divided by the ratio MealRatios derives from the meal's percentage, then unit-converted.
 * Colors come from a static list shared by all three builders.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.DefaultMealList;
import app.dao.FoodDetailDao;
import app.diet.MealDistribution;
import app.diet.MealItem2;
import app.diet.ProgressItem;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MealDistributionHelper {

    /**
     * Shared by all builders. Each call to a builder appends seven more colors. A
     * meal's color is picked by its position among enabled meals.
     */
    private static List<Integer> mealColors = new ArrayList<>();

    // Appends the seven meal colors; each builder calls this before it picks colors by position.
    private static void addMealColors() {
        mealColors.add(Color.parseColor("#00C853"));
        mealColors.add(Color.parseColor("#FFC100"));
        mealColors.add(Color.parseColor("#6200EE"));
        mealColors.add(Color.parseColor("#03dac6"));
        mealColors.add(Color.parseColor("#ef5350"));
        mealColors.add(Color.parseColor("#ec407a"));
        mealColors.add(Color.parseColor("#42aff5"));
    }

    public static MealDistribution buildMealDistribution(
            Context context, FoodDetailDao dao, String date, String foodTag) {

        // The list only grows, so whatever the number of calls, its first seven entries are always
        // the same seven colors in the same order.
        addMealColors();

        List<MealItem2> mealList;

        // An empty string means no saved list, so the defaults are used; otherwise Gson parses the
        // stored JSON array of meal items.
        String mealListTag = AppPrefs.getString("meal_list", "");

        if (mealListTag.isEmpty()) {
            mealList = DefaultMealList.getDefaultMeals();
        } else {
            Gson gson = new Gson();
            mealList = gson.fromJson(mealListTag, new TypeToken<List<MealItem2>>() { }.getType());
        }

        List<String> mealTags = new ArrayList<>();
        List<String> mealTitles = new ArrayList<>();
        List<MealItem2> enabledMeals = new ArrayList<>();

        // The three lists are filled in step, so index i in each refers to the same enabled meal,
        // and disabled meals leave no gap in the positions used for colors.
        for (int i = 0; i < mealList.size(); i++) {
            if (mealList.get(i).isEnabled()) {
                mealTags.add(mealList.get(i).getTag());
                mealTitles.add(mealList.get(i).getTitle());
                enabledMeals.add(mealList.get(i));
            }
        }

        List<FoodDetail> foodDetailList = dao.findFoodDetailsByName(foodTag);

        NutrientTotals totals = new NutrientTotals();

        double totalFromSource = 0;

        // totalFromSource is zero, so this is just the calorie sum of the entries, truncated to an
        // int.
        int allCalories = (int) (totalFromSource + totals.sumCalories(foodDetailList));

        List<ProgressItem> customMealDistModalList = new ArrayList<>();

        for (int i = 0; i < mealTags.size(); i++) {

            String tag = mealTags.get(i);

            ProgressItem customMealDistModal = new ProgressItem();

            customMealDistModal.setTitle(mealTitles.get(i));

            // The meal's tag is queried exactly as stored, with no mapping of Snack to Snacs as in
            // the two date-based builders.
            int mealCalories = (int) totals.sumCaloriesByTag(foodDetailList, tag);

            customMealDistModal.setCalorie(mealCalories);

            // With no calories the share is left unset rather than dividing by zero. Integer
            // division truncates: 500 of 1800 kcal gives 50000 / 1800 = 27.
            if (allCalories != 0) {
                customMealDistModal.setPercentage(mealCalories * 100 / allCalories);
            }

            customMealDistModal.setColor(mealColors.get(i));

            int totalCalorie = Prefs.getDailyCalorieValue(context);

            // A meal at 25% gives a ratio just under 4, so a 2000 kcal daily value yields a raw
            // goal of 500 before unit conversion; a zero percentage gives ratio 0 and a goal of 0.
            float ratio = MealRatios.getMealRatio(enabledMeals.get(i));

            if (ratio != 0) {
                int convertAbleCalorie = (int) (totalCalorie / ratio);
                int goal = CalorieUnitUtils.convertCalories(context, convertAbleCalorie);
                customMealDistModal.setGoal(goal);
            } else {
                customMealDistModal.setGoal(0);
            }

            customMealDistModalList.add(customMealDistModal);
        }

        MealDistribution mealDistribution = new MealDistribution();

        mealDistribution.setCustomMealDistModalList(customMealDistModalList);

        // Only the total is filled in this builder; the four fixed meal fields are set to zero.
        mealDistribution.totalCalorie = allCalories;
        mealDistribution.breakfastCalorie = 0;
        mealDistribution.lunchCalorie = 0;
        mealDistribution.snackCalorie = 0;
        mealDistribution.dinnerCalorie = 0;

        return mealDistribution;
    }

    /**
     * Returns one distribution per date, in the order of the dates list, each built from that
     * date's entries alone.
     */
    public static List<MealDistribution> buildMealDistributions(
            Context context, FoodDetailDao dao, List<String> dates) {

        addMealColors();

        List<MealItem2> mealList;

        String mealListTag = AppPrefs.getString("meal_list", "");

        if (mealListTag.isEmpty()) {
            mealList = DefaultMealList.getDefaultMeals();
        } else {
            Gson gson = new Gson();
            mealList = gson.fromJson(mealListTag, new TypeToken<List<MealItem2>>() { }.getType());
        }

        List<String> mealTags = new ArrayList<>();
        List<String> mealTitles = new ArrayList<>();
        List<MealItem2> enabledMeals = new ArrayList<>();

        for (int i = 0; i < mealList.size(); i++) {
            if (mealList.get(i).isEnabled()) {
                mealTags.add(mealList.get(i).getTag());
                mealTitles.add(mealList.get(i).getTitle());
                enabledMeals.add(mealList.get(i));
            }
        }

        List<MealDistribution> distributions = new ArrayList<>();

        for (int i = 0; i < dates.size(); i++) {

            List<FoodDetail> foodDetailList = dao.findFoodDetailsByName(dates.get(i));

            NutrientTotals totals = new NutrientTotals();

            // averageCalories is the same one-day sum as allCalories; below it only decides
            // whether the fixed meal fields are filled.
            int averageCalories = (int) totals.sumCalories(foodDetailList);

            double totalFromSource = 0;

            int allCalories = (int) (totalFromSource + totals.sumCalories(foodDetailList));

            List<ProgressItem> customMealDistModalList = new ArrayList<>();

            for (int j = 0; j < mealTags.size(); j++) {

                String tag = mealTags.get(j);

                ProgressItem customMealDistModal = new ProgressItem();

                customMealDistModal.setTitle(mealTitles.get(j));
                customMealDistModal.setTag(mealTags.get(j));

                // Stored food entries use "Snacs" as the snack tag
                String queryTag = tag.equals("Snack") ? "Snacs" : tag;

                int mealCalories = (int) totals.sumCaloriesByTag(foodDetailList, queryTag);

                customMealDistModal.setCalorie(mealCalories);

                // A meal with no calories leaves its percentage unset; otherwise its share of the
                // day truncates, so 450 of 1800 kcal gives 25.
                if (mealCalories > 0) {
                    customMealDistModal.setPercentage(mealCalories * 100 / allCalories);
                }

                customMealDistModal.setColor(mealColors.get(j));

                // The goal depends only on the daily calorie value and the meal's percentage, so
                // it is the same for every date.
                int totalCalorie = Prefs.getDailyCalorieValue(context);

                float ratio = MealRatios.getMealRatio(enabledMeals.get(j));

                if (ratio != 0) {
                    int convertAbleCalorie = (int) (totalCalorie / ratio);
                    int goal = CalorieUnitUtils.convertCalories(context, convertAbleCalorie);
                    customMealDistModal.setGoal(goal);
                } else {
                    customMealDistModal.setGoal(0);
                }

                customMealDistModalList.add(customMealDistModal);
            }

            // These fixed fields use fixed tags, whichever meals are enabled, with the stored
            // Snacs spelling for snacks.
            int breakfastCalorie = (int) (totalFromSource + totals.sumCaloriesByTag(foodDetailList, "Breakfast"));
            int snackCalorie = (int) (totalFromSource + totals.sumCaloriesByTag(foodDetailList, "Snacs"));
            int lunchCalorie = (int) (totalFromSource + totals.sumCaloriesByTag(foodDetailList, "Lunch"));
            int dinnerCalorie = (int) (totalFromSource + totals.sumCaloriesByTag(foodDetailList, "Dinner"));

            MealDistribution mealDistribution = new MealDistribution();

            mealDistribution.setCustomMealDistModalList(customMealDistModalList);

            // Both branches append, so the result always holds exactly one entry per date; a day
            // without calories keeps its per-meal items but gets zeroed fixed fields.
            if (averageCalories > 0) {

                mealDistribution.totalCalorie = allCalories;
                mealDistribution.breakfastCalorie = breakfastCalorie;
                mealDistribution.lunchCalorie = lunchCalorie;
                mealDistribution.snackCalorie = snackCalorie;
                mealDistribution.dinnerCalorie = dinnerCalorie;

                distributions.add(mealDistribution);

            } else {

                mealDistribution.totalCalorie = 0;
                mealDistribution.breakfastCalorie = 0;
                mealDistribution.lunchCalorie = 0;
                mealDistribution.snackCalorie = 0;
                mealDistribution.dinnerCalorie = 0;

                distributions.add(mealDistribution);
            }
        }

        return distributions;
    }

    /**
     * Averages every figure over the dates that had any calories and returns a single distribution
     * with an averaged per-meal list.
     */
    public static MealDistribution buildAverageMealDistribution(
            Context context, FoodDetailDao dao, List<String> dates) {

        addMealColors();

        List<MealItem2> mealList;

        String mealListTag = AppPrefs.getString("meal_list", "");

        if (mealListTag.isEmpty()) {
            mealList = DefaultMealList.getDefaultMeals();
        } else {
            Gson gson = new Gson();
            mealList = gson.fromJson(mealListTag, new TypeToken<List<MealItem2>>() { }.getType());
        }

        List<String> mealTags = new ArrayList<>();
        List<String> mealTitles = new ArrayList<>();
        List<MealItem2> enabledMeals = new ArrayList<>();

        for (int i = 0; i < mealList.size(); i++) {
            if (mealList.get(i).isEnabled()) {
                mealTags.add(mealList.get(i).getTag());
                mealTitles.add(mealList.get(i).getTitle());
                enabledMeals.add(mealList.get(i));
            }
        }

        List<ProgressItem> allProgressItems = new ArrayList<>();
        List<ProgressItem> progressItems = new ArrayList<>();

        // daysWithData, not dates.size(), divides every average, so days with nothing logged do
        // not pull averages down: 3000 kcal over 3 dates, 2 of them with entries, averages 1500.
        int daysWithData = 0;
        int totalCalories = 0;
        int totalBreakfast = 0;
        int totalLunch = 0;
        int totalSnack = 0;
        int totalDinner = 0;

        for (int i = 0; i < dates.size(); i++) {

            List<FoodDetail> foodDetailList = dao.findFoodDetailsByName(dates.get(i));

            NutrientTotals totals = new NutrientTotals();

            int dayCalories = (int) totals.sumCalories(foodDetailList);

            if (dayCalories > 0) {
                daysWithData++;
            }

            // Compound assignment narrows each addition back to int, dropping the day's fractional
            // calories; the meal totals below are narrowed the same way.
            totalCalories += totals.sumCalories(foodDetailList);

            List<ProgressItem> dayItems = new ArrayList<>();

            for (int j = 0; j < mealTags.size(); j++) {

                String tag = mealTags.get(j);
                ProgressItem progressItem = new ProgressItem();

                // Titled with the tag rather than the display title, so the pass after the date
                // loop can group these items by tag.
                progressItem.setTitle(tag);

                // Stored food entries use "Snacs" as the snack tag
                String queryTag = tag.equals("Snack") ? "Snacs" : tag;

                int mealCalorie = (int) totals.sumCaloriesByTag(foodDetailList, queryTag);

                progressItem.setCalorie(mealCalorie);

                if (mealCalorie > 0) {
                    // totalCalories is the running sum through this day, not the day's own total:
                    // breakfast 300 on a 1000 kcal first day gives 30, then breakfast 500 on a
                    // 1500 kcal second day gives 50000 / 2500 = 20.
                    progressItem.setPercentage(mealCalorie * 100 / totalCalories);
                }

                progressItem.setColor(mealColors.get(j));

                int totalCalorie = Prefs.getDailyCalorieValue(context);
                float ratio = MealRatios.getMealRatio(enabledMeals.get(j));

                if (ratio != 0) {
                    int convertAbleCalorie = (int) (totalCalorie / ratio);
                    int goal = CalorieUnitUtils.convertCalories(context, convertAbleCalorie);
                    progressItem.setGoal(goal);
                } else {
                    progressItem.setGoal(0);
                }

                dayItems.add(progressItem);
                allProgressItems.add(progressItem);
            }

            totalBreakfast += totals.sumCaloriesByTag(foodDetailList, "Breakfast");
            totalSnack += totals.sumCaloriesByTag(foodDetailList, "Snacs");
            totalLunch += totals.sumCaloriesByTag(foodDetailList, "Lunch");
            totalDinner += totals.sumCaloriesByTag(foodDetailList, "Dinner");
        }

        MealDistribution mealDistribution = new MealDistribution();

        // With no data days the distribution is marked blank instead of dividing by zero, and its
        // five calorie fields are not assigned here.
        if (daysWithData > 0) {

            mealDistribution.totalCalorie = totalCalories / daysWithData;
            mealDistribution.breakfastCalorie = totalBreakfast / daysWithData;
            mealDistribution.lunchCalorie = totalLunch / daysWithData;
            mealDistribution.snackCalorie = totalSnack / daysWithData;
            mealDistribution.dinnerCalorie = totalDinner / daysWithData;

        } else {
            mealDistribution.setBlank(true);
        }

        // Builds one averaged item per enabled meal by summing that meal's calories across every
        // day's items matched by tag, then dividing by daysWithData: 600 breakfast kcal over 2
        // data days gives 300.
        for (int j = 0; j < mealTags.size(); j++) {

            String title = mealTags.get(j);
            int sumCalorie = 0;

            for (int i = 0; i < allProgressItems.size(); i++) {

                if (title.equals(allProgressItems.get(i).getTitle())) {
                    sumCalorie += allProgressItems.get(i).getCalorie();
                }
            }

            int totalCalorie = Prefs.getDailyCalorieValue(context);
            float ratio = MealRatios.getMealRatio(enabledMeals.get(j));

            ProgressItem progressItem = new ProgressItem();

            int averageCalorie = daysWithData > 0 ? sumCalorie / daysWithData : 0;

            progressItem.setCalorie(averageCalorie);
            progressItem.setTitle(mealTitles.get(j));

            if (ratio != 0) {
                int convertAbleCalorie = (int) (totalCalorie / ratio);
                int goal = CalorieUnitUtils.convertCalories(context, convertAbleCalorie);
                progressItem.setGoal(goal);
            } else {
                progressItem.setGoal(0);
            }

            if (averageCalorie > 0) {
                // This share is of the daily calorie value, not of calories eaten: an average of
                // 500 against a 2000 kcal setting gives 25.
                progressItem.setPercentage(averageCalorie * 100 / totalCalorie);
            }

            progressItems.add(progressItem);
        }

        mealDistribution.setCustomAverageMealDistModalList(progressItems);

        return mealDistribution;
    }
}
