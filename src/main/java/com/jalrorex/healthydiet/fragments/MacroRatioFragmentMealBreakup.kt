/*
 * Shows how the foods logged for one date and one meal (or all meals) split their calories into
 * carb, protein and fat percentages, and compares those with the user's goal ratio. onCreateView
 * reads the fragment arguments and launches fetchData on the fragment's main-thread scope.
 * fetchData loads FoodDetail rows from the DAO in a background coroutine, and sumFoodNutrients
 * adds their nutrients into the running total fields. Back on the main thread, updateMacroViews
 * turns those totals into percentages and fills the text and deviation labels. It then either
 * shows a placeholder or draws the pie through drawPieChart and setupPieChart.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.AppInitializer
import app.dao.FoodDetailDao
import app.di.AppInjectorMarker
import app.diet.MacroProgress
import chart.MacroRatioTable
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.MacrosActivity
import com.jalrorex.healthydiet.model.SelroBex.ServingItem
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.ServingItemResolver
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so the launch in onCreateView runs on the main thread and is
 * tied to job, which onDestroy cancels.
 */
class MacroRatioFragmentMealBreakup : Fragment(), AppInjectorMarker, CoroutineScope {
    lateinit var root: View
    lateinit var headerInfoLabel: TextView


    @Inject
    lateinit var foodDetailDao: FoodDetailDao
    private lateinit var placeHolderLayout: LinearLayout
    private lateinit var contentLayoutMacros: LinearLayout
    private lateinit var pieChart: PieChart
    private lateinit var editMacroRatioGoal: Button

    /**
     * Running totals that sumFoodNutrients adds to on a background coroutine; updateMacroViews
     * reads them on the main thread only after the await in fetchData.
     */
    private var totalProtein = 0.0
    private var totalCarbs = 0.0
    private var totalFat = 0.0
    private var totalCalories = 0.0
    private val job = Job()
    /**
     * Main dispatcher plus job, so coroutines launched from this fragment can touch views and all
     * stop when job is cancelled.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /**
     * Walks the list and adds each food's nutrients to the four total fields, returning the
     * running calorie total. The when takes only the first matching branch, in the order meal,
     * fatsecretfood, customFood, uri, recipe hits, so a row with several sources is counted once.
     * A row that matches none adds nothing.
     */
    private fun sumFoodNutrients(foodList: List<FoodDetail>): Double {
        for (food in foodList) {
            when {
                // For meal entries calories, carb, protein and fat are all scaled by the ratio.
                food.meal != null -> {
                    val ratio = food.meal.ratio
                    totalCalories += (food.meal.calorie * ratio)
                    totalCarbs += food.meal.carb.toDouble() * ratio
                    totalProtein += food.meal.protein.toDouble() * ratio
                    totalFat += food.meal.fat.toDouble() * ratio
                }

                food.fatsecretfood != null -> {
                    val selroBexFood = food.fatsecretfood
                    val foodName = selroBexFood.foodName
                    val inputUnit = selroBexFood.selectedMeasure
                    val ratioFactor = food.ratioFactor

                    // Get matched serving item
                    val servingItem: ServingItem? =
                        ServingItemResolver.findServingItem(inputUnit, selroBexFood)

                    // When no serving item matches the selected measure, the food adds nothing.
                    // Each product is truncated to Int before it is added, so a serving of 2.5 g
                    // fat with ratioFactor 1.0 adds 2, not 2.5.
                    servingItem?.let {
                        val foodInputUnit = selroBexFood.inputUnit
                        val matchedUnit = it.measurementDescription
                        // Calculate totals with ratioFactor
                        totalCalories += (it.calories.toFloat() * ratioFactor).toInt()
                        totalCarbs += (it.carbohydrate.toFloat() * ratioFactor).toInt()
                        totalProtein += (it.protein.toFloat() * ratioFactor).toInt()
                        totalFat += (it.fat.toFloat() * ratioFactor).toInt()
                    }
                }

                // Calories are added unscaled while carbs, protein and fat are scaled. For
                // example, carb 10 with ratio 1.5 adds 15 carbs, but calorie 200 still adds 200.
                food.customFood != null -> {
                    // Use ratioFactor from customFood if food.ratioFactor is 0
                    val ratio = if (food.ratioFactor == 0f) {
                        food.customFood.ratioFactor
                    } else {
                        food.ratioFactor
                    }

                    // Add calories as is
                    totalCalories += food.customFood.calorie.toDouble()

                    // Multiply carbs, protein, and fat by ratioFactor
                    totalCarbs += food.customFood.carb.toDouble() * ratio
                    totalProtein += food.customFood.protien.toDouble() * ratio
                    totalFat += food.customFood.fat.toDouble() * ratio
                }

                // As with custom foods, calories are taken as stored while each macro present is
                // scaled by ratioFactor; a missing macro adds nothing.
                food.uri != null -> {
                    val ratioFactor = food.ratioFactor
                    totalCalories += food.calories.toDouble()
                    if (food.totalNutrients.carbs != null) {
                        totalCarbs += (food.totalNutrients.carbs.quantity) * ratioFactor
                    }

                    if (food.totalNutrients.protien != null) {
                        totalProtein += (food.totalNutrients.protien.quantity) * ratioFactor
                    }
                    if (food.totalNutrients.fat != null) {
                        totalFat += (food.totalNutrients.fat.quantity) * ratioFactor
                    }

                }

                // Calories and macros are divided by yield and scaled by the newdata ratio. yield
                // is truncated to Int, so a yield below 1 becomes 0 and the division yields
                // infinity or NaN.
                food.hits != null && food.hits.recipe != null -> {
                    // Without newdata only the recipe calories are added, so that recipe
                    // contributes nothing to carbs, protein or fat.
                    if (food.newdata != null) {
                        val ratio = food.newdata.toFloat()
                        val servings = food.hits.recipe.yield.toInt()
                        totalCalories += (food.hits.recipe.calories / servings) * ratio
                        if (food.hits.recipe.totalNutrients.carbs != null) {
                            totalCarbs += (food.hits.recipe.totalNutrients.carbs.quantity / servings) * ratio
                        }
                        if (food.hits.recipe.totalNutrients.protien != null) {
                            totalProtein += (food.hits.recipe.totalNutrients.protien.quantity / servings) * ratio
                        }
                        if (food.hits.recipe.totalNutrients.fat != null) {
                            totalFat += (food.hits.recipe.totalNutrients.fat.quantity / servings) * ratio
                        }
                    } else { //for recipe dy default kull value should be equal to quantity 1 i.e yield
                        totalCalories += food.hits.recipe.calories
                    }

                }
            }
        }
        return totalCalories
    }

    /**
     * Builds the lookup from the "date" argument rather than from either parameter. A single meal
     * is found by the key date + "$" + meal name, and "All Meals" queries by the date alone. The
     * DAO call and summing run in GlobalScope.async off the main thread; await resumes on the main
     * dispatcher before the views are updated from the total fields.
     */
    private suspend fun fetchData(date: String?, mealSelected: String?) {
        if (!mealSelected.equals("All Meals")) {
            // Fetch foods for the selected meal type
            val key = requireArguments().getString("date") + "$" + mealSelected

            var listOfFoodDetail: List<FoodDetail>
            val deferred = GlobalScope.async {
                listOfFoodDetail = foodDetailDao.findFoodDetailsByKeyword(key)
                sumFoodNutrients(listOfFoodDetail)
            }
            val result = deferred.await()
            val sumTotalNutrient =
                updateMacroViews(
                    totalCalories.toFloat(),
                    totalCarbs.toFloat(),
                    totalProtein.toFloat(),
                    totalFat.toFloat()
                )
        } else {
            // Fetch foods for all meal types
            val date = requireArguments().getString("date")
            var listOfFoodDetail: List<FoodDetail>
            val deferred = GlobalScope.async {
                listOfFoodDetail = foodDetailDao.findFoodDetailsByName(date)
                sumFoodNutrients(listOfFoodDetail)
            }
            val result = deferred.await()
            val sumTotalNutrient =
                updateMacroViews(
                    totalCalories.toFloat(),
                    totalCarbs.toFloat(),
                    totalProtein.toFloat(),
                    totalFat.toFloat()
                )
        }
    }

    /**
     * Opens MacrosActivity, where the goal ratio is edited.
     */
    private fun onEditMacrosClicked(v: View) {
        startActivity(Intent(context, MacrosActivity::class.java))
    }

    /**
     * Rebuilt on each drawPieChart call; insertion order fixes the slice order, and so which
     * colour each macro gets.
     */
    private var macroValuesByLabel = LinkedHashMap<String, Int>()

    /**
     * Writes the signed gap between the actual and goal percentage, for example actual 45 and goal
     * 40 gives "+5%". A gap above 10 points is red; a gap of 10 or less is green. When both are
     * equal the view's text and colour are left as they were.
     */
    private fun applyDeviationText(actual: Int, records: Int, view: TextView) {
        if (actual > records) {
            val value = actual - records
            view.setText("+" + "$value" + "%")
            if (value > 10) {
                view.setTextColor(Color.RED)
            } else {
                view.setTextColor(resources.getColor(R.color.greenA700))
            }
        } else if (records > actual) {
            val value = records - actual
            view.setText("-" + "$value" + "%")
            if (value > 10) {
                view.setTextColor(Color.RED)
            } else {
                view.setTextColor(resources.getColor(R.color.greenA700))
            }
        }
    }

    //for updating view in UI
    private fun drawPieChart(protein: Int, carb: Int, fat: Int) {

        // The chart reads the activity's assets and resources, so drawing is skipped once the
        // fragment is detached.
        if (!isAdded || context == null) {
            return
        }

        // These radii are overridden later, because setupPieChart sets the hole to 30 and the
        // transparent circle to 35.
        pieChart.setHoleRadius(0F)
        pieChart.setTransparentCircleRadius(0F)
        val dataEntries = ArrayList<PieEntry>()

        macroValuesByLabel = LinkedHashMap()
        // Labels carry the percentage so the legend shows it. Value and entry-label text sizes are
        // set to 0 below, so the numbers appear only in the legend.
        macroValuesByLabel.put("Protein : ${protein}%", protein)
        macroValuesByLabel.put("Carb : ${carb}%", carb)
        macroValuesByLabel.put("Fat : ${fat}%", fat)

        // Colours are applied in entry order: first to protein, second to carb, third to fat.
        val colorClassArray: ArrayList<Int> = java.util.ArrayList()
        colorClassArray.add(Color.parseColor("#00C853"))
        colorClassArray.add(Color.parseColor("#a189f1"))
        colorClassArray.add(Color.parseColor("#ff7e5f"))

        for (key in macroValuesByLabel.keys) {
            macroValuesByLabel.let {
                it[key]?.toFloat()?.let { PieEntry(it, key) }
                    ?.let { dataEntries.add(it) }
            }
        }

        val pieDataSet = PieDataSet(dataEntries, "")
        pieDataSet.setValueTextSize(0F)
        pieChart.setEntryLabelTextSize(0F)
        val tf = Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf")
        setupPieChart(pieChart, tf)
        pieDataSet.setColors(colorClassArray)
        val pieData = PieData(pieDataSet)
        pieChart.setData(pieData)
        pieChart.invalidate()
    }


    /**
     * Converts grams to percent of calories using 4 kcal per gram for carbs and protein. Fat is
     * the remainder, then each percentage is compared with either the custom goal from Prefs or a
     * MacroRatioTable entry. The placeholder or the chart is shown depending on whether the
     * numbers are consistent.
     */
    private fun updateMacroViews(
        totalCalories: Float,
        totalCarbs: Float,
        totalProtein: Float,
        totalFat: Float
    ) {
        val type = requireArguments().getString("type")
        val map = LinkedHashMap<Int, MacroProgress>()
        val total_protein_textview = root.findViewById<TextView>(R.id.total_protein_textview)
        val total_carb_textview = root.findViewById<TextView>(R.id.total_carb_textview)
        val total_fat_textview = root.findViewById<TextView>(R.id.total_fat_textview)


        val carb_ratio = root.findViewById<TextView>(R.id.carb_percentage)
        val protein_ratio = root.findViewById<TextView>(R.id.protein_percentage)
        val fat_ratio = root.findViewById<TextView>(R.id.fat_percentage)

        val carb_goal_ratio = root.findViewById<TextView>(R.id.carb_goal)
        val protein_goal_ratio = root.findViewById<TextView>(R.id.protein_goal)
        val fat_goal_ratio = root.findViewById<TextView>(R.id.fat_goal)
        var carb: Int
        var protiens: Int
        // The numerator is truncated to Int before the float division, and the quotient is
        // truncated again. For example, 50 g carbs over 500 kcal gives 20000 / 500 = 40. With zero
        // calories and zero carbs, 0/0 is NaN, which toInt turns into 0.
        val carb_progress_ratio = ((((4 * totalCarbs * 100).toInt() / totalCalories))).toInt()
        carb = ((4 * totalCarbs * 100).toInt() / totalCalories).toInt()
        System.out.println("Carb_ratio " + carb)
        var macroProgress = MacroProgress()
        macroProgress.title = "Carb"
        macroProgress.progress = carb_progress_ratio
        map.put(0, macroProgress)
        total_carb_textview.setText(carb_progress_ratio.toString() + "%")

        // Same formula as for carbs; 25 g protein over 500 kcal gives 10000 / 500 = 20.
        val protein_progress_ratio = ((4 * totalProtein * 100).toInt() / totalCalories).toInt()
        protiens = ((4 * totalProtein * 100).toInt() / totalCalories).toInt()
        var macroProgressProtein = MacroProgress()
        macroProgressProtein.title = "Protein"
        macroProgressProtein.progress = protein_progress_ratio
        map.put(1, macroProgressProtein)

        total_protein_textview.setText(protein_progress_ratio.toString() + "%")

        var fats_progress_ratio = 0
        // Fat is not computed from totalFat but taken as the remainder, for example 100 - (40 +
        // 20) = 40. It is forced to 0 when there is no fat or when both carb and protein round to
        // 0.
        if ((carb == 0 && protiens == 0) || !(totalFat > 0)) {
            fats_progress_ratio = 0
        } else {
            fats_progress_ratio = (100 - (carb_progress_ratio + protein_progress_ratio))
        }
        var macroProgressFats = MacroProgress()
        macroProgressFats.title = "Fat"
        macroProgressFats.progress = fats_progress_ratio
        map.put(2, macroProgressFats)
        total_fat_textview.setText(fats_progress_ratio.toString() + "%")

        // Custom goals from Prefs win when enabled; otherwise the goal comes from the
        // MacroRatioTable row at the stored index.
        if (Prefs.getIsCustomMacrosEnabled(requireContext())) {
            val customCarb = Prefs.getCustomCarbValue(requireContext())
            val customProtein = Prefs.getCustomProteinValue(requireContext())
            val customFat = Prefs.getCustomFatValue(requireContext())
            applyDeviationText(carb, customCarb, carb_ratio)
            applyDeviationText(protiens, customProtein, protein_ratio)
            applyDeviationText(fats_progress_ratio, customFat, fat_ratio)
            carb_goal_ratio.text = "$customCarb%"
            protein_goal_ratio.text = "$customProtein%"
            fat_goal_ratio.text = "$customFat%"
        } else {
            val macrosIndex = Prefs.getMacrosIndex(requireContext())
            // An index with no table row falls back to row 0; the !! below assumes row 0 always
            // exists.
            val ratioObject = MacroRatioTable.getRatio(macrosIndex)
                ?: MacroRatioTable.getRatio(0)
            val carbPercentage = ratioObject!!.carb
            val proteinPercentage = ratioObject.protein
            val fatPercentage = ratioObject.fat
            applyDeviationText(carb, carbPercentage, carb_ratio)
            applyDeviationText(protiens, proteinPercentage, protein_ratio)
            applyDeviationText(fats_progress_ratio, fatPercentage, fat_ratio)
            carb_goal_ratio.text = "$carbPercentage%"
            protein_goal_ratio.text = "$proteinPercentage%"
            fat_goal_ratio.text = "$fatPercentage%"
        }
        val macrosLayout = root.findViewById<LinearLayout>(R.id.macros_ratio_layout)
        // The placeholder is shown instead of the chart when the numbers cannot form a whole
        // split. That happens when carbs and protein alone reach the calorie total while fat is
        // present, or carb exceeds 100. It also happens when carb plus protein exceeds 100, fat
        // went negative, or the three do not sum to 100. For example, carb 40 and protein 20 with
        // no fat gives 40 + 20 + 0 = 60, so the placeholder is shown.
        if (((4 * totalCarbs + 4 * totalProtein >= totalCalories && totalFat > 0) || carb > 100)
            || !(carb + protein_progress_ratio <= 100)
            || !(fats_progress_ratio >= 0)
            || !(carb + protein_progress_ratio + fats_progress_ratio == 100)
        ) {
            macrosLayout.visibility = View.VISIBLE
            placeHolderLayout.visibility = View.VISIBLE
            contentLayoutMacros.visibility = View.GONE
        } else {
            placeHolderLayout.visibility = View.GONE

            contentLayoutMacros.visibility = View.VISIBLE
            macrosLayout.visibility = View.VISIBLE
            // The arguments are passed in the order protein, carb, fat, to match the drawPieChart
            // parameters.
            drawPieChart(protiens, carb, fats_progress_ratio)
        }
    }

    /**
     * Several calls overwrite earlier ones, and only the last value holds: hole radius ends at 30
     * and transparent circle radius at 35. Center text is switched off, and entry labels end at
     * size 0. The legend, placed vertically on the right outside the pie, is the only place the
     * labels appear.
     */
    fun setupPieChart(mChart: PieChart,tf:Typeface) {
        if (!isAdded || context == null) {
            return
        }

        mChart.description.setEnabled(false)
        mChart.setCenterTextTypeface(tf)
        mChart.setCenterText("")
        mChart.setCenterTextSize(10f)
        mChart.setCenterTextTypeface(tf)
        mChart.setNoDataText("Loading chart..")
        mChart.setNoDataTextColor(Color.BLACK)
        mChart.setNoDataTextTypeface(tf)


        mChart.setHoleRadius(45f)
        mChart.setTransparentCircleRadius(50f)
        val legend = mChart.getLegend()

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        legend.setOrientation(Legend.LegendOrientation.VERTICAL)
        legend.setForm(Legend.LegendForm.CIRCLE)
        legend.setTextSize(15f)
        legend.setTypeface(tf)
        legend.setTextColor(resources.getColor(R.color.black))
        legend.setWordWrapEnabled(true)
        legend.setDrawInside(false)
        mChart.setTouchEnabled(true)

        mChart.setDrawEntryLabels(false)
        mChart.setUsePercentValues(false)
        mChart.setDragDecelerationFrictionCoef(0.95f)
        mChart.setDrawHoleEnabled(true)
        mChart.setHoleColor(Color.WHITE)
        mChart.setTransparentCircleColor(Color.WHITE)
        mChart.setTransparentCircleAlpha(110)
        mChart.setTransparentCircleRadius(61f)

        mChart.setRotationAngle(0f)
        // enable touch gestures
        mChart.setHighlightPerTapEnabled(true)

        legend.setEnabled(true)

        // Clears any highlighted slice left from earlier data.
        mChart.highlightValues(null)
        mChart.setHoleRadius(30f)
        mChart.setDrawCenterText(false)
        mChart.setTransparentCircleRadius(35f)
        mChart.description.setEnabled(false)

        mChart.setRotationEnabled(false)

        mChart.setEntryLabelColor(Color.WHITE)

        mChart.setEntryLabelTextSize(0f)

    }

    /**
     * Initialisation is done here, before the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this.context)
    }

    /**
     * Binds the views and builds the header text from the "heading" and "date" arguments. It then
     * starts fetchData, so the chart shows its no-data text until the totals arrive.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        root = inflater.inflate(R.layout.macro_ratio_breakup, null)
        placeHolderLayout = root.findViewById(R.id.place_holder_layout_macros)
        contentLayoutMacros = root.findViewById(R.id.content_layout_macros)
        pieChart = root.findViewById(R.id.pieChart_view_macro_ratio)
        editMacroRatioGoal = root.findViewById(R.id.edit_macro_distribution)
        val tf = Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf")

        headerInfoLabel = root.findViewById(R.id.header_info_label_macros)
        pieChart.setNoDataText("Loading chart..")
        pieChart.setNoDataTextColor(Color.BLACK)
        pieChart.setNoDataTextTypeface(tf)
        val tag = requireArguments().getString("tag")
        val type = requireArguments().getString("type")
        val mealLabel = requireArguments().getString("heading")
        val isSnacks = type.equals("Snacs")
        val title = root.findViewById<TextView>(R.id.macros_title_label)

        title.text = "Macros ratio of $mealLabel"
        // The "date" argument must be in yyyy-MM-dd form. SimpleDateFormat.parse throws
        // ParseException otherwise, and the date is reshown as day, short month name and year.
        val dateStr = requireArguments().getString("date")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dateObj = dateFormat.parse(dateStr)
        val textDate =
            SimpleDateFormat("dd MMM yyyy").format(dateObj)

        // fromHtml renders the b tags as bold around the meal name, the date and the hint text.
        headerInfoLabel.text = android.text.Html.fromHtml(
            "Macro Ratio information is based on <b>${mealLabel}</b> eaten foods on selected date <b> ${textDate}</b>, you can <b>change meals and date </b> from top to view data for other date & meals"
        );
        editMacroRatioGoal.setOnClickListener {
            onEditMacrosClicked(it)
        }
        // Runs on the main dispatcher through this scope; fetchData suspends while the data loads,
        // so the UI thread is not blocked.
        launch {
            fetchData(tag, type)
        }
        return root
    }

    /**
     * Cancelling job cancels the coroutine started in onCreateView, so it stops before updating
     * views of a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
