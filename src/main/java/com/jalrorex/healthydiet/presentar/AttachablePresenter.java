/*
 * Presenter skeleton that receives a Scheduler and an AppDatabase through injection and stores a
 * view through attachView; its view interface declares no methods, so attaching is the whole
 * contract.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;

import javax.inject.Inject;

import rx.Scheduler;

public class AttachablePresenter {
    private AppDatabase database;
    private Scheduler scheduler;
    private AttachableView view;

    @Inject
    public AttachablePresenter(Scheduler scheduler, AppDatabase database) {
        this.scheduler = scheduler;
        this.database = database;
    }

    public void attachView(AttachableView view) {
        this.view = view;
    }

    public interface AttachableView {

    }

}
