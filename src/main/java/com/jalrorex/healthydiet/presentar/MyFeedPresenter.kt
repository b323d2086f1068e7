/*
 * Loads a chosen day's saved food entries and water record from the database and pushes them, with
 * nutrient totals, to an attached MyFeedView. Database reads run through RxJava on a background
 * scheduler and are observed on the Android main thread. Nutrient sums run in a coroutine that is
 * launched on the main dispatcher and awaits work done on GlobalScope. A view must be set with
 * setView before any result arrives, because every callback dereferences it with !!. dispose
 * cancels the presenter's coroutine job.
 */
package com.jalrorex.healthydiet.presentar

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.dao.FoodDetailDao
import app.dao.HitsDao
import app.dao.WaterDataDao
import app.diet2.FoodRepository
import app.diet2.PlanStorage
import app.diet2.RecipeRepository
import com.jalrorex.healthydiet.api.APIInterfaceForPost
import com.jalrorex.healthydiet.api.ApiInterface
import com.jalrorex.healthydiet.db.AppDatabase
import com.jalrorex.healthydiet.model.SelroBex.ServingItem
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.model.FoodNutrientModal
import com.jalrorex.healthydiet.model.WaterData
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.NutrientTotals
import com.jalrorex.healthydiet.utils.ServingItemResolver
import prefs.AppPrefs
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MyFeedPresenter @Inject constructor(
    api: ApiInterface?,
    postApi: APIInterfaceForPost?,
    mAppDatabase: AppDatabase,
    mScheduler: Scheduler,
    mFoodDetailDao: FoodDetailDao,
    mWaterDao: WaterDataDao,
    mHitsDao: HitsDao
) : CoroutineScope {
    /**
     * Coroutines launched from this presenter resume on the main thread and belong to job, so
     * dispose cancels them; the getter is read lazily, so job being declared below it is not a
     * problem.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main+job
    private val database: AppDatabase = mAppDatabase
    private val scheduler: Scheduler = mScheduler
    private val foodDetailDao: FoodDetailDao = mFoodDetailDao
    private val waterDao: WaterDataDao = mWaterDao
    private val hitsDao: HitsDao = mHitsDao
    private val job = Job()
    private var view: MyFeedView? = null

    /**
     * Each method here is called from an Rx observer on the main thread or from a coroutine on
     * Dispatchers.Main.
     */
    interface MyFeedView {
        fun showFoodList(list: List<FoodDetail?>?)
        fun showCarb(carb: Double)
        fun showProtein(protein: Double)
        fun showFat(fat: Double)
        fun showCalorie(calorie: Double)
        fun showNutrients(nutrients: FoodNutrientModal?)
        fun showWater(water: WaterData?)
        fun showFiber(fiber: Double)
    }
    /**
     * Cancels coroutines started with launch here; the Rx subscriptions and the GlobalScope.async
     * block in loadDataAsync are not tied to job and keep running.
     */
    fun dispose() {
        job.cancel()
    }

    fun setView(view: MyFeedView?) {
        this.view = view
    }



    private val apiRepository: RecipeRepository<*> = RecipeRepository<Any>(api)
    private val waterRepository: PlanStorage = PlanStorage(mAppDatabase, mWaterDao)
    private val foodRepository:FoodRepository<*>  = FoodRepository<Any>(api, mAppDatabase, mFoodDetailDao, postApi)



    /**
     * Runs only when the net-carb preference is on; computes the fiber total on the injected
     * scheduler and posts it to showFiber on the main thread, and errors are only printed.
     */
    private fun publishFiber(list: List<FoodDetail>) {
        Observable.fromCallable<Double> {
            calculateFiber(list)
        }.subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Double> {
                override fun onNext(fiber: Double) {
                    view!!.showFiber(fiber)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onCompleted() {}
            })
    }

    /**
     * Sums fiber over entries, choosing one source per entry: a nested meal, a selrobex serving, a
     * custom food, a recipe hit (when uri is null), or the entry's own totalNutrients.
     */
    private fun calculateFiber(list: List<FoodDetail>): Double {
        var Fiber = 0.0
        for (i in list.indices) {
            if (list[i].meal == null) {
                // its a food item
                if (list[i].fatsecretfood != null) {
                    // if its a selrobex food
                    val ratioFactor = list[i].ratioFactor
                    val servingItem: ServingItem? = ServingItemResolver.findServingItem(
                        list[i].fatsecretfood.selectedMeasure,
                        list[i].fatsecretfood
                    )
                    if (servingItem != null && servingItem.fiber != null) {
                        // Each selrobex serving's fiber is scaled and added with its fraction
                        // kept, so 2.7 g at ratio 1.0 contributes 2.7, like the other branches.
                        Fiber += servingItem.fiber.toFloat() * ratioFactor
                    }
                } else if (list[i].customFood != null) {
                    val ratioFactor = list[i].customFood.ratioFactor
                    if (list[i].customFood.fibers != null && list[i].customFood.fibers != "") {
                        // The fibers value is text, so it is parsed with toFloat and an empty
                        // string is skipped; for example, "4" at ratio 0.5 adds 2.0.
                        Fiber += ratioFactor * list[i].customFood.fibers.toFloat()
                    }
                } else if (list[i].uri == null) {
                    // When newdata is set, it is taken as a count of servings, so fiber per
                    // serving is multiplied by it; for example, 12 g of fiber, yield 4 and newdata
                    // "2" give 12 / 4 * 2 = 6.
                    if (list[i].newdata != null) {
                        val carbFloat = list[i].newdata.toFloat()
                        val factor = list[i].hits.factor
                        val servingSize =
                            list[i].hits.recipe.yield.toInt()
                        if (list[i].hits.recipe.totalNutrients.fiber != null) Fiber += list[i].hits.recipe.totalNutrients.fiber.quantity / servingSize * carbFloat
                    } else {
                        // Without newdata, fiber is scaled by the hit factor and by totalWeight in
                        // hundreds of grams; for example, 3 g, factor 1 and totalWeight 200 give 3
                        // * 1 * 2 = 6.
                        val factor = list[i].hits.factor
                        val gramsPerPerson = list[i].hits.recipe.totalWeight
                        val recipeRatio = (gramsPerPerson / 100).toFloat()
                        if (list[i].hits.recipe.totalNutrients.fiber != null) Fiber += list[i].hits.recipe.totalNutrients.fiber.quantity * factor * recipeRatio
                    }
                } else {
                    val ratioFactor = list[i].ratioFactor
                    // An entry with a uri uses its own totalNutrients, scaled by ratioFactor.
                    if (list[i].totalNutrients.fiber != null) Fiber += list[i].totalNutrients.fiber.quantity * ratioFactor
                }

            } else {
                // A meal entry recurses into its own item list and scales that subtotal by the
                // meal ratio; items totalling 4.0 g at ratio 0.5 add 2.0.
                val ratioFactor = list[i].meal.ratio
                Fiber += calculateFiber(list[i].meal.foodDetailList) * ratioFactor
            }
        }
        return Fiber
    }

    /**
     * Inserts on the injected scheduler; the row id returned by the DAO goes to WaterSaveObserver,
     * which does nothing with it.
     */
    fun saveWater(waterData: WaterData?) {
        Observable.fromCallable {
            waterDao.insertWaterData(waterData)
        }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WaterSaveObserver())
    }

    internal class WaterSaveObserver : Observer<Long> {
        override fun onNext(rowId: Long) {
            this.onSaved(rowId)
        }

        fun onSaved(rowId: Long) {}

        override fun onCompleted() {}

        override fun onError(e: Throwable) {}
    }

    fun checkFirstFood(context: Context?) {
        // Sets the first-food flag only when it is not already set; context must be non-null
        // because of the !! here.
        if (!Prefs.isFirstFoodAdded(context!!)) {
            Prefs.setIsFirstFoodAddded(context, true)
        }
    }

    /**
     * Must be called from a coroutine on the main dispatcher, because the view calls after await
     * touch the UI.
     */
    private suspend fun loadDataAsync(list: List<FoodDetail>){
        val nutrientModal = FoodNutrientModal()
        var calories = 0
        var protein = 0
        var carbohydrates = 0
        var fat = 0
        //     GlobalScope is a lifecycle scopeless top level object that exists for the whole lifetime of app
        GlobalScope.async {
                NutrientTotals().run {
                // Each total is cut to a whole number by toInt, so 12.9 g of protein is shown as
                // 12.
                calories = sumCalories(list).toInt()
                protein = sumProtein(list).toInt()
                carbohydrates = sumCarbs(list).toInt()
                fat = sumFat(list).toInt()
                val sat_fat = sumSaturatedFat(list).toInt()

                val mono_fat = sumMonounsaturatedFat(list).toInt()

                // Fiber here goes only into nutrientModal; showFiber is driven separately by
                // publishFiber.
                val fiber = sumFiber(list).toInt()
                val sugar = sumSugar(list).toInt()
                val sodium = sumSodium(list).toInt()
                val calcium = sumCalcium(list).toInt()
                val iron = sumIron(list).toInt()
                val vc = sumVitaminC(list).toInt()
                val va = sumVitaminA(list).toInt()

                nutrientModal.protein = protein
                nutrientModal.carb = carbohydrates
                nutrientModal.fat = fat
                nutrientModal.fatSaturated = sat_fat
                nutrientModal.fatMono =  mono_fat
                nutrientModal.fiber = fiber
                nutrientModal.sugar = sugar
                nutrientModal.sodium = sodium
                nutrientModal.calcium = calcium
                nutrientModal.iron = iron
                nutrientModal.vitamin_c = vc
                nutrientModal.vitamin_a = va
                nutrientModal.calorie = calories
            }
        }.await()
        // showNutrients gets the full model first, and the four macro values follow as doubles for
        // their own views.
        view!!.showNutrients(nutrientModal)
        view!!.showCalorie(calories.toDouble())
        view!!.showCarb(carbohydrates.toDouble())
        view!!.showProtein(protein.toDouble())
        view!!.showFat(fat.toDouble())
    }

    fun getSavedRecipeForSelectedDay(lifecycleOwner: LifecycleOwner?, day: String?) {

        // This read uses Schedulers.io instead of the injected scheduler that the other reads use.
        Observable.fromCallable { foodDetailDao.findFoodDetailsByCategory(day) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FoodDetail>> {

                override fun onNext(foodDetailList: List<FoodDetail>) {
                    view!!.showFoodList(foodDetailList)
                    // Fiber is published only when the is_net_carb_enabled preference is true, and
                    // it defaults to off.
                    if(AppPrefs.getBoolean("is_net_carb_enabled", false))
                        publishFiber(foodDetailList)
                    // launch uses this presenter's Main-plus-job context, so the totals are
                    // computed after showFoodList has already run.
                    launch {
                       loadDataAsync(foodDetailList)
                    }

                }

                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                }

            })
    }

    fun getWaterForSelectedDay(lifecycleOwner: LifecycleOwner?, day: String?) {

        // The DAO may return null for a day with no record, and the observer passes that null
        // straight to showWater.
        Observable.fromCallable { waterDao.getWaterData(day) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WaterData?> {
                override fun onNext(waterData: WaterData?) {
                    view!!.showWater(waterData)
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable) {}
            })
    }


}
