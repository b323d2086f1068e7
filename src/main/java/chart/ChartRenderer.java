/*
 * Draws a line chart onto a Canvas from a shared ChartData: a y scale with grid lines,
 * day-of-month labels along the x axis, the two axes, then point segments. The constructor loads
 * sizes into the ChartData and builds the paints. Points are drawn up to the index held by the
 * current HighlightState. The last of them takes its end position and alpha from that state, and
 * no points are drawn while no selection is set.
 */
package chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalrorex.healthydiet.utils.ChartPointUtils;
import com.jalrorex.healthydiet.utils.DateFormatter;

import animation.HighlightState;

import java.util.List;

public class ChartRenderer {
    private Context context;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint innerCirclePaint;
    private HighlightState selection;
    private ChartData data;

    public ChartRenderer(Context context, ChartData data) {
        this.context = context;
        this.data = data;
        initPaints();
    }


    /**
     * Points 0 to index-1 are drawn in full and point index with animated values; with no
     * selection, index stays -1, so both the loop and the final call are skipped.
     */
    private void drawPoints(Canvas canvas) {
        int index = -1;
        if (selection != null) {
            index = selection.getIndex();
        }
        for (int i = 0; i < index; i++) {
            drawPointAt(canvas, i, false);
        }
        if (index > -1) {
            drawPointAt(canvas, index, true);
        }
    }

    /**
     * Each point draws a line from its own position to an end position; index 0 skips the circles
     * and shows only its line, and alpha changes only the outer ring.
     */
    private void drawPoint(Canvas canvas, int x, int y, int cx, int cy, int alpha, int index) {
        int radius = data.getRadius();
        int innerRadius = data.getInnerRadius();
        canvas.drawLine(x, y, cx, cy, linePaint);
        if(index > 0) {
            circlePaint.setAlpha(alpha);
            canvas.drawCircle(x, y, radius, circlePaint);
            canvas.drawCircle(x, y, innerRadius, innerCirclePaint);
        }
    }

    private void drawPointAt(Canvas canvas, int index, boolean animate) {
        List<ChartPoint> points = data.getPoints();
        // An index past the end of the list draws nothing, and so does an empty list, since 0 <=
        // -1 is false.
        if (points != null && index <= points.size() - 1) {
            ChartPoint point = points.get(index);
            int x = point.getX();
            int y = point.getY();
            int cx;
            int cy;
            int alpha;
            // The animated point takes its line end and ring alpha from the selection; the others
            // use their stored end and full opacity, 255.
            if (animate) {
                cx = selection.getCurrentX();
                cy = selection.getCurrentY();
                alpha = selection.getAlpha();
            } else {
                cx = point.getEndX();
                cy = point.getEndY();
                alpha = 255;
            }
               drawPoint(canvas, x, y, cx, cy, alpha, index);
        }
    }

    private void drawLabels(Canvas canvas) {
        List<ChartEntry> labels = data.getLabels();
        List<ChartPoint> points = data.getPoints();

        // Both lists must have entries, because a label with no matching point is placed from the
        // last point.
        if (labels != null && !labels.isEmpty() && points != null && !points.isEmpty()) {
            int dx, x, labelWidth;
            String label;

            for (int i = 0; i < labels.size(); i++) {
                label = DateFormatter.formatDayOfMonth(labels.get(i).getTime());
                labelWidth = (int) textPaint.measureText(label);

                // A label with a point is centred on the point's x, except the first, which starts
                // at it; later labels are right-aligned to the last point's end x. For example, a
                // 40 px label on a point at x 200 starts at 180.
                if (points.size() > i) {
                    x = points.get(i).getX();
                    if (i > 0) {
                        dx = labelWidth / 2;
                        x -= dx;
                    }
                } else {
                    x = points.get(points.size() - 1).getEndX();
                    x -= labelWidth;
                }
                // The baseline is the full height, so labels sit at the bottom of the view, below
                // the x axis.
                canvas.drawText(label, x, data.getHeight(), textPaint);
            }
        }
    }

    private void drawYAxisLabels(Canvas canvas) {
        int count = 5;
        List<ChartEntry> labels = data.getLabels();
        if(labels == null || labels.isEmpty()) return;
            float maxValue = ChartPointUtils.maxValue(labels);
            float roundedMax = ChartPointUtils.floorToTenMultiple(maxValue);
            int padding = data.getLabelPadding();
            int topPadding = data.getTopPadding();
            int textSize = data.getTextSize();
            float startY = data.getHeight() - textSize - topPadding;
            int left = data.getLeft();
            float right = data.getRight();
            float y = startY;
            // Gap between rows scales the usable height by roundedMax/maxValue. For example, with
            // startY 500, padding 20, max 87 and rounded 80, py = 480 * 80/87 / 5 ≈ 88.3 and delta
            // = 16, giving labels 0, 16, 32, 48, 64, 80.
            float py = (startY - padding) * (roundedMax / maxValue) / count;
            float delta = roundedMax / count;
            int value = 0;
            // Labels start at x = topPadding, the same padding measureLabelWidth adds on each side
            // of the text.
            int x = topPadding;
            float offsetY;
            // i = 0 draws only the label 0 at the axis line; i = 1 to count each add a grid line
            // and a label, so there are count + 1 labels in all.
            for (int i = 0; i <= count; i++) {
                offsetY = y;
                if (i > 0) {
                    canvas.drawLine(left, y, right, y, gridPaint);
                    if(textSize + padding > y) {
                        // move a label near the top edge down so it stays visible
                        offsetY = y + textSize - 10.0f;
                    }
                } else {
                    offsetY = startY;
                }
                canvas.drawText(String.valueOf(value), x, offsetY, textPaint);
                y -= py;
                // value is truncated at each step; for example, delta 12.5 gives 0, 12, 24, 36,
                // 48, 60.
                value = (int) (value + delta);
            }

    }

    /**
     * Axes are drawn after the grid, so the axis lines cover the ends of the grid lines at the
     * left.
     */
    private void drawContent(Canvas canvas) {
        drawYAxisLabels(canvas);
        drawLabels(canvas);
        drawAxes(canvas);
    }

    private void drawAxes(Canvas canvas) {
        int textSize = data.getTextSize();
        int topPadding = data.getTopPadding();
        // Uses the same baseline formula as drawYAxisLabels, so the x axis lies on the zero row;
        // the y axis runs from labelPadding down to it.
        int startY = data.getHeight() - textSize - topPadding;
        int endX = data.getRight();
        int startX = data.getLeft();
        int padding = data.getLabelPadding();
        canvas.drawLine(startX, padding, startX, startY, axisPaint);
        canvas.drawLine(startX, startY, endX, startY, axisPaint);
    }

    /**
     * Width of the maximum value as String.valueOf prints a float (for example "87.0"), plus
     * topPadding on each side; with no labels it returns 0, which puts the axis at the left edge.
     */
    private int measureLabelWidth() {
        List<ChartEntry> labels = data.getLabels();
        if(labels == null || labels.isEmpty()) return 0;
        float maxValue = ChartPointUtils.maxValue(labels);
        String text = String.valueOf(maxValue);
        int width = (int) textPaint.measureText(text);
        int padding = data.getTopPadding();
        return width + padding + padding;
    }

    private void initPaints() {
        Resources resources = context.getResources();
        // labelPadding, one radius plus one line width, is the top limit for both the y axis and
        // the value scale.
        data.setLabelPadding((int) (resources.getDimension(com.jalrorex.diety.R.dimen.radius) +
                resources.getDimension(com.jalrorex.diety.R.dimen.line_width)));
        data.setTopPadding((int)resources.getDimension(com.jalrorex.diety.R.dimen.frame_padding));
        data.setTextSize((int)resources.getDimension(com.jalrorex.diety.R.dimen.frame_text_size));
        data.setRadius((int)resources.getDimension(com.jalrorex.diety.R.dimen.radius));
        data.setInnerRadius((int)resources.getDimension(com.jalrorex.diety.R.dimen.iner_radius));

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(resources.getDimension(com.jalrorex.diety.R.dimen.frame_line_width));
        axisPaint.setColor(resources.getColor(com.jalrorex.diety.R.color.gray_400));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(resources.getDimension(com.jalrorex.diety.R.dimen.frame_line_width));
        gridPaint.setColor(resources.getColor(com.jalrorex.diety.R.color.gray_200));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(data.getTextSize());
        textPaint.setColor(resources.getColor(com.jalrorex.diety.R.color.gray_400));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(resources.getDimension(com.jalrorex.diety.R.dimen.line_width));
        linePaint.setColor(resources.getColor(com.jalrorex.diety.R.color.orange_dark));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(resources.getDimension(com.jalrorex.diety.R.dimen.line_width));
        circlePaint.setColor(resources.getColor(com.jalrorex.diety.R.color.orange_dark));

        innerCirclePaint = new Paint();
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeWidth(0.1f);
        innerCirclePaint.setColor(resources.getColor(com.jalrorex.diety.R.color.gray));
    }

    /**
     * Points come last, so they paint over the grid and axes.
     */
    public void draw(Canvas canvas) {
        drawContent(canvas);
        drawPoints(canvas);
    }

    /**
     * draw only reads the stored left and never recomputes it, so this must run again whenever the
     * labels change.
     */
    public void updateLeft() {
        int left = measureLabelWidth();
        data.setLeft(left);
    }

    public void setSelection(HighlightState selection) {
        this.selection = selection;
    }
}
