/*
 * Binds one ChartData to one ChartRenderer built over it, so changes made through getData show on
 * the next draw. update recomputes the left margin from the current labels, and the axes and grid
 * read that margin on each draw. setSelection passes the highlighted point state to the renderer.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;

import animation.HighlightState;

public class ChartHolder {
    private ChartData data;
    private ChartRenderer renderer;
    public ChartHolder(Context context) {
        data = new ChartData();
        renderer = new ChartRenderer(context, data);
    }

    public ChartData getData() {
        return data;
    }

    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }

    public void update() {
        renderer.updateLeft();
    }

    public void setSelection(HighlightState highlightState) {
        renderer.setSelection(highlightState);
    }
}
