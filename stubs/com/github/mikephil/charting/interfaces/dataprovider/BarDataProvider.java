// Stand-in for MPAndroidChart's BarDataProvider: a chart a bar renderer reads its BarData from.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider {
    BarData getBarData();
}
