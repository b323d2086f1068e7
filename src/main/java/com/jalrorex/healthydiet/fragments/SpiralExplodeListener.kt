package com.jalrorex.healthydiet.fragments

import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect
import com.hookedonplay.decoviewlib.events.DecoEvent

/**
 * When the wrapped event fires, plays a spiral explode on the series, then animates it back to
 * amount and hands completion to listener.
 */
class SpiralExplodeListener(
    private val view: DecoView,
    private val seriesIndex: Int,
    private val trailIndex: Int,
    private val displayIndex: Int,
    private val amount: Float,
    private val listener: DecoEvent.c_2
) : DecoEvent.c_2 {
    override fun b(event: DecoEvent) {
        // The explode runs for 3000 ms; the follow-up move runs 800 ms, so the full sequence takes
        // about 3.8 seconds.
        view.b(
            DecoEvent.b_2(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE)
                .s(seriesIndex)
                .q(trailIndex)
                .r(3000)
                .t(object : DecoEvent.c_2 {
                    override fun b(event: DecoEvent) {
                        // After the explode effect, move the series back to the given amount
                        view.b(
                            DecoEvent.b_2(amount)
                                .s(seriesIndex)
                                .q(trailIndex)
                                .r(800)
                                .t(listener) // chain it back to the original
                                .p(displayIndex)
                                .o()
                        )
                    }

                    // Left empty because only the end of the explode needs handling.
                    override fun a(event: DecoEvent) {
                    }
                })
                .p(displayIndex)
                .o()
        )
    }


    /**
     * Left empty because only the end of the wrapped event starts the explode.
     */
    override fun a(event: DecoEvent) {
    }
}
