// Stand-in for MPAndroidChart's ChartAnimator: the animator a chart hands its renderer; drawing is
// plain, so there is nothing to animate.
package com.github.mikephil.charting.animation;

/**
 * Holds no phases, unlike MPAndroidChart's.
 */
public class ChartAnimator {
}
