/*
 * Last step of the finishing ring effect: when the spiral explosion queued by
 * SpiralExplodeListener ends, it queues an 800 ms event that redraws the same series back to the
 * target value. The event uses the delay, colour and end listener kept in the
 * SpiralExplodeListener it wraps.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

 class ExplodeEndListener implements DecoEvent.ExecuteEventListener {
    	 
    	 final SpiralExplodeListener spiralListener;
    

		ExplodeEndListener(SpiralExplodeListener spiralListener){
    		 this.spiralListener = spiralListener;
    	 }
        @Override
        public void onEventEnd(DecoEvent event) {
 
            DecoEvent refillEvent = new DecoEvent.Builder(spiralListener.targetValue)
                    .setIndex(spiralListener.seriesIndex)
                    .setDelay(spiralListener.delay)
                    .setDuration(800)
                    .setListener(spiralListener.eventListener)
                    .setColor(spiralListener.colorRes)
                    .build();
            spiralListener.decoView.addEvent(refillEvent);
        }
 
        @Override
        public void onEventStart(DecoEvent event) {
 
        }
    }
