package chart;

/**
 * One point of the line chart in pixels, with the position of the next point, where the line
 * from this point ends.
 */
public class ChartPoint {
    /**
     * All values are pixels. Each one starts at 0 until it is set.
     */
    private int x;
    private int y;
    private int nextX;
    private int nextY;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * getEndX and getEndY return nextX and nextY, the end of the line drawn from this point.
     */
    public int getEndX() {
        return nextX;
    }

    public void setNextX(int nextX) {
        this.nextX = nextX;
    }

    public int getEndY() {
        return nextY;
    }

    public void setNextY(int nextY) {
        this.nextY = nextY;
    }
}
