// Stand-in for DecoView's DecoDrawEffect: the names of the effects an event can play.
package com.hookedonplay.decoviewlib.charts;

public class DecoDrawEffect {
    public enum EffectType { EFFECT_SPIRAL_OUT_FILL, EFFECT_SPIRAL_OUT, EFFECT_SPIRAL_IN, EFFECT_SPIRAL_EXPLODE, EFFECT_EXPLODE }
}
