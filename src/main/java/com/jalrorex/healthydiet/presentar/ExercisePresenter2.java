/*
 * Loads every weight record and inserts single records through the weight DAO for a view
 * registered with setView. Each method defers the DAO call so it runs on an io thread, then hands
 * the result to the view on the injected scheduler. The subscription setup is bracketed by
 * beginTransaction and endTransaction on the calling thread, while the DAO call itself runs later
 * on the io thread. setView must come before any result arrives, because the callbacks dereference
 * the listener field.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.WeightLoggerDao;
import app.diet.WeightRecord;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExercisePresenter2 {
    /**
     * Null until setView is called; both onNext callbacks read it when the result is delivered,
     * not when the load starts.
     */
    private ExerciseView listener;
    private AppDatabase database;
    private WeightLoggerDao repository;
    private Scheduler schedulers;

    @Inject
    public ExercisePresenter2(AppDatabase database,
                              Scheduler schedulers, WeightLoggerDao weightLoggerDao) {
        this.database = database;
        this.repository = weightLoggerDao;
        this.schedulers = schedulers;
    }

    public void loadExercises(String category) {
        database.beginTransaction();
        try {
            Observable
                    .defer(new Func0<Observable<List<WeightRecord>>>() {
                        @Override
                        public Observable<List<WeightRecord>> call() {
                            return Observable.just(repository.getAll());
                        }
                    })
                    .observeOn(schedulers)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<List<WeightRecord>>() {
                        @Override
                        public void onNext(List<WeightRecord> exerciseModels) {
                            listener.showExercises(exerciseModels);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            // Reached as soon as subscribe returns, before the deferred DAO call has run.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveExercise(final WeightRecord exerciseModel) {
        database.beginTransaction();
        try {
            Observable.defer(new Func0<Observable<Long>>() {
                        @Override
                        public Observable<Long> call() {
                            return Observable.just(repository.insert(exerciseModel));
                        }
                    })
                    .observeOn(schedulers)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // Called with an empty name for any row id the insert returns.
                            listener.onExerciseInserted("");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public interface ExerciseView {
        void showExercises(List<WeightRecord> exercises);

        void onExerciseInserted(String exerciseName);
    }

    public void setView(ExerciseView listener) {
        this.listener = listener;
    }
}
