/*
 * Loads measurement entries by tag for history screens and tracks whether a first measurement has
 * been recorded. Both load methods run repository.findByTag on the IO scheduler and deliver on the
 * main thread. They pass the tag back with the list so the view knows which series it got.
 * checkFirstMeasurement consults Prefs and, until the flag is set, counts all entries to decide
 * whether to set it.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.prefs.Prefs;

import app.dao.NewMeasurementDao;
import app.dao.WeightLoggerDao;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import model.MeasurementEntry;
import rx.functions.Action1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeasurementHistoryPresenter {
   public NewMeasurementDao repository;
   private WeightLoggerDao weightLoggerDao;
   private   MeasurementHistoryView view;

    public interface MeasurementHistoryView {
        void showBodyHistory(final String type, List<MeasurementEntry> measurementList);
        void showWeightHistory(final String type, List<MeasurementEntry> measurementList);
    }

    @Inject
    public MeasurementHistoryPresenter(NewMeasurementDao repository, WeightLoggerDao weightLoggerDao) {
        this.repository = repository;
        this.weightLoggerDao = weightLoggerDao;
    }

    public void loadBodyHistory(final String tag) {
        Observable.fromCallable(new Callable<List<MeasurementEntry>>() {
            @Override
            public List<MeasurementEntry> call() throws Exception {
                return repository.findByTag(tag);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<MeasurementEntry>>() {
            @Override
            public void call(List<MeasurementEntry> measurementList) {
                view.showBodyHistory(tag,measurementList);
            }
        });
    }

    /**
     * Queries the same NewMeasurementDao findByTag as loadBodyHistory; the only difference is that
     * the list goes to showWeightHistory.
     */
    public void loadWeightHistory( final String tag) {
        Observable.fromCallable(new Callable<List<MeasurementEntry>>() {
            @Override
            public List<MeasurementEntry> call() throws Exception {
                return repository.findByTag(tag);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<MeasurementEntry>>() {
            @Override
            public void call(List<MeasurementEntry> measurementList) {
                view.showWeightHistory(tag,measurementList);
            }
        });

    }

    public void checkFirstMeasurement(final Context context)
    {
        // Once the flag is stored, the call returns without touching the database.
        if(!Prefs.isFirstMeasurementAdded(context))
        {
            Observable.fromCallable(new Callable<List<MeasurementEntry>>() {
                @Override
                public List<MeasurementEntry> call() throws Exception {
                    return repository.getAll();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<MeasurementEntry>>() {
                @Override
                public void call(List<MeasurementEntry> measurementEntries) {

                    // A null list is treated like too few entries.
                    if(measurementEntries!=null)
                    {
                        // Requires more than one entry: with exactly one, the flag stays unset and
                        // the query runs again on the next call.
                        if(measurementEntries.size()>1)
                        {
                            Prefs.setIsFirstMeasurementAddded(context,true);
                        }
                    }

                }
            });
        }

    }

    /**
     * Must be called before the loads, because their callbacks call view without a null check.
     */
    public void attachView(MeasurementHistoryView view) {
        this.view = view;
    }


}
