/*
 * Holds an injected database, scheduler and steps-and-exercise DAO, and keeps whichever view is
 * passed to attachView, since the constructor takes no view. BaseView declares no callbacks, so
 * any object can be attached.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.StepsAndExerciseDao;

import javax.inject.Inject;

import rx.Scheduler;

public class BasePresenter {

    public interface BaseView {

    }

    private BaseView view ;
    private StepsAndExerciseDao exerciseDao ;
    private AppDatabase database ;
    private Scheduler scheduler ;

    @Inject
    public BasePresenter( AppDatabase database,
                          Scheduler schedulerProvider,
                          StepsAndExerciseDao exerciseDao){

        this.exerciseDao = exerciseDao ;
        this.database = database ;
        this.scheduler = schedulerProvider ;
    }

    public void attachView(BaseView view ){
        this.view = view ;
    }





}
