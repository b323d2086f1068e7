package com.jalrorex.healthydiet.fragments

import adapters2.WorkoutHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.DietRecordDao
import app.dao.StepsAndExerciseDao
import app.diet.CalorieBurn
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.utils.CalorieUnitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The dashboard's workout card while Health Connect is linked: the day's steps from Health Connect
 * (or the manually added steps when it gives none), the day's workouts, and the calories both
 * burn, which it posts as a CalorieBurn event for the calorie ring.
 */
class HealthConnectFragment : Fragment() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.health_connect_card, container, false)
        return rootView
    }

    /**
     * Reads the day's workouts and steps off the main thread, then fills the card. It uses the
     * manual steps only when Health Connect gives 0, and then only the first manual row for the
     * date.
     */
    suspend fun updateData(date: Date, stepsDao: StepsAndExerciseDao, manualStepsDao: DietRecordDao) {
        // Both DAO lookups key the day by this yyyy-MM-dd text, so it has to match the format the
        // rows were stored with.
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(date)
        val workouts = withContext(Dispatchers.IO) { stepsDao.getByDateAndType(dateString, "Workout") }
        var steps = readHealthConnectSteps(date)
        if (steps == 0) {
            val manual = withContext(Dispatchers.IO) { manualStepsDao.findByDate(dateString) }
            if (manual.isNotEmpty()) steps = manual[0].steps
        }
        val root = rootView
        // The suspend calls above can outlast the view. Stop here once the fragment is detached or
        // has no view, since requireContext and findViewById would fail.
        if (!isAdded || activity == null || root == null) return
        var workoutCalories = 0
        // Each workout's calories are truncated to a whole number before summing.
        for (workout in workouts) workoutCalories += workout.calorie.toInt()
        // 0.045 calories a step, as the other step sources count them
        val stepKcal = (steps * 0.045).toInt()
        // For example, 10,000 steps give 450 kcal. Only this shown figure goes through the unit
        // conversion; stepKcal itself stays in kcal.
        val stepCalories = CalorieUnitUtils.convertCalories(requireContext(), stepKcal)
        // in kcal, as the workouts are and as the calorie ring adds it to the daily goal
        val totalBurned = workoutCalories + stepKcal
        val unit = CalorieUnitUtils.getCalUnit(requireContext())
        root.findViewById<TextView>(R.id.steps_taken).text = steps.toString()
        root.findViewById<TextView>(R.id.total_cal_consumed_steps).text = "$stepCalories $unit burned by steps"
        root.findViewById<TextView>(R.id.total_cal_consumed_by_exercise).text =
            "$totalBurned calories burned by Steps & Workouts"
        val list = root.findViewById<RecyclerView>(R.id.workout_list_recyclerview)
        // A fresh manager and adapter are set on every call, so the list shows only this date's
        // workouts.
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = WorkoutHistoryAdapter(requireActivity(), workouts)
        val calorieBurn = CalorieBurn()
        calorieBurn.calorieBurned = totalBurned
        EventBus.getDefault().post(calorieBurn)
    }

    /** The steps Health Connect counts for the whole day; 0 when it can't be read. */
    private suspend fun readHealthConnectSteps(date: Date): Int {
        val start = Calendar.getInstance()
        start.time = date
        start[Calendar.HOUR_OF_DAY] = 0
        start[Calendar.MINUTE] = 0
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        val end = start.clone() as Calendar
        // End is the next local midnight. Adding a calendar day rather than 24 hours keeps a
        // daylight-saving day whole at 23 or 25 hours.
        end.add(Calendar.DAY_OF_YEAR, 1)
        return try {
            val client = HealthConnectClient.getOrCreate(requireContext())
            val result = client.aggregate(
                AggregateRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter.between(start.toInstant(), end.toInstant())
                )
            )
            result[StepsRecord.COUNT_TOTAL]?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
