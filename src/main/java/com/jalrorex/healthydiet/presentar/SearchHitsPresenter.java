/*
 * Looks up stored Hits by query text and meal type and passes them to a SearchHitsView. The DAO
 * call is wrapped in defer so that it runs at subscription on the io scheduler, and results arrive
 * on the injected scheduler. setListener must be called before searchHits, since onNext uses the
 * listener without a check.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.Hits;

import app.dao.HitsDao;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func0;

import java.util.List;

import javax.inject.Inject;
import rx.schedulers.Schedulers;

public class SearchHitsPresenter {
    private HitsDao hitsDao;
    private AppDatabase database;
    private Scheduler scheduler;
    private SearchHitsView listener;

    @Inject
    public SearchHitsPresenter(AppDatabase database,
                               Scheduler scheduler,
                               HitsDao dao) {
        this.database = database;
        this.scheduler = scheduler;
        this.hitsDao = dao;
    }

    public void searchHits(final String query, final String mealType) {
        Observable<List<Hits>> hitsSingle = Observable.defer(
                new Func0<Observable<List<Hits>>>() {
                    @Override
                    public Observable<List<Hits>> call() {
                        // Without defer, Observable.just would run the query on the calling thread
                        // before subscribeOn could move it.
                        return Observable.just(
                                hitsDao.findHitsByQueryAndFoodType(query, mealType));
                    }
                });
        hitsSingle.observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<Hits>>() {
                    @Override
                    public void onNext(List<Hits> hits) {
                        listener.showHits(hits);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }


    public void setListener(SearchHitsView listener) {
        this.listener = listener;
    }


    public interface SearchHitsView {
        void showHits(List<Hits> hits);
    }


}
