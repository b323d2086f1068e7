/*
 * Shows how much of each nutrient was eaten for one meal, or for all meals, on a given date, next
 * to a goal for each nutrient. onCreateView reads the "type", "heading" and "date" arguments,
 * binds the views, writes the header text and launches fetchData on this fragment's main-thread
 * scope. fetchData runs the DAO query, the goal setup, the summing and the list building inside a
 * GlobalScope async block, then waits for it and calls updateUi back on the main thread. All of
 * these steps talk through the fragment's private total and goal fields rather than return values,
 * so applyMealGoals and calculateTotals must finish before createNutritionItems and updateUi read
 * them. The job backing the scope is cancelled in onDestroy.
 */
package com.jalrorex.healthydiet.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity
import com.jalrorex.healthydiet.activities.SetNutritionGoalActivity
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.CalorieUnitUtils
import com.jalrorex.healthydiet.utils.MealRatios
import com.jalrorex.healthydiet.utils.NutrientTotals
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import adapters2.NutritionAdapter
import analytics.AppInitializer
import analytics.DefaultMealList
import app.dao.FoodDetailDao
import app.di.AppInjectorMarker
import app.diet.MealItem2
import app.diet.NutritionGoal
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.google.gson.reflect.TypeToken
import prefs.AppPrefs

@Suppress("MemberVisibilityCanBePrivate")
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class NutritionFragmentMealBreakup : Fragment(), AppInjectorMarker, CoroutineScope {

    /**
     * Coroutines started with launch run on the main thread and are children of job, so cancelling
     * job in onDestroy cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Micronutrient totals written by calculateTotals as Float and copied into rows by
     * createNutritionItems.
     */
    private var cholesterol = 0f
    private var calcium = 0f
    private var sodium = 0f
    private var iron = 0f
    private var sugar = 0f
    private var vitaminC = 0f
    private var vitaminA = 0f
    private var transFat = 0f
    private var polyUnsaturatedFat = 0f
    private var potassium = 0f
    private var vitaminD = 0f

    /**
     * Per-nutrient goals written by applyMealGoals. For a single meal they are divided by the meal
     * ratio and truncated to Int, so fractions are dropped.
     */
    private var carbGoal = 0
    private var proteinGoal = 0
    private var fatGoal = 0
    private var fiberGoal = 0
    private var saturatedFatGoal = 0
    private var sugarGoal = 0
    private var monoUnsaturatedFatGoal = 0
    private var cholesterolGoal = 0
    private var sodiumGoal = 0
    private var calciumGoal = 0
    private var ironGoal = 0
    private var vitaminCGoal = 0
    private var vitaminAGoal = 0
    private var transFatGoal = 0
    private var polyUnsaturatedFatGoal = 0
    private var potassiumGoal = 0
    private var vitaminDGoal = 0

    /**
     * These views are bound in onCreateView; updateUi reads them, so it can only run after the
     * view has been created.
     */
    lateinit var circularProgressBar: CircularProgressBar
    lateinit var totalCalorieEatenCircle: TextView
    lateinit var totalCalorieEatenBottom: TextView
    lateinit var totalCalorieGoal: TextView
    lateinit var headerInfoLabel: TextView
    lateinit var eatenLabel: TextView
    lateinit var goalLabel: TextView
    lateinit var nutritionFacts: TextView
    lateinit var nutritionIntakeHeader: TextView
    lateinit var fastingNoteTextview: TextView

    lateinit var root: View
    private lateinit var nutritionProgressRecyclerView: RecyclerView
    /**
     * Calorie target used as the progress ring's maximum and as the Energy row's goal. It is 0
     * until applyMealGoals runs, and it stays 0 when the meal ratio is 0.
     */
    private var calorieGoal = 0

    @Inject
    lateinit var foodDetailDao: FoodDetailDao
    /**
     * Macro totals kept as Double; createNutritionItems truncates them to whole numbers for
     * display.
     */
    private var totalCalories = 0.0
    private var carbs: Double = 0.0
    private var protein: Double = 0.0
    private var fat: Double = 0.0
    private var saturatedFat: Float = 0.0f
    private var monoUnsaturatedFat: Float = 0.0f
    private var fiber: Float = 0.0f
    /**
     * Parent job for everything started through this fragment's CoroutineScope.
     */
    private val job = Job()
    /**
     * Reused list that createNutritionItems clears and refills and that updateUi hands to the
     * adapter.
     */
    private val nutritionList = ArrayList<NutritionGoal>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(context)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against the container.
        val view = inflater.inflate(R.layout.nutrition_fragment_meal_breakup, null)
        root = view

        nutritionProgressRecyclerView =
            root.findViewById(R.id.nutrition_progress_adapter)
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        val tag = requireArguments().getString("tag")
        val type = requireArguments().getString("type")
        val heading = requireArguments().getString("heading")
        val selectedMealText = root.findViewById<TextView>(R.id.selected_meal)
        circularProgressBar =
            root.findViewById(R.id.circularProgressBar_calories)
        totalCalorieEatenCircle = root.findViewById(R.id.total_cal_eaten)
        totalCalorieEatenBottom = root.findViewById(R.id.total_cal_eaten_bottom)
        totalCalorieGoal = root.findViewById(R.id.daily_goal_kcl)
        headerInfoLabel = root.findViewById(R.id.header_info_label)
        eatenLabel = root.findViewById(R.id.eaten_label)
        goalLabel = root.findViewById(R.id.goal_label)
        nutritionFacts = root.findViewById(R.id.nutrition_facts)
        nutritionIntakeHeader = root.findViewById(R.id.nutrition_intake_header)
        fastingNoteTextview = root.findViewById(R.id.fasting_day_note)
        // The fasting note is shown only when both the purchase flag and the intermittent fasting
        // flag are true; otherwise it keeps the visibility set in the layout.
        if ( Prefs.getIsAppPurchased(requireContext()) && Prefs.getIsIntermittentFasting(requireContext())) {
            fastingNoteTextview.visibility = View.VISIBLE
        }

        val selectedMealStr = when (type) {
            "Snacs" -> "Snacks"
            else -> {
                type
            }
        }

        selectedMealText.text = heading
        nutritionIntakeHeader.text = "Nutrients Intake $heading"

        // 1. Get the raw date string from the arguments.
        val dateStringFromArgs = requireArguments().getString("date")

        // 2. Parse the date string into a proper Date object so we can format it.
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // SimpleDateFormat is built without an explicit locale, so it uses the device default.
        // parse throws ParseException if the "date" argument does not match yyyy-MM-dd.
        val parsedDate = inputDateFormat.parse(dateStringFromArgs)

        // 3. Create a new date format for the display.
        val displayDateFormat = SimpleDateFormat("dd MMM yyyy")

        // 4. Format the date into the display string.
        val formattedDate = displayDateFormat.format(parsedDate)


        // Html.fromHtml turns the b tags into bold spans. The heading and the formatted date are
        // inserted into the markup as they are, without escaping.
        headerInfoLabel.text = Html.fromHtml("Nutrients intake information is based on <b>$heading</b> eaten foods on selected date <b> $formattedDate</b>, you can <b>change meals and date </b> from top to view data for other date & meals")
        eatenLabel.text = "Total $heading\nCals eaten"
        nutritionFacts.text = Html.fromHtml("Nutrition facts as per <b>$heading eaten & $heading goal</b>")
        goalLabel.text = "Daily $heading\ncalorie goal"


        // The coroutine starts on Dispatchers.Main and suspends at await inside fetchData, so the
        // database work does not block the UI thread while it runs.
        launch {

            fetchData(tag, type)
        }


        val editNutritionGoal = root.findViewById<Button>(R.id.edit_nutrition_goal)
        editNutritionGoal.setOnClickListener { onEditGoalClick(it) }

        // Hides the unlock panel for buyers when the view is built; updateUi repeats this check
        // and can also make the panel visible again.
        if (Prefs.getIsAppPurchased(requireActivity())) {
            root.findViewById<View>(R.id.unlock_micronutrient_progress).visibility =
                View.GONE}


        // The click listener is attached whether or not the panel is visible.
        root.findViewById<View>(R.id.unlock_micronutrient_progress).setOnClickListener {
            onBuyNowClick(
                it
            )
        }
        return root
    }

    /**
     * Both branches run the same steps and differ only in the query. A single meal is looked up
     * with the key date + "$" + meal: a date argument D and meal "Lunch" give "D$Lunch", passed to
     * findFoodDetailsByKeyword. "All Meals" passes the bare date to findFoodDetailsByName. The
     * async block runs on GlobalScope's default dispatcher, so the fields are written off the main
     * thread. await then resumes on main before updateUi reads them. The non-null assertion on
     * mealSelected throws if the "type" argument was missing.
     */
    private suspend fun fetchData(tag: String?, mealSelected: String?) {
        if (!(mealSelected == "All Meals")) {
            val mealTag = requireArguments().getString("date") + "$" + mealSelected
            val deferred = GlobalScope.async {
                val result = foodDetailDao.findFoodDetailsByKeyword(mealTag)
                // applyMealGoals and calculateTotals have to fill the goal and total fields before
                // createNutritionItems copies them into rows.
                applyMealGoals(mealSelected!!)
                calculateTotals(result)
                createNutritionItems()
            }
            deferred.await()
            updateUi()
        } else {
            val date = requireArguments().getString("date")
            val deferred = GlobalScope.async {
                val result = foodDetailDao.findFoodDetailsByName(date)
                applyMealGoals(mealSelected!!)
                calculateTotals(result)
                createNutritionItems()
            }
            deferred.await()
            updateUi()
        }
    }



    /**
     * Opens the purchase screen from the unlock panel.
     */
    private fun onBuyNowClick(view: View) {
        startActivity(
            Intent(context, BuyNowPageNonIndianActivity::class.java))
    }

    /**
     * Opens the screen where the daily nutrition goals are edited.
     */
    private fun onEditGoalClick(view: View) {

        val intent = Intent(context, SetNutritionGoalActivity::class.java)
        startActivity(intent)
    }

    /**
     * Builds one row per nutrient from the current total and goal fields. Energy, Protein, Carb
     * and Fat values are truncated to whole numbers through toInt, so 12.7 g of protein shows as
     * 12. The other rows keep their fractional Float totals.
     */
    private fun createNutritionItems(): List<NutritionGoal> {
        val energy = NutritionGoal()
        energy.nutritionName = "Energy"
        energy.nutritionValue = totalCalories.toInt().toFloat()
        energy.nutritionGoal = calorieGoal.toFloat()

        val protein = NutritionGoal()
        protein.nutritionName = "Protein"
        protein.nutritionValue = this.protein.toInt().toFloat()
        protein.nutritionGoal = proteinGoal.toFloat()

        val carbs = NutritionGoal()
        carbs.nutritionName = "Carb"
        carbs.nutritionValue = this.carbs.toInt().toFloat()
        carbs.nutritionGoal = carbGoal.toFloat()

        val fat = NutritionGoal()
        fat.nutritionName = "Fat"
        fat.nutritionValue = this.fat.toInt().toFloat()
        fat.nutritionGoal = fatGoal.toFloat()

        val fiber = NutritionGoal()
        fiber.nutritionName = "Fiber"
        fiber.nutritionValue = this.fiber
        fiber.nutritionGoal = fiberGoal.toFloat()


        val fatSaturated = NutritionGoal()
        fatSaturated.nutritionName = "Fat Saturated"
        fatSaturated.nutritionValue = this.saturatedFat
        fatSaturated.nutritionGoal = saturatedFatGoal.toFloat()

        val sugar = NutritionGoal()
        sugar.nutritionName = "Sugar"
        sugar.nutritionValue = this.sugar
        sugar.nutritionGoal = sugarGoal.toFloat()

        val fatMono = NutritionGoal()
        fatMono.nutritionName = "Fat MonoSaturated"
        fatMono.nutritionValue = this.monoUnsaturatedFat
        fatMono.nutritionGoal = monoUnsaturatedFatGoal.toFloat()

        val sodium = NutritionGoal()
        sodium.nutritionName = "Sodium"
        sodium.nutritionValue = this.sodium
        sodium.nutritionGoal = sodiumGoal.toFloat()

        val cholesterol = NutritionGoal()
        cholesterol.nutritionName = "Cholesterol"
        cholesterol.nutritionValue = this.cholesterol
        cholesterol.nutritionGoal = cholesterolGoal.toFloat()

        val calcium = NutritionGoal()
        calcium.nutritionName = "Calcium"
        calcium.nutritionValue = this.calcium
        calcium.nutritionGoal = calciumGoal.toFloat()

        val iron = NutritionGoal()
        iron.nutritionName = "Iron"
        iron.nutritionValue = this.iron
        iron.nutritionGoal = ironGoal.toFloat()

        val vitaminC = NutritionGoal()
        vitaminC.nutritionName = "Vitamin C"
        vitaminC.nutritionValue = this.vitaminC
        vitaminC.nutritionGoal = vitaminCGoal.toFloat()

        val vitaminA = NutritionGoal()
        vitaminA.nutritionName = "Vitamin A"
        vitaminA.nutritionValue = this.vitaminA
        vitaminA.nutritionGoal = vitaminAGoal.toFloat()

        val transFat = NutritionGoal()
        transFat.nutritionName = "Trans Fat"
        transFat.nutritionValue = this.transFat
        transFat.nutritionGoal = transFatGoal.toFloat()

        val polyUnsaturatedFat = NutritionGoal()
        polyUnsaturatedFat.nutritionName = "Polyunsaturated Fat"
        polyUnsaturatedFat.nutritionValue = this.polyUnsaturatedFat
        polyUnsaturatedFat.nutritionGoal = polyUnsaturatedFatGoal.toFloat()

        val potassium = NutritionGoal()
        potassium.nutritionName = "Potassium"
        potassium.nutritionValue = this.potassium
        potassium.nutritionGoal = potassiumGoal.toFloat()


        val vitaminD = NutritionGoal()
        vitaminD.nutritionName = "Vitamin D"
        vitaminD.nutritionValue = this.vitaminD
        vitaminD.nutritionGoal = vitaminDGoal.toFloat()

        nutritionList.clear()
        nutritionList.add(energy)
        nutritionList.add(protein)
        nutritionList.add(carbs)
        nutritionList.add(fat)
        nutritionList.add(fiber)
        nutritionList.add(fatSaturated)
        nutritionList.add(sugar)
        nutritionList.add(fatMono)
        nutritionList.add(sodium)
        nutritionList.add(cholesterol)
        nutritionList.add(calcium)
        nutritionList.add(iron)
        nutritionList.add(vitaminC)
        nutritionList.add(vitaminA)
        nutritionList.add(transFat)
        nutritionList.add(polyUnsaturatedFat)
        nutritionList.add(potassium)
        nutritionList.add(vitaminD)
        // The list the fragment keeps is cleared before the items are appended, so running this
        // again on the same instance replaces the rows. The order of the adds sets
        // the row order in the adapter.
        return nutritionList

    }

    /**
     * Each sum comes from a new NutrientTotals instance over the same food list. Calories and the
     * three macros stay Double; every other nutrient is narrowed to Float. An empty result list
     * goes through the same calls.
     */
    private fun calculateTotals(result: List<FoodDetail>): Double {
        totalCalories = NutrientTotals().sumCalories(result)
        protein = NutrientTotals().sumProtein(result)
        carbs = NutrientTotals().sumCarbs(result)
        fat = NutrientTotals().sumFat(result)

        saturatedFat = NutrientTotals().sumSaturatedFat(result).toFloat()
        monoUnsaturatedFat = NutrientTotals().sumMonounsaturatedFat(result).toFloat()
        fiber = NutrientTotals().sumFiber(result).toFloat()
        sugar = NutrientTotals().sumSugar(result).toFloat()
        sodium = NutrientTotals().sumSodium(result).toFloat()
        calcium = NutrientTotals().sumCalcium(result).toFloat()
        iron = NutrientTotals().sumIron(result).toFloat()
        vitaminA = NutrientTotals().sumVitaminA(result).toFloat()
        vitaminC = NutrientTotals().sumVitaminC(result).toFloat()
        transFat = NutrientTotals().sumTransFat(result).toFloat()
        polyUnsaturatedFat = NutrientTotals().sumPolyunsaturatedFat(result).toFloat()
        potassium = NutrientTotals().sumPotassium(result).toFloat()
        vitaminD = NutrientTotals().sumVitaminD(result).toFloat()
        cholesterol = NutrientTotals().sumCholesterol(result).toFloat()
        return totalCalories
    }

    /**
     * Must run on the main thread after fetchData's async block has finished, because it reads the
     * totals and goals that block writes. The ring uses totalCalories as progress out of
     * calorieGoal. A new NutritionAdapter is created on every call instead of the old one being
     * updated.
     */
    private fun updateUi() {
        circularProgressBar.progress = totalCalories.toFloat()
        circularProgressBar.progressMax = calorieGoal.toFloat()
        // The newline places the "Cals Eaten" label under the number inside the ring.
        totalCalorieEatenCircle.text = totalCalories.toInt().toString() + "\nCals Eaten"
        totalCalorieGoal.text = calorieGoal.toString()
        totalCalorieEatenBottom.text = totalCalories.toInt().toString()
        totalCalorieGoal.text = calorieGoal.toString()

        // The unlock panel is switched both ways here, so a purchase made since the view was built
        // is reflected.
        if (Prefs.getIsAppPurchased(requireActivity())) {
            root.findViewById<View>(R.id.unlock_micronutrient_progress).visibility =
                View.GONE
        } else {
            root.findViewById<View>(R.id.unlock_micronutrient_progress).visibility =
                View.VISIBLE
        }

        nutritionProgressRecyclerView.adapter =
            NutritionAdapter(requireContext(), nutritionList)

    }

    /**
     * Cancelling job stops the coroutine started in onCreateView while it waits on await.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }


/**
 * Loads the micronutrient goals from AppPrefs, each with its own fallback value, then sets the
 * calorie and macro goals. For a single meal it divides every goal by the ratio of the matching
 * enabled meal; for "All Meals" the daily values are used unchanged. This method calls
 * requireActivity, so it needs the fragment to still be attached when it runs.
 */
@SuppressLint("SuspiciousIndentation")
fun applyMealGoals(type: String) {

    saturatedFatGoal = AppPrefs.getInt("fat_saturated", 20)
    fiberGoal = AppPrefs.getInt("fiber", 32)
    sugarGoal = AppPrefs.getInt("sugar", 33)
    monoUnsaturatedFatGoal = AppPrefs.getInt("fat_mono", 40)
    sodiumGoal = AppPrefs.getInt("sodium", 2000)
    calciumGoal = AppPrefs.getInt("calcium", 120)
    ironGoal = AppPrefs.getInt("iron", 20)
    vitaminCGoal = AppPrefs.getInt("vitamin_c", 90)
    vitaminAGoal = AppPrefs.getInt("vitamin_a", 900)
    cholesterolGoal = AppPrefs.getInt("cholesterol", 300)
    // These three fall back to 0, and the guarded divisions below leave them at 0 when nothing is
    // saved.
    transFatGoal = AppPrefs.getInt("trans_fat", 0)
    polyUnsaturatedFatGoal = AppPrefs.getInt("poly_unsaturated", 0)
    potassiumGoal = AppPrefs.getInt("potassium", 3500)
    vitaminDGoal = AppPrefs.getInt("vitamin_d", 0)

    if(type != "All Meals") {
        var match: MealItem2? = null
        // The saved meal list is stored as JSON. An empty string falls back to DefaultMealList,
        // and malformed JSON makes Gson throw.
        val savedJson = AppPrefs.getString("meal_list","")

    val mealList = if (!savedJson.isEmpty()) {
        val listType = object : TypeToken<List<MealItem2>>() {}.type
        Gson().fromJson<List<MealItem2>>(savedJson, listType)
    } else {
        DefaultMealList.getDefault()
    }

        val enableMeal = ArrayList<MealItem2>()
        val dailyCalory = Prefs.getDailyCalorieValue(requireActivity())

        // The last enabled meal whose tag matches wins
        for (i in mealList.indices) {
            // If no enabled meal has this tag, match stays null and null is what gets passed to
            // getMealRatio.
            if (mealList[i].isEnabled && (mealList[i].tag== type)) {
                match = mealList[i]
            }
        }

        val ratio = MealRatios.getMealRatio(match)
 // A ratio of 0 skips all the division steps. calorieGoal then becomes 0, while carbGoal,
 // proteinGoal and fatGoal keep whatever values they already had, which is 0 on a fresh fragment.
 if(ratio != 0f) {
     // Scale the daily goals down to the selected meal's share
     val mealCalorieGoal = (dailyCalory / ratio).toInt()
     val convertGoal = dailyCalory / 10
     val currentCarbGoagl = Prefs.getDailyCarbsValue(requireActivity())
     val dailyProteinGoal = Prefs.getDailyProteinValue(requireActivity())
     val dailyFatgoal = Prefs.getDailyFatValue(requireActivity())

     carbGoal = (currentCarbGoagl / ratio).toInt()
     proteinGoal = (dailyProteinGoal / ratio).toInt()
     fatGoal = (dailyFatgoal / ratio).toInt()

     // Continuing with a ratio of 4 and the fallbacks: fat_saturated 20 becomes 5, sodium 2000
     // becomes 500, and sugar 33 becomes 8, because 8.25 is truncated.
     saturatedFatGoal = (saturatedFatGoal / ratio).toInt()
     fiberGoal = (fiberGoal / ratio).toInt()
     sugarGoal = (sugarGoal / ratio).toInt()
     monoUnsaturatedFatGoal = (monoUnsaturatedFatGoal / ratio).toInt()
     sodiumGoal = (sodiumGoal / ratio).toInt()
     calciumGoal = (calciumGoal / ratio).toInt()
     ironGoal = (ironGoal / ratio).toInt()
     vitaminCGoal = (vitaminCGoal / ratio).toInt()
     vitaminAGoal = (vitaminAGoal / ratio).toInt()
     cholesterolGoal = (cholesterolGoal / ratio).toInt()
     potassiumGoal = (potassiumGoal / ratio).toInt()
     if(transFatGoal != 0)
     transFatGoal = (transFatGoal/ ratio).toInt()
     if(polyUnsaturatedFatGoal != 0)
     polyUnsaturatedFatGoal = (polyUnsaturatedFatGoal/ ratio).toInt()
     if(vitaminDGoal != 0)
     vitaminDGoal = (vitaminDGoal / ratio).toInt()

     // The meal calorie goal is truncated to Int before CalorieUnitUtils converts it for display.
     calorieGoal = CalorieUnitUtils.convertCalories(requireActivity(), mealCalorieGoal)
 }
        else {
     calorieGoal = 0
 }

    } else {
        // For "All Meals" the daily calorie value is converted directly, and the carb, protein and
        // fat goals are the daily values as saved, with no division.
        val convertGoal = Prefs.getDailyCalorieValue(requireActivity())
        calorieGoal= CalorieUnitUtils.convertCalories(requireActivity(), convertGoal)
        val currentCarbGoagl = Prefs.getDailyCarbsValue(requireActivity())
        val dailyProteinGoal = Prefs.getDailyProteinValue(requireActivity())
        val dailyFatgoal = Prefs.getDailyFatValue(requireActivity())

        carbGoal =  (currentCarbGoagl)
        proteinGoal =  (dailyProteinGoal)
        fatGoal =  (dailyFatgoal)
    }



}

}
