/*
 * Is the listener attached to the 800 ms explode-path move in animateDecoSeries. When that move
 * ends, it queues a 3000 ms effect event with the same series, delay and color, and hands the end
 * of that event to a new ReplayEventListener that wraps this object. The constructor only stores
 * the values it is given.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

// Plays the spiral explode effect, then replays the series animation
class SpiralExplodeListener implements DecoEvent.ExecuteEventListener {
    final int seriesIndex;
    final int delay;
    /**
     * The series position that the move targets, kept for the replay after the effect.
     */
    final float value;
    final DecoEvent.ExecuteEventListener endListener;
    final int color;
    final DecoView view;
    final MealPlanFragment fragment;

    SpiralExplodeListener(
            MealPlanFragment fragment,
            DecoView view,
            int seriesIndex,
            int delay,
            float value,
            DecoEvent.ExecuteEventListener endListener,
            int color) {
        super();
        this.view = view;
        this.seriesIndex = seriesIndex;
        this.delay = delay;
        this.value = value;
        this.endListener = endListener;
        this.color = color;
        this.fragment = fragment;
    }

    @Override
    public void onEventStart(DecoEvent event) {
    }

    @Override
    public void onEventEnd(DecoEvent decoEvent) {
        // A new ReplayEventListener is created for each effect and reads its values from this
        // listener.
        view.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                .setIndex(seriesIndex)
                .setDelay(delay)
                .setDuration(3000)
                .setListener(new ReplayEventListener(this))
                .setColor(color)
                .build());
    }
}
