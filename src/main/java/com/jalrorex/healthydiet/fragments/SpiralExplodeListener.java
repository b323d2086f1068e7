/*
 * Middle link in the spiral animation chain: it holds the animation settings of one series, and
 * when the first 800 ms move of that series ends, it queues a 3000 ms spiral-explode effect on the
 * same series. The end of the explode goes to a SeriesPulseListener built from this object, which
 * reads these package-private fields to replay the move and reach the original eventListener.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

class SpiralExplodeListener implements DecoEvent.ExecuteEventListener {
    final  int colorRes;
    final DecoEvent.ExecuteEventListener eventListener;
    final float targetValue;
    final int delay;
    final int seriesIndex;
    final DecoView decoView;
    final DecoViewFragment fragment;

    SpiralExplodeListener(final DecoViewFragment fragment, final DecoView decoView, final int seriesIndex, final int delay, final float targetValue, final DecoEvent.ExecuteEventListener eventListener, final int colorRes) {
        this.fragment = fragment;
        this.decoView = decoView;
        this.seriesIndex = seriesIndex;
        this.delay = delay;
        this.targetValue = targetValue;
        this.eventListener = eventListener;
        this.colorRes = colorRes;
    }

    @Override
    public  void onEventEnd(final DecoEvent decoEvent) {
        // The stored delay applies again to this effect, as it does to the replayed move.
        decoView.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                .setIndex(seriesIndex)
                .setDelay(delay)
                .setDuration(3000)
                .setListener(new SeriesPulseListener(this))
                .setColor(colorRes)
                .build());
    }

    @Override
    public  void onEventStart(final DecoEvent event) {
    }
}
