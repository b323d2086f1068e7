// Stand-in for MPAndroidChart's ChartAnimator: the animation phases a renderer draws with; drawing
// is plain, so an animation ends at once at full phase.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public void animateX(int durationMillis) {
        mPhaseX = 1f;
    }

    public void animateY(int durationMillis) {
        mPhaseY = 1f;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
