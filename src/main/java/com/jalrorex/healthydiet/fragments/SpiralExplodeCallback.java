/*
 * Middle step of the love-effect chain that animateCycle starts. When the 800 ms move ends, it
 * queues a 3000 ms spiral explode effect on the same series and delay, and ExplodeEndCallback
 * handles that effect's end. The fields hold everything the later step reads to queue the refill.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

class SpiralExplodeCallback implements DecoEvent.ExecuteEventListener {
    final DecoViewFragment outer;
    final DecoView decoView;
    final int seriesIndex;
    /**
     * Used as the event delay in milliseconds, not as a series index.
     */
    final int index;
    final float value;
    final DecoEvent.ExecuteEventListener endCallback;
    final int color;

    SpiralExplodeCallback(DecoViewFragment outer, DecoView decoView, int seriesIndex, int index, float value, DecoEvent.ExecuteEventListener endCallback, int color) {
        this.outer = outer;
        this.decoView = decoView;
        this.seriesIndex = seriesIndex;
        this.index = index;
        this.value = value;
        this.endCallback = endCallback;
        this.color = color;
    }

    @Override
    public void onEventEnd(DecoEvent decoEvent) {
        decoView.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                .setIndex(seriesIndex)
                .setDelay(index)
                .setDuration(3000)
                .setListener(new ExplodeEndCallback(this))
                .setColor(color)
                .build());
    }

    @Override
    public void onEventStart(DecoEvent decoEvent) {

    }
}
