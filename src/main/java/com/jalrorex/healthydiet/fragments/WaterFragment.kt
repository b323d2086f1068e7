/*
 * Shows how much water the user drank on a chosen day. A caller passes a date to updateData. It
 * formats the date as yyyy-MM-dd, awaits that day's record from WaterDataDao, then writes the
 * glass count into the progress bar and the text label. onCreateView has to run before updateData,
 * because it assigns those views and sets the bar's maximum to the stored water goal. The date
 * saved by updateData is reused by the track button, which opens the tracker screen for that day
 * with request code 234. When that screen returns, onActivityResult shows the feedback dialog.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.AppInitializer
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.WaterTrackerActivity
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.AppConstants
import app.dao.WaterDataDao
import app.di.AppInjectorMarker
import dialogs.FeedbackDialog
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class WaterFragment : Fragment(), AppInjectorMarker,
    CoroutineScope {
    private lateinit var glassedConsumed: TextView
    private lateinit var root: View
    private lateinit var progressBar: ProgressBar
    /**
     * Parent job of the fragment's coroutine scope on the main dispatcher; onDestroy cancels it.
     */
    private val job = Job()
    /**
     * Last date given to updateData; the track button formats it to tell the tracker which day to
     * open.
     */
    private var date: Date? = null

    @Inject
    lateinit var waterDao: WaterDataDao

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    suspend fun updateData(date: Date?) {
        this.date = date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val selectedDateStr = dateFormat.format(date)
        // The query runs in a GlobalScope async block, so it uses the default dispatcher rather
        // than this fragment's scope, and the caller suspends until it finishes.
        val data = GlobalScope.async { waterDao.getWaterData(selectedDateStr) }.await()
        // With no record for the day, the views keep whatever they showed before.
        data?.let {
            // Skips the view update if the fragment was detached while the query ran, since
            // requireContext would throw then.
            if (isAdded && activity != null) {
                progressBar.progress = data.numberOfGlass
                // The label is the count, a space, then the measure name stored in Prefs.
                glassedConsumed.text = "" + data.numberOfGlass + " " + Prefs.getSelectedWaterMeasure(
                    requireContext()
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // returning from the water tracker screen
            234 -> {
                val supportFragmentManager = requireActivity().supportFragmentManager
                // Runs on every return with code 234, whatever the result code or data.
                FeedbackDialog.show(
                    supportFragmentManager, activity,
                    AppConstants.RATE_THRESOLD, "feedback@app.example"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.water_fragment, null)
        AppInitializer.initialize(activity)
        glassedConsumed = root.findViewById(R.id.number_of_glasses)
        progressBar = root.findViewById(R.id.progress_bar_water_goal)
        // With a goal of 8, for example, the bar maximum is 8 and 4 glasses fill half of it. A
        // goal of 0 hides the bar but keeps its space, because it uses INVISIBLE rather than GONE.
        if (Prefs.getWaterGoalValue(requireActivity()) != 0) {
            progressBar.visibility = View.VISIBLE
            progressBar.max = Prefs.getWaterGoalValue(requireContext())
        } else {
            progressBar.visibility = View.INVISIBLE
        }
        root.findViewById<View>(R.id.track_water)
            .setOnClickListener {
                val waterTrackerActivity =
                    Intent(requireActivity(), WaterTrackerActivity::class.java)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val selectedDateStr = dateFormat.format(date)
                waterTrackerActivity.putExtra("date", selectedDateStr)
                // The result comes back to onActivityResult under the same code 234.
                startActivityForResult(waterTrackerActivity, 234)
            }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
