package com.jalrorex.healthydiet.activities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters2.FoodAdapter
import analytics.AppInitializer
import app.dao.FoodDetailDao
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.utils.DietReports
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MatchedOrNotMatchedActivity : AppCompatActivity(), CoroutineScope {
    /** Job of the coroutines launched by this Activity, cancelled in onDestroy. */
    private val job = Job()


    private lateinit var mFoodDetailList: MutableList<FoodDetail>

    /**
     * Loads the stored food details in the background, merges them and shows them in the list.
     */
    private suspend fun loadAsync() {
        // Runs outside this Activity's job, so onDestroy does not cancel the load; awaiting it
        // suspends the main-thread caller without blocking it.
        val deferred = GlobalScope.async {
            val foodDetailList: List<FoodDetail> = DietReports.loadFoodDetails(
                    this@MatchedOrNotMatchedActivity, foodStore!!, DietReports.monthlyPeriod)
            mFoodDetailList = mergeFoodDetails(foodDetailList)
        }

        // Rethrows any failure of the load inside the launching coroutine.
        deferred.await()

        // Throws if the list was never loaded.
        mFoodDetailList
        // Edit and delete are hidden: this list only shows the foods.
        recyclerView.adapter = FoodAdapter(this, mFoodDetailList).apply { setHideActions(true) }
    }

    /**
     * Finds the index of the entry in the list whose name matches the given one.
     * @param foodList List of FoodDetail objects
     * @param foodName name of the food.
     * @return the matched index, or -1.
     */
    private fun getIndexOfFood(foodList: List<FoodDetail>, foodName: String): Int {
        val len = foodList.size
        var food: FoodDetail
        for (i in 0 until len) {
            food = foodList[i]
            // The first non-null source decides which name is compared; an entry with a meal is
            // never matched by its food or custom food name.
            if (food.getMeal() != null) {
                if (food.getMeal().mealName == foodName) return i
            } else if (food.getFatsecretfood() != null) {
                if (food.getFatsecretfood().foodName == foodName) return i
            } else if (food.getFood() != null) {
                if (food.getFood() == foodName) return i
            } else if (food.getCustomFood() != null) {
                // Only custom foods are compared without case, using the default locale, so
                // "Apple" matches "apple" here but not for meals or other foods.
                val foodNameLower = food.getCustomFood().customfood.lowercase(Locale.getDefault())
                if (foodNameLower == foodName.lowercase(Locale.getDefault())) return i
            }
        }
        // -1 tells mergeFoodDetails to append instead of replacing.
        return -1
    }

    private fun getRecipeExist(foodList: List<FoodDetail>, recipeName: String): Boolean {
        val len: Int = foodList.size
        var food: FoodDetail
        for (i in 0 until len) {
            food = foodList[i]
            if (food.getHits() != null && food.getHits().recipe.label == recipeName) return true
        }
        return false
    }

    private  fun setupToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "My Food List"
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { v -> onNavigationClick(v) }
    }
    private fun onNavigationClick(v: View?) {
        finish()
    }

    @JvmField
    @Inject
    var foodStore: FoodDetailDao? = null

    /**
     * Builds a list with one entry per food name (the latest one wins)
     * and one entry per recipe (the first one wins).
     */
    private fun mergeFoodDetails(foodList: List<FoodDetail?>?): MutableList<FoodDetail> {
        // Writes the field directly, so loadAsync's assignment of the return value stores this
        // same list; getIndexOfFood and getRecipeExist search the partly built list on each step.
        mFoodDetailList = mutableListOf()
        val len = foodList!!.size
        var food: FoodDetail?
        for (i in 0 until len) {
            food = foodList[i]
            // Null entries and entries with none of meal, fatsecretfood, customfood, uri or hits
            // are left out of the result.
            if (food != null) {
                if (food.getMeal() != null) {
                    // Remove-then-add moves the newer entry to the end, so the result keeps the
                    // order of each name's last occurrence: inputs A1, B, A2 give B, A2.
                    var index = getIndexOfFood(mFoodDetailList, food.getMeal().mealName!!)
                    if (index == -1) mFoodDetailList.add(food) else {
                        mFoodDetailList.removeAt(index)
                        mFoodDetailList.add(food)
                    }
                } else if (food.getFatsecretfood() != null) {
                    var index = getIndexOfFood(mFoodDetailList, food.getFatsecretfood().foodName)
                    if (index == -1) mFoodDetailList.add(food) else {
                        mFoodDetailList.removeAt(index)
                        mFoodDetailList.add(food)
                    }
                } else if (food.getCustomFood() != null) {
                    var index = getIndexOfFood(mFoodDetailList, food.getCustomFood().customfood)
                    if (index == -1) mFoodDetailList.add(food) else {
                        mFoodDetailList.removeAt(index)
                        mFoodDetailList.add(food)
                    }
                } else if (food.getUri() != null) {
                    // The name compared is getFood(), but this branch is chosen by getUri(); an
                    // entry with a uri and a null food throws here.
                    var index = getIndexOfFood(mFoodDetailList, food.getFood()!!)
                    if (index == -1) mFoodDetailList.add(food) else {
                        mFoodDetailList.removeAt(index)
                        mFoodDetailList.add(food)
                    }
                } else if (food.getHits() != null) {
                    // Recipes are only added when absent, so the first entry with a label is kept
                    // and later ones are dropped, unlike the food branches.
                    var index = getRecipeExist(mFoodDetailList, food.getHits().recipe.label)
                    if (!index) mFoodDetailList.add(food)
                }
            }
        }
        return mFoodDetailList
    }

    /**
     * Wraps the base context with ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        // Must wrap the context here, before any view is inflated, for ViewPump to intercept
        // inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private lateinit var recyclerView:RecyclerView
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context){

        // rows may change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(false)

        // use a linear layout manager
        recyclerView.layoutManager = LinearLayoutManager(context)

        // add the row decoration
        val decoration = MatchedOrNotMatchedActivity.ListDividerDecoration(context)
        recyclerView.addItemDecoration(decoration)

        // use the default item animator
        recyclerView.itemAnimator = DefaultItemAnimator()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Called before setContentView, so its setup is in place before the layout is inflated.
        AppInitializer.init(this)



        setContentView(R.layout.matched_or_not_macthed_activity)

        recyclerView = findViewById(R.id.food_matched_with_selected_diet_recyclerview)
        setupRecyclerView(recyclerView, this)
        // Started on the main dispatcher with this Activity's job, so cancelling the job in
        // onDestroy stops the wait.
        launch {
            loadAsync()
        }

        setupToolbar();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started through this scope; the GlobalScope load keeps running.
        job.cancel()
    }
    /**
     * Kotlin backing property of the CoroutineScope interface. Runs on the main (UI) thread
     * and is bound to this Activity's job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job



    class ListDividerDecoration(context: Context) :
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
        // Draws nothing; only the item offsets of the divider remain.
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        }
    }



}
