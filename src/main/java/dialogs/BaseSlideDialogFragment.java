package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A dialog whose content slides up from the bottom when it opens. The button that opened it (the
 * parent FAB) is hidden while the dialog shows and comes back when it is dismissed. A subclass
 * builds its views in setupDialog, hands over the root view and the part to animate, then calls
 * super.setupDialog.
 */
public class BaseSlideDialogFragment extends AppCompatDialogFragment {

    private FloatingActionButton parentFab;
    private View rootView;
    private View contentLayout;
    /**
     * In milliseconds. showDelay is also in milliseconds and defaults to 0.
     */
    private long animationDuration = 300;
    private long showDelay;
    private Interpolator interpolator;

    public void setParentFab(FloatingActionButton parentFab) {
        this.parentFab = parentFab;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
    }

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    public void setShowDelay(int delay) {
        this.showDelay = delay;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // rootView, parentFab and contentLayout are read only here, so they must be set before the
        // dialog is set up. Setting them later has no effect on this dialog.
        super.setupDialog(dialog, style);
        if (rootView != null) {
            dialog.setContentView(rootView);
        }
        if (parentFab != null) {
            parentFab.hide();
        }
        if (contentLayout != null) {
            // Starts one screen height below its laid-out place, for example 1920 px down on a
            // 1920 px tall display, then slides up to translation 0.
            contentLayout.setTranslationY(getResources().getDisplayMetrics().heightPixels);
            contentLayout.animate().translationY(0).setStartDelay(showDelay)
                    .setDuration(animationDuration).setInterpolator(interpolator).start();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, whether by dismiss, back press or an outside tap, so the
        // hidden FAB always returns.
        super.onDismiss(dialog);
        if (parentFab != null) {
            parentFab.show();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Closes the dialog; the reason (for example "closed") only names why. */
    public void dismissWithReason(String reason) {
        dismissDialog();
    }
}
