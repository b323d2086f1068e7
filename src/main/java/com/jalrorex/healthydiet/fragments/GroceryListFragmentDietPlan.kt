/*
 * Builds a grocery list for seven planned days, leaving out every recipe ingredient whose food is
 * already stored in the pantry shop, and lets the user move chosen ingredients into that pantry
 * shop. onCreateView reads the "dates" argument, prepares the lists and launches getData; the tab
 * listener runs getData again for "All Meals", or filterDataBasedOnTab for any other tab name.
 * Both loaders hold loadMutex, rebuild the shared fields on a background coroutine, await it, then
 * hand dateKeys and dateIngredients to a new GroceryDayAdapter on the main thread. In the
 * all-meals view, row clicks toggle selectedIngredients, and the move button inserts that
 * selection, clears it and reloads.
 */
package com.jalrorex.healthydiet.fragments

import adapters2.GroceryDayAdapter
import adapters2.ShoppingListAdapter
import analytics.AppInitializer
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.DietPlanDao
import app.dao.PantryShopDao
import app.dao.RecipeHitsDao
import app.di.AppInjectorMarker
import com.google.android.material.tabs.TabLayout
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.model.Ingrediant
import com.jalrorex.healthydiet.model.RecipeHits
import com.jalrorex.healthydiet.presentar.RecipePresenter3
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GroceryListFragmentDietPlan : Fragment(), AppInjectorMarker, CoroutineScope {

    private lateinit var recyclerView: RecyclerView
    private lateinit var root: View
    @Inject
    lateinit var presenter: RecipePresenter3
    @Inject
    lateinit var ingredientDao: DietPlanDao
    @Inject
    @JvmField
    var pantryShopDao: PantryShopDao? = null
    @Inject
    @JvmField
    var dietPlanDao: RecipeHitsDao? = null

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ShoppingListAdapter? = null
    /**
     * Parent of every coroutine started through this fragment's launch; the GlobalScope.async
     * blocks are not its children, so cancelling it does not stop them.
     */
    private val job = SupervisorJob()
    /**
     * Serializes getData and filterDataBasedOnTab, so a tab switch or a reload after a move cannot
     * rebuild the shared lists while another load is still running.
     */
    private val loadMutex = Mutex()
    /**
     * Maps each food name, null included, to every collected ingredient with that name; it is
     * cleared and refilled on each load.
     */
    private val foodIngredients = HashMap<String?, MutableList<Ingrediant>>()
    /**
     * One entry per food after merging, filtered once more against the pantry; it is reassigned at
     * the end of each load.
     */
    private var ingredients: MutableList<Ingrediant> = ArrayList()
    /**
     * Ingredients picked by row clicks; it must stay an ArrayList because
     * toggleIngredientSelection casts it to one.
     */
    private val selectedIngredients: MutableList<Ingrediant> = ArrayList()
    /**
     * Snapshot of the pantry shop taken at the start of the latest load; findMissingIngredients
     * compares against it.
     */
    private var pantryItems: List<Ingrediant> = ArrayList()
    private val cachedIngredients = ArrayList<Ingrediant>()
    /**
     * The loaded dates in order, one per day; it is shared with the adapter and with the click
     * handler in getData.
     */
    private val dateKeys = ArrayList<String>()
    /**
     * Each loaded date mapped to the pantry-filtered ingredients of that day, with an empty list
     * for a day that has no matching recipe.
     */
    private val dateIngredients = HashMap<String, List<Ingrediant>>()
    private lateinit var tabLayout: TabLayout
    private var mealNames: ArrayList<String>? = null
    private lateinit var myFoodRecyclerView: RecyclerView

    /**
     * The Main dispatcher makes every launch block, and the adapter setup after each await, run on
     * the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.init(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.meal_planner_shopping_list_activity, null)
        recyclerView = root.findViewById(R.id.grocery_list)
        // requireArguments throws if the fragment has no arguments; a missing "dates" entry is
        // skipped by getData but makes filterDataBasedOnTab throw at datesList!!.
        val bundle = requireArguments()
        val dateFromCalendar = bundle.getStringArrayList("dates")
        tabLayout = root.findViewById(R.id.meal_breakup_tab_layout)
        mealNames = ArrayList()
        mealNames!!.add("All Meals")
        mealNames!!.add("Breakfast")
        mealNames!!.add("Lunch")
        mealNames!!.add("Snack")
        mealNames!!.add("Dinner")
        val dateList = root.findViewById<TextView>(R.id.grocery_date_list)
        myFoodRecyclerView = root.findViewById(R.id.my_food_recyclerview)
        setupRecyclerView(myFoodRecyclerView, requireActivity())
        dateList.visibility = View.GONE
        // Both lists go through setupRecyclerView, so the layoutManager field ends up holding the
        // manager of this second list.
        setupRecyclerView(recyclerView, requireActivity())
        // The first load shows all meals and runs before the tab listener is registered.
        launch { getData(dateFromCalendar) }

        root.findViewById<View>(R.id.move_to_pantry_shop).setOnClickListener { onMoveButtonClick(dateFromCalendar, it) }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any name other than "All Meals" is used as a substring filter, so "Lunch" keeps
                // only hits whose identifier contains "Lunch".
                val tabName = tab.text.toString()
                if (tabName == "All Meals") {
                    launch {  getData(dateFromCalendar)   }
                } else {
                    launch {  filterDataBasedOnTab(dateFromCalendar,tabName)  }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        System.out.println("sfd")
        return root
    }

    // Planned ingredients whose food is not already in the pantry shop.
    private fun findMissingIngredients(candidates: List<Ingrediant> = ingredients): MutableList<Ingrediant> {
        val missingIngredients = ArrayList<Ingrediant>()
        for (index in candidates.indices) {
            val currentIngredient = candidates[index]
            var isAvailable = false
            for (pantryIndex in pantryItems.indices) {
                if (currentIngredient.food.equals(pantryItems[pantryIndex].food)) {
                    isAvailable = true
                    break
                }
            }
            if (!isAvailable) {
                missingIngredients.add(currentIngredient)
            }
        }
        return missingIngredients
    }

    /**
     * Rebuilds the same per-day lists as getData but only from hits whose identifier contains
     * mealName; clicks in this view do nothing.
     */
    private suspend fun filterDataBasedOnTab(datesList: ArrayList<String>?,mealName: String) {
        loadMutex.withLock {
        recyclerView.adapter = null
        // GlobalScope.async runs on Dispatchers.Default, so the DAO calls stay off the main
        // thread; the fields written here are read only after the await.
        val job = GlobalScope.async {
            if (datesList!!.isNotEmpty()) {
                pantryItems = pantryShopDao!!.getAll()
                var recipeHits: List<RecipeHits> = ArrayList()
                val combinedIngredients = ArrayList<Ingrediant>()
                val ingredientIds = ArrayList<String?>()
                dateKeys.clear()
                dateIngredients.clear()
                cachedIngredients.clear()
                foodIngredients.clear()
                ingredientIds.clear()
                ingredients.clear()
                // Reads exactly the first seven entries, so the date list must hold at least seven
                // dates.
                for (index in 0..6) {
                    val date = datesList[index]
                    recipeHits = dietPlanDao!!.getRecipeHitsByDay(date)
                    dateKeys.add(date)
                    val dayIngredients = ArrayList<Ingrediant>()
                    for (hitIndex in recipeHits.indices) {
                        val hit = recipeHits[hitIndex]
                        // Any hit with a recipe must also carry an identifier, or the !! throws.
                        if (hit.recipe != null && hit.identifier!!.contains(mealName)) {
                            val recipeIngredients = hit.recipe.ingredients
                            // Each recipe's ingredients are filtered against the pantry before
                            // being collected for the day and for the whole week.
                            val missingIngredients = findMissingIngredients(recipeIngredients)
                            combinedIngredients.addAll(missingIngredients)
                            dayIngredients.addAll(missingIngredients)
                        }
                    }
                    // Every date gets an entry, even an empty one, so dateKeys and dateIngredients
                    // always cover the same dates.
                    dateIngredients[datesList[index]] = dayIngredients
                }
                // Group the collected ingredients by food name.
                for (ingredientIndex in combinedIngredients.indices) {
                    val currentIngredient = combinedIngredients[ingredientIndex]
                    val foodName = currentIngredient.food
                    val ingredientList = ArrayList<Ingrediant>()
                    if (!foodIngredients.containsKey(foodName)) {
                        ingredientIds.add(foodName)
                        ingredientList.add(currentIngredient)
                        foodIngredients[foodName] = ingredientList
                    } else {
                        val existingList = foodIngredients[foodName]!!
                        existingList.add(currentIngredient)
                        foodIngredients[foodName] = existingList
                    }
                }
                // Foods are merged in the order they were first seen, so the list follows the
                // order of the days.
                for (i in ingredientIds.indices) {
                    val ingredientList = foodIngredients[ingredientIds[i]]!!
                    if (ingredientList.size > 1) {
                        // The first ingredient object gets the summed weight; for example, weights
                        // "100" and "50.5" become "150.5". The same object also sits in its day's
                        // list in dateIngredients, so that day shows the total.
                        val totalIngredient = ingredientList[0]
                        totalIngredient.weight = sumWeights(ingredientList).toString()
                        ingredients.add(totalIngredient)
                    } else {
                        ingredients.add(ingredientList[0])
                    }
                }
                ingredients = findMissingIngredients()
            }
        }
        job.await()
        // The adapter is built on the main thread from the lists that were just rebuilt.
        val adapter = GroceryDayAdapter(context, dateKeys, dateIngredients) { position ->
            ignoreItemClick(position)
        }
        recyclerView.adapter = adapter
        }
    }



    /**
     * Loads every meal of the seven dates. When datesList is null or empty, the background block
     * changes nothing, and the adapter is rebuilt from whatever dateKeys and dateIngredients
     * already held.
     */
    private suspend fun getData(datesList: ArrayList<String>?) {
        // The ordered food keys of the grouping below.
        val ingredientIds = ArrayList<String?>()
        loadMutex.withLock {
        recyclerView.adapter = null
        val job = GlobalScope.async {
            if (datesList != null && datesList.isNotEmpty()) {
                pantryItems = pantryShopDao!!.getAll()
                var recipeHits: List<RecipeHits> = ArrayList()
                val combinedIngredients = ArrayList<Ingrediant>()
                dateKeys.clear()
                dateIngredients.clear()
                cachedIngredients.clear()
                foodIngredients.clear()
                ingredientIds.clear()
                ingredients.clear()
                for (index in 0..6) {
                    val date = datesList[index]
                    recipeHits = dietPlanDao!!.getRecipeHitsByDay(date)
                    dateKeys.add(date)
                    val dayIngredients = ArrayList<Ingrediant>()
                    for (hitIndex in recipeHits.indices) {
                        val hit = recipeHits[hitIndex]
                        // Unlike filterDataBasedOnTab, no meal filter is applied here; any hit
                        // with a recipe counts.
                        if (hit.recipe != null ) {
                            val recipeIngredients = findMissingIngredients(hit.recipe.ingredients)
                            combinedIngredients.addAll(recipeIngredients)
                            dayIngredients.addAll(recipeIngredients)
                        }
                    }
                    dateIngredients[datesList[index]] = dayIngredients
                }
                // Group the collected ingredients by food name.
                for (ingredientIndex in combinedIngredients.indices) {
                    val currentIngredient = combinedIngredients[ingredientIndex]
                    val foodName = currentIngredient.food
                    val ingredientList = ArrayList<Ingrediant>()
                    if (!foodIngredients.containsKey(foodName)) {
                        ingredientIds.add(foodName)
                        ingredientList.add(currentIngredient)
                        foodIngredients[foodName] = ingredientList
                    } else {
                        val existingList = foodIngredients[foodName]!!
                        existingList.add(currentIngredient)
                        foodIngredients[foodName] = existingList
                    }
                }
                for (i in ingredientIds.indices) {
                    val ingredientList = foodIngredients[ingredientIds[i]]!!
                    if (ingredientList.size > 1) {
                        val totalIngredient = ingredientList[0]
                        totalIngredient.weight = sumWeights(ingredientList).toString()
                        ingredients.add(totalIngredient)
                    } else {
                        ingredients.add(ingredientList[0])
                    }
                }
                ingredients = findMissingIngredients()
            }
        }
        job.await()
        val adapter = GroceryDayAdapter(context, dateKeys, dateIngredients) { position ->
            toggleIngredientSelection(dateKeys.flatMap { dateIngredients[it]!! }, position)
        }
        recyclerView.adapter = adapter
        }
    }

    private fun toggleIngredientSelection(shownIngredients: List<Ingrediant>, position: Int) {
        // The position indexes the shown rows of all days; if the same food is already
        // selected it is removed, otherwise the ingredient at that position is added.
        val ingredientToRemove = shownIngredients[position].food
        // Removal matches by food name, so clicking any row of a food that is already selected
        // removes the first selected entry with that name, even one taken from another day.
        if (!removeSelectedIngredient(ingredientToRemove, selectedIngredients as ArrayList<Ingrediant>)) {
            val selectedIngredient = shownIngredients[position]
            selectedIngredients.add(selectedIngredient)
        }
        // This only ever shows the button; an emptied selection leaves it visible until a move
        // hides it.
        if (selectedIngredients.size > 0) root.findViewById<View>(R.id.move_to_pantry_shop).visibility =
            View.VISIBLE
    }

    /**
     * Each weight must be a non-null numeric string, otherwise the !! or toFloat throws; for
     * example, "2" and "3.5" give 5.5.
     */
    private fun sumWeights(ingredientList: List<Ingrediant>): Float {
        var totalWeight = 0f
        for (i in ingredientList.indices) totalWeight += ingredientList[i].weight!!.toFloat()
        return totalWeight
    }

    /**
     * Returns true after removing the first entry whose food equals ingredientToRemove, and false
     * when none matches.
     */
    private fun removeSelectedIngredient(ingredientToRemove: String?, selectedIngredients: ArrayList<Ingrediant>): Boolean {
        for (i in selectedIngredients.indices) {
            if (selectedIngredients[i].food == ingredientToRemove) {
                selectedIngredients.removeAt(i)
                adapter?.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    /**
     * The insert is awaited before the selection is cleared, so insertAll sees every selected
     * item. The reload is launched as a separate coroutine and waits for loadMutex; it shows all
     * meals whatever tab is selected, and the moved foods now drop out because they are in the
     * pantry.
     */
    private suspend fun moveToPantry(datesList: ArrayList<String>?) {
        GlobalScope.async {
            pantryShopDao!!.insertAll(selectedIngredients)
        }.await()
        Toast.makeText(context, "Moved to Pantry Shop", Toast.LENGTH_LONG).show()
        selectedIngredients.clear()
        root.findViewById<View>(R.id.move_to_pantry_shop).visibility = View.GONE
        launch { getData(datesList) }
    }

    private fun onMoveButtonClick(datesList: ArrayList<String>?, view: View?) {
        launch { moveToPantry(datesList) }
    }

    /**
     * Each call creates a new LinearLayoutManager and overwrites the layoutManager field.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerDecoration(context))
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After the cancel, launch calls on this scope no longer start work; blocks already handed
        // to GlobalScope still run.
        job.cancel()
    }

    private fun ignoreItemClick(position: Int) {

    }

    // Vertical divider decoration that draws nothing.
    class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {}
    }

}
