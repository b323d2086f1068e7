// Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area that it hands its
// renderer.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
