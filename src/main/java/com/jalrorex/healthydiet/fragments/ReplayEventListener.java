/*
 * Listens for the end of the spiral explode effect and then queues one more 800 ms ring move,
 * using the target, series, delay, listener and color of the SpiralExplodeListener it wraps.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

class ReplayEventListener implements DecoEvent.ExecuteEventListener {
    final SpiralExplodeListener spiralExplodeListener;

    ReplayEventListener(SpiralExplodeListener spiralExplodeListener) {
        this.spiralExplodeListener = spiralExplodeListener;
    }

    @Override
    public void onEventStart(DecoEvent event) {

    }

    @Override
    public void onEventEnd(DecoEvent decoEvent) {
        // The wrapped listener's stored values keep the replay on the same series and timing.
        spiralExplodeListener.decoView.addEvent(new DecoEvent.Builder(spiralExplodeListener.targetValue)
                .setIndex(spiralExplodeListener.seriesIndex)
                .setDelay(spiralExplodeListener.delay)
                .setDuration(800)
                .setListener(spiralExplodeListener.eventListener)
                .setColor(spiralExplodeListener.colorRes)
                .build());
    }
}
