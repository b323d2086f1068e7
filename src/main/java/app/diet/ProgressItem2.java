/*
 * Describes one progress value with a goal, a step size and a starting value, plus a label and a
 * name. Nothing checks that progress lies between valueFrom and goal or that stepSize is positive.
 */
package app.diet;

public class ProgressItem2 {
    private int goal;
    private String label;
    private String name;
    private int progress;
    private int stepSize;
    /**
     * Explicitly 0, the same as the Java default, so a new item starts its range at 0 unless
     * setValueFrom runs.
     */
    private int valueFrom = 0;

    public int getGoal() {
        return this.goal;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getStepSize() {
        return this.stepSize;
    }

    public int getValueFrom() {
        return this.valueFrom;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public void setValueFrom(int valueFrom) {
        this.valueFrom = valueFrom;
    }
}
