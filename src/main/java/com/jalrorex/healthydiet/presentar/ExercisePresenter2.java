package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.WeightLoggerDao;
import app.diet.WeightRecord;

import java.util.List;

import javax.inject.Inject;

import background.IoScheduler;
import rx.c_2;
import rx.d_2;
import rx.f_2;

/**
 * Presenter for loading and saving WeightRecord entries through the DAO.
 */
public class ExercisePresenter2 {
    private ExerciseView listener;
    private AppDatabase database;
    private WeightLoggerDao repository;
    private f_2 schedulers;

    @Inject
    public ExercisePresenter2(AppDatabase database,
                              f_2 schedulers, WeightLoggerDao weightLoggerDao) {
        this.database = database;
        this.repository = weightLoggerDao;
        this.schedulers = schedulers;
    }

    /**
     * The category argument is not used for filtering; all records are loaded.
     */
    public void loadExercises(String category) {
        // Opens the database transaction; the finally block ends it even if subscribing throws.
        database.e();
        try {
            // The query is subscribed asynchronously, so the transaction covers only setting it
            // up, not the query itself.
            c_2
                    .c(repository.getAll())
                    .f(schedulers)
                    .r(IoScheduler.io())
                    .n(new d_2<List<WeightRecord>>() {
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
            database.B();
        } finally {
            database.i();
        }
    }

    /**
     * Inserts the record and notifies the view with an empty name on success.
     */
    public void saveExercise(WeightRecord exerciseModel) {
        // Same begin, mark successful, end pattern as loading, with the end in finally.
        database.e();
        try {
            c_2.c(repository.insert(exerciseModel))
                    .f(schedulers)
                    .r(IoScheduler.io())
                    .n(new d_2<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            listener.onExerciseInserted("");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            database.B();
        } finally {
            database.i();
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
