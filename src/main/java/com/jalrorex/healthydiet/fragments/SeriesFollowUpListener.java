/*
 * Final step of the explode chain: when the spiral explode ends, it redraws the parent's series to
 * the parent's value over 800 ms with the same delay and color, then passes completion to the
 * parent's finishListener.
 */
package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

class SeriesFollowUpListener implements DecoEvent.ExecuteEventListener {
  final SeriesExplodeListener parent;

  SeriesFollowUpListener(SeriesExplodeListener parent) {
    this.parent = parent;
  }

  @Override public void onEventEnd(DecoEvent decoEvent) {
    parent.view.addEvent(new DecoEvent.Builder(parent.value).setIndex(parent.seriesIndex)
        .setDelay(parent.eventIndex)
        .setDuration(800L)
        .setListener(parent.finishListener)
        .setColor(parent.color)
        .build());
  }

  @Override public void onEventStart(DecoEvent decoEvent) {
  }
}
