/*
 * Keeps a ChartHolder's chart data in step with highlight changes. The constructor loads the
 * holder's data and hands it to a HighlightUpdater, with this class as the callback. Each
 * highlight change is stored as the holder's selection, and then the optional listener is told.
 */
package com.jalrorex.healthydiet.widget;

import android.content.Context;

import chart.ChartData;
import chart.ChartHolder;
import animation.HighlightState;
import highlight.HighlightUpdater;

public class DietPlanUpdater implements HighlightUpdater.UpdateListener{

    private HighlightUpdater updater;
    private ChartHolder dataStore;
    private Listener listener;

    public DietPlanUpdater(Context context, Listener listener) {
        this.dataStore = new ChartHolder(context);
        this.updater = new HighlightUpdater(dataStore.getData(), this);
        this.listener = listener;
    }

    @Override
    public void onHighlightChanged(HighlightState state) {
        dataStore.setSelection(state);

        if (listener != null) {
            listener.onUpdated();
        }
    }

    /**
     * Returns early when the chart has no points, so the HighlightUpdater only runs on non-empty
     * data.
     */
    public void refreshIfNotEmpty() {

        ChartData data = dataStore.getData();
        if (data.getPoints().isEmpty()) {
            return;
        }

        updater.update();
    }

    public ChartData getPlanData() {
        return dataStore.getData();
    }

    public ChartHolder getDataStore() {
        return dataStore;
    }

    public static interface Listener {
        void onUpdated();
    }
}
