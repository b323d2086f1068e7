/*
 * Runs each camera frame through an ML Kit barcode scanner and hands the first barcode found to
 * the result screen. analyze recomputes the scale factors from image to preview, wraps the frame
 * with its rotation and starts scanning. onBarcodesDetected then retargets the host activity's
 * intent with the raw value, starts the result activity, finishes the host and maps the box into
 * preview coordinates. resultStarted limits this to one launch across frames.
 */
package com.jalrorex.healthydiet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageAnalysis
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

internal class BarcodeAnalyzer(
    private val context: Context,
    private val barcodeBoxView: BarcodeBoxView,
    private val previewWidth: Float,
    private val previewHeight: Float,
) : ImageAnalysis.Analyzer {

    /**
     * Set on every frame in analyze before scanning starts, and read through mapX and mapY when a
     * result arrives.
     */
    private var scaleX = 1f
    private var scaleY = 1f
    /**
     * Becomes true on the first handled barcode and is never reset here, so results from later
     * frames are ignored.
     */
    private var resultStarted = false

    /**
     * Scales each edge separately, e.g. with scaleX 2.25 a left edge of 100 becomes 225.
     */
    private fun translateRect(rect: Rect): RectF {
        return RectF(
            mapX(rect.left.toFloat()),
            mapY(rect.top.toFloat()),
            mapX(rect.right.toFloat()),
            mapY(rect.bottom.toFloat())
        )
    }

    /**
     * Scales an x coordinate from the input image to the preview.
     */
    private fun mapX(x: Float) = x * scaleX

    private fun mapY(y: Float) = y * scaleY

    /**
     * Only the first barcode in the list is used, because of the break.
     */
    private fun onBarcodesDetected(barcodes: MutableList<Barcode>) {
        if (barcodes.isNotEmpty() && !resultStarted) {
            for (code in barcodes) {
                resultStarted = true
                // The context must be an Activity or the cast throws; reusing its intent keeps its
                // existing extras alongside upc_code.
                val intent = (context as Activity).intent
                intent.setClass(context, BarCodeScanFoodResultActivity::class.java)
                intent.putExtra("upc_code",code.rawValue);
                context.startActivity(intent);
                (context as Activity).finish();

                // A barcode may have no bounding box, and then no rectangle is set.
                code.boundingBox?.let { rect ->
                    barcodeBoxView.setRect(translateRect(rect))
                }
                break
            }
        }

    }

    private fun onScanFailure(exception: Exception) {
    }

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            scaleX = previewWidth / image.height.toFloat()
            scaleY = previewHeight / image.width.toFloat()
            // Passing the rotation lets ML Kit detect on an upright image.
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            val options =
                BarcodeScannerOptions.Builder()
                        .build()
            // The default options scan all barcode formats, and a new client is made for each
            // frame.
            val scanner = BarcodeScanning.getClient(options)
            scanner.process(inputImage)
                .addOnSuccessListener(this::onBarcodesDetected)
                .addOnFailureListener(this::onScanFailure)
                .addOnCompleteListener { imageProxy.close() }
        } ?: run {
            // Frames without a media image are released at once.
            imageProxy.close()
        }
    }
}
