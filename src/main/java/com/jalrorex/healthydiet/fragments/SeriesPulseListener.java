/*
 * Last link in the spiral animation chain started by MealPlanFragment.animateSeries: when the
 * spiral-explode effect ends, it queues another 800 ms move of the same series to targetValue,
 * taking the DecoView, delay, color and final listener from the SpiralExplodeListener it was built
 * from.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

class SeriesPulseListener implements DecoEvent.ExecuteEventListener {
    final  SpiralExplodeListener object;

    SeriesPulseListener(final SpiralExplodeListener spiralListener) {
        this.object = spiralListener;
    }

    @Override
    public  void onEventEnd(final DecoEvent decoEvent) {
        object.decoView.addEvent(new DecoEvent.Builder(object.targetValue)
                .setIndex(object.seriesIndex)
                .setDelay(object.delay)
                .setDuration(800)
                .setListener(object.eventListener)
                .setColor(object.colorRes)
                .build());
    }

    @Override
    public  void onEventStart(final DecoEvent event) {
    }
}
