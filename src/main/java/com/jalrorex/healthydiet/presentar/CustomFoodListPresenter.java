/*
 * Keeps a screen's list of custom foods in step with the food repository, and deletes foods by
 * name. observeCustomFoods watches the repository's live list for the given lifecycle owner. Each
 * change is deduplicated by name on an io thread and handed to the listener on the main thread.
 * deleteCustomFood runs the delete on an io thread and tells the listener once it returns. Both
 * paths use the listener without a null check, so setListener has to be called before either one.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.dao.FoodRepository;

import com.jalrorex.healthydiet.model.CustomFood;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomFoodListPresenter {

    /**
     * Scheduler on which delete results reach the listener; it is supplied through the
     * constructor.
     */
    private Scheduler scheduler;
    private FoodRepository customFoodDao;

    private CustomFoodListPresenter.CustomFoodListener listener;


    @Inject
    public CustomFoodListPresenter(Scheduler schedulerProvider, FoodRepository customFoodDao) {
         this.scheduler=schedulerProvider;
        this.customFoodDao=customFoodDao;

    }

    /**
     * Like the other Callable-based calls, deleteByName runs on the io scheduler when subscribed;
     * the result delivery moves to another scheduler.
     */
    public  void deleteCustomFood(final String name) {



     Observable.fromCallable(new Callable<Integer>() {
                 @Override
                 public Integer call() throws Exception {
                     return customFoodDao.deleteByName(name);
                 }
             })
             .observeOn(scheduler)
             .subscribeOn(Schedulers.io())
             .doOnNext(new Action1<Integer>() {
                 @Override
                 public void call(Integer integer) {

                     // Runs for every delete result, a count of zero included, so the listener
                     // hears of each finished delete and not only of those that removed a row.
                     listener.onFoodDeleted();
                 }
             })
             .subscribe();

    }


    public void observeCustomFoods( LifecycleOwner owner){

        // Each emission of the live list starts its own chain. The observer is bound to owner, so
        // emissions stop once that owner's lifecycle ends.
        customFoodDao.observeAll().observe(owner, new Observer<List<CustomFood>>() {
            public void onChanged(final List<CustomFood> customFoods) {

                Observable.fromCallable(new Callable<List<CustomFood>>() {
                    @Override
                    public List<CustomFood> call() throws Exception {

                        return dedupeFoods(customFoods);
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<CustomFood>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<CustomFood> customFoods) {
                                listener.showCustomFoods(customFoods);
                            }
                        });


            }
        });
    }


    public void setListener(CustomFoodListener listener){
        this.listener=listener;
    }
    /**
     * Keeps the first food for each name and drops later ones with the same name, and keeps the
     * order. For example, the names Oats, Rice, Oats give Oats, Rice. Each item is checked against
     * every kept item, so the work grows with the square of the list size.
     */
    private List<CustomFood> dedupeFoods(List<CustomFood> foods){

        List<CustomFood> filterFoods=new ArrayList<>();

         for (int i=0;i<foods.size();i++){

             if(!containsFood(filterFoods,foods.get(i).getCustomfood()))
                 filterFoods.add(foods.get(i));

         }


        return filterFoods;
    }


    /**
     * Compares names exactly with equals, so case or spacing differences count as different names.
     * Each kept food's name must be non-null, because equals is called on it.
     */
    private boolean containsFood(List<CustomFood> foods, String name){
        for (int i=0;i<foods.size();i++){

            if(foods.get(i).getCustomfood().equals(name))
                return true;
        }

        return false;
    }

    public interface CustomFoodListener{

        public void showCustomFoods(List<CustomFood> foods);
         public void onFoodDeleted();
    }

}
