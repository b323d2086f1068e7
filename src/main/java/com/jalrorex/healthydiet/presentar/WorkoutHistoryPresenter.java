/*
 * Builds a per-day list of Workout entries from StepsAndExerciseDao and hands it to a listener.
 * loadWorkoutHistory queries day by day on the calling thread, appending each day's list to
 * workoutsByDay, then calls the listener once.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import app.dao.StepsAndExerciseDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Scheduler;

public class WorkoutHistoryPresenter {
    private Calendar calendar;
    private AppDatabase database;
    private Scheduler scheduler;
    private WorkoutHistoryListener listener;


    private   StepsAndExerciseDao workoutRepository;
    /**
     * Index 0 is today and each later index is one day earlier; the list grows across calls until
     * clear is called.
     */
    private List<List<StepsAndExerciseData>> workoutsByDay;

    public interface WorkoutHistoryListener {
        void onWorkoutsLoaded(List<List<StepsAndExerciseData>> workoutsByDay);
    }

    @Inject
    public WorkoutHistoryPresenter(Scheduler scheduler, AppDatabase database,StepsAndExerciseDao dao) {
        this.scheduler = scheduler;
        this.database = database;
        this.workoutRepository = dao;
        workoutsByDay = new ArrayList<>();
    }

    /**
     * Empties the same list object that was already handed to the listener.
     */
    public void clear() {
        workoutsByDay.clear();
    }

    // Collects the workouts of the last 31 days, starting with today.
    public void loadWorkoutHistory(Date date) {
        calendar = Calendar.getInstance();

        // Moving forward a day first makes the loop's first backward step land on today, so 31
        // steps cover today and the 30 days before it.
        calendar.add(Calendar.DAY_OF_YEAR,1);
        Locale locale = Locale.getDefault();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 1;i <= 31;i++){
            calendar.add(Calendar.DAY_OF_YEAR,-1);
            String day  = dateFormat.format(calendar.getTime());
            loadWorkoutForDay(day);
        }
        // setListener must be called first, since listener is used without a null check.
        listener.onWorkoutsLoaded(workoutsByDay);
    }

    public void loadWorkoutForDay(String day) {
        List<StepsAndExerciseData> workouts=workoutRepository.getByDateAndType(day,"Workout");
        workoutsByDay.add(workouts);
    }

    public void setListener(WorkoutHistoryListener listener) {
        this.listener = listener;
    }


}
