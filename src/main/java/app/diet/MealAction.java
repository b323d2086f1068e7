/*
 * Pairs two free-form strings, an action type and a meal type; neither is checked, and both stay
 * null until set.
 */
package app.diet;

public class MealAction {
    private String actionType;
    private String mealType;

    public String getActionType() {
        return this.actionType;
    }

    public String getMealType() {
        return this.mealType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }
}
