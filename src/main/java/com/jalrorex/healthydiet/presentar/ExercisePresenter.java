/*
 * Builds workout records with derived calorie counts, stores them alone or inside a
 * diet-and-exercise plan, and reads them back by date for display. addWorkout writes each workout
 * twice: once through the MealRepository in saveWorkoutStep, and once through the exercise DAO
 * with a suffix on the exercise name. Every record built here is typed "Workout", the type
 * loadWorkouts filters on. Outcomes reach the view either as numeric codes (1 after an insert, 2
 * after an update, 3 after a delete) or as a list of workouts. setView must come before any
 * result, because the callbacks use the view without a null check.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.ChartPointUtils;

import app.dao.DietPlanDao;
import app.dao.MealRepository;
import app.dao.StepsAndExerciseDao;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for workouts and combined diet/exercise plans; DAO work goes to Schedulers.io() or
 * the injected scheduler, and results go to ExerciseView.
 */
public class ExercisePresenter {

    /**
     * Set through setView and read in each main-thread callback.
     */
    private ExerciseView view ;
    /**
     * Injected scheduler used only by the two read methods, importFirstExercise and loadWorkouts;
     * every write here runs on Schedulers.io().
     */
    private Scheduler scheduler ;
    private StepsAndExerciseDao exerciseDao ;
    /**
     * Receives the unsuffixed copy of each workout from saveWorkoutStep.
     */
    private MealRepository workoutSaver ;
    private AppDatabase database ;
    private DietPlanDao planDao ;

    @Inject
    public ExercisePresenter(
            Scheduler schedulerProvider,
            AppDatabase database,
            StepsAndExerciseDao exerciseDao,
            DietPlanDao planDao,
            MealRepository workoutSaver){

        this.database = database ;
        this.scheduler = schedulerProvider ;
        this.exerciseDao = exerciseDao ;
        this.workoutSaver = workoutSaver ;
        this.planDao = planDao;
    }

    /**
     * Builds a workout from its arguments and hands it to workoutSaver.saveWorkout; nothing is
     * reported to the view from this path.
     */
    private void saveWorkoutStep(final int duration,
                                 final String date,
                                 final String exercise,
                                 final float calorieRate){
        final StepsAndExerciseData data = new StepsAndExerciseData() ;

        data.setExerciseType("Workout");
        data.setDate(date);

        data.setExercise(exercise);
        // Calories are the rate divided by 1000 for "Steps" and by 60 otherwise, times the
        // duration, then truncated: rate 300 for 30 units of "Running" gives 150, rate 40 for 5000
        // steps gives 200, and rate 250 for 7 units gives 29.17, stored as 29; exercise must be
        // non-null for the equals call.
        int calories = (int) ((calorieRate / (exercise.equals("Steps") ? 1000f : 60f)) * duration) ;
        data.setCalorie(calories);
        data.setDuration(duration);
        // The rate is stored truncated to an int, so 72.9 becomes 72.
        data.setCaloriePerHour((int) calorieRate);


        // The callable yields nothing; the save itself runs in the callback
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return null ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long id) {
                        // The null emission has already been moved to the main thread by
                        // observeOn, so saveWorkout is called on the main thread, not on the io
                        // thread.
                        workoutSaver.saveWorkout(data) ;
                    }
                });
    }

    /**
     * Builds a workout for the given date, wraps it in a plan with the day name and diet type, and
     * inserts the plan; showMessage(1) follows a positive id.
     */
    public void addDietWithExercise(String dayName, String dietType,int duration,String day,String exercise,float rate){
        StepsAndExerciseData data = new StepsAndExerciseData();
        // The exercise name gets a colon and the output of ChartPointUtils.randomString(10)
        // appended, so the stored name differs from the bare exercise argument.
        String randomString = ChartPointUtils.randomString(10);
        data.setExerciseType("Workout");
        data.setDate(day);
        data.setExercise(exercise + ":" + randomString);
        // Unlike the other builders this always divides by 60, even for "Steps": rate 600 for 20
        // units gives 200 calories.
        int calories = (int) ((rate / 60f) * duration) ;
        data.setCalorie(calories);
        data.setDuration(duration);
        data.setCaloriePerHour((int) rate);

        DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();
        dietAndExercisePlan.setDayName(dayName);
        dietAndExercisePlan.setStepsAndExerciseData(data);
        dietAndExercisePlan.setDietType(dietType);

        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return planDao.insert(dietAndExercisePlan) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long id) {
                        if( id > 0){
                            view.showMessage(1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * saveWorkoutStep first sends an unsuffixed copy to workoutSaver, then a suffixed copy is
     * inserted through exerciseDao. Only the second insert drives the view, with showMessage(1)
     * for a positive id. The two writes are separate chains, so neither waits for the other.
     */
    public void addWorkout(int duration,String day,String exercise,float rate){
        saveWorkoutStep( duration, day, exercise, rate);
        StepsAndExerciseData data = new StepsAndExerciseData();
        String randomString = ChartPointUtils.randomString(10);
        data.setExerciseType("Workout");
        data.setDate(day);
        data.setExercise(exercise + ":" + randomString);
        // The Steps test uses the bare exercise argument, so the suffix added above does not
        // change which divisor applies.
        int calories = (int) ((rate / (exercise.equals("Steps") ? 1000f : 60f)) * duration) ;
        data.setCalorie(calories);
        data.setDuration(duration);
        data.setCaloriePerHour((int) rate);

        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return exerciseDao.insertOne(data) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long id) {
                        if( id > 0){
                            view.showMessage(1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * showMessage(2) appears only when the update touched at least one row.
     */
    public void updateWorkout(StepsAndExerciseData data){
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return exerciseDao.updateOne(data) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(2);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    /**
     * Same flow as updateWorkout, but through the plan DAO; showMessage(2) is sent for a positive
     * changed-row count.
     */
    public void updatePlan(DietAndExercisePlan plan){
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return planDao.update(plan) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(2);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    /**
     * Acts only while the first-exercise preference is unset: it loads every stored exercise and,
     * if at least one exists, sets the preference and shows them. A null or empty result leaves
     * the flag unset, so a later call queries again.
     */
    public void importFirstExercise(Context context){
        if( !Prefs.isFirstExerciseAdded( context)){
            Observable.fromCallable(new Callable<List<StepsAndExerciseData>>() {
                @Override
                public List<StepsAndExerciseData> call() throws Exception {
                    return exerciseDao.getAll() ;
                }
            })
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<StepsAndExerciseData>>() {
                          @Override
                          public void onNext(List<StepsAndExerciseData> data) {
                              if( data != null && data.size() > 0){
                                  Prefs.setIsFirstExerciseAddded( context, true);
                                  view.showWorkouts(data);
                              }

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

    /**
     * Shows the workouts of one date whose type is "Workout"; unlike importFirstExercise it passes
     * the list on even when it is empty.
     */
    public void loadWorkouts(String date){
        Observable.fromCallable(new Callable<List<StepsAndExerciseData>>() {
            @Override
            public List<StepsAndExerciseData> call() throws Exception {
                return exerciseDao.getByDateAndType( date, "Workout") ;
            }
        })
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StepsAndExerciseData>>() {
                      @Override
                      public void onNext(List<StepsAndExerciseData> data) {
                          view.showWorkouts( data);
                      }

                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                      }
                  });
    }

    /**
     * Callbacks used on the main thread: showWorkouts receives a loaded list, and showMessage
     * receives a numeric code (1 for insert, 2 for update, 3 for delete).
     */
    public interface ExerciseView {
        void showWorkouts(List<StepsAndExerciseData> data);
        void showMessage(int value) ;
    }

    /**
     * Must be called before any action whose result arrives, since the callbacks read the view
     * directly.
     */
    public void setView( ExerciseView view){
        this.view = view ;
    }

    /**
     * showMessage(3) appears only when a row was actually deleted.
     */
    public void removeWorkout(StepsAndExerciseData data){
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return exerciseDao.deleteOne(data) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(3);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Deletes a plan through the plan DAO; showMessage(3) for a positive count, the same code
     * removeWorkout sends.
     */
    public void removePlan( DietAndExercisePlan plan){
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return planDao.delete(plan) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(3);
                        }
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
