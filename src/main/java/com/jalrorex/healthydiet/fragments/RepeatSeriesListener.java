/*
 * Handles the end of the spiral-explode effect that SpiralExplodeListener queues. It queues one
 * more 800 ms event on the DecoView, reading the target value, series index, delay, listener and
 * color from the SpiralExplodeListener it was given, so the arc is drawn again after the
 * explosion.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.events.DecoEvent;

class RepeatSeriesListener implements DecoEvent.ExecuteEventListener
{
    final SpiralExplodeListener spiralListener;
    
    RepeatSeriesListener(final SpiralExplodeListener spiralListener) {
        this.spiralListener = spiralListener;
    }
    
    public void onEventStart(final DecoEvent decoEvent) {
    }
    
    public void onEventEnd(final DecoEvent decoEvent) {
        final DecoView decoView = this.spiralListener.decoView;
        decoView.addEvent(new DecoEvent.Builder(this.spiralListener.targetValue).setIndex(this.spiralListener.seriesIndex).setDelay(this.spiralListener.delay).setDuration(800L).setListener(this.spiralListener.eventListener).setColor(this.spiralListener.colorRes).build());
    }
}
