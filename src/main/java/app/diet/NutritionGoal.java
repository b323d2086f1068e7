/*
 * Pairs a named nutrient with a goal amount and a current value, both floats.
 */
package app.diet;

public class NutritionGoal {

    /**
     * Nothing here compares the value to the goal or computes progress; the two are set
     * independently and start at 0.
     */
    private float nNutritionGoal;
    private float mNutritionValue;
    private String mNutritionName;

    public float getNutritionGoal() {
        return nNutritionGoal;
    }

    public String getNutritionName() {
        return mNutritionName;
    }

    public float getNutritionValue() {
        return mNutritionValue;
    }

    public void setNutritionGoal(float nNutritionGoal) {
        this.nNutritionGoal = nNutritionGoal;
    }

    public void setNutritionName(String mNutritionName) {
        this.mNutritionName = mNutritionName;
    }

    public void setNutritionValue(float mNutritionValue) {
        this.mNutritionValue = mNutritionValue;
    }
}
