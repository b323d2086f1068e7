package summary;

import java.util.LinkedHashMap;

/**
 * The diary day: the calories eaten, each meal's summary by meal title (in meal-list order), and
 * whether the day is an intermittent-fasting day.
 */
public class DaySummary {
    /**
     * Stored, not summed from map, so update it together with the meals.
     */
    private int totalCalorieConsumed;
    /**
     * Starts empty, so it is null only after setMap(null). Insertion order is kept, which is
     * meal-list order.
     */
    private LinkedHashMap<String, MealSummary> map = new LinkedHashMap<>();
    private boolean intermittentFastingDay;

    public int getTotalCalorieConsumed() {
        return totalCalorieConsumed;
    }

    public void setTotalCalorieConsumed(int totalCalorieConsumed) {
        this.totalCalorieConsumed = totalCalorieConsumed;
    }

    public LinkedHashMap<String, MealSummary> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, MealSummary> map) {
        this.map = map;
    }

    public boolean isIntermittentFastingDay() {
        return intermittentFastingDay;
    }

    public void setIntermittentFastingDay(boolean intermittentFastingDay) {
        this.intermittentFastingDay = intermittentFastingDay;
    }
}
