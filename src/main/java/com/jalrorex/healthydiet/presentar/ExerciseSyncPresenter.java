/*
 * Turns a list of workout items into today's workout rows and inserts them in one insertAll call
 * on an io thread. Every row shares the same yyyy-MM-dd date taken once at the start, the type
 * "Workout", the item's name and its calories per hour. The returned row ids and any error go to
 * empty callbacks, so nothing is reported back to a caller.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import app.dao.StepsAndExerciseDao;
import app.diet.WorkoutItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExerciseSyncPresenter {

    private Scheduler schedulers;
    private AppDatabase database;
    private StepsAndExerciseDao repository;

    @Inject
    public ExerciseSyncPresenter(Scheduler schedulers, AppDatabase appDatabase, StepsAndExerciseDao repository) {
        this.schedulers = schedulers;
        this.database = appDatabase;
        this.repository = repository;
    }

    public void saveExercises(List<WorkoutItem> item) {
        // Formatted once in the default time zone, so a batch built across midnight still gets a
        // single date.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        final List<StepsAndExerciseData> exercises = new ArrayList<>();
        // One row per item in list order; an empty list still reaches insertAll with no rows.
        for (int a = 0; a < item.size(); a++) {
            WorkoutItem workoutItem = item.get(a);
            StepsAndExerciseData data = new StepsAndExerciseData();
            data.setExerciseType("Workout");
            data.setDate(date);
            data.setExercise(workoutItem.getName());
            int caloriesPerHour = workoutItem.getCaloriePerHour();
            int caloriesPerMin = caloriesPerHour / 60;
            String time = workoutItem.getWorkoutTime();
            data.setCaloriePerHour(caloriesPerHour);
            exercises.add(data);
        }
        Observable
                .defer(new Func0<Observable<long[]>>() {
                    @Override
                    public Observable<long[]> call() {
                        // The list is final so the deferred call, run later on the io thread, can
                        // capture the rows built above.
                        return Observable.just(repository.insertAll(exercises));
                    }
                })
                .observeOn(schedulers)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<long[]>() {
                    @Override
                    public void onNext(long[] rowIds) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
