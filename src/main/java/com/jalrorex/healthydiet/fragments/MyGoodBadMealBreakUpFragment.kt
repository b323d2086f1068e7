/*
 * Shows nutrition items for the foods logged on one date, either for a single meal or for all
 * meals. onCreateView reads the "date", "tag", "type" and "heading" arguments, fills the header
 * texts, shows the progress indicator and launches fetchData on the fragment's main-dispatcher
 * scope. fetchData queries the injected DAO on a background coroutine, turns the details into
 * NutritionInfo items through DietReports, hides the progress indicator, then binds a
 * NutrientAdapter or swaps in the placeholder layout. The unlock button opens a dialog that leads
 * to the purchase activity.
 */
package com.jalrorex.healthydiet.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.DietReports
import com.jalrorex.healthydiet.utils.LoadingHelper

import adapters2.NutrientAdapter
import app.dao.FoodDetailDao
import app.di.AppInjectorMarker
import app.diet.NutritionInfo
import analytics.AppInitializer

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MyGoodBadMealBreakUpFragment : Fragment(), AppInjectorMarker, CoroutineScope {


    /**
     * Parent job of every coroutine launched here; onDetach cancels it, and a cancelled job is
     * never renewed.
     */
    private val job: Job = Job()
    private lateinit var mGoodandBadFoodRecyclerView: RecyclerView

    @Inject
    lateinit var  foodDetailDao: FoodDetailDao


    lateinit var placeHolderLayout: LinearLayout
    lateinit var contentLayout: LinearLayout


    /**
     * Coroutines started here run on the main dispatcher tied to this fragment's job, so
     * cancelling the job stops them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job




    /**
     * Inflated in onCreateView, so fetchData must not run before it is set.
     */
    lateinit var root: View


    @Inject
    lateinit var mProgressBarHandler: LoadingHelper

    lateinit var headerInfoLabel: TextView
    lateinit var foodAnalysisHeader: TextView

    /**
     * The meal comes from the "type" argument. "All Meals" looks up by the date alone through
     * findFoodDetailsByName. Any other value builds a date-plus-meal key with
     * findFoodDetailsByKeyword, so a meal of "Lunch" gives a key of the date followed by "$Lunch".
     */
    private suspend fun fetchData(tag :String?, mealSelected :String? ){

        var goodbadFoodList : List<NutritionInfo>? = null

        if(!mealSelected.equals("All Meals")){
            val key = requireArguments().getString("date") + "$" + mealSelected
            // The query runs on GlobalScope's default dispatcher, off the main thread. await
            // suspends the main-side coroutine until the list is assigned. This async is not a
            // child of job.
            val deferred: Deferred<Unit> = GlobalScope.async {
                var listOfFoodDetail: List<FoodDetail> = foodDetailDao.findFoodDetailsByKeyword(key)
                goodbadFoodList=  DietReports.buildNutritionItemsFromDetails(requireContext(), listOfFoodDetail)!!

            }
            deferred.await()
        }else{
            val key = requireArguments().getString("date")

            val deferred: Deferred<Unit> = GlobalScope.async {
                var listOfFoodDetail: List<FoodDetail> = foodDetailDao.findFoodDetailsByName(key)
                goodbadFoodList=  DietReports.buildNutritionItemsFromDetails(requireContext(), listOfFoodDetail)!!
            }
            deferred.await()
        }


        // Hides the indicator only while the fragment is still attached.
        if(isAdded && requireActivity() != null){
            mProgressBarHandler.hide()
        }

        //add fetched content from Db

        if(goodbadFoodList!!.size > 0) {

            // When there is content, the unlock button becomes visible only if the purchase flag
            // is unset.
            if (!Prefs.getIsAppPurchased(requireContext())) {
                root.findViewById<Button>(R.id.unlock_good_bad)
                            .setVisibility(View.VISIBLE)
            }
                val adapter = NutrientAdapter(requireActivity(), goodbadFoodList)
                // Set the adapter on the recyclerview
                mGoodandBadFoodRecyclerView.adapter = adapter


        }else{

            // With no items, the unlock button is removed and the placeholder replaces the content
            // area.
            root.findViewById<Button>(R.id.unlock_good_bad)
                .setVisibility(View.GONE)

            placeHolderLayout.visibility = View.VISIBLE

            contentLayout.visibility = View.GONE

        }
    }

    private fun onUnlockClicked(view: View) {
              showUnlockDialog()
    }

    /**
     * Inflates unlock_foods_dialog as the dialog body. Its got_it view dismisses the dialog and
     * moves on to the purchase page.
     */
    private fun showUnlockDialog() {
        val builder = AlertDialog.Builder(context)
        val layoutInflater = LayoutInflater.from(context)
        val userInputDialogEditText = layoutInflater.inflate(R.layout.unlock_foods_dialog, null)
        builder.setView(userInputDialogEditText)

        val dialog: AlertDialog = builder.create()

        userInputDialogEditText.findViewById<View>(R.id.got_it).setOnClickListener {
            onGotItClicked(dialog, it)
        }

        dialog.show()
    }

    private fun onGotItClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        startActivity(Intent(context, BuyNowPageNonIndianActivity::class.java));

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
         root = inflater.inflate(R.layout.my_good_bad_meal_breakup,null)

        placeHolderLayout = root.findViewById(R.id.place_holder_layout)


        contentLayout = root.findViewById(R.id.content_layout)
        headerInfoLabel = root.findViewById(R.id.header_info_label_foods)
        foodAnalysisHeader = root.findViewById(R.id.food_analysis_header)
        val dateString = requireArguments().getString("date")

        // The "date" argument must match yyyy-MM-dd, or parse throws ParseException. It is
        // redisplayed as day, short month name and year.
        var date: Date = (SimpleDateFormat("yyyy-MM-dd").parse(dateString));
        val dateInString: String = SimpleDateFormat("dd MMM yyyy").format(date);
        val tag = requireArguments().getString("tag")
        val type = requireArguments().getString("type")
        val heading = requireArguments().getString("heading")
        if(type.equals("Snacs")){
        }

        foodAnalysisHeader.text="Food Analysis ${heading}"
        headerInfoLabel.setText(Html.fromHtml("Food analysis information is based on <b>${heading}</b> eaten foods on selected date <b> ${dateInString}</b>" +
                ", you can <b>change meals and date </b> from top to view data for other date & meals"))


        mGoodandBadFoodRecyclerView = root.findViewById(R.id.good_or_bad_food_recyclerview)

        // Stays visible until fetchData finishes its query and hides it.
        mProgressBarHandler.show(requireActivity())

        // Purchased users never see the unlock button. Others see it until fetchData finds an
        // empty list.
        if( Prefs.getIsAppPurchased(requireActivity())){
            root.findViewById<Button>(R.id.unlock_good_bad)
                .visibility = View.GONE
        }




        root.findViewById<Button>(R.id.unlock_good_bad).setOnClickListener {
            onUnlockClicked(it)
        }



        // Runs on the main dispatcher under job, so fetchData can touch views after its await.
        launch {
            fetchData(tag, type)
        }


        return root;

    }

    /**
     * Cancelling here stops a pending fetchData before it updates views of a detached fragment.
     * Later launches in this scope will not start.
     */
    override fun onDetach() {
        super.onDetach()
        job.cancel();
    }
}
