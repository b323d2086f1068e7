// Stand-in for MPAndroidChart's LimitLine: a marked value on an axis with its label and style.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit) {
        this(limit, "");
    }

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public int getLineColor() {
        return mLineColor;
    }

    /**
     * The clamp matches the library, which then also converts the width from dp to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = Math.max(0.2f, Math.min(12f, width));
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }
}
