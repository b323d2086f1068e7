/*
 * Pairs a nutrient name with a float value, so unlike NutritionSummary's int fields the value
 * keeps fractions; fields start as null and 0.0.
 */
package app.diet;

public class NutrientItem {
    private String nutrientName;
    private float nutrientValue;

    public String getNutrientName() {
        return this.nutrientName;
    }

    public float getNutrientValue() {
        return this.nutrientValue;
    }

    public void setNutrientName(String nutrientName) {
        this.nutrientName = nutrientName;
    }

    public void setNutrientValue(float nutrientValue) {
        this.nutrientValue = nutrientValue;
    }
}
