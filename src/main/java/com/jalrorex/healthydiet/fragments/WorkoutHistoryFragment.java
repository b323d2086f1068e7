/*
 * Lists recent workout history in a RecyclerView, built on the framework android.app.Fragment
 * rather than the androidx one used by the other fragments here. onCreateView configures the list
 * and registers this fragment as the presenter's listener. When onWorkoutsLoaded is called, it
 * builds a WorkoutTrackerAdapter from the loaded data and 15 freshly built day labels.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter;

import adapters2.WorkoutTrackerAdapter;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class WorkoutHistoryFragment extends Fragment implements AppInjectorMarker, WorkoutHistoryPresenter.WorkoutHistoryListener
{
    @Inject public WorkoutHistoryPresenter presenter;

    private RecyclerView recyclerView;
    /**
     * Field holding the labels from the latest call to buildDateList; each call starts a new list
     * of 15 entries.
     */
    private List<String> dates=new ArrayList<>();

    /**
     * Starts one day ahead and steps back a day before each label, so the first label is today and
     * the fifteenth is 14 days earlier, each in "dd MMM yyyy" form.
     */
    private List<String> buildDateList()
    {
        dates=new ArrayList<>();
        Calendar calendar= Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1 );

        for(int i=0;i<15;i++)
        {
            calendar.add(Calendar.DAY_OF_YEAR, -1 );
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

            dates.add(simpleDateFormat.format(calendar.getTime()));
        }

        return dates;
    }

    /**
     * Takes the context as a parameter; this fragment passes its host activity.
     */
    public void setupRecyclerView(RecyclerView recyclerVieww, Context context)
    {
        recyclerVieww.setHasFixedSize(false);
        recyclerVieww.setLayoutManager(new LinearLayoutManager(context));
        recyclerVieww.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Dividers are intentionally not drawn
            }
        });
        recyclerVieww.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view=layoutInflater.inflate(R.layout.workout_history_fragment,null);

        recyclerView=view.findViewById(R.id.steps_tracker_recyclerview);
        setupRecyclerView(recyclerView,getActivity());

        // The listener is registered only after recyclerView is found, which onWorkoutsLoaded
        // depends on.
        presenter.setListener(WorkoutHistoryFragment.this);

        Bundle screenViewParams=new Bundle();
        screenViewParams.putString("screen_name",this.getClass().getSimpleName());
        screenViewParams.putString("screen_class",this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("screen_view",screenViewParams);

        return  view;
    }

    @Override
    public void onWorkoutsLoaded(List<List<StepsAndExerciseData>> stepsAndExerciseDataList)
    {
        // Each load builds a new adapter with a new label list, so the labels count back from the
        // day of that load.
        WorkoutTrackerAdapter workoutTrackerAdapter=
                new WorkoutTrackerAdapter(getActivity(),stepsAndExerciseDataList,buildDateList());
        recyclerView.setAdapter(workoutTrackerAdapter);
    }
}
