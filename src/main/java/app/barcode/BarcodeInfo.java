/*
 * Wraps a scan result for callers. The constructor maps the bounding box and corner points through
 * an optional matrix once and stores them. The format getter folds out-of-range codes into
 * unknown, and the remaining getters read straight from the wrapped result.
 */
package app.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.internal.CommonConvertUtils;

import app.scan.BarcodeResult;

/**
 * Wrapper class for barcode information.
 */
public class BarcodeInfo {
    private final BarcodeResult barcode;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    public BarcodeInfo(BarcodeResult barcode, Matrix transformMatrix) {
        // The result is passed through Preconditions.checkNotNull before being stored; later
        // getters read from this stored field.
        this.barcode = Preconditions.checkNotNull(barcode);

        // If the box or the matrix is null, the box is kept as returned: a null box stays null,
        // and a null matrix leaves its coordinates unchanged.
        Rect boundingBox = barcode.getBoundingBox();
        if (boundingBox != null && transformMatrix != null) {
            CommonConvertUtils.transformRect(boundingBox, transformMatrix);
        }
        this.boundingBox = boundingBox;

        // Corner points follow the same rule. The transform call's return is not used, so the
        // stored array is the one the result handed back.
        Point[] cornerPoints = barcode.getCornerPoints();
        if (cornerPoints != null && transformMatrix != null) {
            CommonConvertUtils.transformPointArray(cornerPoints, transformMatrix);
        }
        this.cornerPoints = cornerPoints;
    }

    public int getFormat() {
        int format = barcode.getFormat();
        // Formats above 4096 and 0 are reported as unknown
        if (format > 4096 || format == 0) {
            return Barcode.FORMAT_UNKNOWN;
        }
        return format;
    }

    public String getRawValue() {
        return barcode.getRawValue();
    }

    public int getValueType() {
        return barcode.getValueType();
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }
}
