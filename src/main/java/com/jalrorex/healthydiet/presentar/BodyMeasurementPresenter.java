/*
 * Reads every stored body measurement and passes the full list to an attached view.
 * loadMeasurements delivers the list to showMeasurements on the injected scheduler, and the view
 * must be attached first, because the subscriber calls it without a null check.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.BodyMeasurementData;

import java.util.List;

import javax.inject.Inject;

import app.dao.BodyMeasurementDao;
import rx.Scheduler;
import rx.Observable;
import rx.Observer;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BodyMeasurementPresenter {
    private BodyMeasurementDao repository;
    private BodyMeasurementView view;
    private Scheduler scheduler;
    private AppDatabase database;

    @Inject
    public BodyMeasurementPresenter(BodyMeasurementDao repository, Scheduler scheduler, AppDatabase database) {
        this.repository = repository;
        this.scheduler = scheduler;
        this.database = database;

    }

    /**
     * getAll() runs on the io scheduler when the observable is subscribed; the scheduler only
     * controls where the result is delivered.
     */
    public void loadMeasurements() {
        Observable.defer(new Func0<Observable<List<BodyMeasurementData>>>() {
                    @Override
                    public Observable<List<BodyMeasurementData>> call() {
                        return Observable.just(repository.getAll());
                    }
                })
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<BodyMeasurementData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Query failures are dropped here, leaving the view with its previous content
                    // and no notice.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<BodyMeasurementData> measurements) {
                        // Called once per load with the whole list as getAll returned it; no
                        // sorting or filtering happens here.
                        view.showMeasurements(measurements);
                    }
                });
    }

    /**
     * Replaces any earlier view, so later loads deliver only to the most recently attached one.
     */
    public void attachView(BodyMeasurementView view) {
        this.view = view;
    }

    public interface BodyMeasurementView {
        void showMeasurements(List<BodyMeasurementData> measurements);
    }
}
