/*
 * Chains two DecoView animations after an event ends: first a 3000 ms spiral explode on the series
 * at seriesIndex, then an 800 ms move of that series to amount. Only the second event carries the
 * caller's listener, so the caller hears back only once both have run. trailIndex is used as the
 * delay and displayIndex as the color for both events.
 */
package com.jalrorex.healthydiet.fragments

import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect
import com.hookedonplay.decoviewlib.events.DecoEvent

class SpiralExplodeListener(
    private val view: DecoView,
    private val seriesIndex: Int,
    private val trailIndex: Int,
    private val displayIndex: Int,
    private val amount: Float,
    private val listener: DecoEvent.ExecuteEventListener
) : DecoEvent.ExecuteEventListener {
    /**
     * This queues only the explode event. Its inner listener queues the move to amount after the
     * explode ends, so the two never overlap.
     */
    override fun onEventEnd(event: DecoEvent) {
        view.addEvent(
            DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                .setIndex(seriesIndex)
                .setDelay(trailIndex)
                .setDuration(3000)
                .setListener(object : DecoEvent.ExecuteEventListener {
                    override fun onEventEnd(event: DecoEvent) {
                        // After the explode effect, move the series back to the given amount
                        view.addEvent(
                            DecoEvent.Builder(amount)
                                .setIndex(seriesIndex)
                                .setDelay(trailIndex)
                                .setDuration(800)
                                .setListener(listener) // chain it back to the original
                                .setColor(displayIndex)
                                .build()
                        )
                    }

                    override fun onEventStart(event: DecoEvent) {
                    }
                })
                .setColor(displayIndex)
                .build()
        )
    }


    override fun onEventStart(event: DecoEvent) {
    }
}
