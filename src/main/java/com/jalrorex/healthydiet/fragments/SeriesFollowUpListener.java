package com.jalrorex.healthydiet.fragments;

import com.hookedonplay.decoviewlib.events.DecoEvent;

/**
 * Final step of the chain: it moves the series back to the parent's value and then hands off to
 * the parent's finishListener.
 */
class SeriesFollowUpListener implements DecoEvent.ExecuteEventListener {
  final SeriesExplodeListener parent;

  SeriesFollowUpListener(SeriesExplodeListener parent) {
    this.parent = parent;
  }

  @Override public void b(DecoEvent decoEvent) {
    parent.view.addEvent(new DecoEvent.Builder(parent.value).s(parent.seriesIndex)
        .q(parent.eventIndex)
        .r(800L)
        .setListener(parent.finishListener)
        .p(parent.color)
        .build());
  }

  @Override public void a(DecoEvent decoEvent) {
  }
}
