/*
 * Serves the recipe and meal-plan screens. It stores plans, food details, bookmarked hits, saved
 * hits and recipe groups, and loads recipe hits for a meal from the local cache or, when the cache
 * has none, from the network through a RecipeRepository built from the injected ApiInterface. Each
 * write runs one DAO call in Observable.fromCallable and reports to the RecipeView on the Android
 * main thread. Loading runs loadRecipes, then handleCachedHits, and fetchRecipesFromApi only for
 * an empty cache; setLoading is raised, cleared and, on a fetch, raised again along that path.
 * setView must come before any call, because every path uses the view without a null check.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;

import app.dao.CustomFoodRepository;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.HitsDao;
import app.dao.RecipeHitsDao;
import app.diet.HitsSelection;
import app.diet.FoodSearchResult;
import app.diet2.RecipeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Observer;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipePresenter {

    public interface   RecipeView{
        // Two sets of callbacks (this one for the recipe detail screens, the next from the other
        // version of this presenter for the meal-plan screens): a view implements those of the
        // requests it makes.
        default void showMessage(int type ) {}
        default void onHitsSaved() {}
        default void onPlanChanged() {}
        default void onRecipeSaved() {}
        default void showRecipes(FoodSearchResult response) {}

        default void setLoading(boolean isLoading) {}

        default void showHitsForMeal(String mealType, List<Hits> hits) {}
        default void onFailed(String message) {}
    }

    /**
     * Set by setView; loadRecipes calls it synchronously, so it must be set before that call as
     * well as before any write result arrives.
     */
    RecipeView view ;
    /**
     * Injected scheduler: runs the write chains, and in loadRecipes it receives the cached hits
     * before handleCachedHits runs.
     */
    Scheduler scheduler ;
    HitsDao hitsDao ;
    private FoodDetailDao foodDao ;
    private DietPlanDao planDao ;
    private CustomFoodRepository savedHitsDao ;
    private RecipeHitsDao recipeDao ;
    private AppDatabase database ;
    /**
     * Built in the constructor from the API, database and hits DAO rather than injected; only
     * fetchRecipesFromApi uses it.
     */
    private RecipeRepository repository;

    /**
     * The ApiInterface is not kept as a field; it is used only to build the repository.
     */
    @Inject
    public RecipePresenter( ApiInterface api,
                            AppDatabase database,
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
        repository= new RecipeRepository<>(api,database,hitsDao);
    }

    /**
     * Fed by addFoodDetail: a positive inserted id such as 12 raises onPlanChanged, and 0 or less
     * raises nothing.
     */
    private void notifyPlanChanged( Long id ){
        if( id > 0){
            view.onPlanChanged();
        }
    }

    /**
     * Ignores the id and sends showMessage(10) for any emitted bookmark insert result.
     */
    private void notifyBookmarked( Long id){
        view.showMessage(10);
    }

    /**
     * Inserts the plan and raises onPlanChanged only for a positive id.
     */
    public void addPlan(DietAndExercisePlan plan){
        Observable.fromCallable(() -> planDao.insert(plan))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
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
     * showMessage(2) needs a positive affected-row count.
     */
    public void updateFoodDetail( FoodDetail detail){
        Observable.fromCallable(() -> foodDao.updateFoodDetail(detail))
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
     * showMessage(2) when at least one plan row changed; a count of 0 sends nothing.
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
     * Inserts with no Observer; doOnNext routes the id to notifyPlanChanged, so a food insert is
     * reported as a plan change.
     */
    public void addFoodDetail(FoodDetail detail){
        Observable.fromCallable(() -> foodDao.insertFoodDetail(detail))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> notifyPlanChanged(l))
                .subscribe();
    }

    /**
     * Flags the hit as a favorite before the insert so the stored row carries it; the message
     * comes from notifyBookmarked.
     */
    public void bookmarkHit(Hits hits){
        hits.setBookmarked("favorite");
        Observable.fromCallable(() -> hitsDao.insertHit(hits))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> notifyBookmarked(l))
                .subscribe();
    }

    /**
     * Stamps each search hit with the meal type and query key and collects it in a new list; the
     * label is read and written back unchanged before the recipe is reassigned. A hit whose
     * setters throw is printed and left out of the result.
     */
    final List<Hits> buildHits(FoodSearchResult searchResponse,String key,String mealType) {
        view.setLoading(true);
        List<Hits> hits = new ArrayList<>();
        for (int i = 0; i < searchResponse.getHits().size(); i++) {
            Hits h = searchResponse.getHits().get(i);
            h.setFoodType(mealType);
            h.setQueryItem(key);
            RecipeResponseNew resp = h.getRecipe();
            String uri= resp.getLabel();
            try {
                resp.setLabel(uri);
                h.setRecipe(resp);
                hits.add(h);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        return hits;

    }
/**
 * Starts a network fetch through the repository, passing a RecipeFetchCallback that holds this
 * presenter, the query map and the meal type; the returned Observable is always null, so no result
 * comes back through the return value.
 */
private Observable fetchRecipesFromApi(Map<String, String> map,String mealType){
        view.setLoading(true);
    repository.getRecipes(map, new RecipeFetchCallback(this,map,mealType));
    return null;
}
    // Shows the cached hits, or requests recipes from the API when nothing is cached.
    private void handleCachedHits(Map map,String mealType,List<Hits>hits){
        // Runs on the injected scheduler's thread, not explicitly the main thread, and clears the
        // loading flag that loadRecipes raised.
        view.setLoading(false);
        // The meal type shown is the map's "mealType" entry rather than the mealType argument,
        // though the cache lookup used both.
        if(hits.size()>0)
            view.showHitsForMeal((String) map.get("mealType"), hits);
        else {
            // Java evaluates fetchRecipesFromApi before Observable.just receives its value, so the
            // fetch starts here on the current thread and raises loading again; the subscription
            // that follows only emits the null it returned.
            Observable singleHits= Observable
                    .just(fetchRecipesFromApi(map, mealType));
            singleHits.observeOn(scheduler)
                    .subscribeOn(Schedulers.io())
                    .subscribe();

        }
    }
    /**
     * The cache key joins the map's mealType, diet and health entries with hyphens: Breakfast,
     * balanced and vegan give "Breakfast-balanced-vegan", and a missing entry appears as "null",
     * as in "Breakfast-balanced-null".
     */
    public void loadRecipes(Map<String, String> map, String mealType) {
        view.setLoading(true);
        final String key = map.get("mealType") + "-" + map.get("diet") + "-" + map.get("health");
        Observable<List<Hits>> single= Observable
                .fromCallable(() -> hitsDao.findHitsByQueryAndFoodType(key, mealType));
        // subscribeOn puts the query on the io thread even though it follows observeOn; doOnNext
        // sits after observeOn, so handleCachedHits runs on the injected scheduler.
        single.observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .doOnNext(hits -> handleCachedHits(map,mealType,hits))
                .subscribe();



    }

    /**
     * Must be called before loadRecipes, which uses the view synchronously, and before any write
     * result arrives.
     */
    public void setView( RecipeView view){
        this.view = view ;
    }

    /**
     * Wraps the hit in a HitsSelection with an empty saved index list and inserts it; onHitsSaved
     * follows a positive row id.
     */
    public void saveHitsToList(Hits hits){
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
     * showMessage(3) only when something was deleted.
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
     * showMessage(3) only when a plan row was deleted.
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

    /**
     * Replaces the stored recipe hits for a diet type: rows matching dietType are deleted first,
     * and the insert starts only from the delete's onNext, so it cannot run before the delete
     * finishes. The delete count is not checked, so a first save with nothing to delete still
     * inserts, and onRecipeSaved follows any emitted row id.
     */
    public void saveRecipe( final String dietType, final RecipeHits hits){
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return recipeDao.deleteByIdentifier(dietType ) ;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer deletedRows) {
                        // This inner chain is started from the main thread, but subscribeOn moves
                        // the insert back to Schedulers.io().
                        Observable.fromCallable(new Callable<Long>() {
                            @Override
                            public Long call() throws Exception {
                                return recipeDao.insertRecipeHits( hits ) ;
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Long>() {
                                    @Override
                                    public void onNext(Long rowId) {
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
