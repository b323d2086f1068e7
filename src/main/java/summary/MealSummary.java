package summary;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

/**
 * One meal of the diary day: its stored tag part (title), the heading shown, its foods, the
 * calories they add up to and the calories recommended for the meal.
 */
public class MealSummary {
    /**
     * The meal part of a diary tag, such as Lunch in <date>$Lunch. Entries are found by their full
     * tag, so this must match what was stored.
     */
    private String title;
    /**
     * Display text only. Changing it does not change which entries belong to the meal.
     */
    private String header;
    private List<FoodDetail> foodDetailList;
    /**
     * Stored total of foodDetailList calories. It is not recomputed when the list changes.
     */
    private int totalCalorieConsumed;
    private int recommendedCalorie;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<FoodDetail> getFoodDetailList() {
        return foodDetailList;
    }

    public void setFoodDetailList(List<FoodDetail> foodDetailList) {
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
