/*
 * Last step of the love-effect animation. When the spiral explode ends, it queues an 800 ms move
 * of the parent's series back to the parent's value, reusing the parent's delay and color, and
 * hands that event's end to the parent's endCallback.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

class ExplodeEndCallback implements DecoEvent.ExecuteEventListener {
    final SpiralExplodeCallback parent;

    ExplodeEndCallback(SpiralExplodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onEventEnd(DecoEvent decoEvent) {
        parent.decoView.addEvent(new DecoEvent.Builder(parent.value)
                .setIndex(parent.seriesIndex)
                .setDelay(parent.index)
                .setDuration(800)
                .setListener(parent.endCallback)
                .setColor(parent.color)
                .build());
    }

    @Override
    public void onEventStart(DecoEvent decoEvent) {

    }
}
