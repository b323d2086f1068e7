package com.jalrorex.healthydiet.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app-wide progress indicator (one instance, injected): a non-cancelable spinner dialog shown
 * over a screen while it loads, and hidden when the load ends.
 */
public class LoadingHelper {

    private ProgressDialog progressDialog;

    public void show(Context context) {
        // Dismisses any dialog still showing, so repeated show calls never stack spinners.
        hide();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second hide call does nothing.
            progressDialog = null;
        }
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void hideLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    /**
     * Only hides the dialog; it reloads nothing.
     */
    public void refresh() {
        hide();
    }
}
