/*
 * Shows one day's step count, calories burned and logged workouts, taking the steps from Google
 * Fit, from Fitbit or from a manually entered record, as selected by flags in Prefs. updateData
 * does the loading. It stores the date, sums the day's "Workout" rows on a background coroutine,
 * then fills the text views and the workout list and posts the combined total as a CalorieBurn
 * event. Saving manual steps and refreshing the Fitbit token both end by calling updateData again
 * for the stored selectedDate, so updateData must have run once before either is used. Coroutines
 * launched on this fragment run on the main thread under job, whose children onDestroyView
 * cancels.
 */
package com.jalrorex.healthydiet.fragments

import adapters2.WorkoutHistoryAdapter
import analytics.AppInitializer
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.data.DataType
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.AddWorkoutActivity
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity
import com.jalrorex.healthydiet.activities.ExerciseAddActivity
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity
import com.jalrorex.healthydiet.activities.StepsAndWorkoutTimeLine
import com.jalrorex.healthydiet.activities.WorkoutDashboardActivity
import com.jalrorex.healthydiet.api.AccessToken
import com.jalrorex.healthydiet.api.LoginService
import com.jalrorex.healthydiet.api.ServiceGenerator
import com.jalrorex.healthydiet.model.StepsAndExerciseData
import com.jalrorex.healthydiet.model.fitbit.FitBitResponse
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.CalorieUnitUtils
import app.dao.DietRecordDao
import app.dao.StepsAndExerciseDao
import app.di.AppInjectorMarker
import app.diet.CalorieBurn
import app.diet.DietRecord
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import prefs.AppPrefs
import retrofit2.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WorkoutAndActivityFragment : Fragment(), AppInjectorMarker, CoroutineScope {
    /**
     * Day last passed to updateData. The manual-steps save and the Fitbit token refresh both
     * reload it with !!, so it must be set before either of those paths runs.
     */
    private var selectedDate : Date? = null
    /**
     * The same day formatted as yyyy-MM-dd. It is the DAO lookup key, the Fitbit request date, the
     * date of a new manual record and the "tag" extra for the workout screens. It stays null until
     * updateData first runs.
     */
    private var dateInString : String? = null


    /**
     * Source of the day's workout rows, read by date and the "Workout" type inside updateData's
     * background block.
     */
    @Inject
    lateinit var stepsDao : StepsAndExerciseDao

    /**
     * Holds manually entered step counts as DietRecord rows. Rows are inserted on dialog save and
     * read back with findByDate when no tracker is flagged.
     */
    @Inject
    lateinit var manualStepsDao : DietRecordDao

    private lateinit var workoutRecyclerView : RecyclerView
    private lateinit var stepsTakenTextView : TextView
    private lateinit var totalCalorieBurnedBySteps : TextView
    private lateinit var totalCalorieCombinedBurned : TextView
    /**
     * Labels which source filled the step count. It is hidden in onCreateView when a tracker is
     * flagged, and shown again when a Google Fit read fails.
     */
    lateinit var googleFitHelpTextView : TextView

    /**
     * Parent of every coroutine started with this.launch. The GlobalScope.async block in
     * updateData is not a child of it.
     */
    private val job = Job()

    private lateinit var rootView: View

    /**
     * Makes this.launch run on the main thread, so launched blocks can write to views directly.
     */
    override val coroutineContext : CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Asks for step-count delta data. The same options pick the signed-in account in
     * getGoogleFitAccount.
     */
    private val fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, 0).build()

    /**
     * Returns the account extended with fitnessOptions. updateData passes it to the history client
     * that reads steps.
     */
    private fun getGoogleFitAccount() : GoogleSignInAccount {
        return GoogleSignIn.getAccountForExtension(requireActivity(), fitnessOptions)
    }

    /**
     * Passes dateInString as "tag" so the dashboard opens on the day being shown. It is null if
     * updateData has not run yet.
     */
    private fun openWorkoutHistory(view: View) {
        val intent = Intent(requireActivity(), WorkoutDashboardActivity::class.java)
        intent.putExtra("tag", dateInString)
        startActivity(intent)
    }

    /**
     * Opens the timeline without a date extra, unlike the other two workout screens.
     */
    private fun openStepsTimeline(view: View) {
        val intent = Intent(requireActivity(), StepsAndWorkoutTimeLine :: class.java)
        startActivity(intent)
    }

    /**
     * Like openWorkoutHistory, sends the shown day as "tag" so a new workout is logged against it.
     */
    private fun openAddWorkout(view: View) {
        val intent = Intent(requireActivity(), AddWorkoutActivity :: class.java)
        intent.putExtra("tag", dateInString)
        startActivity(intent)
    }

    /**
     * Anchors the workout_settings menu to the tapped view and routes item clicks to
     * onWorkoutMenuItemClick.
     */
    private fun showWorkoutMenu(view: View) {
        val popup = PopupMenu(requireContext(), view, Gravity.LEFT)
        popup.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener onWorkoutMenuItemClick(it)

        }
        popup.inflate(R.menu.workout_settings)
        popup.show()
    }

    /**
     * Starts the screen or dialog that matches the item id. Ids that match no branch do nothing.
     * The method returns false for every item, including the ones it handles.
     */
    private fun onWorkoutMenuItemClick(item : MenuItem) : Boolean {
        if(item.itemId == R.id.edit) {
            val intent = Intent(context, FoodDiarySettingsActivity :: class.java)
            requireContext().startActivity(intent)
        } else if(item.itemId == R.id.edit_micro) {
            val intent = Intent(requireActivity(), AddWorkoutActivity ::class.java)
            intent.putExtra("tag", dateInString)
            startActivity(intent)
        } else if(item.itemId == R.id.add_manual_steps) {
           // Manual steps are only allowed while no steps tracker is connected
           if(Prefs.getIsGoogleFitConnected(requireContext()) || Prefs.getIsFitBITEnabled(requireContext()))
           {
               showConflictDialog()
           } else {
               showAddManualStepsDialog()
           }
        } else if(item.itemId == R.id.connect) {
            val intent = Intent(requireActivity(), ConnectToStepsTrackerActivity :: class.java)
            startActivity(intent)
        }

        return false
    }


    /**
     * Builds a Google Fit aggregate read covering the whole local day that contains date. One
     * calendar is first set to 23:59:59.999 for the end time, then reset to 00:00:00.000 for the
     * start. The date fields are never touched, so both ends fall on the same calendar day.
     */
    private fun buildStepsReadRequest(date: Date) : DataReadRequest {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        val endTime = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startTime = calendar.timeInMillis

        // Reads the derived step_count.delta stream named estimated_steps that is published under
        // the Google Play services package.
        val myDataSource = DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_DERIVED).setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms").build()

        // A one-day bucket over a one-day range normally gives a single bucket, whose step total
        // updateData sums.
        val stepRequest = DataReadRequest.Builder().aggregate(myDataSource, DataType.AGGREGATE_STEP_COUNT_DELTA).bucketByTime(1, TimeUnit.DAYS).setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS) .build()

        return stepRequest
    }

    /**
     * Shown instead of the manual-steps dialog when Google Fit or Fitbit is flagged connected. Its
     * only forward action opens the tracker connection screen.
     */
    private fun showConflictDialog()
    {
        val alert = AlertDialog.Builder(requireActivity())
        val inflater: LayoutInflater = requireActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.conflict_detected, null)

        val deleteButton = v.findViewById<Button>(R.id.delete)
        val cancelButton = v.findViewById<Button>(R.id.no)

        alert.setView(v)
        val alertDialog = alert.create()

        // In this layout the button with id delete acts as the connect action.
        deleteButton.setOnClickListener {
            onConflictConnectClicked(alertDialog, it)
        }

        cancelButton.setOnClickListener {
            onConflictCancelClicked(alertDialog, it)
        }

        alertDialog.show()
    }

    /**
     * Opens the connection screen, then closes the conflict dialog.
     */
    private fun onConflictConnectClicked(alertDialog : AlertDialog, view : View) {
        val intent = Intent(activity, ConnectToStepsTrackerActivity :: class.java)
        startActivity(intent)
        alertDialog.dismiss()
    }

    private fun onConflictCancelClicked(alertDialog : AlertDialog, view : View) {
        alertDialog.dismiss()
    }

    /**
     * Dialog for typing a step count. The field with id notes_edittext holds the number, and the
     * delete button acts as save.
     */
    private fun showAddManualStepsDialog()
    {
        val alert = AlertDialog.Builder(requireActivity())
        val inflater: LayoutInflater = requireActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.add_manual_steps, null)

        val notesEditText = v.findViewById<EditText>(R.id.notes_edittext)
        val deleteButton = v.findViewById<Button>(R.id.delete)
        val cancelButton = v.findViewById<Button>(R.id.no)

        alert.setView(v)
        val alertDialog = alert.create()

        deleteButton.setOnClickListener {
            onManualStepsSaveClicked(notesEditText, alertDialog, it)
        }

        cancelButton.setOnClickListener {
            onManualStepsCancelClicked(alertDialog, it)
        }

        alertDialog.show()
    }

    /**
     * Empty input returns silently and leaves the dialog open. Text that is not an integer becomes
     * 0. So "12abc" and "0" both fail the 1..20000 range and show the toast, "20000" is saved, and
     * "20001" is rejected.
     */
    private fun onManualStepsSaveClicked(notesEditText : EditText, alertDialog : AlertDialog, view: View) {
        val length = notesEditText.text.toString().length
        if(length == 0) {
            return
        }

        val steps = notesEditText.text.toString().toIntOrNull() ?: 0



        if(steps in 1..20000) {
            val dietRecord = DietRecord()
            dietRecord.steps = steps
            dietRecord.date = dateInString
            // The insert runs on the calling thread before the reload. The dialog is dismissed
            // only after updateData has returned, so the new count is already on screen when it
            // closes.
            manualStepsDao.insert(dietRecord)
            this.launch {
                // Relies on updateData having stored a date earlier.
                updateData(this@WorkoutAndActivityFragment.selectedDate!!)
                alertDialog.dismiss()
            }

        } else {
            Toast.makeText(activity, "Steps must be between 0 to 20000", Toast.LENGTH_LONG).show()
        }
    }

    private fun onManualStepsCancelClicked(alertDialog : AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Opens ExerciseAddActivity in view mode for the tapped row, passing the row serialized as
     * "exercise_data". The list must be non-null, and its items must be Serializable or the cast
     * throws.
     */
    private inner class WorkoutExerciseClickListener(private val list : List<StepsAndExerciseData>?) : WorkoutHistoryAdapter.OnItemClickListener {
        override fun onItemSelected(position: Int) {
            val bundle = Bundle()

            val intent = Intent(requireActivity(), ExerciseAddActivity :: class.java)
            intent.putExtra("is_exercise_viewed", true)
            bundle.putSerializable("exercise_data", list!![position] as Serializable)
            intent.putExtras(bundle)

            startActivity(intent)
        }

    }

    /**
     * Behaves the same as WorkoutExerciseClickListener. It is attached when the Fitbit callback
     * builds the list.
     */
    private inner class FitbitExerciseClickListener(private val list : List<StepsAndExerciseData>?) : WorkoutHistoryAdapter.OnItemClickListener {
        override fun onItemSelected(position: Int) {
            val bundle = Bundle()

            val intent = Intent(requireActivity(), ExerciseAddActivity :: class.java)
            intent.putExtra("is_exercise_viewed", true)
            bundle.putSerializable("exercise_data", list!![position] as Serializable)
            intent.putExtras(bundle)

            startActivity(intent)
        }

    }

    /**
     * Trades the stored Fitbit refresh token for a new access token on an IO thread and handles
     * the reply on the main thread. Only a 200 response changes anything. It stores the new token
     * and user id, marks Fitbit connected and Google Fit disconnected, then reloads the stored
     * day, which starts a fresh Fitbit request with the new token.
     */
    private fun refreshFitbitToken() {
        val loginService = ServiceGenerator.createService(LoginService::class.java, "YOUR_FITBIT_CLIENT_ID", "YOUR_FITBIT_CLIENT_SECRET")

        loginService.refreshToken("refresh_token", Prefs.getFitBitRefreshToken(requireActivity())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object: Observer<Response<AccessToken>> {
            // Errors are only printed. The stored tokens and flags are left as they were, and
            // nothing is retried.
            override fun onError(e: Throwable) {
                println("gfdg")
            }

            override fun onNext(accessTokenResponse: Response<AccessToken>) {
                if(accessTokenResponse.code() == 200) {
                    Prefs.setFitbitToken(requireContext().applicationContext, accessTokenResponse.body()!!.access_token)
                    Prefs.setFitbitUserId(requireContext().applicationContext, accessTokenResponse.body()!!.user_id)
                    Prefs.setIsFitBitConnect(requireContext().applicationContext, true)
                    Prefs.setIsGoogleFitConnected(requireContext().applicationContext, false)

                   this@WorkoutAndActivityFragment.launch {
                       updateData(this@WorkoutAndActivityFragment.selectedDate!!)
                   }
                }
            }

            override fun onCompleted() {

            }

        })
    }

    /**
     * Loads one day. It records the date and its yyyy-MM-dd form, then waits for the background
     * block that sums the workouts. Next it takes the Google Fit or no-tracker branch from Prefs;
     * when Fitbit is enabled and Google Fit is not connected, neither branch draws and the Fitbit
     * callback fills the view instead. Last, if neither tracker is flagged, a manual record
     * overlays the display. steps and totalCalorieBurnt are locals captured by the background
     * block and every callback. Each callback adds its step calories to the workout total before
     * posting it.
     */
    suspend fun updateData(date: Date) {
        this@WorkoutAndActivityFragment.selectedDate = date
        this@WorkoutAndActivityFragment.dateInString = SimpleDateFormat("yyyy-MM-dd").format(date)

        var listOfStepsAndExerciseData : List<StepsAndExerciseData>? = null
        var steps = 0
        var totalCalorieBurnt = 0

           // Loads the day's workouts and, with Fitbit enabled, requests the day's steps from Fitbit
           val deferred =  GlobalScope.async {
                // Runs on a Dispatchers.Default thread, so the DAO read stays off the main thread.
                listOfStepsAndExerciseData = stepsDao.getByDateAndType(dateInString, "Workout")


                // Sums each workout's calorie after toInt, so totalCalorieBurnt starts as the
                // workout-only total that every later branch adds to.
                for(data in listOfStepsAndExerciseData as MutableList<StepsAndExerciseData>) {
                    totalCalorieBurnt += data.calorie.toInt()
                }



                // The fragment may be detached by the time the DAO returns, and requireContext
                // throws then. So Prefs are read only while the fragment is still added.
                if(this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
                    if(Prefs.getIsFitBITEnabled(requireContext())) {

                        val fitbitAccessToken = Prefs.getFitBitToken(requireContext())

                        if(Prefs.getFitbitUserId(requireContext()) != null && fitbitAccessToken != null) {

                            // The steps service is built with the stored access token. A 401 reply
                            // sends the flow to refreshFitbitToken.
                            val loginService = ServiceGenerator.createServiceForSteps(LoginService::class.java, Prefs.getFitBitToken(requireContext()))

                            // subscribe returns at once. The request runs on an IO thread and
                            // onNext arrives on the main thread, usually after deferred.await has
                            // returned. So the Fitbit values appear after the rest of updateData
                            // has finished.
                            loginService.getFitBitStepsForOneDay(Prefs.getFitbitUserId(requireContext()), dateInString).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object: Observer<Response<FitBitResponse>> {
                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                }
                                override fun onNext(fitBitResponse: Response<FitBitResponse>) {
                                    if(fitBitResponse.code() == 200) {
                                        if(fitBitResponse.body() != null) {
                                            // Checked again because the response can arrive after
                                            // the fragment has left its activity.
                                            if(this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
                                                var activitiesSteps = fitBitResponse.body()!!.activitiesSteps

                                                // Takes the first entry of activitiesSteps as the
                                                // day's count and parses its string value as an Int.
                                                steps = Integer.parseInt(activitiesSteps[0].value)

                                                stepsTakenTextView.text = steps.toString()


                                                // About 0.045 kcal per step, truncated to Int. For
                                                // example, 8000 steps gives 360 kcal; with a 255
                                                // kcal workout total, 615 is posted and shown as the
                                                // combined figure.
                                                val stepKcal = (steps * 0.045).toInt()
                                                // Only the steps-only label goes through
                                                // convertCalories and getCalUnit. The combined total
                                                // and the posted event use stepKcal as it is.
                                                var calorieearned = CalorieUnitUtils.convertCalories(requireContext(), stepKcal)
                                                totalCalorieBurnt += stepKcal

                                                val calorieBurned = CalorieBurn()
                                                calorieBurned.calorieBurned = totalCalorieBurnt
                                                // Posts the combined total on the default EventBus
                                                // for any registered subscriber.
                                                org.greenrobot.eventbus.EventBus.getDefault().post(calorieBurned)

                                                totalCalorieCombinedBurned.text = "$totalCalorieBurnt calories burned by Steps & Workouts"
                                                val unit = CalorieUnitUtils.getCalUnit(requireContext())
                                                totalCalorieBurnedBySteps.text = "$calorieearned $unit burned by steps"

                                                googleFitHelpTextView.text = "FitBit Steps"


                                                // A new adapter replaces the old one each time data
                                                // arrives, rather than the existing one being
                                                // updated.
                                                val adapter = WorkoutHistoryAdapter(requireActivity(), listOfStepsAndExerciseData)
                                                adapter.setOnItemClickListener(FitbitExerciseClickListener(listOfStepsAndExerciseData))
                                                workoutRecyclerView.adapter = adapter
                                            }
                                        }
                                    } else if(fitBitResponse.code() == 401) {
                                        // The Fitbit access token has expired
                                        refreshFitbitToken()
                                    }
                                }

                                override fun onCompleted() {

                                }

                            })
                        }

                    }
                }
            }

        // Suspends until the workout total is ready. Any Fitbit request has only been started at
        // this point.
        deferred.await()


        if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
            // Google Fit branch. It can run alongside the Fitbit request when both flags are set.
            if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null && Prefs.getIsGoogleFitConnected(requireContext())) {
                val readRequest = buildStepsReadRequest(date)
                // readData is asynchronous, and its listeners run later on the main thread, after
                // updateData may already have returned.
                Fitness.getHistoryClient(requireActivity(), getGoogleFitAccount()).readData(readRequest).addOnFailureListener { exception ->
                    if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
                        // On failure, the view falls back to the workout-only total, shows zero
                        // step calories and the connect help text, and clears the Google Fit flag.
                        // Later calls then skip Google Fit until it is reconnected.
                        val calorieBurned = CalorieBurn()
                        calorieBurned.calorieBurned = totalCalorieBurnt
                        org.greenrobot.eventbus.EventBus.getDefault().post(calorieBurned)

                        val unit = CalorieUnitUtils.getCalUnit(requireContext())
                        totalCalorieBurnedBySteps.text = "0 $unit burned by steps"

                        rootView.findViewById<TextView>(R.id.connect_to_fit_help).visibility =  View.VISIBLE

                        Prefs.setIsGoogleFitConnected(this@WorkoutAndActivityFragment.requireActivity(), false)
                    }
                }.addOnSuccessListener { response ->
                    if (response.buckets.size > 0) {
                        // i carries the running sum, so buckets holding 3000 and 4500 steps give
                        // 7500. If the response has no buckets at all, the labels and the list are
                        // left untouched.
                        var i = 0
                        // Sums the first step count data point of every bucket
                        for (bucket in response.buckets) {
                            for (dataset in bucket.dataSets) {
                                // Matches the data set by its type name string. Other data types
                                // in the bucket are skipped.
                                if ((dataset.dataType.name == "com.google.step_count.delta")) {

                                    if (dataset.dataPoints.size > 0) {
                                        steps =
                                            i + (dataset.dataPoints[0] as DataPoint)
                                                .getValue(Field.FIELD_STEPS).asInt()
                                        i = steps
                                    }
                                }
                            }
                        }

                        if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
                            stepsTakenTextView.text = steps.toString()


                            // Same 0.045 kcal-per-step estimate as the Fitbit path, added to the
                            // workout total before posting.
                            val stepKcal = (steps * 0.045).toInt()
                            var calorieearned = CalorieUnitUtils.convertCalories(requireContext(), stepKcal)
                            totalCalorieBurnt += stepKcal

                            val calorieBurned = CalorieBurn()
                            calorieBurned.calorieBurned = totalCalorieBurnt
                            org.greenrobot.eventbus.EventBus.getDefault().post(calorieBurned)

                            totalCalorieCombinedBurned.text = "$totalCalorieBurnt calories burned by Steps & Workouts"
                            val unit = CalorieUnitUtils.getCalUnit(requireContext())
                            totalCalorieBurnedBySteps.text = "$calorieearned $unit burned by steps only"


                            googleFitHelpTextView.text = "Google Fit Steps"


                            val adapter = WorkoutHistoryAdapter(requireActivity(), listOfStepsAndExerciseData)
                            adapter.setOnItemClickListener(WorkoutExerciseClickListener(listOfStepsAndExerciseData))
                            workoutRecyclerView.adapter = adapter
                        }
                    }
                }
            } else if(!Prefs.getIsFitBITEnabled(requireContext())) {
                if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null) {
                    stepsTakenTextView.text = "0"
                    var calorieearned = CalorieUnitUtils.convertCalories(requireContext(), 0)

                    // Adds the converted value of zero steps to the workout total before it is
                    // posted.
                    totalCalorieBurnt += calorieearned

                    val calorieBurned = CalorieBurn()
                    calorieBurned.calorieBurned = totalCalorieBurnt
                    org.greenrobot.eventbus.EventBus.getDefault().post(calorieBurned)

                    totalCalorieCombinedBurned.text = "$totalCalorieBurnt calories burned by Steps & Workouts"
                    val unit = CalorieUnitUtils.getCalUnit(requireContext())
                    totalCalorieBurnedBySteps.text = "$calorieearned $unit burned by steps"



                    // The list is built here because no tracker callback will build it on this
                    // path.
                    val adapter = WorkoutHistoryAdapter(requireActivity(), listOfStepsAndExerciseData)
                    adapter.setOnItemClickListener(WorkoutExerciseClickListener(listOfStepsAndExerciseData))
                    workoutRecyclerView.adapter = adapter
                }

            }


        }

        // Runs after the branches above, on the coroutine's dispatcher, which is the main thread
        // when launched from this fragment. With neither tracker flagged, a stored record
        // overwrites the zero step display. Only the first record for the day is used, and a day
        // with no record keeps the zeros.
        if (this@WorkoutAndActivityFragment.isAdded && this@WorkoutAndActivityFragment.activity != null && !Prefs.getIsFitBITEnabled(requireContext()) && !Prefs.getIsGoogleFitConnected(requireContext())) {

            val list = manualStepsDao.findByDate(dateInString)
            if(list.size > 0) {
                var stepsTaken = list[0].steps
                stepsTakenTextView.text = stepsTaken.toString()

                // 0.045 kcal per step again. For example, 5000 manual steps adds 225 kcal to the
                // workout total.
                val stepKcal = (stepsTaken * 0.045).toInt()
                var calorieearned = CalorieUnitUtils.convertCalories(requireContext(), stepKcal)
                totalCalorieBurnt += stepKcal

                val calorieBurned = CalorieBurn()
                calorieBurned.calorieBurned = totalCalorieBurnt
                org.greenrobot.eventbus.EventBus.getDefault().post(calorieBurned)
                totalCalorieCombinedBurned.text = "$totalCalorieBurnt calories burned by Steps & Workouts"
                val unit = CalorieUnitUtils.getCalUnit(requireContext())
                totalCalorieBurnedBySteps.text = "$calorieearned $unit burned by steps"

                this@WorkoutAndActivityFragment.googleFitHelpTextView.text =
                    "Manually Added Steps"
            }


        }

    }


    /**
     * Inflates the layout, binds the views that updateData writes to, and wires the buttons. It
     * loads no data itself, so callers must invoke updateData to fill the screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.workout_steps_view_item, null)

        AppInitializer.installCrashHandler(activity)

        workoutRecyclerView = rootView.findViewById(R.id.workout_list_recyclerview)
        rootView.findViewById<TextView>(R.id.connect_to_fit_help).let {
            googleFitHelpTextView = it
        }

        stepsTakenTextView = rootView.findViewById(R.id.steps_taken)
        totalCalorieBurnedBySteps = rootView.findViewById(R.id.total_cal_consumed_steps)
        totalCalorieCombinedBurned = rootView.findViewById(R.id.total_cal_consumed_by_exercise)

        rootView.findViewById<View>(R.id.view_history).setOnClickListener {
            this.openWorkoutHistory(it)
        }

        rootView.findViewById<View>(R.id.timeline_activities).setOnClickListener {
            this.openStepsTimeline(it)
        }

        // A stored app flag hides the timeline entry point.
        if(AppPrefs.getBoolean("remove_steps_timelines", false)) {
            rootView.findViewById<View>(R.id.timeline_activities).visibility = View.GONE
        }

        rootView.findViewById<View>(R.id.add_workout_button).setOnClickListener {
            openAddWorkout(it)
        }

        // The help prompt is hidden when either tracker is flagged. It stays visible when steps
        // come from manual entry.
        if(Prefs.getIsGoogleFitConnected(requireContext())) {

            googleFitHelpTextView.visibility = View.GONE
        } else if(Prefs.getIsFitBITEnabled(requireContext())) {

            googleFitHelpTextView.visibility = View.GONE
        }


        rootView.findViewById<ImageView>(R.id.workout_more).setOnClickListener {
            showWorkoutMenu(it)
        }


        return rootView
    }


    /**
     * Cancels coroutines launched on this fragment but leaves job itself active, so launches after
     * the view is recreated still run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        job.cancelChildren()
    }
}
