/*
 * Vertical divider decoration whose onDraw override draws no lines, so items keep the spacing
 * DividerItemDecoration gives them without visible dividers.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class TimelineItemDecoration(context: Context) :
    DividerItemDecoration(context, VERTICAL) {
    // Intentionally draws nothing.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }
}
