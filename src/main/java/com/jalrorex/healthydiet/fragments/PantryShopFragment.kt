/*
 * Lists the ingredients returned by a DAO, lets the user tick rows, and deletes the ticked ones.
 * onCreateView builds the list, wires the remove button and starts a load. Loads and deletes run
 * the DAO calls on GlobalScope and resume on the main thread to touch views. toggleSelection fills
 * selectedIngredients, and deleteData empties it and then reloads. Coroutines launched from the
 * fragment run under job, which onDestroy cancels.
 */
package com.jalrorex.healthydiet.fragments

import adapters2.ShoppingListAdapter
import analytics.AppInitializer
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.model.Ingrediant
import app.dao.PantryShopDao
import app.di.AppInjectorMarker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PantryShopFragment : Fragment(), AppInjectorMarker, CoroutineScope {

    lateinit var root: View
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var recyclerView: RecyclerView

    @Inject
    @JvmField
    var ingredientDao: PantryShopDao? = null

    /**
     * Checked rows, matched by contains and remove, so Ingrediant equality decides whether a
     * second tap unselects a row.
     */
    private val selectedIngredients = mutableListOf<Ingrediant>()

    private val job = Job()
    /**
     * Main plus job means each launch here runs on the main thread and ends when job is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private suspend fun deleteData() {
        // The DAO calls run on GlobalScope, outside job, and awaiting them keeps clear() and the
        // reload until every delete has finished.
        val deferred = GlobalScope.async {
            for (ingrediant in selectedIngredients) {
                ingredientDao!!.delete(ingrediant)
            }
        }
        deferred.await()

        selectedIngredients.clear()
        root.findViewById<View>(R.id.remove_from_pantry_shop).visibility = View.GONE

        // Reloads in a new coroutine so the list is rebuilt from what remains in the DAO.
        launch {
            loadDataInBackground()
        }
    }

    private suspend fun loadDataInBackground() {
        val deferred = GlobalScope.async {
            ingredientDao!!.getAll()
        }
        val ingredients = deferred.await()
        // When getAll returns null, the current adapter and list stay as they are.
        if (ingredients != null) {
            val adapter = ShoppingListAdapter(context, ingredients)
            // The listener captures this load's list, so position indexes the same list the
            // adapter was built from.
            adapter.setOnItemCheckedListener { position ->
                toggleSelection(ingredients, position)
            }
            recyclerView.adapter = adapter
        }
    }

    private fun toggleSelection(ingredients: List<Ingrediant>, position: Int) {
        if (selectedIngredients.contains(ingredients[position])) {
            selectedIngredients.remove(ingredients[position])
        } else {
            selectedIngredients.add(ingredients[position])
        }

        // Shown whenever at least one row is selected; it is hidden only in deleteData.
        if (selectedIngredients.size > 0) {
            root.findViewById<View>(R.id.remove_from_pantry_shop).visibility = View.VISIBLE
        }
    }

    private fun onRemoveClicked(it: View) {
        launch {
            deleteData()
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(DividerDecoration(context))
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    // Vertical divider decoration that draws nothing.
    private class DividerDecoration(context: Context?) :
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.init(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.pantry_shop_fragment, null)
        recyclerView = root.findViewById(R.id.pantry_list)

        // Layout manager and decoration are set before the load launches and assigns an adapter.
        setupRecyclerView(recyclerView, requireActivity())

        root.findViewById<View>(R.id.remove_from_pantry_shop)
            .setOnClickListener { onRemoveClicked(it) }

        launch {
            loadDataInBackground()
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending launches, including those waiting on GlobalScope work; that work itself
        // is not part of job.
        job.cancel()
    }

}
