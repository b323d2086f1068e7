package app.scan;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Barcode representation used by the scanning code.
 */
public interface BarcodeResult {
    /**
     * Text content of the detected code.
     */
    String getRawValue();

    int getValueType();

    /** Bounding box of the detected code. */
    Rect getBoundingBox();

    /** Corner points of the detected code. */
    Point[] getCornerPoints();

    int getFormat();

}
