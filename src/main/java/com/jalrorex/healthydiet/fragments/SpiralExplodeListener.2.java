/*
 * Drives the middle step of the arc's finale. DietPlanFragment6 attaches it to an 800 ms fill
 * event, and when that fill ends it queues a 3000 ms spiral-explode effect on the same series
 * index, using the stored delay and loop color. The effect's end goes to a RepeatSeriesListener
 * wrapping this object, which refills the arc. The fields carry the fragment's arguments across
 * these callbacks.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

class SpiralExplodeListener implements DecoEvent.ExecuteEventListener
{
    final DietPlanFragment6 this$0;
    final DecoView val$decoView;
    final int val$delay;
    final int val$loopColor;
    final DecoEvent.ExecuteEventListener val$nextAction;
    final int val$seriesIndex;
    final float val$value;
    
    SpiralExplodeListener(final DietPlanFragment6 this$0, final DecoView val$decoView, final int val$seriesIndex, final int val$delay, final float val$value, final DecoEvent.ExecuteEventListener val$nextAction, final int val$loopColor) {
        this.this$0 = this$0;
        this.val$decoView = val$decoView;
        this.val$seriesIndex = val$seriesIndex;
        this.val$delay = val$delay;
        this.val$value = val$value;
        this.val$nextAction = val$nextAction;
        this.val$loopColor = val$loopColor;
    }
    
    public void onEventStart(final DecoEvent decoEvent) {
    }
    
    public void onEventEnd(final DecoEvent decoEvent) {
        final DecoView val$decoView = this.val$decoView;
        val$decoView.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE).setIndex(this.val$seriesIndex).setDelay(this.val$delay).setDuration(3000L).setListener(new RepeatSeriesListener(this)).setColor(this.val$loopColor).build());
    }
}
