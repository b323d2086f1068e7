/*
 * Shows average nutrient intake against daily goals over a window of days. onCreateView binds the
 * views and wires a row of day-count chips, a two-position macros/nutrition toggle and back/next
 * arrows, then calls refreshReport for a window ending today. The window lives in shared fields:
 * currentCalendar holds its last day and rangeCalendar its first. The three range builders also
 * set dateKeys and dateRangeText as side effects. Each change runs a builder on an io thread,
 * updates the labels on the main thread, then hands off to loadNutritionData, which averages the
 * dateKeys days through DietReports and fills a NutritionAdapter with goal rows. The chips and
 * arrows act only when Prefs reports the app purchased; otherwise they open
 * BuyNowPageNonIndianActivity.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.DietReports;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import adapters2.IntChipAdapter;
import adapters2.NutritionAdapter;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.NutritionGoal;
import app.diet.NutritionSummary;
import rx.functions.Action1;
import rx.Subscriber;
import prefs.AppPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MacrosFragment extends Fragment implements AppInjectorMarker
{
    /**
     * Layout inflated in onCreateView and returned from it; every other view field is looked up
     * inside it.
     */
    private View rootView;
    private FrameLayout rootFrame;
    private LinearLayout emptyStateLayout;
    private RecyclerView nutritionRecyclerView;
    private TextView avgLabel;
    private TextView belowReportLabel;
    private LinearLayout nutrientsContentLayout;
    private TextView carbGoalLabel;
    private TextView proteinGoalLabel;
    private TextView fatGoalLabel;

    private TextView dateRangeLabel;
    private ImageView backDateArrow;
    private ImageView nextDateArrow;
    private String selectedNutrient = "Calories";
    private String selectedMealFilter = "All Meals";
    private String periodType = "daily";
    /**
     * Window length in days. It starts at 3 and is replaced by the value of the chip the user
     * taps, so after that it is one of the dayOptions values. All three range builders take it as
     * their count.
     */
    private int rangeDays = 3;
    /**
     * Last day of the current window. getNextRange steps forward from it, and getPreviousRange
     * recomputes it from the new first day.
     */
    private Calendar currentCalendar;
    /**
     * First day of the current window. getPreviousRange steps back from it, and getNextRange
     * recomputes it from the new last day.
     */
    private Calendar rangeCalendar;
    @Inject
    public FoodDetailDao dataRepository;
    @Inject
    public LoadingHelper progressHelper;
    /**
     * yyyy-MM-dd keys of the days in the current window, newest first. Each builder replaces it,
     * and loadNutritionData reads it on an io thread.
     */
    List<String> dateKeys = new ArrayList<>();
    private boolean isActive = true;
    /**
     * Window label in the form "dd MMM - dd MMM", earliest day first. The builders write it;
     * callers read it only after the builder's observable has emitted.
     */
    private String dateRangeText = "";
    /**
     * Chip labels handed to IntChipAdapter. The click listener receives them back as an int value,
     * which becomes rangeDays.
     */
    private List<String> dayOptions = Arrays.asList("3", "7", "14", "30", "90", "180");

    /**
     * Pairs each average in the summary with a goal. The energy, protein, carb and fat goals come
     * from Prefs for the activity. The other goals come from AppPrefs keys with a fallback, so
     * sodium reads 2000 when nothing is stored. It runs on an io thread inside loadNutritionData
     * and returns 18 NutritionGoal rows.
     */
    private List<NutritionGoal> buildNutritionItems(NutritionSummary nutritionSummary) {
        int calorieGoal = Prefs.getDailyCalorieValue(this.getActivity());

        int proteinGoal = Prefs.getDailyProteinValue(this.getActivity());

        int carbGoal = Prefs.getDailyCarbsValue(this.getActivity());

        int fatGoal = Prefs.getDailyFatValue(this.getActivity());

        // Each fallback applies only when the key has no stored value.
        int saturatedFatGoal = AppPrefs.getInt("fat_saturated", 20);
        int fiberGoal = AppPrefs.getInt("fiber", 32);
        int sugarGoal = AppPrefs.getInt("sugar", 33);
        int monoFatGoal = AppPrefs.getInt("fat_mono", 40);
        int sodiumGoal = AppPrefs.getInt("sodium", 2000);
        int calciumGoal = AppPrefs.getInt("calcium", 120);
        int ironGoal = AppPrefs.getInt("iron", 20);
        int vitaminCGoal = AppPrefs.getInt("vitamin_c", 90);
        int vitaminAGoal = AppPrefs.getInt("vitamin_a", 900);
        int cholesterolGoal = AppPrefs.getInt("cholesterol", 300);
        // Trans fat, polyunsaturated fat and vitamin D fall back to a goal of 0 when unset.
        int transFatGoal = AppPrefs.getInt("trans_fat", 0);
        int polyFatGoal = AppPrefs.getInt("poly_unsaturated", 0);
        int potassiumGoal = AppPrefs.getInt("potassium", 3500);
        int vitaminDGoal = AppPrefs.getInt("vitamin_d", 0);
        List<NutritionGoal> nutritionGoalList = new ArrayList();
        NutritionGoal energy = new NutritionGoal();
        energy.setNutritionName("Energy");
        energy.setNutritionValue(nutritionSummary.getAvgCalorie());
        energy.setNutritionGoal(calorieGoal);
        NutritionGoal protein = new NutritionGoal();
        protein.setNutritionName("Protein");
        protein.setNutritionValue(nutritionSummary.getAvgProtein());
        protein.setNutritionGoal(proteinGoal);
        NutritionGoal carb = new NutritionGoal();
        carb.setNutritionName("Carb");
        carb.setNutritionValue(nutritionSummary.getAvgCarb());
        carb.setNutritionGoal(carbGoal);
        NutritionGoal fat = new NutritionGoal();
        fat.setNutritionName("Fat");
        fat.setNutritionValue(nutritionSummary.getAvgFat());
        fat.setNutritionGoal(fatGoal);
        NutritionGoal fiber = new NutritionGoal();
        fiber.setNutritionName("Fiber");
        fiber.setNutritionValue(nutritionSummary.getAvgFiber());
        fiber.setNutritionGoal(fiberGoal);
        NutritionGoal fat_sat = new NutritionGoal();
        fat_sat.setNutritionName("Fat Saturated");
        fat_sat.setNutritionValue(nutritionSummary.getAvgSaturatedFat());
        fat_sat.setNutritionGoal(saturatedFatGoal);
        NutritionGoal sugar = new NutritionGoal();
        sugar.setNutritionName("Sugar");
        sugar.setNutritionValue(nutritionSummary.getAvgSugar());
        sugar.setNutritionGoal(sugarGoal);
        NutritionGoal fat_mono = new NutritionGoal();
        fat_mono.setNutritionName("Fat MonoSaturated");
        fat_mono.setNutritionValue(nutritionSummary.getAvgFatMonoSaturated());
        fat_mono.setNutritionGoal(monoFatGoal);
        NutritionGoal sodium = new NutritionGoal();
        sodium.setNutritionName("Sodium");
        sodium.setNutritionValue(nutritionSummary.getAvgSodium());
        sodium.setNutritionGoal(sodiumGoal);
        NutritionGoal cholesterol = new NutritionGoal();
        cholesterol.setNutritionName("Cholesterol");
        cholesterol.setNutritionValue(nutritionSummary.getAvgCholesterol());
        cholesterol.setNutritionGoal(cholesterolGoal);
        NutritionGoal calcium = new NutritionGoal();
        calcium.setNutritionName("Calcium");
        calcium.setNutritionValue(nutritionSummary.getAvgCalcium());
        calcium.setNutritionGoal(calciumGoal);
        NutritionGoal iron = new NutritionGoal();
        iron.setNutritionName("Iron");
        iron.setNutritionValue(nutritionSummary.getAvgIron());
        iron.setNutritionGoal(ironGoal);
        NutritionGoal vitaminA = new NutritionGoal();
        vitaminA.setNutritionName("Vitamin A");
        vitaminA.setNutritionValue(nutritionSummary.getVitaminAAvg());
        vitaminA.setNutritionGoal(vitaminAGoal);
        NutritionGoal vitaminC = new NutritionGoal();
        vitaminC.setNutritionName("Vitamin C");
        vitaminC.setNutritionValue(nutritionSummary.getVitaminCAvg());
        vitaminC.setNutritionGoal(vitaminCGoal);
        NutritionGoal transfat = new NutritionGoal();
        transfat.setNutritionName("Trans Fat");
        transfat.setNutritionValue(nutritionSummary.getTransFatAvg());
        transfat.setNutritionGoal(transFatGoal);
        NutritionGoal polyunsaturatedFat = new NutritionGoal();
        polyunsaturatedFat.setNutritionName("Polyunsaturated Fat");
        polyunsaturatedFat.setNutritionValue(nutritionSummary.getPolyunsatuaratedFatAvg());
        polyunsaturatedFat.setNutritionGoal(polyFatGoal);
        NutritionGoal potassium = new NutritionGoal();
        potassium.setNutritionName("Potassium");
        potassium.setNutritionValue(nutritionSummary.getPotassiumAvg());
        potassium.setNutritionGoal(potassiumGoal);
        NutritionGoal vitaminD = new NutritionGoal();
        vitaminD.setNutritionName("Vitamin D");
        vitaminD.setNutritionValue(nutritionSummary.getVitaminDAvg());
        vitaminD.setNutritionGoal(vitaminDGoal);
        // The order of these adds sets the row order the NutritionAdapter shows: Energy, then the
        // three macros, then the rest.
        nutritionGoalList.add(energy);
        nutritionGoalList.add(protein);
        nutritionGoalList.add(carb);
        nutritionGoalList.add(fat);
        nutritionGoalList.add(fiber);
        nutritionGoalList.add(fat_sat);
        nutritionGoalList.add(sugar);
        nutritionGoalList.add(fat_mono);
        nutritionGoalList.add(sodium);
        nutritionGoalList.add(cholesterol);
        nutritionGoalList.add(calcium);
        nutritionGoalList.add(iron);
        nutritionGoalList.add(vitaminA);
        nutritionGoalList.add(vitaminC);
        nutritionGoalList.add(transfat);
        nutritionGoalList.add(polyunsaturatedFat);
        nutritionGoalList.add(potassium);
        nutritionGoalList.add(vitaminD);
        return nutritionGoalList;
    }

    // Builds the date keys for the last numberOfDaysBack days up to today (newest first).
    private List<String> getRangeEndingToday(int numberOfDaysBack) {
        // Resets both calendars to now. currentCalendar is the last day (today), and rangeCalendar
        // is moved numberOfDaysBack - 1 days earlier to the first day. With 3 days, rangeCalendar
        // lands two days before today, so getPreviousRange and getNextRange step from these
        // values.
        this.currentCalendar = Calendar.getInstance();
        this.rangeCalendar = Calendar.getInstance();
        this.rangeCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDaysBack - 1));
        // A scratch calendar, reset from currentCalendar on each pass, so currentCalendar itself
        // keeps pointing at today.
        Calendar tempCalendar = Calendar.getInstance();
        List<String> dateKeysList = new ArrayList();
        List<String> dateLabelsList = new ArrayList();
        String fromFormatted = "";
        this.dateRangeText = "";
        String toFormatted = "";

        for(int idx = 0; idx < numberOfDaysBack; ++idx) {
            tempCalendar.setTime(this.currentCalendar.getTime());
            tempCalendar.add(Calendar.DAY_OF_YEAR, -idx);
            // A new SimpleDateFormat is built for each day, using the default locale and time
            // zone.
            String dateKey = (new SimpleDateFormat("yyyy-MM-dd")).format(tempCalendar.getTime());
            String _D_MMM = (new SimpleDateFormat("dd MMM")).format(tempCalendar.getTime());
            // idx 0 is today, so it supplies the end label. The last idx is the earliest day and
            // supplies the start label.
            if (idx == 0) {
                toFormatted = _D_MMM;
            }

            if (idx == numberOfDaysBack - 1) {
                fromFormatted = _D_MMM;
            }

            dateKeysList.add(dateKey);
            dateLabelsList.add(_D_MMM);
        }

        // The text reads earliest to latest. For 3 days it reads "<two days ago> - <today>". With
        // a count of 0 the loop never runs, the key list is empty and the text is just " - ".
        this.dateRangeText = fromFormatted + " - " + toFormatted;
        this.dateKeys = dateKeysList;
        return dateKeysList;
    }

    // Moves the range back by numberOfDaysBack days, starting the day before the current range start.
    private List<String> getPreviousRange(int numberOfDaysBack) {
        // This builder needs rangeCalendar and currentCalendar already set by getRangeEndingToday,
        // since it moves them rather than creating them.
        List<String> dateKeysList = new ArrayList();
        List<String> dateLabelsList = new ArrayList();
        String fromFormatted = "";
        this.dateRangeText = "";
        String toFormatted = "";

        for(int idx = 0; idx < numberOfDaysBack; ++idx) {
            // rangeCalendar is decremented before each format, so the first key is the day before
            // the old first day. When the loop ends, rangeCalendar sits on the new first day.
            this.rangeCalendar.add(Calendar.DAY_OF_YEAR, -1);
            String dateKey = (new SimpleDateFormat("yyyy-MM-dd")).format(this.rangeCalendar.getTime());
            String _D_MMM = (new SimpleDateFormat("dd MMM")).format(this.rangeCalendar.getTime());
            // idx 0 is the newest day of the new window, so it supplies the end label, as in
            // getRangeEndingToday.
            if (idx == 0) {
                toFormatted = _D_MMM;
            }

            if (idx == numberOfDaysBack - 1) {
                fromFormatted = _D_MMM;
            }

            dateKeysList.add(dateKey);
            dateLabelsList.add(_D_MMM);
        }

        // Rebuilds the last day as the new first day plus numberOfDaysBack - 1. Take an old window
        // of days 8 to 10 with 3 days: the keys are 7, 6 and 5, rangeCalendar ends on 5 and
        // currentCalendar on 7.
        this.currentCalendar.setTime(this.rangeCalendar.getTime());
        this.currentCalendar.add(Calendar.DAY_OF_YEAR, numberOfDaysBack - 1);
        this.dateRangeText = fromFormatted + " - " + toFormatted;
        this.dateKeys = dateKeysList;
        return dateKeysList;
    }

    // Moves the range forward by numberOfDaysBack days, starting the day after the current range end.
    private List<String> getNextRange(int numberOfDaysBack) {
        List<String> dateKeysList = new ArrayList();
        List<String> dateLabelsList = new ArrayList();
        String fromFormatted = "";
        this.dateRangeText = "";
        String toFormatted = "";

        for(int idx = 0; idx < numberOfDaysBack; ++idx) {
            // currentCalendar is incremented before each format, so the keys begin the day after
            // the old last day. When the loop ends, currentCalendar sits on the new last day.
            this.currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
            String dateKey = (new SimpleDateFormat("yyyy-MM-dd")).format(this.currentCalendar.getTime());
            String _D_MMM = (new SimpleDateFormat("dd MMM")).format(this.currentCalendar.getTime());
            // Here idx 0 is the earliest day, so it supplies the start label. This is the reverse
            // of the other two builders.
            if (idx == 0) {
                fromFormatted = _D_MMM;
            }

            if (idx == numberOfDaysBack - 1) {
                toFormatted = _D_MMM;
            }

            dateKeysList.add(dateKey);
            dateLabelsList.add(_D_MMM);
        }

        // Rebuilds the first day as the new last day minus numberOfDaysBack - 1. Take an old
        // window of days 5 to 7 with 3 days: the keys are 8, 9 and 10, currentCalendar ends on 10
        // and rangeCalendar on 8.
        this.rangeCalendar.setTime(this.currentCalendar.getTime());
        this.rangeCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDaysBack - 1));
        this.dateRangeText = fromFormatted + " - " + toFormatted;
        // The keys were collected oldest first. Reversing them keeps dateKeys newest first, like
        // the other builders.
        Collections.reverse(dateKeysList);
        Collections.reverse(dateLabelsList);
        this.dateKeys = dateKeysList;
        return dateKeysList;
    }

    /**
     * Rebuilds the window of rangeDays days ending today, then on the main thread rewrites the
     * three labels and starts loadNutritionData. The spinner shown here is dismissed in
     * loadNutritionData's callbacks.
     */
    private void refreshReport() {
        // Skipped while detached, because show needs an activity.
        if (this.isAdded() && this.getActivity() != null) {
            this.progressHelper.show(this.getActivity());
            // The builder runs on an io thread and the subscriber on the main thread, where the
            // views can be updated. dateRangeText is read only after the builder has written it.
            rx.Observable.fromCallable(new Callable<List<String>>() {
                public List<String> call() throws Exception {
                    return MacrosFragment.this.getRangeEndingToday(MacrosFragment.this.rangeDays);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>()
            {

                public void onCompleted() {
                }

                public void onError(Throwable throwable) {
                }

                public void onNext(List<String> dateKeys) {
                    // Checked again because the fragment can detach while the io work runs.
                    if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                        // Html.fromHtml renders the bold tags. With rangeDays 7, the note reads
                        // "...last selected 7 days from dd MMM - dd MMM...".
                        MacrosFragment.this.belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                        MacrosFragment.this.avgLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> <br></br>" + "of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>"));
                        MacrosFragment.this.dateRangeLabel.setText(MacrosFragment.this.dateRangeText);
                        // loadNutritionData reads the dateKeys field that getRangeEndingToday has
                        // just replaced.
                        MacrosFragment.this.loadNutritionData(DietReports.dailyPeriod);
                    }

                }
            });
        }

    }

    private void updateCalorieGoal(int totalCalorieCurrent, int totalCalorieGoal) {
        if (this.isAdded() && this.getActivity() != null) {
            int dailyGoalCalories = Prefs.getDailyCalorieValue(this.requireActivity());
        }

    }

    /**
     * Averages the days listed in dateKeys through DietReports on an io thread. On the main thread
     * it dismisses the spinner and shows either the nutrient rows or the empty-state layout.
     */
    private void loadNutritionData(String period) {
        rx.Observable.fromCallable(new Callable<NutritionSummary>() {
            public NutritionSummary call() throws Exception {
                // Reads the dateKeys field when the callable runs, so the caller must store the
                // new keys before subscribing.
                return DietReports.buildAverageSummary(MacrosFragment.this.dataRepository, MacrosFragment.this.dateKeys);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<NutritionSummary>()
        {

            public void onCompleted() {
            }

            public void onError(Throwable throwable) {
                // The spinner is dismissed only while attached; the stack trace is printed either
                // way.
                if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                    MacrosFragment.this.progressHelper.dismiss();
                }

                throwable.printStackTrace();
            }

            public void onNext(final NutritionSummary nutritionSummary) {
                // Guard against the fragment having detached during the io work. The spinner stays
                // untouched if it has.
                if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                    MacrosFragment.this.progressHelper.dismiss();

                    try {
                        // A calorie total of zero or less counts as no data for the window, and
                        // the empty-state layout shows in place of the nutrient rows.
                        if (nutritionSummary.getTotalCalorieCurrent() > 0) {
                            // Exactly one of the two layouts shows.
                            MacrosFragment.this.nutrientsContentLayout.setVisibility(View.VISIBLE);
                            MacrosFragment.this.emptyStateLayout.setVisibility(View.GONE);
                            // Goal rows are built in a second io hop. Errors from that hop are
                            // only printed and leave the list unchanged.
                            rx.Observable.fromCallable(new Callable<List<NutritionGoal>>() {
                                public List<NutritionGoal> call() throws Exception {
                                    return MacrosFragment.this.buildNutritionItems(nutritionSummary);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<NutritionGoal>>() {
                                public void call(List<NutritionGoal> nutritionListItems) {
                                    // Checked again before creating the adapter because getActivity()
                                    // supplies its context.
                                    if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                                        // Each load swaps in a fresh adapter built from the new
                                        // rows.
                                        NutritionAdapter adapter = new NutritionAdapter(MacrosFragment.this.getActivity(), nutritionListItems);
                                        MacrosFragment.this.nutritionRecyclerView.setAdapter(adapter);
                                    }

                                }
                            }, new Action1<Throwable>() {
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                            MacrosFragment.this.updateCalorieGoal(nutritionSummary.getAvgCalorie(), nutritionSummary.getAvgCalorie());
                        } else {
                            MacrosFragment.this.nutrientsContentLayout.setVisibility(View.GONE);
                            // Empty state: the nutrient content is removed from layout (GONE)
                            // rather than just hidden.
                            MacrosFragment.this.emptyStateLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        // A NumberFormatException thrown in the try block on the main thread is
                        // reported to Crashlytics and logged as an analytics event, so the
                        // callback does not crash. The exception's text is stored as the "error"
                        // custom key.
                        CustomKeysAndValues keys = (new CustomKeysAndValues.Builder()).putString("error", e.toString()).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keys);
                        // The recorded exception carries only a fixed message. The original detail
                        // travels in the custom key and the analytics event.
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        AnalyticsLogger.logEvent("number_format_exp", e.toString());
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs AppInitializer with the host activity before any view is created.
        AppInitializer.initialize(this.getActivity());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, wires the chips, toggle and arrows, then starts the first report for
     * rangeDays days ending today.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        this.rootView = inflater.inflate(R.layout.my_macro_progress, (ViewGroup)null);
        this.rootFrame = this.rootView.findViewById(R.id.parent_layout);
        this.emptyStateLayout = this.rootView.findViewById(R.id.water_chart_place_holder);
        this.nutritionRecyclerView = this.rootView.findViewById(R.id.nutrition_progress_adapter);
        this.avgLabel = this.rootView.findViewById(R.id.avg_label);
        this.belowReportLabel = this.rootView.findViewById(R.id.below_report_label_nutrients);
        this.nutrientsContentLayout = this.rootView.findViewById(R.id.nutrients_content_layout);
        this.carbGoalLabel = this.rootView.findViewById(R.id.carb_goal);
        this.proteinGoalLabel = this.rootView.findViewById(R.id.protein_goal);
        this.fatGoalLabel = this.rootView.findViewById(R.id.fat_goal);
        this.dateRangeLabel = this.rootView.findViewById(R.id.date_range_nutrients);
        this.backDateArrow = this.rootView.findViewById(R.id.back_date_arrow_nutrients);
        this.nextDateArrow = this.rootView.findViewById(R.id.next_date_arrow_nutrients);
        RecyclerView daysRv = this.rootView.findViewById(R.id.days_recyclerview_nutrients);
        // A chip tap sets rangeDays and rebuilds the window ending today, dropping any earlier
        // back/next steps. Unpurchased users are sent to the purchase screen instead.
        IntChipAdapter intChipAdapter = new IntChipAdapter(this.requireActivity(), this.dayOptions, new IntChipAdapter.IntClickListener() {
            public void onItemClick(int value, int position) {
                if (Prefs.getIsAppPurchased(MacrosFragment.this.requireActivity())) {
                    MacrosFragment.this.rangeDays = value;
                    MacrosFragment.this.refreshReport();
                } else {
                    MacrosFragment.this.startActivity(new Intent(MacrosFragment.this.getActivity(), BuyNowPageNonIndianActivity.class));
                }

            }
        });
        daysRv.setAdapter(intChipAdapter);
        final LinearLayout macrosView = this.rootView.findViewById(R.id.macros_view);
        final LinearLayout nutritionView = this.rootView.findViewById(R.id.nutrition_view);
        // Starts on the macros pane. Segmented position 0 shows macros and any other position
        // shows nutrition.
        nutritionView.setVisibility(View.GONE);
        SegmentedButtonGroup segmentedButtonGroup = this.rootView.findViewById(R.id.buttonGroup_roundSelectedButton_macros);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            public void onPositionChanged(int position) {
                if (position == 0) {
                    macrosView.setVisibility(View.VISIBLE);
                    nutritionView.setVisibility(View.GONE);
                } else {
                    macrosView.setVisibility(View.GONE);
                    nutritionView.setVisibility(View.VISIBLE);
                }

            }
        });
        // The back arrow shifts the window one full length earlier through getPreviousRange, then
        // relabels and reloads. It relies on the calendars set by the first refreshReport.
        this.backDateArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Prefs.getIsAppPurchased(MacrosFragment.this.requireActivity())) {
                    MacrosFragment.this.progressHelper.show(MacrosFragment.this.getActivity());
                    rx.Observable.fromCallable(new Callable<List<String>>() {
                        public List<String> call() throws Exception {
                            return MacrosFragment.this.getPreviousRange(MacrosFragment.this.rangeDays);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>()
                    {
                        public void onCompleted() {
                        }

                        // The spinner shown on the click is dismissed here only while attached;
                        // the error itself is dropped.
                        public void onError(Throwable throwable) {
                            if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                                MacrosFragment.this.progressHelper.dismiss();
                            }

                        }

                        public void onNext(List<String> dateKeys) {
                            if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                                // Stores the emitted keys before loadNutritionData reads the
                                // field.
                                MacrosFragment.this.dateKeys = dateKeys;
                                MacrosFragment.this.dateRangeLabel.setText(MacrosFragment.this.dateRangeText);
                                MacrosFragment.this.belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                MacrosFragment.this.avgLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> <br></br>" + "of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>"));
                                // loadNutritionData dismisses the spinner that this click showed.
                                MacrosFragment.this.loadNutritionData("");
                            }

                        }
                    });
                } else {
                    MacrosFragment.this.startActivity(new Intent(MacrosFragment.this.getActivity(), BuyNowPageNonIndianActivity.class));
                }

            }
        });
        // Same flow as the back arrow, but getNextRange moves the window one full length later.
        this.nextDateArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Prefs.getIsAppPurchased(MacrosFragment.this.requireActivity())) {
                    MacrosFragment.this.progressHelper.show(MacrosFragment.this.getActivity());
                    rx.Observable.fromCallable(new Callable<List<String>>() {
                        public List<String> call() throws Exception {
                            return MacrosFragment.this.getNextRange(MacrosFragment.this.rangeDays);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>()
                    {
                        public void onCompleted() {
                        }

                        public void onError(Throwable throwable) {
                            if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                                MacrosFragment.this.progressHelper.dismiss();
                            }

                        }

                        public void onNext(List<String> dateKeys) {
                            if (MacrosFragment.this.isAdded() && MacrosFragment.this.getActivity() != null) {
                                MacrosFragment.this.dateKeys = dateKeys;
                                MacrosFragment.this.dateRangeLabel.setText(MacrosFragment.this.dateRangeText);
                                MacrosFragment.this.belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                MacrosFragment.this.avgLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> <br></br>" + "of last selected <b>" + MacrosFragment.this.rangeDays + " days </b>from <b>" + MacrosFragment.this.dateRangeText + "</b>"));
                                MacrosFragment.this.loadNutritionData("");
                            }

                        }
                    });
                } else {
                    MacrosFragment.this.startActivity(new Intent(MacrosFragment.this.getActivity(), BuyNowPageNonIndianActivity.class));
                }

            }
        });
        // The first report runs without the purchase check that the chips and arrows apply.
        this.refreshReport();
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
    }
}
