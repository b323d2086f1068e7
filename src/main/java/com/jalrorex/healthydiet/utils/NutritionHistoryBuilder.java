/*
 * Builds nutrient history charts and macro breakdowns from food records looked up by "yyyy-MM-dd"
 * date keys. The date builders walk backward from today in the device's default time zone and
 * return keys newest first; most of them also write matching axis labels into the CalorieChartData
 * they are given. The chart builders query FoodDetailDao for each key, can keep only one meal
 * through filterFoodsByMeal, and sum one named nutrient with computeNutrientTotal. They fill three
 * lists on the chart data and then derive its average and maximum from the positive totals. The
 * macro methods instead turn daily carb and protein grams into shares of the day's calories.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

import chartmodel.CalorieChartData;
import chartmodel.ChartStatistics;
import app.dao.FoodDetailDao;
import app.diet.MacroBreakdown;
import com.jalrorex.healthydiet.model.FoodDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Has no instance fields; every method builds fresh lists, so one instance can serve repeated
 * calls.
 */
public class NutritionHistoryBuilder {

    /**
     * buildHistoryChart compares period against these three values with equals; any other period
     * leaves the chart's three history lists as CalorieChartData created them before the
     * statistics step.
     */
    public static String periodDaily = "daily";
    public static String periodWeekly = "weekly";
    public static String periodMonthly = "monthly";

    /**
     * Starts the calendar one day ahead and steps back before each format, so the first key is
     * today and the 365th is 364 days ago. Keys and "dd/MM" labels stay index-aligned, and the
     * labels replace chartData.xAxisValues.
     */
    private List<String> buildLastYearDates(CalorieChartData chartData) {
        Calendar myCal = Calendar.getInstance();
        myCal.add(Calendar.DAY_OF_YEAR, 1);
        List<String> dateList = new ArrayList<String>();
        List<String> axisLabels = new ArrayList<String>();
        for (int i = 0; i < 365; i++) {
            myCal.add(Calendar.DAY_OF_YEAR, -1);
            // New formatters are made on each pass; "yyyy-MM-dd" is the key form that the DAO
            // lookups and the later parse steps expect.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM");
            String dateKey = sdf.format(myCal.getTime());
            String dayLabel = sdf2.format(myCal.getTime());
            dateList.add(dateKey);
            axisLabels.add(dayLabel);
        }
        chartData.xAxisValues = axisLabels;
        return dateList;
    }

    /**
     * Same backward walk as buildLastYearDates for numberDays days; zero or a negative count gives
     * empty lists, and the empty labels still replace xAxisValues.
     */
    private List<String> buildLastNDays(CalorieChartData chartData, int numberDays) {
        Calendar myCal = Calendar.getInstance();
        myCal.add(Calendar.DAY_OF_YEAR, 1);
        List<String> dateList = new ArrayList<String>();
        List<String> axisLabels = new ArrayList<String>();
        for (int i = 0; i < numberDays; i++) {
            myCal.add(Calendar.DAY_OF_YEAR, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM");
            String dateKey = sdf.format(myCal.getTime());
            String dayLabel = sdf2.format(myCal.getTime());
            dateList.add(dateKey);
            axisLabels.add(dayLabel);
        }
        chartData.xAxisValues = axisLabels;
        return dateList;
    }

    /**
     * Produces the same keys as buildLastNDays without touching any chart data; the labels it
     * builds are discarded.
     */
    private List<String> buildRecentDateKeys(int numberDays) {
        Calendar myCal = Calendar.getInstance();
        myCal.add(Calendar.DAY_OF_YEAR, 1);
        List<String> dateList = new ArrayList<String>();
        List<String> axisLabels = new ArrayList<String>();
        for (int i = 0; i < numberDays; i++) {
            myCal.add(Calendar.DAY_OF_YEAR, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM");
            String dateKey = sdf.format(myCal.getTime());
            String dayLabel = sdf2.format(myCal.getTime());
            dateList.add(dateKey);
            axisLabels.add(dayLabel);
        }
        return dateList;
    }

    private List<List<String>> buildMonthlyDateGroups(CalorieChartData chartData) {
        List<List<String>> dateList = new ArrayList<List<String>>();
        List<String> axisLabels = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        // Day one of the current month, keeping the current time of day, so daysBetween to now
        // rounds to the whole days elapsed this month.
        calendar.set(Calendar.DATE, 1);
        int days;
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        axisLabels.add(sdf.format(calendar.getTime()));
        Date monthStart = calendar.getTime();
        Date today = new Date();
        long difference = daysBetween(monthStart, today);
        // On the 15th this is 14, so the first group holds 15 keys from today down to the 1st, and
        // myCal is left on the 1st.
        days = (int) difference;
        List<String> currentGroup = new ArrayList<String>();
        Calendar myCal = Calendar.getInstance();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        currentGroup.add(sdf2.format(myCal.getTime()));
        for (int i = 0; i < days; i++) {
            myCal.add(Calendar.DAY_OF_YEAR, -1);
            currentGroup.add(sdf2.format(myCal.getTime()));
        }
        dateList.add(currentGroup);
        // calendar2 starts on the last day of the previous month; its month sets how many days
        // each earlier group takes and which label it gets, while myCal keeps supplying the actual
        // keys.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(myCal.getTime());
        calendar2.add(Calendar.DAY_OF_YEAR, -1);
        for (int j = 1; j < 12; j++) {
            List<String> earlierGroup = new ArrayList<String>();
            // myCal2 refers to calendar2 itself, so the step below moves calendar2 back one
            // month per group, into the month before.
            Calendar myCal2 = calendar2;
            // The month length is read before calendar2 moves back a month, so a 31-day month
            // contributes 31 keys and myCal ends on that month's first day, ready for the next
            // group.
            int monthDays = myCal2.getActualMaximum(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf3 = new SimpleDateFormat("MMM");
            String monthLabel = sdf3.format(myCal2.getTime());
            for (int k = 0; k < monthDays; k++) {
                myCal.add(Calendar.DAY_OF_YEAR, -1);
                earlierGroup.add(sdf2.format(myCal.getTime()));
            }
            myCal2.add(Calendar.MONTH, -1);
            axisLabels.add(monthLabel);
            dateList.add(earlierGroup);
        }
        // Result: 12 groups, current month first, each group's keys newest first, with 12 "MMM"
        // labels in the same order.
        chartData.xAxisValues = axisLabels;
        return dateList;
    }

    private List<List<String>> buildWeeklyDateGroups(CalorieChartData chartData) {
        List<List<String>> dateList = new ArrayList<List<String>>();
        List axisLabels = new ArrayList();
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
        String todayDay = sdf3.format(calendar.getTime());
        // Moves to the first day of the current week in the device locale; the
        // first group runs from there to today.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
        String weekStartDay = sdf2.format(calendar.getTime());
        // The current week's label runs from the week's first day to today, oldest day first.
        axisLabels.add(weekStartDay + "-" + todayDay);
        Date weekStart = calendar.getTime();
        Date today = new Date();
        long difference = daysBetween(weekStart, today);
        // Lies between 0 and 6. If the week starts on Monday and today is Thursday this is 3, so
        // the first group holds Thursday back to Monday.
        int days = (int) difference;
        List<String> currentGroup = new ArrayList<String>();
        Calendar myCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentGroup.add(sdf.format(myCal.getTime()));
        for (int i = 0; i < days; i++) {
            myCal.add(Calendar.DAY_OF_YEAR, -1);
            currentGroup.add(sdf.format(myCal.getTime()));
        }
        dateList.add(currentGroup);

        // Each of the 51 earlier groups takes the next 7 days back, giving 52 groups in all. k ==
        // 0 is the newest day and k == 6 the oldest, so these labels read newest day first, unlike
        // the first group's label.
        for (int j = 1; j < 52; j++) {
            List<String> earlierGroup = new ArrayList<String>();
            String weekLabel = "";
            for (int k = 0; k < 7; k++) {
                myCal.add(Calendar.DAY_OF_YEAR, -1);
                if (k == 0) {
                    SimpleDateFormat sdf4 = new SimpleDateFormat("dd");
                    weekLabel = sdf4.format(myCal.getTime());
                }
                if (k == 6) {
                    SimpleDateFormat sdf4 = new SimpleDateFormat("dd");
                    String oldestDay = sdf4.format(myCal.getTime());
                    weekLabel = weekLabel + "-" + oldestDay;
                }
                earlierGroup.add(sdf.format(myCal.getTime()));
            }
            axisLabels.add(weekLabel);
            dateList.add(earlierGroup);
        }
        chartData.xAxisValues = axisLabels;
        return dateList;
    }

    /**
     * Whole days from the first date to the second.
     */
    public static long daysBetween(Date date1, Date date2) {
        long difference = date2.getTime() - date1.getTime();
        // Rounded to the nearest day, so a day shortened by a clock change still counts as one
        // and 47 hours returns 2. A second date before the first gives a negative count.
        return Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Null means "All Meals", which returns every record for the day. For the four meal names a
     * record is kept when its tag contains that name as a substring, and records with no tag are
     * dropped. Any other value gives an empty list.
     */
    private List<FoodDetail> filterFoodsByMeal(FoodDetailDao foodDetailDao, String dateKey, String mealFilter) {
        String meal = mealFilter;
        if (meal == null) meal = "All Meals";
        if (meal.equals("All Meals")) {
            return foodDetailDao.findFoodDetailsByName(dateKey);
        } else if (meal.equals("Breakfast")) {
            List<FoodDetail> foodDetailsOfDay = new ArrayList<FoodDetail>();
            List<FoodDetail> temp = foodDetailDao.findFoodDetailsByName(dateKey);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getTag() != null && temp.get(i).getTag().contains("Breakfast")) {
                    foodDetailsOfDay.add(temp.get(i));
                }
            }
            return foodDetailsOfDay;
        } else if (meal.equals("Lunch")) {
            List<FoodDetail> foodDetailsOfDay = new ArrayList<FoodDetail>();
            List<FoodDetail> temp = foodDetailDao.findFoodDetailsByName(dateKey);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getTag() != null && temp.get(i).getTag().contains("Lunch")) {
                    foodDetailsOfDay.add(temp.get(i));
                }
            }
            return foodDetailsOfDay;
        } else if (meal.equals("Snacs")) {
            List<FoodDetail> foodDetailsOfDay = new ArrayList<FoodDetail>();
            List<FoodDetail> temp = foodDetailDao.findFoodDetailsByName(dateKey);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getTag() != null && temp.get(i).getTag().contains("Snacs")) {
                    foodDetailsOfDay.add(temp.get(i));
                }
            }
            return foodDetailsOfDay;
        } else if (meal.equals("Dinner")) {
            List<FoodDetail> foodDetailsOfDay = new ArrayList<FoodDetail>();
            List<FoodDetail> temp = foodDetailDao.findFoodDetailsByName(dateKey);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getTag() != null && temp.get(i).getTag().contains("Dinner")) {
                    foodDetailsOfDay.add(temp.get(i));
                }
            }
            return foodDetailsOfDay;
        }
        return new ArrayList<FoodDetail>();
    }

    /**
     * Matches title exactly, case included, and sums that nutrient through a new NutrientTotals.
     * An unrecognized title gives 0, so a chart for it has only zero totals and empty history
     * lists.
     */
    private double computeNutrientTotal(List<FoodDetail> foods, String title) {
        if (title.equals("Calories")) {
            return new NutrientTotals().sumCalories(foods);
        }
        if (title.equals("Protein")) {
            return new NutrientTotals().sumProtein(foods);
        }
        if (title.equals("Carb")) {
            return new NutrientTotals().sumCarbs(foods);
        }
        if (title.equals("Fat")) {
            return new NutrientTotals().sumFat(foods);
        }
        if (title.equals("Sugar")) {
            return new NutrientTotals().sumSugar(foods);
        }
        if (title.equals("Fiber")) {
            return new NutrientTotals().sumFiber(foods);
        }
        if (title.equals("Calcium")) {
            return new NutrientTotals().sumCalcium(foods);
        }
        if (title.equals("Sodium")) {
            return new NutrientTotals().sumSodium(foods);
        }
        if (title.equals("Iron")) {
            return new NutrientTotals().sumIron(foods);
        }
        if (title.equals("Vitamin A")) {
            return new NutrientTotals().sumVitaminA(foods);
        }
        if (title.equals("Vitamin C")) {
            return new NutrientTotals().sumVitaminC(foods);
        }
        if (title.equals("Saturated Fat")) {
            return new NutrientTotals().sumSaturatedFat(foods);
        }
        if (title.equals("Monounsaturated Fat")) {
            return new NutrientTotals().sumMonounsaturatedFat(foods);
        }
        if (title.equals("Cholesterol")) {
            return new NutrientTotals().sumCholesterol(foods);
        }
        if (title.equals("Trans Fat")) {
            return new NutrientTotals().sumTransFat(foods);
        }
        if (title.equals("Polyunsaturated Fat")) {
            return new NutrientTotals().sumPolyunsaturatedFat(foods);
        }
        if (title.equals("Potassium")) {
            return new NutrientTotals().sumPotassium(foods);
        }
        if (title.equals("Vitamin D")) {
            return new NutrientTotals().sumVitaminD(foods);
        }
        return 0;
    }

    /**
     * Only historyDataList is read, and it holds only positive totals, so days or periods with
     * nothing logged do not pull the average down. With an empty list, avgValue and max keep
     * whatever CalorieChartData starts them at.
     */
    private CalorieChartData finishHistoryChart(Context context, CalorieChartData chartData, String macrosType, String dietType) {
        List historyChartList = chartData.historyDataList;
        if (historyChartList.size() > 0) {
            chartData.avgValue = (float) new ChartStatistics().getAvg(historyChartList);
            chartData.max = (float) Collections.max(historyChartList);
        }
        return chartData;
    }

    /**
     * Same statistics as finishHistoryChart; buildHistoryChartForDates finishes through this one.
     */
    private CalorieChartData computeHistoryStats(Context context, CalorieChartData chartData) {
        List historyChartList = chartData.historyDataList;
        if (historyChartList.size() > 0) {
            chartData.avgValue = (float) new ChartStatistics().getAvg(historyChartList);
            chartData.max = (float) Collections.max(historyChartList);
        }
        return chartData;
    }

    /**
     * Sums the nutrient named by macrosType for each day, week or month of the last year,
     * depending on period. yAxisValues gets every total, zeros included, in the same newest-first
     * order as the keys. historyDataList and historyLabelList keep only the periods whose total is
     * above zero.
     */
    public CalorieChartData buildHistoryChart(Context context, FoodDetailDao foodDetailDao, String period, String macrosType) {
        CalorieChartData chartData = new CalorieChartData();
        List<FoodDetail> foodDetailDateRangeList = new ArrayList<FoodDetail>();
        List allPeriodValues = new ArrayList();
        if (period.equals(periodDaily)) {
            List<String> dateList = buildLastYearDates(chartData);
            List<String> xAxisArr = new ArrayList<String>();
            List yAxisArr = new ArrayList();
            for (int i = 0; i < dateList.size(); i++) {
                String dateDB = dateList.get(i);
                foodDetailDateRangeList = foodDetailDao.findFoodDetailsByName(dateDB);
                // A day gets a "dd MMM" label only if it has entries with a nutrient total above
                // zero; its value is kept only if the nutrient total is above zero.
                if (foodDetailDateRangeList != null) {
                    if (foodDetailDateRangeList.size() > 0 && computeNutrientTotal(foodDetailDateRangeList, macrosType) > 0) {
                        Date dayDate = null;
                        try {
                            // Parses back a key built by buildLastYearDates; a failure only prints
                            // the trace, and the day then gets no label.
                            dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateDB);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (dayDate != null) {
                            xAxisArr.add(new SimpleDateFormat("dd MMM").format(dayDate));
                        }
                    }
                }
                // The total is taken again here whether or not the label step ran, so every day
                // adds exactly one entry to allPeriodValues and yAxisValues ends with 365 entries
                // in key order.
                double subtotal = computeNutrientTotal(foodDetailDateRangeList, macrosType);
                if (subtotal > 0) {
                    yAxisArr.add((float) subtotal);
                }
                allPeriodValues.add((float) subtotal);
            }
            chartData.historyLabelList = xAxisArr;
            chartData.historyDataList = yAxisArr;
            chartData.yAxisValues = allPeriodValues;
        } else if (period.equals(periodWeekly)) {
            List<List<String>> dateList = buildWeeklyDateGroups(chartData);
            List<String> xAxisArr = new ArrayList();
            List yAxisArr = new ArrayList();
            for (int i = 0; i < dateList.size(); i++) {
                List<String> dateDB = dateList.get(i);
                // A week's total is the sum of its days' totals. A week summing to zero gets no
                // label and no history value, but still a zero in yAxisValues.
                float sub = 0;
                for (int j = 0; j < dateDB.size(); j++) {
                    foodDetailDateRangeList = foodDetailDao.findFoodDetailsByName(dateDB.get(j));
                    sub += computeNutrientTotal(foodDetailDateRangeList, macrosType);
                }
                if (sub > 0) {
                    yAxisArr.add(sub);

                    String fromDate = dateDB.get(0);
                    String toDate = dateDB.get(dateDB.size() - 1);
                    Date weekFromDate = null;
                    Date weekToDate = null;
                    try {
                        weekFromDate = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
                        weekToDate = new SimpleDateFormat("yyyy-MM-dd").parse(toDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (weekFromDate != null && weekToDate != null) {
                        // The label runs from the group's first key to its last, which is newest
                        // to oldest, such as today back to the first day of the current week.
                        xAxisArr.add(new SimpleDateFormat("dd MMM").format(weekFromDate) + "-"
                                + new SimpleDateFormat("dd MMM").format(weekToDate));
                    }
                }
                // Every week adds one entry here, so yAxisValues holds 52 values in group order.
                allPeriodValues.add(sub);
            }
            chartData.historyLabelList = xAxisArr;
            chartData.historyDataList = yAxisArr;
            chartData.yAxisValues = allPeriodValues;
        } else if (period.equals(periodMonthly)) {
            List<List<String>> dateList = buildMonthlyDateGroups(chartData);
            List<String> xAxisArr = new ArrayList<String>();
            List yAxisArr = new ArrayList();
            for (int i = 0; i < dateList.size(); i++) {
                List<String> dateDB = dateList.get(i);
                float sub = 0;
                for (int j = 0; j < dateDB.size(); j++) {
                    foodDetailDateRangeList = foodDetailDao.findFoodDetailsByName(dateDB.get(j));
                    sub += computeNutrientTotal(foodDetailDateRangeList, macrosType);
                }
                if (sub > 0) {
                    Date dayDate = null;
                    try {
                        // The first key of each group is its newest day, which lies in the group's
                        // month, so the "MMM" label names that month.
                        dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateDB.get(0));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dayDate != null) {
                        xAxisArr.add(new SimpleDateFormat("MMM").format(dayDate));
                    }
                    yAxisArr.add(sub);
                }
                // Every month adds one entry here, so yAxisValues holds 12 values, current month
                // first.
                allPeriodValues.add(sub);
            }
            chartData.historyLabelList = xAxisArr;
            chartData.historyDataList = yAxisArr;
            chartData.yAxisValues = allPeriodValues;
        }
        return finishHistoryChart(context, chartData, macrosType, period);
    }

    /**
     * Averages macros over the given days that have at least one record after the meal filter;
     * days with no records are skipped rather than counted as zero.
     */
    public MacroBreakdown buildMacroSummary(FoodDetailDao foodDetailDao, String dietType, List<String> dateKeys) {
        MacroBreakdown macroBreakdown;
        List<FoodDetail> foodDetailDateRangeList;
        int daysWithData = 0;
        int totalFatGrams = 0;
        int totalProteinGrams = 0;
        int totalCarbGrams = 0;
        int totalProteinPercentage = 0;
        int totalCarbPercentage = 0;
        for (int i = 0; i < dateKeys.size(); i++) {
            String dateDB = dateKeys.get(i);
            foodDetailDateRangeList = filterFoodsByMeal(foodDetailDao, dateDB, dietType);
            if (foodDetailDateRangeList != null) {
                if (foodDetailDateRangeList.size() > 0) {
                    daysWithData++;
                    macroBreakdown = new MacroBreakdown();
                    double totalCal = computeNutrientTotal(foodDetailDateRangeList, "Calories");
                    double totalPro = computeNutrientTotal(foodDetailDateRangeList, "Protein");
                    double totalCar = computeNutrientTotal(foodDetailDateRangeList, "Carb");
                    double totalFat = computeNutrientTotal(foodDetailDateRangeList, "Fat");
                    // Carbs and protein are converted at 4 calories per gram and taken as a
                    // truncated percentage of the day's calories: 250 g carbs and 100 g protein in
                    // 2000 calories give 50 and 20.
                    int percentCar = (int) ((totalCar * 4) * 100);
                    // The division is done in double, so a day with zero calories gives an
                    // infinite or NaN quotient, which the int cast turns into an int extreme or 0.
                    totalCarbPercentage += (int) (percentCar / totalCal);
                    int percentPro = (int) ((totalPro * 4) * 100);
                    totalProteinPercentage += (int) (percentPro / totalCal);
                    // The compound assignment casts the running sum back to int after each day, so
                    // fractions drop day by day: 10.6 g and then 10.6 g give 10 and then 20.
                    totalFatGrams += totalFat;
                    totalProteinGrams += totalPro;
                    totalCarbGrams += totalCar;
                }
            }
        }

        MacroBreakdown breakdown = new MacroBreakdown();
        if (daysWithData > 0) {
            // Integer division: carb percentages totalling 95 over two days average to 47.
            breakdown.setProteinInGrams(totalProteinGrams / daysWithData);
            breakdown.setCarbInGrams(totalCarbGrams / daysWithData);
            breakdown.setFatInGrams(totalFatGrams / daysWithData);
            breakdown.setCarbPercentage(totalCarbPercentage / daysWithData);
            breakdown.setProteinPercentage(totalProteinPercentage / daysWithData);
            // Fat gets whatever the averaged carb and protein shares leave of 100, so the
            // truncation in those shares shifts the remainder onto fat.
            breakdown.setFatPercentage(100 -
                    ((totalProteinPercentage / daysWithData) +
                            (int) (totalCarbPercentage / daysWithData)));
        } else {
            // With no qualifying days, only the blank flag is set and the numeric fields keep
            // their defaults.
            breakdown.setBlankData(true);
        }
        return breakdown;
    }

    /**
     * Returns one breakdown per day for the last numberDays days, newest first, using the same
     * per-day percentage formula as buildMacroSummary. Days without records get zeros for all
     * three shares, fat included.
     */
    public List<MacroBreakdown> buildMacroPercentages(Context context, FoodDetailDao foodDetailDao, String period, String macrosType, String dietType, int numberDays) {
        List<MacroBreakdown> mBarChartEntries = new ArrayList<MacroBreakdown>();
        List<FoodDetail> foodDetailDateRangeList;
        MacroBreakdown macroBreakdown;
        List<String> dateList = buildRecentDateKeys(numberDays);
        for (int i = 0; i < dateList.size(); i++) {
            String dateDB = dateList.get(i);
            foodDetailDateRangeList = filterFoodsByMeal(foodDetailDao, dateDB, dietType);
            if (foodDetailDateRangeList != null) {
                if (foodDetailDateRangeList.size() > 0) {
                    macroBreakdown = new MacroBreakdown();
                    double totalCal = computeNutrientTotal(foodDetailDateRangeList, "Calories");
                    double totalPro = computeNutrientTotal(foodDetailDateRangeList, "Protein");
                    double totalCar = computeNutrientTotal(foodDetailDateRangeList, "Carb");
                    double totalFat = computeNutrientTotal(foodDetailDateRangeList, "Fat");
                    int percentCar = (int) ((totalCar * 4) * 100);
                    int percentPro = (int) ((totalPro * 4) * 100);
                    int carbPercentRounded = (int) (percentCar / totalCal);
                    int proteinPercentRounded = (int) (percentPro / totalCal);

                    macroBreakdown.setProteinPercentage(proteinPercentRounded);
                    macroBreakdown.setCarbPercentage(carbPercentRounded);
                    // Fat is the remainder of 100 after the truncated carb and protein shares; for
                    // example, 50 and 20 leave 30.
                    macroBreakdown.setFatPercentage(100 - (proteinPercentRounded + carbPercentRounded));
                    mBarChartEntries.add(macroBreakdown);
                } else {
                    macroBreakdown = new MacroBreakdown();
                    macroBreakdown.setProteinPercentage(0);
                    macroBreakdown.setCarbPercentage(0);
                    macroBreakdown.setFatPercentage(0);
                    mBarChartEntries.add(macroBreakdown);
                }
            } else {
                macroBreakdown = new MacroBreakdown();
                macroBreakdown.setProteinPercentage(0);
                macroBreakdown.setCarbPercentage(0);
                macroBreakdown.setFatPercentage(0);
                mBarChartEntries.add(macroBreakdown);
            }
        }
        return mBarChartEntries;
    }

    /**
     * Same per-day breakdowns as buildMacroPercentages, but for the caller's date keys, in the
     * caller's order.
     */
    public List<MacroBreakdown> buildMacroPercentagesList(FoodDetailDao foodDetailDao, String dietType, List<String> dateKeys) {
        List<MacroBreakdown> mBarChartEntries = new ArrayList<MacroBreakdown>();
        List<FoodDetail> foodDetailDateRangeList;
        MacroBreakdown macroBreakdown;
        for (int i = 0; i < dateKeys.size(); i++) {
            String dateDB = dateKeys.get(i);
            foodDetailDateRangeList = filterFoodsByMeal(foodDetailDao, dateDB, dietType);
            if (foodDetailDateRangeList != null) {
                if (foodDetailDateRangeList.size() > 0) {
                    macroBreakdown = new MacroBreakdown();
                    double totalCal = computeNutrientTotal(foodDetailDateRangeList, "Calories");
                    double totalPro = computeNutrientTotal(foodDetailDateRangeList, "Protein");
                    double totalCar = computeNutrientTotal(foodDetailDateRangeList, "Carb");
                    double totalFat = computeNutrientTotal(foodDetailDateRangeList, "Fat");
                    int percentCar = (int) ((totalCar * 4) * 100);
                    int percentPro = (int) ((totalPro * 4) * 100);
                    int carbPercentRounded = (int) (percentCar / totalCal);
                    int proteinPercentRounded = (int) (percentPro / totalCal);
                    macroBreakdown.setProteinPercentage(proteinPercentRounded);
                    macroBreakdown.setCarbPercentage(carbPercentRounded);
                    macroBreakdown.setFatPercentage(100 - (proteinPercentRounded + carbPercentRounded));
                    mBarChartEntries.add(macroBreakdown);
                } else {
                    macroBreakdown = new MacroBreakdown();
                    macroBreakdown.setProteinPercentage(0);
                    macroBreakdown.setCarbPercentage(0);
                    macroBreakdown.setFatPercentage(0);
                    mBarChartEntries.add(macroBreakdown);
                }
            } else {
                macroBreakdown = new MacroBreakdown();
                macroBreakdown.setProteinPercentage(0);
                macroBreakdown.setCarbPercentage(0);
                macroBreakdown.setFatPercentage(0);
                mBarChartEntries.add(macroBreakdown);
            }
        }
        return mBarChartEntries;
    }

    /**
     * Daily-only form of buildHistoryChart over the last numberDays days, with the meal filter
     * applied. For any other period the lists stay as created and only the statistics step runs.
     * xAxisValues is set only in the daily branch.
     */
    public CalorieChartData buildDailyHistoryChart(Context context, FoodDetailDao foodDetailDao, String period, String macrosType, String dietType, int numberDays) {
        CalorieChartData chartData = new CalorieChartData();
        List<FoodDetail> foodDetailDateRangeList = new ArrayList<FoodDetail>();
        List allPeriodValues = new ArrayList();
        if (period.equals(periodDaily)) {
            List<String> dateList = buildLastNDays(chartData, numberDays);
            List xAxisArr = new ArrayList();
            List yAxisArr = new ArrayList();
            for (int i = 0; i < dateList.size(); i++) {
                String dateDB = dateList.get(i);
                foodDetailDateRangeList = filterFoodsByMeal(foodDetailDao, dateDB, dietType);
                if (foodDetailDateRangeList != null) {
                    if (foodDetailDateRangeList.size() > 0 && computeNutrientTotal(foodDetailDateRangeList, macrosType) > 0) {
                        Date dayDate = null;
                        try {
                            dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateDB);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (dayDate != null) {
                            xAxisArr.add(new SimpleDateFormat("dd MMM").format(dayDate));
                        }
                    }
                }
                double subtotal = computeNutrientTotal(foodDetailDateRangeList, macrosType);
                if (subtotal > 0) {
                    yAxisArr.add((float) subtotal);
                }
                allPeriodValues.add((float) subtotal);
            }
            chartData.historyLabelList = xAxisArr;
            chartData.historyDataList = yAxisArr;
            chartData.yAxisValues = allPeriodValues;
        }
        return finishHistoryChart(context, chartData, macrosType, period);
    }

    /**
     * Builds the daily-style chart for the caller's keys, with no meal filter and without setting
     * xAxisValues. A key must be in "yyyy-MM-dd" form to get a "dd MMM" label; a key that fails to
     * parse gets no label but still contributes its value.
     */
    public CalorieChartData buildHistoryChartForDates(Context context, FoodDetailDao foodDetailDao, String macrosType, List<String> dateKeys) {
        CalorieChartData chartData = new CalorieChartData();
        List<FoodDetail> foodDetailDateRangeList = new ArrayList<FoodDetail>();
        List allPeriodValues = new ArrayList();
        List xAxisArr = new ArrayList();
        List yAxisArr = new ArrayList();
        for (int i = 0; i < dateKeys.size(); i++) {
            String dateDB = dateKeys.get(i);
            foodDetailDateRangeList = foodDetailDao.findFoodDetailsByName(dateDB);
            if (foodDetailDateRangeList != null) {
                if (foodDetailDateRangeList.size() > 0 && computeNutrientTotal(foodDetailDateRangeList, macrosType) > 0) {
                    Date dayDate = null;
                    try {
                        dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateDB);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dayDate != null) {
                        xAxisArr.add(new SimpleDateFormat("dd MMM").format(dayDate));
                    }
                }
            }
            double subtotal = computeNutrientTotal(foodDetailDateRangeList, macrosType);
            if (subtotal > 0) {
                yAxisArr.add((float) subtotal);
            }
            allPeriodValues.add((float) subtotal);
        }
        chartData.historyLabelList = xAxisArr;
        chartData.historyDataList = yAxisArr;
        chartData.yAxisValues = allPeriodValues;
        return computeHistoryStats(context, chartData);
    }
}
