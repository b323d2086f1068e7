package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.events.DecoEvent;

/**
 * Runs after the spiral explode and refills the series to the same value over 800 ms, then calls
 * the original end listener.
 */
class RepeatSeriesListener implements DecoEvent.ExecuteEventListener
{
    final SpiralExplodeListener this$1;
    
    RepeatSeriesListener(final SpiralExplodeListener this$1) {
        this.this$1 = this$1;
    }
    
    public void onEventStart(final DecoEvent decoEvent) {
    }
    
    public void onEventEnd(final DecoEvent decoEvent) {
        final DecoView decoView = this.this$1.decoView;
        // Passing nextAction on closes the chain: the fragment's end listener runs only after this
        // refill.
        decoView.addEvent(new DecoEvent.Builder(this.this$1.targetValue).setIndex(this.this$1.seriesIndex).setDelay(this.this$1.delay).setDuration(800L).setListener(this.this$1.eventListener).setColor(this.this$1.colorRes).build());
    }
}
