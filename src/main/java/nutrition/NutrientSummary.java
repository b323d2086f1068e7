package nutrition;

/**
 * One row of a day's nutrient summary in the meal planner: a label (Calorie, Protein, Carb, Fat),
 * the planned amount and the daily goal.
 */
public class NutrientSummary {
    private String label;
    /**
     * Whole units only. A caller holding a fraction has to round or truncate it to set it.
     */
    private int value;
    /**
     * Daily goal for the same nutrient, in the same unit as value.
     */
    private int valueGoal;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValueGoal() {
        return valueGoal;
    }

    public void setValueGoal(int valueGoal) {
        this.valueGoal = valueGoal;
    }
}
