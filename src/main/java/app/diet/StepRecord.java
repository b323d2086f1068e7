/*
 * Stores one step count with date, week and month strings. The public fields and the accessors
 * reach the same values, and the class neither parses the strings nor checks that steps is
 * non-negative.
 */
package app.diet;

public class StepRecord {
    public String date;
    public String month;

    public int steps;
    public String week;

    public String getDate() {
        return this.date;
    }

    public String getMonth() {
        return this.month;
    }

    public int getSteps() {
        return this.steps;
    }

    public String getWeek() {
        return this.week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
