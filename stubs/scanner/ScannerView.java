// Stand-in for the camera barcode scanner view (a ZXing scanner view that shows the camera preview
// and hands each decoded code to its ResultHandler). There is no camera on this host: the view
// opens none, so codes reach the handler only from whoever decodes them (a test hands one in).
package scanner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private float aspectTolerance;
    private boolean cameraStarted;

    public ScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Stored only; the real view uses it to choose preview size.
     */
    public void setAspectTolerance(float aspectTolerance) {
        this.aspectTolerance = aspectTolerance;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }
}
