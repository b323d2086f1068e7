/*
 * Runs diet-plan, food-detail and saved-hit database writes off the UI thread and reports each
 * outcome to a DietView. Each public method wraps one DAO call in Observable.fromCallable and runs
 * it on the injected scheduler, except bookmarkHit, which uses Schedulers.io(). It then switches
 * to the Android main thread and calls the view, usually only when the returned row id or row
 * count is positive. The view is shared state set through setView. Every callback except
 * notifyIfSaved uses the view without a null check, so setView must come before any result
 * arrives.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;

import app.dao.CustomFoodRepository;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.HitsDao;
import app.diet.HitsSelection;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Observer;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DietPresenter {

    /**
     * Callbacks the presenter calls on the main thread; showMessage receives a numeric code, with
     * 2 sent after updates, 3 after deletes and 10 after a bookmark.
     */
    public interface DietView {
        void showMessage(int value) ;
        void onHitsSaved();
        void onPlanChanged();
    }

    /**
     * Set by setView and null until then; it is read on the main thread each time a database call
     * completes, so a replacement view receives results still in flight.
     */
    private DietView view ;
    /**
     * Injected scheduler on which all DAO calls here run except bookmarkHit's; results are then
     * moved to the main thread.
     */
    private Scheduler scheduler ;


    /**
     * Receives the HitsSelection wrappers built in saveHitsToList.
     */
    private CustomFoodRepository savedHitsDao;
    private FoodDetailDao foodDao ;

    private AppDatabase database ;
    private HitsDao hitsDao ;
    private DietPlanDao planDao ;

    /**
     * The view is not injected with the other collaborators; it is attached later through setView.
     */
    @Inject
    public DietPresenter(AppDatabase database,
                         Scheduler schedulerProvider,
                         HitsDao hitsDao,
                         FoodDetailDao foodDetailDao,
                         DietPlanDao dietPlanDao,
                         CustomFoodRepository savedHitsDao){

        this.database = database ;
        this.scheduler = schedulerProvider ;
        this.foodDao = foodDetailDao ;
        this.hitsDao = hitsDao ;
        this.savedHitsDao = savedHitsDao;
        this.planDao = dietPlanDao;

    }

    /**
     * Used by addFoodDetail: a positive inserted id such as 7 triggers onPlanChanged, while 0 or
     * less does nothing; unlike the Observer callbacks it tolerates a view that was never set.
     */
    private void notifyIfSaved( Long id){
         if( id > 0){
            if( view != null) view.onPlanChanged(); ;
        }
    }

    /**
     * Inserts the plan and raises onPlanChanged only when the DAO returns a positive id.
     */
    public void addPlan(DietAndExercisePlan plan){
        Observable.fromCallable(() -> planDao.insert(plan))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long id) {
                        if( id > 0){
                            view.onPlanChanged(); ;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * The callback fires showMessage(2) only when the DAO reports more than zero affected rows.
     */
    public void updateFoodDetail( FoodDetail detail){
        Observable.fromCallable(() -> foodDao.updateFoodDetail(detail))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(2); ;

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Updates the plan; a changed-row count such as 1 sends showMessage(2), and a count of 0 sends
     * nothing.
     */
    public void updatePlan(DietAndExercisePlan plan){
        Observable.fromCallable(() -> planDao.update(plan))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(2);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Inserts the detail with no Observer of its own; doOnNext hands the new id to notifyIfSaved,
     * so a successful food insert raises onPlanChanged rather than a message.
     */
    public void addFoodDetail(FoodDetail detail){
        Observable.fromCallable(() -> foodDao.insertFoodDetail(detail))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> notifyIfSaved(l))
                .subscribe();
    }

    /**
     * Marks the hit as a favorite before inserting it, so the stored row carries the flag;
     * showMessage(10) follows any emitted id, positive or not.
     */
    public void bookmarkHit(Hits hits){
        hits.setBookmarked("favorite");
        // The DAO call sits inside a Callable, so it runs only when the chain is subscribed.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return hitsDao.insertHit(hits);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long id) {
                        view.showMessage(10);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Attaches the view that every later callback reads at the moment it fires.
     */
    public void setView( DietView view){
        this.view = view ;
    }

    /**
     * Wraps the hit in a HitsSelection whose saved index list starts empty, then inserts it;
     * onHitsSaved fires only for a positive row id.
     */
    public void saveHitsToList(Hits  hits){
        HitsSelection hitsSelection = new HitsSelection() ;
        ArrayList<Integer> active = new ArrayList<>() ;
        hitsSelection.setHits(hits);
        hitsSelection.setSavedIndexList(active);
        Observable.fromCallable(() -> savedHitsDao.insert( hitsSelection))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long rowId) {
                        if( rowId > 0 ){
                            view.onHitsSaved();
                        }
                    }
                });
    }

    /**
     * The message is raised only when at least one row was deleted.
     */
    public void removeFoodDetail(FoodDetail detail ){
        Observable.fromCallable(() -> foodDao.deleteFoodDetail(detail))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(3);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Deletes the plan; showMessage(3) follows only when at least one row was removed, the same
     * code removeFoodDetail sends.
     */
    public void removePlan(DietAndExercisePlan plan){
        Observable.fromCallable(() -> planDao.delete(plan))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer changedRows) {
                        if( changedRows > 0){
                            view.showMessage(3);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
