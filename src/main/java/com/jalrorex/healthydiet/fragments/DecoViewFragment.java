/*
 * Drives the timing of DecoView arc-chart animations for subclass fragments, which supply
 * prepareAnimation and playAnimation while this class decides when they run. A ready flag, set in
 * onActivityCreated once a view exists, gates both. After that, each resume, and each time the
 * fragment becomes visible, prepares the animation and plays it only when the user can see the
 * fragment. Pausing or becoming hidden resets the chart and deletes its series, so the next cycle
 * starts from an empty view.
 */
package com.jalrorex.healthydiet.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hookedonplay.decoviewlib.DecoView;

import app.di.AppInjectorMarker;

public abstract class DecoViewFragment extends Fragment implements AppInjectorMarker {

    /**
     * TAG reference
     */
    protected final String className = getClass().getSimpleName();

    /**
     * colors
     */
    protected final int blueColor = Color.parseColor("#AA1D76D2");
    protected final int pinkColor = Color.parseColor("#AAFF4081");
    protected final int whiteColor = Color.parseColor("#ffffff");
    protected final int greenColor = Color.parseColor("#AA07CC07");
    protected final int lightShadowColor = Color.parseColor("#22000000");
    protected final int darkShadowColor = Color.parseColor("#33000000");
    protected final int grayColor = Color.parseColor("#FF999999");
    protected boolean autoStart = true;
    /**
     * view ready flag
     */
    private boolean viewReady;

    /**
     * Prepares on every call once ready but plays only when the visible hint is true, so a resumed
     * but off-screen page is set up without starting its animation; returns whether it ran.
     */
    private boolean resumeIfReady() {

        if (viewReady) {

            prepareAnimation();
            if (super.getUserVisibleHint()) {
                playAnimation();
            }
            return true;
        }

        return false;
    }

    /**
     * Clears the chart on pause so the next resume builds and plays it again from scratch.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetAnimation();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            final View view = getView();
            if (view != null) {

                updateVisibility(false);

                // resume view
                resumeIfReady();
            }
        } else {

            resetAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeIfReady();
    }

    /**
     * Returns the chart with id dynamicArcView, or null when the fragment has no view or the
     * lookup fails.
     */
    protected DecoView getDecoView() {

        final View view = getView();
        if (view == null) {
            return null;
        }

        try {

            // get view
            return (DecoView) view.findViewById(com.jalrorex.diety.R.id.dynamicArcView);

        } catch (final NullPointerException e) {

            new StringBuilder().append("Unable to resolve view ").append(e.getMessage());
        }

        // unable to resolve
        return null;
    }

    /**
     * Converts density-independent pixels with the screen's display metrics, for example 10 dp on
     * a screen with density 2.0 gives 20 px.
     */
    protected float dpToPixels(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected void updateVisibility(boolean p_visible) {

        final View view = getView();
        if (view == null) {
            return;
        }
    }

    abstract protected void prepareAnimation();

    abstract protected void playAnimation();

    protected void resetAnimation() {

        final DecoView view = getDecoView();
        // Skips the reset while the view holds no series, and also when there is no view.
        if (view == null || view.isEmpty()) {
            return;
        }

        // Reset runs before deleteAll so the chart's running state is cleared before its series
        // are removed.
        view.executeReset();
        view.deleteAll();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        final View view = getView();
        if (view == null) {
            return;
        }

        // enable ready flag
        viewReady = true;

        // resume view
        resumeIfReady();
    }
}
