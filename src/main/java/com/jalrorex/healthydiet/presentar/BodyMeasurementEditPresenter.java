/*
 * Loads single body measurements by id for an edit screen and hands them to an attached view. Each
 * load defers the DAO call so that it runs on the IO scheduler at subscription, then delivers the
 * row on the injected scheduler to either showFirst or showLatest. attachView must be called
 * before any load, because the subscribers call view directly.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.BodyMeasurementData;

import javax.inject.Inject;

import app.dao.BodyMeasurementDao;
import rx.Scheduler;
import rx.Observable;
import rx.Observer;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BodyMeasurementEditPresenter {
    public BodyMeasurementDao repository;
    private BodyMeasurementEditView view;
    public Scheduler scheduler;
    private AppDatabase database;

    @Inject
    public BodyMeasurementEditPresenter(BodyMeasurementDao repository, Scheduler scheduler, AppDatabase database) {
        this.repository = repository;
        this.scheduler = scheduler;
        this.database = database;
    }

    /**
     * Queries getById with position as the id and sends the result to showFirst;
     * loadLatestMeasurement runs the same query and differs only in calling showLatest.
     */
    public void loadFirstMeasurement(final int position){
        Observable.defer(new Func0<Observable<BodyMeasurementData>>() {
                    @Override
                    public Observable<BodyMeasurementData> call() {
                        // Inside defer the query happens only when subscribed, so
                        // subscribeOn(Schedulers.io()) moves it off the caller's thread even
                        // though it is placed after observeOn.
                        return Observable.just(repository.getById(position));
                    }
                })
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BodyMeasurementData>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed query ends here and is ignored, so the view receives neither a
                    // result nor an error.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BodyMeasurementData measurement) {
                        view.showFirst(measurement);
                    }
                });
    }

    public void loadLatestMeasurement(final int position){
        Observable.defer(new Func0<Observable<BodyMeasurementData>>() {
                    @Override
                    public Observable<BodyMeasurementData> call() {
                        return Observable.just(repository.getById(position));
                    }
                })
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BodyMeasurementData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BodyMeasurementData measurement) {
                        view.showLatest(measurement);
                    }
                });
    }

    public void attachView(BodyMeasurementEditView view) {
        this.view = view;
    }

    public interface BodyMeasurementEditView {
        void showLatest(BodyMeasurementData measurement);

        void showFirst(BodyMeasurementData measurement);
    }
}
