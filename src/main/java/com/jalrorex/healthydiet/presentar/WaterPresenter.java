/*
 * Fetches the water record for one date string through WaterDataDao on the computation scheduler
 * and shows it on the main thread through the listener set by setListener. The fetch runs once per
 * loadWater call and does not watch for later changes.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;

import com.jalrorex.healthydiet.model.WaterData;

import app.dao.WaterDataDao;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class WaterPresenter {

    private WaterDataDao repository;
    private WaterView listener;

    @Inject
    public WaterPresenter(WaterDataDao waterDataDao) {
        this.repository = waterDataDao;
    }

    public void loadWater(LifecycleOwner lifecycleOwner, final String dateOfrecord) {
        Observable
                .defer(new Func0<Observable<WaterData>>() {
                    @Override
                    public Observable<WaterData> call() {
                        // The DAO call sits inside defer, so it happens on a computation thread
                        // when subscribe is called.
                        return Observable.just(repository.getWaterData(dateOfrecord));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<WaterData>() {
                    @Override
                    public void onNext(WaterData waterData) {
                        listener.showWater(waterData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    public interface WaterView {
        void showWater(WaterData waterData);
    }

    public void setListener(WaterView listener) {
        this.listener = listener;
    }
}
