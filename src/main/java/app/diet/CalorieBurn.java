/*
 * Holds one calories-burned count as an int, which is 0 until setCalorieBurned is called.
 */
package app.diet;

public class CalorieBurn {
    private int calorieBurned;

    public CalorieBurn() {
    }

    public int getCalorieBurned() {
        return calorieBurned;
    }

    public void setCalorieBurned(int calorieBurned) {
        this.calorieBurned = calorieBurned;
    }
}
