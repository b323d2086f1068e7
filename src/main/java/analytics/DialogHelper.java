package analytics;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages to the user as a snackbar at the bottom of the screen's root layout (a
 * CoordinatorLayout), with one action button. One instance is shared (injected), so a screen sets
 * its root layout before showing anything.
 */
public class DialogHelper {

    /**
     * Called when the user taps the snackbar's action.
     */
    public interface DialogCallback {
        void onAction();
    }

    /**
     * Holds the layout set last. It is null until the first set call, and a set with another
     * screen's layout replaces it.
     */
    private View rootView;

    /**
     * Every set, attach, setup and apply method below only stores the view here.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setRootLayout(View rootView) {
        setRootView(rootView);
    }

    public void setContainer(View rootView) {
        setRootView(rootView);
    }

    public void setCoordinatorLayout(View rootView) {
        setRootView(rootView);
    }

    public void setParentView(View rootView) {
        setRootView(rootView);
    }

    public void setLayout(View rootView) {
        setRootView(rootView);
    }

    public void attachTo(View rootView) {
        setRootView(rootView);
    }

    public void attach(View rootView) {
        setRootView(rootView);
    }

    public void setup(View rootView) {
        setRootView(rootView);
    }

    public void applyLayout(View rootView) {
        setRootView(rootView);
    }

    /**
     * Like the others, this only stores the view. It changes no insets.
     */
    public void applyEdgeToEdge(View rootView) {
        setRootView(rootView);
    }

    /**
     * The action button only closes the message.
     */
    public void showMessage(String message, String actionText) {
        // A screen that set no root layout (QuickAddActivity), or whose set layout is not on screen,
        // gets the message as a toast.
        if (rootView == null || !rootView.isShown()) {
            // Uses the application context, so it needs AppInitializer to have run. A toast has no
            // action button, so actionText is not shown.
            Toast.makeText(AppInitializer.appContext, message, Toast.LENGTH_LONG).show();
            return;
        }
        // The local is final so the action lambda can refer to this snackbar and dismiss it.
        final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionText, v -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * show, showDialog and showAlert are the same as showMessage.
     */
    public void show(String message, String actionText) {
        showMessage(message, actionText);
    }

    public void showDialog(String message, String actionText) {
        showMessage(message, actionText);
    }

    public void showAlert(String message, String actionText) {
        showMessage(message, actionText);
    }

    /**
     * The action button runs the callback, for example "Retry" or "Create".
     */
    public void showActionDialog(String message, String actionText, DialogCallback callback) {
        // Without a visible layout the message falls back to a toast, which has no button, so the
        // callback never runs.
        if (rootView == null || !rootView.isShown()) {
            showMessage(message, actionText);
            return;
        }
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .setAction(actionText, v -> callback.onAction())
                .show();
    }

    /**
     * These three are the same as showActionDialog.
     */
    public void showMessageWithAction(String message, String actionText, DialogCallback callback) {
        showActionDialog(message, actionText, callback);
    }

    public void showConfirmDialog(String message, String actionText, DialogCallback callback) {
        showActionDialog(message, actionText, callback);
    }

    public void showConfirmation(String message, String actionText, DialogCallback callback) {
        showActionDialog(message, actionText, callback);
    }
}
