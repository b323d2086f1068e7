package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.BodyMeasurementData;

import java.util.List;

import javax.inject.Inject;

import app.dao.BodyMeasurementDao;
import rx.Scheduler;
import rx.Observable;
import rx.Observer;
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
     * getAll() runs on the calling thread when the observable is built; the scheduler only
     * controls where the result is delivered.
     */
    public void loadMeasurements() {
        Observable.just(repository.getAll())
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<BodyMeasurementData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<BodyMeasurementData> hits) {
                        view.showMeasurements(hits);
                    }
                });
    }

    public void attachView(BodyMeasurementView view) {
        this.view = view;
    }

    public interface BodyMeasurementView {
        void showMeasurements(List<BodyMeasurementData> measurements);
    }
}
