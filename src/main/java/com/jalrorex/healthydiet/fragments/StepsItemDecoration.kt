/*
 * A vertical divider whose onDraw is empty, so the inherited item offsets still space the rows but
 * no line is painted.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Context
import android.graphics.Canvas
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class StepsItemDecoration(context: Context) : DividerItemDecoration(
    context,
    LinearLayout.VERTICAL
) {
    // Draws nothing, so no divider line is shown
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }
}
