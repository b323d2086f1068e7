/*
 * Drives a food list screen backed by CustomFoodRepository: loadFoods observes the repository's
 * LiveData list for a lifecycle owner and pushes each change to the view, while removeFood and
 * saveFood run deleteById and update on an io thread. removeFood then asks the view to refresh on
 * the main thread; saveFood ignores its result. setView must be called first, since every callback
 * reads the view field.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.dao.CustomFoodRepository;
import app.diet.HitsSelection;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodPresenter {
    private Scheduler schedulers;

    private CustomFoodRepository repository;
    private FoodView view;

    @Inject
    public FoodPresenter(Scheduler schedulers, CustomFoodRepository customFoodRepository) {
        this.schedulers = schedulers;
        this.repository = customFoodRepository;
    }

    /**
     * id is read inside the deferred call, which runs on the io thread only once subscribe is
     * called.
     */
    public void removeFood(int id) {
        Observable.defer(new Func0<Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call() {
                        return Observable.just(repository.deleteById(id));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        view.refresh();
                    }
                });
    }

    public void loadFoods(LifecycleOwner lifecycleOwner) {
        // The observer lives while lifecycleOwner is active, and each call to loadFoods adds
        // another observer.
        repository.getAll().observe(lifecycleOwner, new Observer<List<HitsSelection>>() {
            @Override
            public void onChanged(List<HitsSelection> hitsSelections) {
                view.showFoods(hitsSelections);
            }
        });
    }

    public void setView(FoodView view) {
        this.view = view;
    }

    public interface FoodView {
        void showFoods(List<HitsSelection> hitsSelections);

        void refresh();
    }

    public void saveFood(HitsSelection hitsSelection) {
        Observable
                .defer(new Func0<Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call() {
                        return Observable.just(repository.update(hitsSelection));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                });
    }
}
