/*
 * Runs a recipe search through RecipeRepository and shows the result on the attached view. search
 * turns loading on. The callback then either delivers the RecipeSearchResult on the main thread,
 * clearing loading and calling showResults, or clears loading and calls onFailed.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;

import java.util.Map;

import javax.inject.Inject;

import app.dao.HitsDao;
import app.diet2.RecipeRepository;
import callbacks.ResultCallback;
import app.diet.RecipeSearchResult;
import rx.Scheduler;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipeSearchPresenter {

    private Scheduler scheduler;
    private RecipeSearchView view;
    private HitsDao repository;
    private AppDatabase database;
    private RecipeRepository<RecipeSearchResult> searchClient;

    @Inject
    public RecipeSearchPresenter(ApiInterface api, AppDatabase database, Scheduler scheduler, HitsDao repository) {
        this.database = database;
        this.scheduler = scheduler;
        this.repository = repository;
        searchClient = new RecipeRepository<>(api);
    }

    /**
     * The view must be attached before calling, since setLoading is called on it at once.
     */
    public void search(Map<String,String> params) {
        view.setLoading(true);
        searchClient.getRecipesNew(params, new ResultCallback<RecipeSearchResult>() {
            // The untyped ResultCallback method casts the response and forwards it to the typed
            // overload below.
            @Override public void onSuccess(Object result) { onSuccess((RecipeSearchResult) result); }
            public void onSuccess(RecipeSearchResult result) {
                // identity is evaluated on the callback's thread; the Observable serves to move
                // delivery to the main thread.
                Observable.just(identity(result))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Observer<RecipeSearchResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(RecipeSearchResult hits) {
                                view.setLoading(false);
                                // result and hits are the same object, because identity returns
                                // what it was given.
                                view.showResults(result);
                            }
                        });
            }

            @Override
            public void onFailed(String message) {
                view.setLoading(false);
                // The failure message is dropped, and an empty string is passed instead.
                view.onFailed("");
            }
        });
    }

    private RecipeSearchResult identity(RecipeSearchResult result)
    {
        return result;
    }

    public void attachView(RecipeSearchView view) {
        this.view = view;
    }

    public interface RecipeSearchView {
        void showResults(RecipeSearchResult result);
        void setLoading(boolean loading);
        void onFailed(String message);

    }

}
