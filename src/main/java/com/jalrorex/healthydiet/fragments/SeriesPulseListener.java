package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

/**
 * Last step of the spiral chain. After the explode it moves the series back to the target value
 * over 800 ms and hands the original listener over, so that the label fade runs at the end.
 */
class SeriesPulseListener implements DecoEvent.ExecuteEventListener {
    final  SpiralExplodeListener object;

    SeriesPulseListener(final SpiralExplodeListener spiralListener) {
        this.object = spiralListener;
    }

    @Override
    public  void onEventEnd(final DecoEvent decoEvent) {
        object.decoView.b(new DecoEvent.Builder(object.targetValue)
                .s(object.seriesIndex)
                .q(object.delay)
                .r(800)
                .t(object.eventListener)
                .p(object.colorRes)
                .o());
    }

    @Override
    public  void onEventStart(final DecoEvent event) {
    }
}
