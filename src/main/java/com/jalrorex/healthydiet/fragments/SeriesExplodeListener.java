/*
 * Chains arc effects after a series reaches its value. When that first event ends, it queues a
 * three-second spiral explode on the same series, and SeriesFollowUpListener then redraws the
 * series to value over 800 ms and hands the end to finishListener. eventIndex serves only as the
 * delay of these follow-up events.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.events.DecoEvent;

class SeriesExplodeListener implements DecoEvent.ExecuteEventListener {
  final DecoViewFragment fragment;
  final DecoView view;
  final int seriesIndex;
  final int eventIndex;
  final float value;
  final DecoEvent.ExecuteEventListener finishListener;
  final int color;

  SeriesExplodeListener(DecoViewFragment fragment, DecoView view, int seriesIndex, int eventIndex,
      float value, DecoEvent.ExecuteEventListener finishListener, int color) {
    this.fragment = fragment;
    this.view = view;
    this.seriesIndex = seriesIndex;
    this.eventIndex = eventIndex;
    this.value = value;
    this.finishListener = finishListener;
    this.color = color;
  }

  @Override public void onEventEnd(DecoEvent decoEvent) {
    SeriesFollowUpListener followUpListener = new SeriesFollowUpListener(this);
    view.addEvent(new DecoEvent.Builder(DecoDrawEffect.EffectType.EFFECT_SPIRAL_EXPLODE).setIndex(seriesIndex)
        .setDelay(eventIndex)
        .setDuration(3000L)
        .setListener(followUpListener)
        .setColor(color)
        .build());
  }

  @Override public void onEventStart(DecoEvent decoEvent) {
  }
}
