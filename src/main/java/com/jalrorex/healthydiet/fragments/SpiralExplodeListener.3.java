/*
 * Middle step of the finishing effect that DietPlanFragment10.animateProgress starts when a plan
 * is complete. Attached to the 800 ms move event, it queues a 3000 ms spiral-explode effect on the
 * same series with the same delay and colour once that move ends. The explosion's end goes to an
 * ExplodeEndListener wrapping this object, which reads the stored target value, delay, colour and
 * end listener to refill the series, so these fields are kept for that later step.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

 class SpiralExplodeListener implements DecoEvent.ExecuteEventListener {

    	 final DietPlanFragment10 fragment;
    	 final DecoView decoView;
    	 final int seriesIndex;
    	 final int delayMs;
    	 final float value;
    	 final  DecoEvent.ExecuteEventListener endListener;
    	 final int color;
         
        SpiralExplodeListener(DietPlanFragment10 fragment, DecoView decoView, int
                seriesIndex, int delayMs, float value, DecoEvent.ExecuteEventListener endListener, int color) {
            this.fragment = fragment;
			this.decoView = decoView;
			this.seriesIndex = seriesIndex;
			this.delayMs = delayMs;
			this.value = value;
			this.endListener = endListener;
			this.color = color;
        }
 
        @Override
        public void onEventEnd(DecoEvent event) {
 
            DecoEvent explodeSeriesItem = new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                    .setIndex(seriesIndex)
                    .setDelay(delayMs)
                    .setDuration(3000)
                    .setListener(new ExplodeEndListener(this))
                    .setColor(color)
                    .build();
            decoView.addEvent(explodeSeriesItem);
        }
 
        @Override
        public void onEventStart(DecoEvent event) {
 
        }
    }
