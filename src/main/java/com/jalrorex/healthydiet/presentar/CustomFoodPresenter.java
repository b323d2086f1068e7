/*
 * Writes custom foods and activity entries through two repositories and reports the results to one
 * callback. Each method builds its own one-shot chain: the repository call runs inside
 * fromCallable on Schedulers.io, and the result arrives on the Android main thread. Successful
 * writes are reported through onFoodChanged with a numeric code that tells which write happened.
 * The activity list is passed to onFoodsLoaded. Failures reach an onError that does nothing, so
 * the callback hears nothing about them. setCallback must be called before any result arrives,
 * because the callback is used without a null check.
 */
package com.jalrorex.healthydiet.presentar;

import app.dao.AnalyticsRepository;
import app.dao.FoodRepository;
import app.diet.ActivityEntry;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.CustomFood;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomFoodPresenter {



    public void setCallback(FoodChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Generic over the element type of onFoodsLoaded. The presenter stores it as a raw type and
     * passes it lists of ActivityEntry.
     */
    public interface FoodChangeCallback<T>{

        /**
         * Receives 2 after a custom food insert, 1 after an activity insert and 4 after a custom
         * food update, each only on a positive result.
         */
        public void onFoodChanged(int type);


        void onFoodsLoaded(List<T> activityEntryList);
    }

    private AppDatabase database;

     private CustomFoodPresenter.FoodChangeCallback callback;

    private FoodRepository customFoodDao;
    private Scheduler scheduler;

    private AnalyticsRepository customActivityDao;

    @Inject
    public CustomFoodPresenter(AppDatabase database, Scheduler schedulerProvider,
                               AnalyticsRepository customActivityDao, FoodRepository customFoodDao) {
        this.database=database;
        this.scheduler=schedulerProvider;
        this.customActivityDao=customActivityDao;
     this.customFoodDao=customFoodDao;


    }

    public  void addCustomFood(CustomFood customFood){

            rx.Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {

                    return    customFoodDao.insert(customFood);

                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Long>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long rowId) {

                            // Only a positive row id triggers code 2; any other id ends the chain
                            // without a call.
                            if(rowId>0)
                                callback.onFoodChanged(2);
                         }
                    });

    }


    /**
     * Performs the same insert as addCustomFood, but never notifies the callback, whatever row id
     * comes back.
     */
    public  void storeCustomFood(CustomFood customFood){

        rx.Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {

                return customFoodDao.insert(customFood);


            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long rowId) {

                    }
                });

    }

    /**
     * Inserts into the custom activity DAO (an AnalyticsRepository), not the food repository.
     */
    public  void addActivityEntry(ActivityEntry activityEntry){

        rx.Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {

                return  customActivityDao.insert(activityEntry);

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long rowId) {

                        // Code 1 marks an activity insert, so the callback can tell it apart from
                        // the food changes, which use 2 and 4.
                        if(rowId>0)
                            callback.onFoodChanged(1);
                     }
                });

    }

    /**
     * Reads every activity entry on an io thread and passes the whole list, unfiltered, to
     * onFoodsLoaded on the main thread.
     */
    public  void loadActivityEntries(){

        rx.Observable.fromCallable(new Callable<List<ActivityEntry>>() {
            @Override
            public List<ActivityEntry> call() throws Exception {

              return    customActivityDao.getAll();

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ActivityEntry>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ActivityEntry> activityEntryList) {

                        callback.onFoodsLoaded(activityEntryList);

                     }
                });

    }

    /**
     * The count of updated rows returned by the repository decides the callback: above zero sends
     * code 4, and zero sends nothing.
     */
    public  void updateCustomFood(final String name, final CustomFood customFood){

        rx.Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

             return   customFoodDao.update(customFood);
             }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if(integer>0)
                            callback.onFoodChanged(4);
                     }
                });

    }
}
