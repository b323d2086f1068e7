/*
 * Keeps the latest barcode rectangle and, on every update, invalidates and requests layout so the
 * view is drawn again.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class BarcodeBoxView(context: Context) : View(context) {

    private val paint = Paint()
    private var rect = RectF()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun setRect(rect: RectF) {
        this.rect = rect
        invalidate()
        this.requestLayout()
    }
}
