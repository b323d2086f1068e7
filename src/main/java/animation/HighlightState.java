package animation;

/**
 * The highlighted point of the line chart while it animates: its index, where its line currently
 * ends, and its opacity (0-255).
 */
public class HighlightState {
    /**
     * All fields are final, so a changed state needs a new instance.
     */
    private final int index;
    private final int currentX;
    private final int currentY;
    /**
     * 0 is fully transparent and 255 is fully opaque.
     */
    private final int alpha;

    public HighlightState(int index, int currentX, int currentY, int alpha) {
        this.index = index;
        this.currentX = currentX;
        this.currentY = currentY;
        this.alpha = alpha;
    }

    public int getIndex() {
        return index;
    }

    public int getCurrentX() {
        return currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public int getAlpha() {
        return alpha;
    }
}
