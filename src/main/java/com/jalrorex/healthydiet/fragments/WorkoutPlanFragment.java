/*
 * Fragment showing a weekday row, a workout list and a DecoView calorie ring. prepareAnimation
 * reads the daily calorie value from Prefs and rebuilds the ring as two series: a full background
 * track and a hidden progress series whose index it keeps. playAnimation needs those series,
 * because it does nothing while the DecoView is empty. It writes the remaining calories into a
 * text view and queues an event that moves the progress series to progressValue, capped at
 * targetCalories. onCreateView inflates the layout, attaches the injected presenter and sets up
 * the list.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.AttachablePresenter;

import javax.inject.Inject;

import analytics.AppInitializer;

import app.diet.RootHolder;

public class WorkoutPlanFragment extends DecoViewFragment implements AttachablePresenter.AttachableView {
    /**
     * Upper end of both series' ranges, and the base of the remaining-calories text.
     */
    private int dailyCalorieValue;
    /**
     * Index returned by addSeries for the progress series; each queued event targets it.
     */
    private int calorieSeriesIndex;
    /**
     * Cap for the progress animation. It is set equal to dailyCalorieValue in prepareAnimation.
     */
    private int targetCalories;
    /**
     * Consumed amount, in the same units as dailyCalorieValue.
     */
    private float progressValue;

    @Inject
    AttachablePresenter presenter;
    private TextView fridayView;
    private TextView mondayView;
    private TextView saturdayView;
    private TextView sundayView;
    private TextView thursdayView;
    private Toolbar toolbar;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private RecyclerView workoutPlansView;
    private String selectedDay = "Monday";
    private String lastLabel;

    /**
     * Queues one DecoEvent on seriesIndex toward targetProgress after delay ms. The listener's onEventStart()
     * stores name in lastLabel, and onEventEnd() runs fadeView on label. When goBackToTarget is true, onEventEnd()
     * calls playAnimation again, which queues another event each time.
     */
    private void addSeriesEvent(DecoView decoView, int seriesIndex, float targetProgress, int delay, final TextView label, int imageResource, final String name, int color, final boolean goBackToTarget) {
        DecoEvent.ExecuteEventListener listener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent event) {
                WorkoutPlanFragment.this.lastLabel = name;
            }

            @Override
            public void onEventEnd(DecoEvent event) {
                WorkoutPlanFragment.this.fadeView(false, label);
                if (goBackToTarget) {
                    WorkoutPlanFragment.this.playAnimation();
                }
            }
        };
        // The builder's value is an end position in the series range (calories), not a percentage.
        // Each move lasts 500 ms after the given delay.
        decoView.addEvent(new DecoEvent.Builder(targetProgress).setIndex(seriesIndex).setDelay(delay).setDuration(500L).setListener(listener).setColor(color).build());
    }

    private void fadeView(boolean fadeIn, View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        // Fill-after keeps the view at the animation's end alpha once it finishes.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    protected void prepareAnimation() {
        updateVisibility(false);
        View rootView = getView();
        DecoView decoView = getDecoView();
        // Before the view exists, getView() is null and nothing is rebuilt.
        if (rootView != null && decoView != null) {
            rootView.setBackgroundColor(Color.argb(255, 196, 196, 128));
            // Resetting and deleting first stops repeated calls from stacking series, which keeps
            // calorieSeriesIndex pointing at the right one.
            decoView.executeReset();
            decoView.deleteAll();
            Context context = getContext();
            int dailyCalorieValue = Prefs.getDailyCalorieValue(context);
            this.dailyCalorieValue = dailyCalorieValue;
            this.targetCalories = dailyCalorieValue;
            // The initial position equals the maximum, so the background track draws as a full
            // ring.
            decoView.addSeries(new SeriesItem.Builder(this.darkShadowColor).setRange(0.0f, this.dailyCalorieValue, this.dailyCalorieValue).setLineWidth(dpToPixels(11.0f)).build());
            // The progress series starts at 0 and hidden, and playAnimation's event moves it.
            this.calorieSeriesIndex = decoView.addSeries(new SeriesItem.Builder(this.whiteColor).setRange(0.0f, this.dailyCalorieValue, 0.0f).setInitialVisibility(false).setLineWidth(dpToPixels(11.0f)).setCapRounded(true).setSpinClockwise(true).build());
        }
    }

    @Override
    protected void playAnimation() {
        DecoView decoView = getDecoView();
        View rootView = getView();
        // An empty DecoView means prepareAnimation has not added series yet.
        if (rootView != null && decoView != null && !decoView.isEmpty()) {
            TextView textView = rootView.findViewById(R.id.imageViewAvatar);
            textView.setTextSize(18.0f);
            textView.setTextColor(Color.BLACK);
            int calories = this.dailyCalorieValue;
            float progress = this.progressValue;
            // The subtraction is done in float, so with 2000 calories and progress 0 the text
            // reads "2000.0". With progress 2500 it reads "0".
            if (calories - progress > 0.0f) {
                textView.setText(String.valueOf(calories - progress));
            } else {
                textView.setText("0");
            }
            float currentProgress = this.progressValue;
            int target = this.targetCalories;
            // Progress above the target is clamped. For example, 2500 against a 2000 target
            // animates only to 2000, the full ring.
            if (currentProgress <= target) {
                // goBackToTarget is false, so the event's end does not queue another animation.
                addSeriesEvent(decoView, this.calorieSeriesIndex, currentProgress, 1000, textView, R.drawable.ic_close, "Cycle %.0f Km", this.whiteColor, false);
            } else {
                addSeriesEvent(decoView, this.calorieSeriesIndex, target, 1000, textView, R.drawable.ic_close, "Cycle %.0f Km", this.whiteColor, false);
            }
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The empty onDraw paints no divider lines, while the inherited item offsets still apply.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.installCrashHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTheme(R.style.AppThemeRed);
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        }
        // With a null parent, the layout root's own layout params are not applied.
        View inflate = inflater.inflate(R.layout.workout_plan_fragment, (ViewGroup) null);
        Toolbar toolbar = inflate.findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle(getString(R.string.weight_manager));
        Bundle bundle = new Bundle();
        // Logs a screen_view event that uses the simple class name as both screen name and class.
        bundle.putString("screen_name", getClass().getSimpleName());
        bundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("screen_view", bundle);
        this.toolbar.setTitleTextAppearance(getActivity(), R.style.RobotoBoldTextAppearance);
        this.toolbar.setTitleTextColor(Color.WHITE);
        // The presenter must already be injected here, because it is dereferenced before any view
        // lookups.
        this.presenter.attachView(this);
        TextView textView = inflate.findViewById(R.id.monday);
        this.mondayView = textView;
        this.tuesdayView = inflate.findViewById(R.id.tuesday);
        this.wednesdayView = inflate.findViewById(R.id.wednesday);
        this.thursdayView = inflate.findViewById(R.id.thursday);
        this.fridayView = inflate.findViewById(R.id.friday);
        this.saturdayView = inflate.findViewById(R.id.saturday);
        this.sundayView = inflate.findViewById(R.id.sunday);
        this.workoutPlansView = inflate.findViewById(R.id.workout_plans_custom_view);
        setupRecyclerView(this.workoutPlansView, getActivity());
        getResources().openRawResource(R.raw.workout_plan_first);
        new Gson();
        new TypeToken<RootHolder>() {
        }.getType();
        return inflate;
    }
}
