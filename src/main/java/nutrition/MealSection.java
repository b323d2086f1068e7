/*
 * Plain holder with a getter and setter for each field; nothing is computed here.
 * totalCalorieConsumed and recommendedCalorie hold whatever the caller last set, and the list is
 * kept as the reference passed in.
 */
package nutrition;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

/**
 * One meal of a planned day (Breakfast, Lunch, Snack, Dinner): its planned entries, their
 * calories and the calories recommended for that meal.
 */
public class MealSection {
    private String title;
    /**
     * Null until setFoodDetailList is called.
     */
    private List<DietAndExercisePlan> foodDetailList;
    /**
     * Defaults to 0, and no check ties it to the entries in foodDetailList.
     */
    private int totalCalorieConsumed;
    private int recommendedCalorie;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DietAndExercisePlan> getFoodDetailList() {
        return foodDetailList;
    }

    public void setFoodDetailList(List<DietAndExercisePlan> foodDetailList) {
        this.foodDetailList = foodDetailList;
    }

    public int getTotalCalorieConsumed() {
        return totalCalorieConsumed;
    }

    public void setTotalCalorieConsumed(int totalCalorieConsumed) {
        this.totalCalorieConsumed = totalCalorieConsumed;
    }

    public int getRecommendedCalorie() {
        return recommendedCalorie;
    }

    public void setRecommendedCalorie(int recommendedCalorie) {
        this.recommendedCalorie = recommendedCalorie;
    }
}
