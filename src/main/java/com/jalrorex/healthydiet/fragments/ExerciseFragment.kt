/*
 * Shows a day's logged workouts, through ExercisePresenter, and the day's step count in one label.
 * The health_connected preference picks the steps source: either a Health Connect aggregate for
 * the day, or the sum of the steps stored by hand for that date through DietRecordDao. All
 * coroutines run on the main thread under one Job that onDestroy cancels. Reads still running when
 * the fragment is destroyed are therefore dropped instead of touching its views.
 */
package com.jalrorex.healthydiet.fragments

import adapters2.WorkoutHistoryAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.DietRecordDao
import app.di.AppInjectorMarker
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.api.ApiInterface
import com.jalrorex.healthydiet.model.StepsAndExerciseData
import com.jalrorex.healthydiet.presentar.ExercisePresenter
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.AppPrefs

/**
 * The workouts tab of the day screen (CalorieTrackerFragment): the selected day's logged workouts
 * and its steps, read from Health Connect once it is connected, else the steps typed in by hand
 * (manual_steps.db).
 */
class ExerciseFragment : Fragment(), AppInjectorMarker, ExercisePresenter.ExerciseView, CoroutineScope {

    companion object {
        const val TAG = "ExerciseFragment"

        /** A steps read failed: the tab keeps what it shows. */
        @JvmStatic
        fun reportFailure() {
            Log.w(TAG, "Reading steps failed")
        }
    }

    @Inject
    lateinit var presenter: ExercisePresenter

    @Inject
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var manualStepsDao: DietRecordDao

    /**
     * Main dispatcher plus this Job: launched blocks may update views directly, and cancelling the
     * Job stops all of them.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Starts at today, and updateDataOnDateChanged replaces it. Both steps paths read this field
     * when they run, not when they are launched.
     */
    private var selectedDate: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    private lateinit var workoutList: RecyclerView
    private lateinit var stepsLabel: TextView

    fun getSelectedDate(): String = selectedDate

    fun updateDataOnDateChanged(date: String) {
        // Stored first because the steps read that follows takes the date from this field.
        selectedDate = date
        presenter.loadWorkouts(date)
        fetchFitbitSteps()
    }

    /** Shows the day's steps: Health Connect's count when it is connected, else the steps typed in. */
    fun fetchFitbitSteps() {
        if (AppPrefs.getBoolean("health_connected", false)) {
            // Hands this fragment to FirstHealthConnectSync inside the main-thread scope; onResume
            // uses SecondHealthConnectSync instead.
            launch { FirstHealthConnectSync(this@ExerciseFragment).run() }
        } else {
            launch {
                // The DAO read runs on the IO pool, and the label is set back on the main thread.
                // A date with no rows sums to 0.
                val records = withContext(Dispatchers.IO) { manualStepsDao.findByDate(selectedDate) }
                stepsLabel.text = records.sumOf { it.steps }.toString()
            }
        }
    }

    /**
     * An internal wrapper, so classes in the same module can trigger the private suspend read.
     */
    internal suspend fun invokeGetHealthConnectData() = getHealthConnectData()

    private suspend fun getHealthConnectData() {
        try {
            // The day starts at local midnight of selectedDate in the default time zone, and the
            // range runs 24 hours from there. parse throws on bad text instead of returning null,
            // and the catch below handles that.
            val day = SimpleDateFormat("yyyy-MM-dd").parse(selectedDate)!!.toInstant()
            val result = HealthConnectClient.getOrCreate(requireContext()).aggregate(
                AggregateRequest(setOf(StepsRecord.COUNT_TOTAL), TimeRangeFilter.between(day, day.plus(Duration.ofDays(1))))
            )
            // When the aggregate has no count, such as a day with no records, the label shows 0.
            stepsLabel.text = (result[StepsRecord.COUNT_TOTAL] ?: 0L).toString()
        } catch (e: Exception) {
            // Any failure, such as a missing permission, leaves the label unchanged and only logs
            // a warning.
            reportFailure()
        }
    }

    private fun showAddStepsDialog() {
        val view = layoutInflater.inflate(R.layout.add_manual_steps, null)
        val dialog = AlertDialog.Builder(requireActivity()).setView(view).create()
        view.findViewById<Button>(R.id.delete).setOnClickListener(
            SaveStepsClickListener(view.findViewById<EditText>(R.id.notes_edittext), this, dialog)
        )
        view.findViewById<Button>(R.id.no).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun showWorkouts(data: List<StepsAndExerciseData>) {
        workoutList.adapter = WorkoutHistoryAdapter(requireContext(), data)
    }

    /**
     * The value is ignored; any message from the presenter simply reloads the day's workouts.
     */
    override fun showMessage(value: Int) {
        presenter.loadWorkouts(selectedDate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.exercise_fragment, container, false)
        workoutList = root.findViewById(R.id.workout_recycler_view)
        workoutList.layoutManager = LinearLayoutManager(requireContext())
        stepsLabel = root.findViewById(R.id.steps_taken)
        root.findViewById<Button>(R.id.add_steps).setOnClickListener { showAddStepsDialog() }
        // Registered here, before onResume calls loadWorkouts, so the results have a view to
        // reach.
        presenter.setView(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        presenter.loadWorkouts(selectedDate)
        // When connected, the second sync helper runs. Otherwise fetchFitbitSteps checks the same
        // preference again and takes the manual-steps branch.
        if (AppPrefs.getBoolean("health_connected", false)) {
            launch { SecondHealthConnectSync(this@ExerciseFragment).run() }
        } else {
            fetchFitbitSteps()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this scope. The Job is not renewed, so anything
        // launched afterwards on this instance is cancelled at once.
        job.cancel()
    }
}
