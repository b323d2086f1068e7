package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;

import app.dao.CustomFoodRepository;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.HitsDao;
import app.dao.RecipeHitsDao;
import app.diet.HitsSelection;
import iothread.IoScheduler;
import mainthread.MainScheduler;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.c_2;
import rx.d_2;
import rx.g_2;
import rx.i_2;
import rx.functions.Action1;

/**
 * Presenter for recipes, plans, food details and saved hits; onError handlers are empty, so
 * failures reach no view method.
 */
public class RecipePresenter {

    public interface   RecipeView{
        void showMessage(int type ) ;
        void onHitsSaved() ;
        void onPlanChanged();
        void onRecipeSaved() ;
    }

    /**
     * Assigned by setView; notifyPlanChanged and notifyBookmarked call it without a null check.
     */
    private RecipeView view ;
    private Scheduler scheduler ;
    private HitsDao hitsDao ;
    private FoodDetailDao foodDao ;
    private DietPlanDao planDao ;
    private CustomFoodRepository savedHitsDao ;
    private RecipeHitsDao recipeDao ;
    private AppDatabase database ;

    @Inject
    public RecipePresenter( AppDatabase database,
                            Scheduler schedulerProvider,
                            HitsDao hitsDao,
                            FoodDetailDao foodDetailDao,
                            DietPlanDao planDao,
                            CustomFoodRepository savedHitsDao,
                            RecipeHitsDao recipeDao){
        this.database = database ;
        this.scheduler = schedulerProvider ;
        this.foodDao = foodDetailDao ;
        this.hitsDao = hitsDao ;
        this.savedHitsDao = savedHitsDao ;
        this.planDao = planDao ;
        this.recipeDao = recipeDao;
    }

    /**
     * Only a positive row id triggers onPlanChanged.
     */
    private void notifyPlanChanged( Long id ){
        if( id > 0){
            view.onPlanChanged();
        }
    }

    /**
     * The id is ignored, so the message appears for any insert result.
     */
    private void notifyBookmarked( Long id){
        view.showMessage(10);
    }

    /**
     * onPlanChanged fires only for a positive row id.
     */
    public void addPlan(DietAndExercisePlan plan){
        c_2.c( planDao.insert(plan))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .n(new d_2<Long>() {
                    @Override
                    public void onNext(Long id) {
                        if( id > 0){
                            view.onPlanChanged();;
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
     * showMessage(3) needs a positive affected-row count.
     */
    public void updateFoodDetail( FoodDetail detail){
        c_2.c( foodDao.deleteFoodDetail(detail))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .n(new d_2<Integer>() {
                    @Override
                    public void onNext(Integer id) {
                        if( id > 0){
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
     * Zero affected rows means no matching plan and no message.
     */
    public void updatePlan(DietAndExercisePlan plan){
        c_2.c( planDao.update(plan))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .n(new d_2<Integer>() {
                    @Override
                    public void onNext(Integer id) {
                        if( id > 0){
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
     * The result goes through notifyPlanChanged, so only a positive id notifies.
     */
    public void deleteFoodDetail(FoodDetail detail){
        c_2.c( foodDao.insertFoodDetail(detail))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .b(l -> notifyPlanChanged(l))
                .m();
    }

    /**
     * The bookmark flag is set on the caller's object before the DAO call runs.
     */
    public void bookmarkHit(Hits hits){
        hits.setBookmarked("favorite");
        c_2.c( hitsDao.insertHit(hits))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .b(l -> notifyBookmarked(l))
                .m();
    }


    public void setView( RecipeView view){
        this.view = view ;
    }

    /**
     * Saves the hit with an empty saved-index list.
     */
    public void saveHitsToList(Hits hits){
        HitsSelection hitsSelection = new HitsSelection() ;
        ArrayList<Integer> active = new ArrayList<>() ;
        hitsSelection.setHits(hits);
        hitsSelection.setSavedIndexList(active);
        c_2.c( savedHitsDao.insert( hitsSelection))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .q(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Unboxing a null result would throw here.
                        if( aLong > 0 ){
                            view.onHitsSaved();
                        }
                    }
                });
    }

    /**
     * showMessage(2) only when something was removed.
     */
    public void removeFoodDetail(FoodDetail detail ){
        c_2.c( foodDao.removeFoodDetail(detail))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .n(new d_2<Integer>() {
                    @Override
                    public void onNext(Integer inserted) {
                        if( inserted > 0){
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
     * showMessage(2) only when a plan row was deleted.
     */
    public void removePlan(DietAndExercisePlan plan){
        c_2.c( planDao.delete(plan))
                .f(scheduler)
                .r(MainScheduler.mainThread())
                .n(new d_2<Integer>() {
                    @Override
                    public void onNext(Integer inserted) {
                        if( inserted > 0){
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
     * Replaces the stored recipe for a diet type by deleting first and inserting only after the
     * delete succeeds.
     */
    public void saveRecipe( final String dietType, final RecipeHits hits){
        g_2.b(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return recipeDao.deleteByDietType(dietType ) ;
            }
        })
                .c(IoScheduler.io())
                .i(MainScheduler.mainThread())
                .f(new i_2<Integer>() {
                    // The insert is chained here to keep the order. It runs even when zero rows
                    // were deleted, and it is skipped if the delete errors.
                    @Override
                    public void onNext(Integer insertedId) {
                        g_2.b(new Callable<Long>() {
                            @Override
                            public Long call() throws Exception {
                                return recipeDao.insertRecipeHits( hits ) ;
                            }
                        })
                                .c(IoScheduler.io())
                                .i(MainScheduler.mainThread())
                                .f(new i_2<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        // Called for any returned id, without the positive-id
                                        // check used elsewhere.
                                        view.onRecipeSaved();
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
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
