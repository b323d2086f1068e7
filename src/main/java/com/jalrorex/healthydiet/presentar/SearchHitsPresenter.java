package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.Hits;

import app.background.IoScheduler;
import app.dao.HitsDao;

import rx.c_2;
import rx.d_2;
import rx.f_2;

import java.util.List;

import javax.inject.Inject;

public class SearchHitsPresenter {
    private HitsDao hitsDao;
    private AppDatabase database;
    private f_2 scheduler;
    private SearchHitsView listener;

    @Inject
    public SearchHitsPresenter(AppDatabase database,
                               f_2 scheduler,
                               HitsDao dao) {
        this.database = database;
        this.scheduler = scheduler;
        this.hitsDao = dao;
    }

    /**
     * Results are delivered on the injected scheduler, and query errors are swallowed, so the
     * listener never hears of a failure.
     */
    public void searchHits(String query, String mealType) {
        c_2<List<Hits>> hitsSingle = c_2.c(
                hitsDao.findHitsByQueryAndFoodType(query, mealType));
        hitsSingle.f(scheduler)
                .r(IoScheduler.get())
                .n(new d_2<List<Hits>>() {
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
