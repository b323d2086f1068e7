// Stand-in for DecoView's SeriesItem: one arc of a DecoView, its colour, range and current
// position, made with its Builder.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
    private int mColor;
    private final float mMinValue;
    private final float mMaxValue;
    private final float mInitialValue;
    private float mPosition;
    private final boolean mInitialVisibility;
    /**
     * Line width, cap, spin direction and initial visibility are kept, but nothing here reads
     * them, unlike DecoView, which draws the arc with its line width.
     */
    private final float mLineWidth;
    private final boolean mRoundCap;
    private final boolean mSpinClockwise;

    private SeriesItem(Builder builder) {
        mColor = builder.mColor;
        mMinValue = builder.mMinValue;
        mMaxValue = builder.mMaxValue;
        mInitialValue = builder.mInitialValue;
        mPosition = builder.mInitialValue;
        mInitialVisibility = builder.mInitialVisibility;
        mLineWidth = builder.mLineWidth;
        mRoundCap = builder.mRoundCap;
        mSpinClockwise = builder.mSpinClockwise;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    /** The value the arc currently reaches, kept within the range. */
    public float getPosition() {
        return mPosition;
    }

    public void setPosition(float position) {
        mPosition = Math.max(mMinValue, Math.min(mMaxValue, position));
    }

    public void reset() {
        mPosition = mInitialValue;
    }

    public static class Builder {
        private final int mColor;
        private float mMinValue = 0f;
        private float mMaxValue = 100f;
        private float mInitialValue = 0f;
        private boolean mInitialVisibility = true;
        private float mLineWidth = 30f;
        private boolean mRoundCap = true;
        private boolean mSpinClockwise = true;

        public Builder(int color) {
            mColor = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) throw new IllegalArgumentException("SeriesItem: Min value must be smaller than max value");
            mMinValue = minValue;
            mMaxValue = maxValue;
            mInitialValue = Math.max(minValue, Math.min(maxValue, initialValue));
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            mInitialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            mLineWidth = lineWidth;
            return this;
        }

        public Builder setCapRounded(boolean rounded) {
            mRoundCap = rounded;
            return this;
        }

        public Builder setSpinClockwise(boolean clockwise) {
            mSpinClockwise = clockwise;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
