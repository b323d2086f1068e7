/*
 * Stores the app's settings, onboarding flags, nutrition and weight goals, diet-plan choices,
 * reminder times and external account values as key-value pairs in one private SharedPreferences
 * file named "calorie_prefs". Each public static setter opens an editor, puts one value under a
 * fixed key and saves it. Each getter reads that key back with a default that stands in until
 * something has been saved. Both sides reach the file through getPrefs, which caches the first
 * SharedPreferences instance in a static field, so all callers share one in-memory map. A setter
 * and its getter must agree on both key and value type, because reading a key as a different type
 * than was written throws ClassCastException.
 */
package com.jalrorex.healthydiet.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import java.util.Set;

/**
 * Keep tells code shrinking to leave this class and its members in place under their current
 * names. The class holds only static members, so callers use it without creating an instance.
 */
@Keep
public class Prefs {

    /**
     * Cached handle shared by every accessor. It starts null and getPrefs fills it on the first
     * call. After that, the Context passed to later calls is not used to reopen the file.
     */
    private static SharedPreferences sharedPreferences;


    /**
     * Name of the file that getPrefs opens. Changing this string points every accessor at a
     * different, empty file, so every getter would return its default until values are written
     * again.
     */
    private static final String PREFS_KEY = "calorie_prefs";
    /**
     * The strings below are the names saved on disk. Renaming a constant is harmless, but changing
     * its string value leaves earlier values behind under the old key, and the getter falls back
     * to its default.
     */
    private static final String IS_FIRST_TIME = "is_first_time";
    private static final String IS_NEW_VERSION = "is_new_version";
    private static final String IS_DISPLAY_GETTING_STARTED = "is_display_getting_started";
    private static final String IS_FIRST_FOOD_ADDED = "is_first_food_added";
    private static final String IS_FIRST_EXERCISE_ADDED = "is_first_exercise_added";
    /**
     * The saved key is "is_diet_plan_viewed". It backs the pair setIsDietPlanInfoViewed and
     * getIsDietPlanInfoViewed.
     */
    private static final String IS_FIRST_TIME_DIET_PLAN ="is_diet_plan_viewed";
    private static final String CALORIE_UNIT = "calorie_unit";

    /**
     * Most setters in this class follow this pattern. edit() returns a fresh editor, the put call
     * stages one value, and apply() updates the in-memory map at once while writing the file in
     * the background. Because of this, a getter called right afterwards already sees the new
     * value.
     */
    public static void setIsFirstTime(Context context, boolean isFirstTime) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_FIRST_TIME, isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install or cleared data reports first time. For example, on
     * first launch this returns true; after setIsFirstTime(context, false) it returns false.
     */
    public static boolean getIsFirstTime(Context context) {
        return getPrefs(context).getBoolean(IS_FIRST_TIME, true);
    }

    /**
     * Writes its boolean argument under IS_NEW_VERSION exactly as given; isNewVersion reads the
     * same key.
     */
    public static void setIsNewVersion(Context context, boolean isFirstTime) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_NEW_VERSION, isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to false, so this reports no new version until setIsNewVersion has stored true.
     */
    public static boolean isNewVersion(Context context) {
        return getPrefs(context).getBoolean(IS_NEW_VERSION, false);
    }

    /**
     * Writes IS_DISPLAY_GETTING_STARTED, the key read by isDisplayGettingStarted.
     */
    public static void setIsDisplayGettingStarted(Context context,boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_DISPLAY_GETTING_STARTED, value);
        editor.apply();
    }

    /**
     * Defaults to true, so the getting-started flag is on until this setter stores false.
     */
    public static boolean isDisplayGettingStarted(Context context) {
        return getPrefs(context).getBoolean(IS_DISPLAY_GETTING_STARTED, true);
    }

    /**
     * Stores under the key string "is_diet_plan_viewed", not under a string that mentions first
     * time.
     */
    public static void setIsDietPlanInfoViewed(Context context,boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_FIRST_TIME_DIET_PLAN, value);
        editor.apply();
    }

    /**
     * Defaults to false: the info counts as not viewed until setIsDietPlanInfoViewed(context,
     * true) is called.
     */
    public static boolean getIsDietPlanInfoViewed(Context context) {
        return getPrefs(context).getBoolean(IS_FIRST_TIME_DIET_PLAN, false);
    }

    /**
     * Pairs with isFirstFoodAdded through IS_FIRST_FOOD_ADDED. The getter returns false until true
     * is stored here.
     */
    public static void setIsFirstFoodAddded(Context context,boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_FIRST_FOOD_ADDED, value);
        editor.apply();
    }

    /**
     * Returns false on a fresh install, and true once setIsFirstFoodAddded has saved true.
     */
    public static boolean isFirstFoodAdded(Context context) {
        return getPrefs(context).getBoolean(IS_FIRST_FOOD_ADDED, false);
    }

    /**
     * Pairs with isFirstExerciseAdded through IS_FIRST_EXERCISE_ADDED, with the same default-false
     * behaviour as the food flag.
     */
    public static void setIsFirstExerciseAddded(Context context,boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_FIRST_EXERCISE_ADDED, value);
        editor.apply();
    }

    public static boolean isFirstExerciseAdded(Context context) {
        return getPrefs(context).getBoolean(IS_FIRST_EXERCISE_ADDED, false);
    }

    //calorie
    public static final String CURRENT_CALORIE_INTAKE = "current_calorie_intake";
    /**
     * The key string spelled "is_daily_calorie_is_goal_selected" is what is saved on disk. Setter
     * and getter both go through this constant, so they stay in step.
     */
    private static final String IS_DAILY_CALORIE_GOAL_SELECTED = "is_daily_calorie_is_goal_selected";
    /**
     * The daily calorie goal is saved under the key string "token". setDailyCalorieGoalValue and
     * getDailyCalorieValue both depend on this exact string.
     */
    private static final String DAILY_CALORIE_GOAL_VALUE = "token";
    private static final String IS_DAILY_CALORIE_CALCULATED = "is_daily_calorie_calculated";
    /**
     * The macro keys hold ints written by the setDaily…GoalValue setters and read by the matching
     * getDaily…Value getters.
     */
    private static final String DAILY_CARBS_INTAKE = "daily_carbs_intake";
    private static final String DAILY_PROTEIN_INTAKE = "daily_protein_intake";
    private static final String DAILY_FAT_INTAKE = "daily_fat_intake";
    /**
     * Kept separate from DAILY_CALORIE_GOAL_VALUE, so a BMI-derived calorie number and the daily
     * calorie goal are stored independently and one does not overwrite the other.
     */
    private static final String BMI_CALCULATED_CALORIE = "bmi_calculated_calorie";
    /**
     * The saved string is "purchashed_item". setPurchasedItem and getPurchasedItem both use this
     * constant.
     */
    private static final String PURSCHASED_ITEM="purchashed_item";
    private static final String IS_APP_PURCHASED = "is_app_purchased";
    private static final String IS_DIET_APP_PURCHASED = "is_diet_app_purchased";
    private static final String SELECTED_INDEX = "selected_index";
    /**
     * The connection keys mix one boolean flag and three strings. The string getters default to
     * "", so an absent value never comes back as null.
     */
    private static final String IS_FITBIT_CONNECT = "is_fitbit_connect";
    private static final String FITBIT_USER_ID = "fitbit_user_id";
    private static final String FITBIT_TOKEN = "fitbit_token";
    private static final String IS_GOOGLE_FIT_CONNECTED  = "is_google_fit_connected";
    private static final String REFRESH_TOKEN = "refresh_token";
    /**
     * Saved under "is_new_diet_plan_saved" and read with default false.
     */
    private static final String IS_NEW_DIET_PLAN_SAVED="is_new_diet_plan_saved";

    /**
     * Records whether a new diet plan was saved. getIsNewDietPlanSaved reads it back.
     */
    public static void setIsNewDietPlansaved(Context context,boolean value){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_NEW_DIET_PLAN_SAVED, value);
        editor.apply();
    }

    /**
     * Returns false until true has been stored by setIsNewDietPlansaved.
     */
    public static boolean getIsNewDietPlanSaved(Context context){
        return getPrefs(context).getBoolean(IS_NEW_DIET_PLAN_SAVED, false);
    }

    /**
     * Passing null to putString removes the key, so after setFitbitRefreshToken(context, null) the
     * getter returns "" rather than null.
     */
    public static void setFitbitRefreshToken(Context context, String refreshToken) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(REFRESH_TOKEN, refreshToken);
        editor.apply();
    }

    /**
     * Reads REFRESH_TOKEN with default "". Because a stored null removes the key, this getter does
     * not return null.
     */
    public static String getFitBitRefreshToken(Context context) {
        return getPrefs(context).getString(REFRESH_TOKEN, "");
    }

    /**
     * Stores the token string under FITBIT_TOKEN. A null argument removes the entry.
     */
    public static void setFitbitToken(Context context, String fitbittoken) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(FITBIT_TOKEN, fitbittoken);
        editor.apply();
    }

    /**
     * Returns "" when no token is saved. Callers test for an empty string, not for null.
     */
    public static String getFitBitToken(Context context) {
        return getPrefs(context).getString(FITBIT_TOKEN, "");
    }

    /**
     * Stores the user id string under FITBIT_USER_ID.
     */
    public static void setFitbitUserId(Context context, String fitBitUserId) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(FITBIT_USER_ID, fitBitUserId);
        editor.apply();
    }

    /**
     * Default "" when no id has been stored or it was removed with null.
     */
    public static String getFitbitUserId(Context context) {
        return getPrefs(context).getString(FITBIT_USER_ID, "");
    }

    /**
     * The setter and getIsFitBITEnabled share IS_FITBIT_CONNECT, although their method names
     * differ.
     */
    public static void setIsFitBitConnect(Context context,boolean isFitBitConnected) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_FITBIT_CONNECT, isFitBitConnected);
        editor.apply();
    }

    /**
     * Default false: no connection is reported until setIsFitBitConnect stores true.
     */
    public static boolean getIsFitBITEnabled(Context context) {
        return getPrefs(context).getBoolean(IS_FITBIT_CONNECT, false);
    }

    /**
     * Writes IS_GOOGLE_FIT_CONNECTED, read back by getIsGoogleFitConnected.
     */
    public static void setIsGoogleFitConnected(Context context,boolean isGoogleFitEnabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_GOOGLE_FIT_CONNECTED, isGoogleFitEnabled);
        editor.apply();
    }

    /**
     * Returns false unless true has been stored.
     */
    public static boolean getIsGoogleFitConnected(Context context) {
        return getPrefs(context).getBoolean(IS_GOOGLE_FIT_CONNECTED, false);
    }

    /**
     * Saves an int under SELECTED_INDEX. No range check is made, so any int, including negatives,
     * is stored as given.
     */
    public static void setSelectedIndexValue(Context context,int selectedIndex) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(SELECTED_INDEX, selectedIndex);
        editor.apply();
    }

    /**
     * Default 0, so an index never saved and an index explicitly saved as 0 read back the same.
     */
    public static  int getSelectedIndexValue(Context context) {
        return getPrefs(context).getInt(SELECTED_INDEX, 0);
    }



    /**
     * The purchase flag is written only to this local file, so after app data is cleared it reads
     * false until it is set again.
     */
    public static void setIsAppPurchased(Context context,boolean isAppPurchased) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_APP_PURCHASED, isAppPurchased);
        editor.apply();
    }

    /**
     * Default false when no purchase state has been stored.
     */
    public static boolean getIsAppPurchased(Context context) {
        return getPrefs(context).getBoolean(IS_APP_PURCHASED, false);
    }

    /**
     * Uses its own key, IS_DIET_APP_PURCHASED, so it is tracked apart from IS_APP_PURCHASED.
     */
    public static void setIsDietAppPurchased(Context context,boolean isDietAppPurchased) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_DIET_APP_PURCHASED, isDietAppPurchased);
        editor.apply();
    }

    /**
     * Default false, independent of getIsAppPurchased.
     */
    public static boolean getIsDietAppPurchased(Context context) {
        return getPrefs(context).getBoolean(IS_DIET_APP_PURCHASED, false);
    }

    /**
     * Stores a single string. A null argument removes the key.
     */
    public static void setPurchasedItem(Context context, String purchasedItem) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(PURSCHASED_ITEM, purchasedItem);
        editor.apply();
    }

    /**
     * Unlike most string getters here, the default is null. Callers receive null when nothing was
     * stored or after null was put.
     */
    public static String getPurchasedItem(Context context) {
       return getPrefs(context).getString(PURSCHASED_ITEM, null);
    }

    /**
     * Reads the literal key "days_list" and returns null when no set was saved. The
     * SharedPreferences contract says the returned set must not be modified in place.
     */
    public static Set<String> getIsDaysList(Context context) { return getPrefs(context).getStringSet("days_list",null);}

    /**
     * Writes under the same literal "days_list" that getIsDaysList reads. Putting null removes the
     * key, so the getter returns null again.
     */
    public static void setDaysList(Context context,Set<String> days) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putStringSet("days_list", days);
        editor.apply();
    }

    /**
     * Stores an int under BMI_CALCULATED_CALORIE; getBMIDailyCalorieValue reads it.
     */
    public static void setBMIDailyCalorieGoalValue(Context context,int dialymGoalValue) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(BMI_CALCULATED_CALORIE, dialymGoalValue);
        editor.apply();
    }

    /**
     * Default 0 when no BMI calorie value has been stored.
     */
    public static int getBMIDailyCalorieValue(Context context) {
        return getPrefs(context).getInt(BMI_CALCULATED_CALORIE, 0);
    }

    /**
     * setDailyCarbsGoalValue and getDailyCarbsValue have different name stems but share
     * DAILY_CARBS_INTAKE.
     */
    public static void setDailyCarbsGoalValue(Context context,int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_CARBS_INTAKE, value);
        editor.apply();
    }

    /**
     * Default 0 until a carbs goal is stored.
     */
    public static int getDailyCarbsValue(Context context) {
        return getPrefs(context).getInt(DAILY_CARBS_INTAKE, 0);
    }

    /**
     * Shares DAILY_FAT_INTAKE with getDailyFatValue.
     */
    public static void setDailyFatGoalValue(Context context,int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_FAT_INTAKE, value);
        editor.apply();
    }

    /**
     * Default 0 until a fat goal is stored.
     */
    public static int getDailyFatValue(Context context) {
        return getPrefs(context).getInt(DAILY_FAT_INTAKE, 0);
    }

    /**
     * Pairs with getDailyProteinValue through DAILY_PROTEIN_INTAKE.
     */
    public static void setDailyProtienGoalValue(Context context,int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_PROTEIN_INTAKE, value);
        editor.apply();
    }

    /**
     * Default 0 until a protein goal is stored.
     */
    public static int getDailyProteinValue(Context context) {
        return getPrefs(context).getInt(DAILY_PROTEIN_INTAKE, 0);
    }

    /**
     * Unlike the other setters, this one calls commit(). commit() writes to disk synchronously on
     * the calling thread and returns a boolean result, which this method does not use.
     */
    public static void setDailyCalorieGoalValue(Context context,int dialymGoalValue) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_CALORIE_GOAL_VALUE, dialymGoalValue);
        editor.commit();
    }

    /**
     * Reads the key "token" with default 0. For example, before any goal is set this returns 0;
     * after setDailyCalorieGoalValue(context, 2000) it returns 2000.
     */
    public static int getDailyCalorieValue(Context context) {
        return getPrefs(context).getInt(DAILY_CALORIE_GOAL_VALUE, 0);
    }

    /**
     * Stores the calorie unit string as given; no check is made against any list of allowed units.
     */
    public static void setSelectedCalorieUnit(Context context,String selectedUnit) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(CALORIE_UNIT, selectedUnit);
        editor.apply();


    }

    /**
     * Returns "cal" when no unit has been chosen, so a fresh install shows that unit.
     */
    public static String getSelectedCalorieUnit(Context context) {
        return getPrefs(context).getString(CALORIE_UNIT, "cal");
    }

    /**
     * Reads the literal "measure_unit", the same key setWightMeasure writes. Default "".
     */
    public static String getMeasureUnit(Context context){
        return getPrefs(context).getString("measure_unit","");

    }

    /**
     * Writes "measure_unit", read back by getMeasureUnit.
     */
    public static void setWightMeasure(Context context,String measureUnit){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("measure_unit", measureUnit);
        editor.apply();


    }

    /**
     * CURRENT_CALORIE_INTAKE is the only public key constant in the class, so code outside it can
     * name this key directly. getDailyCurrentDietValue reads it with default 0.
     */
    public static void setCurrentDietValue(Context context,int currentCalorieIntake) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(CURRENT_CALORIE_INTAKE, currentCalorieIntake);
        editor.apply();
    }

    /**
     * Returns 0 until setCurrentDietValue has stored a value.
     */
    public static int getDailyCurrentDietValue(Context context) {
        return getPrefs(context).getInt(CURRENT_CALORIE_INTAKE, 0);
    }
    //Dailycalorie burn code

    private static final String IS_DAILY_WORKOUT_GOL_ADDED = "is_daily_workout_goal_added";
    /**
     * Holds the workout burn goal. The setter and getter names refer to a workout goal rather than
     * a calorie burn goal.
     */
    private static final String DAILY_WORKOUT_CALORIE_BURN_GOAL = "daily_calorie_burn_goal";
    /**
     * The steps goal key is written by setDailyStepsGoalValue and read by getDailyStepsGoalValue
     * further down.
     */
    private static final String DAILY_STEPS_GOAL = "daily_steps_goal";
    /**
     * This constant holds "is_steps_alarm_set", the key of the steps-alarm accessors. The diet-alarm
     * accessors use the separate key "is_diet_alarm_set".
     */
    private static final String IS_STEPS_ALARM_SET = "is_steps_alarm_set";


    /**
     * Stores the workout burn goal as an int.
     */
    public static void setDailyWorkoutGoalValue(Context context,int goalKcalBurnGoal) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_WORKOUT_CALORIE_BURN_GOAL, goalKcalBurnGoal);
        editor.apply();
    }

    /**
     * Default 0 when no workout goal has been stored.
     */
    public static int getDailyWorkoutGoalValue(Context context) {
        return getPrefs(context).getInt(DAILY_WORKOUT_CALORIE_BURN_GOAL, 0);
    }

    /**
     * Stores the steps goal as an int. Its getter, getDailyStepsGoalValue, appears later in the
     * class with default 0.
     */
    public static void setDailyStepsGoalValue(Context context,int stepsGoalValue) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(DAILY_STEPS_GOAL, stepsGoalValue);
        editor.apply();
    }

    /**
     * Writes the literal key "is_intermittent_fasting".
     */
    public static void setIsIntermittentFasting(Context context,boolean isIntermittentFasting){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_intermittent_fasting",isIntermittentFasting);
        editor.apply();
    }

    /**
     * Default false, so fasting is off until the setter stores true.
     */
    public static boolean getIsIntermittentFasting(Context context){
        return getPrefs(context).getBoolean("is_intermittent_fasting",false);
    }

    /**
     * The date is stored as whatever string the caller passes, with no parsing or format check.
     */
    public static void setFastingDate(Context context,String date){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("fasting_starting_date",date);
        editor.apply();
    }

    /**
     * Returns "" when no starting date was stored, so callers get an empty string rather than
     * null.
     */
    public static String getFastingStartingDate(Context context){
        return getPrefs(context).getString("fasting_starting_date","");
    }

    /**
     * Saves under "selected_food_type", which is a different key from "food_type" used by
     * setFoodType. The two values are independent.
     */
    public static void setSelectedFoodType(Context context,String foodType){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("selected_food_type",foodType);
        editor.apply();
    }

    /**
     * Default "" when no food type was selected.
     */
    public static String getSelectedFoodType(Context context){
        return getPrefs(context).getString("selected_food_type","");
    }

    /**
     * Writes "is_alarm_set", a third key apart from the steps and diet alarm keys.
     */
    public static void setIsAlarmSet(Context context,boolean breakfastHour){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_alarm_set",breakfastHour);
        editor.apply();
    }

    /**
     * Defaults to true, so an alarm counts as set before anything is stored.
     */
    public static boolean getIsAlarmSet(Context context){
        return getPrefs(context).getBoolean("is_alarm_set",true);
    }

    /**
     * Stores the breakfast time as a plain string, with no parsing or validation.
     */
    public static void setBreakfastTime(Context context,String breakfastTime){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("breakfast_time",breakfastTime);
        editor.apply();
    }

    /**
     * Default "" when no breakfast time was stored.
     */
    public static String getBreakFastTime(Context context){
        return getPrefs(context).getString("breakfast_time","");
    }

    /**
     * Stores the dinner time string under "dinner_time".
     */
    public static void setDinnerTime(Context context,String dinnerTime){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("dinner_time",dinnerTime);
        editor.apply();
    }

    /**
     * Default "" when no dinner time was stored.
     */
    public static String getDinnerTime(Context context){
        return getPrefs(context).getString("dinner_time","");
    }

    /**
     * Stores the lunch time string under "lunch_time".
     */
    public static void setLunchTime(Context context,String lunchTime){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("lunch_time",lunchTime);
        editor.apply();
    }

    /**
     * Default "" when no lunch time was stored.
     */
    public static String getLunchTime(Context context){
        return getPrefs(context).getString("lunch_time","");
    }

    /**
     * Stores the snack time under the literal "snacs_time". getSnacsTime reads the same literal.
     */
    public static void setSnacsTime(Context context,String snacsTime){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("snacs_time",snacsTime);
        editor.apply();
    }

    /**
     * Default "" when no snack time was stored.
     */
    public static String getSnacsTime(Context context){
        return getPrefs(context).getString("snacs_time","");
    }

    /**
     * The overall reminder flag is stored independently of the four per-meal flags below. This
     * class never combines them, so turning this off leaves the meal flags unchanged.
     */
    public static void setIsAllReminderEnabled(Context context,boolean isAllEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("all_reminder_enabled",isAllEnabled);
        editor.apply();

    }

    /**
     * Defaults to true. On a fresh install, this and the four per-meal reminder getters all return
     * true.
     */
    public static boolean getIsAllReminderEnabled(Context context){
        return getPrefs(context).getBoolean("all_reminder_enabled",true);
    }

    /**
     * Writes "breakfast_reminder_enabled".
     */
    public static void setIsBreakfastReminderEnabled(Context context,boolean isReminderEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("breakfast_reminder_enabled",isReminderEnabled);
        editor.apply();

    }

    /**
     * Default true until the setter stores false.
     */
    public static boolean getIsBreakfastReminderEnabled(Context context){
        return getPrefs(context).getBoolean("breakfast_reminder_enabled",true);
    }

    /**
     * Writes "lunch_reminder_enabled".
     */
    public static void setIsLunchReminderEnabled(Context context,boolean isReminderEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("lunch_reminder_enabled",isReminderEnabled);
        editor.apply();

    }

    /**
     * Default true until the setter stores false.
     */
    public static boolean getIsLunchReminderEnabled(Context context){
        return getPrefs(context).getBoolean("lunch_reminder_enabled",true);
    }


    /**
     * Writes "dinner_reminder_enabled".
     */
    public static void setIsDinnerReminderEnabled(Context context,boolean isReminderEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("dinner_reminder_enabled",isReminderEnabled);
        editor.apply();

    }

    /**
     * Default true until the setter stores false.
     */
    public static boolean getIsDinnerReminderEnabled(Context context){
        return getPrefs(context).getBoolean("dinner_reminder_enabled",true);
    }

    /**
     * Writes the literal "snacs_reminder_enabled".
     */
    public static void setIsSnacsReminderEnabled(Context context,boolean isReminderEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("snacs_reminder_enabled",isReminderEnabled);
        editor.apply();

    }

    /**
     * Default true until the setter stores false.
     */
    public static boolean getIsSnacsReminderEnabled(Context context){
        return getPrefs(context).getBoolean("snacs_reminder_enabled",true);
    }

    /**
     * Writes "auto_sync_enabled".
     */
    public static void setIsAutoSyncEnabled(Context context,boolean isEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("auto_sync_enabled",isEnabled);
        editor.apply();

    }

    /**
     * Default false: auto sync reads off until true is stored.
     */
    public static boolean getIsAutoSyncEnabled(Context context){
        return getPrefs(context).getBoolean("auto_sync_enabled",false);
    }

    /**
     * Writes "exclude_burned_kcal". The getter uses the same literal.
     */
    public static void setIsExculdeBurnedKCAL(Context context,boolean isEnabled){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("exclude_burned_kcal",isEnabled);
        editor.apply();

    }

    /**
     * Default true, so this flag reads on until false is explicitly stored.
     */
    public static boolean getIsExcludeBurnedKCAL(Context context){
        return getPrefs(context).getBoolean("exclude_burned_kcal",true);
    }


    /**
     * Reads DAILY_STEPS_GOAL, which setDailyStepsGoalValue writes. Returns 0 when no steps goal
     * was stored.
     */
    public static int getDailyStepsGoalValue(Context context) {
        return getPrefs(context).getInt(DAILY_STEPS_GOAL, 0);
    }


    /**
     * The key string is "is_daily_workout_goal_added". Only the constant name and the parameter
     * name are spelled differently.
     */
    public static void setIsDailyWorkoutGolAdded(Context context,boolean isGaolAdded) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_DAILY_WORKOUT_GOL_ADDED, isGaolAdded);
        editor.apply();
    }

    /**
     * Default false until setIsDailyWorkoutGolAdded stores true.
     */
    public static boolean getIsDailyWorkoutGoalAdded(Context context) {
        return getPrefs(context).getBoolean(IS_DAILY_WORKOUT_GOL_ADDED, false);
    }
    //water tracker
    private static final String WATER_GOAL="water_goal";
    /**
     * The water unit has two separate keys: WATER_GOAL_MEASURE for the display measure and
     * WATER_GOAL_MEASURE_ML for the millilitre value.
     */
    private static final String WATER_GOAL_MEASURE="water_goal_measure";
    /**
     * Flag for whether the water tracker is shown; it defaults to true.
     */
    private static final String WATER_TRACKER_UI="water_tracker_ui";
    private static final String WATER_GOAL_MEASURE_ML="water_goal_measure_ml";

    /**
     * Stores the water goal as an int, with no unit attached; the unit lives under the measure
     * keys.
     */
    public static void setWaterGoalValue(Context context,int waterGoal){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(WATER_GOAL, waterGoal);
        editor.apply();

    }

    /**
     * Default 0 when no water goal was set.
     */
    public static int getWaterGoalValue(Context context){
        return getPrefs(context).getInt(WATER_GOAL,0);
    }

    /**
     * Writes WATER_GOAL_MEASURE, the key read by getSelectedWaterMeasure. The two method names
     * differ only in capitalisation.
     */
    public static void setSelectedwaterMeasure(Context context,String selectedUnit){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(WATER_GOAL_MEASURE, selectedUnit);
        editor.apply();

    }

    /**
     * Writes the ml key, which is independent of WATER_GOAL_MEASURE.
     */
    public static void setSelectedwaterMeasureInMl(Context context,String selectedUnit){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(WATER_GOAL_MEASURE_ML, selectedUnit);
        editor.apply();

    }

    /**
     * Default "" when no ml value was stored.
     */
    public static String getSelectedWaterMeasureInML(Context context){
        return getPrefs(context).getString(WATER_GOAL_MEASURE_ML,"");
    }



    /**
     * Returns "Glass" until a measure has been stored.
     */
    public static String getSelectedWaterMeasure(Context context){
        return getPrefs(context).getString(WATER_GOAL_MEASURE,"Glass");
    }

    /**
     * Writes WATER_TRACKER_UI.
     */
    public static void setisShowWaterTracker(Context context,boolean isWaterTrackerEnabled){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(WATER_TRACKER_UI, isWaterTrackerEnabled);
        editor.apply();

    }

    /**
     * Default true, so the tracker is shown until false is stored.
     */
    public static boolean isShowWaterTracker(Context context){
        return getPrefs(context).getBoolean(WATER_TRACKER_UI,true);
    }

    private static final String IS_INTERMITTEN_FASTING="is_intermittent_fasting";
    private static final String BREAKFAST_TIME="breakfast_time";
    private static final String LUNCH_TIME="lunch_time";
    private static final String SNACS_TIME="snacs_time";
    private static final String DINNER_TIME="dinner_time";
    private static final String FASTING_STARTING_DATE="fasting_starting_date";
    private static final String FOOD_TYPE="food_type";
    private static final String IS_ALARM_SET="is_alarm_set";


    //notification
    private static final String SELECTED_TIME="selected_time";
    private static final String SELECTED_QUERIES="selected_queries";
    private static final String DAYS_LIST="days_list";
    private static final String MEASUREMENT_ARRAY="measurement_array";
    private static final String LAST_NOTIFICATION_TIME="last_notification_time";

    /**
     * Read with getLong because the setter uses putLong; reading this key with getInt would throw
     * ClassCastException. Default 0 when never set.
     */
    public static long getLastTimeOfNotification(Context context){
        return getPrefs(context).getLong(LAST_NOTIFICATION_TIME,0);
    }

    /**
     * Stores a long under "last_notification_time".
     */
    public static void setLastTimeOfNotification(Context context,long value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putLong(LAST_NOTIFICATION_TIME,value);
        editor.apply();
    }

    /**
     * Stores the time string as given.
     */
    public static void setSelectedTime(Context context,String currentTime){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString(SELECTED_TIME,currentTime);
        editor.apply();
    }

    /**
     * Default "" when no time was selected.
     */
    public static String getSelectedTime(Context context){
        return getPrefs(context).getString(SELECTED_TIME,"");
    }

    /**
     * Stored under "selected_queries". The non-veg and diet-plan variants each use their own key,
     * so the three sets never overwrite one another.
     */
    public static void setSelectedQueries(Context context, Set<String> selectedQueries){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet(SELECTED_QUERIES,selectedQueries);
        editor.apply();
    }

    /**
     * Returns null when no set was saved. The returned set must not be modified in place.
     */
    public static Set<String> getSelectedQuries(Context context){
        return getPrefs(context).getStringSet(SELECTED_QUERIES,null);
    }

    /**
     * Writes the literal "selected_queries_non_veg".
     */
    public static void setSelectedQueriesNonVeg(Context context, Set<String> selectedQueries){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet("selected_queries_non_veg",selectedQueries);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved under "selected_queries_non_veg".
     */
    public static Set<String> getSelectedQuriesNonVeg(Context context){
        return getPrefs(context).getStringSet("selected_queries_non_veg",null);
    }

    /**
     * Writes the set under "measurement_array". A null set removes the key.
     */
    public static void setMeasurementList(Context context, Set<String> measurementList){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet(MEASUREMENT_ARRAY,measurementList);
        editor.apply();
    }

    /**
     * Returns null when no measurement list was saved.
     */
    public static Set<String> getMeasurementList(Context context){
        return getPrefs(context).getStringSet(MEASUREMENT_ARRAY,null);
    }

    /**
     * Writes "diet_plan_diet".
     */
    public static void setDietPlanDiet(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("diet_plan_diet",value);
        editor.apply();
    }

    /**
     * Default "" when no diet was stored.
     */
    public static String getDietPlanDiet(Context context){
        return getPrefs(context).getString("diet_plan_diet","");
    }

    /**
     * Writes "diet_plan_health".
     */
    public static void setDietPlanHealth(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("diet_plan_health",value);
        editor.apply();
    }

    /**
     * Default "" when no health value was stored.
     */
    public static String getDietPlanHealth(Context context){
        return getPrefs(context).getString("diet_plan_health","");
    }

    /**
     * The setter and getter both use the literal "nationlity". The two literals must stay
     * identical, or reads fall back to "".
     */
    public static void setNationality(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("nationlity",value);
        editor.apply();
    }

    /**
     * Default "" when no nationality was stored.
     */
    public static String getNationality(Context context){
        return getPrefs(context).getString("nationlity","");
    }

    /**
     * Writes "saved_indian_cuisine".
     */
    public static void setSavedIndianList(Context context,Set<String> value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet("saved_indian_cuisine",value);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    public static Set<String> getSavedIndianList(Context context){
        return getPrefs(context).getStringSet("saved_indian_cuisine",null);
    }

    /**
     * Writes "meal_array".
     */
    public static void setSavedMealList(Context context,Set<String> value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet("meal_array",value);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    public static Set<String> getSavedMealList(Context context){
        return getPrefs(context).getStringSet("meal_array",null);
    }

    /**
     * Writes "saved_allergies".
     */
    public static void setSavedAllergiesList(Context context,Set<String> value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet("saved_allergies",value);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    public static Set<String> getSavedAllergiesList(Context context){
        return getPrefs(context).getStringSet("saved_allergies",null);
    }

    /**
     * Writes "is_nationality_added".
     */
    public static void setIsNationalityAdded(Context context,boolean isNationalityAdded){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_nationality_added",isNationalityAdded);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsNationalityAdded(Context context){
        return getPrefs(context).getBoolean("is_nationality_added",false);
    }

    /**
     * Writes "nationality_index".
     */
    public static void setNationalityIndex(Context context,int nationalityIndex){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("nationality_index",nationalityIndex);
        editor.apply();
    }

    /**
     * Default -1, so an unset index differs from a stored 0. For example, a fresh install returns
     * -1; after setNationalityIndex(context, 0) it returns 0.
     */
    public static int getNationalityIndex(Context context){
        return getPrefs(context).getInt("nationality_index",-1);
    }

    /**
     * Writes "diet_plan_weight_loss_goal".
     */
    public static void setDietPlanWeightLossGoal(Context context,int value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("diet_plan_weight_loss_goal",value);
        editor.apply();
    }

    /**
     * Default 1 rather than 0 when no goal was stored.
     */
    public static int getDietPlanWeightLossGoal(Context context){
        return getPrefs(context).getInt("diet_plan_weight_loss_goal",1);
    }

    /**
     * Stores the plan as one string.
     */
    public static void setDietPlanMap(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("diet_plan_map",value);
        editor.apply();
    }

    /**
     * Default null, unlike most string getters here, so callers must handle null when no plan
     * string exists.
     */
    public static String getDietPlanMap(Context context){
        return getPrefs(context).getString("diet_plan_map",null);
    }

    /**
     * setIsNonPersonalisedPlanActivated and getIsNonPersonalizedPlanActivated differ in spelling
     * but share "non_personalised_plan_activated".
     */
    public static void setIsNonPersonalisedPlanActivated(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("non_personalised_plan_activated",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsNonPersonalizedPlanActivated(Context context){
        return getPrefs(context).getBoolean("non_personalised_plan_activated",false);
    }

    /**
     * Writes "is_personalised_diet_plan_activated", independent of the non-personalised flag. Both
     * flags can be true at once, because this class does not link them.
     */
    public static void setIsPersonalisedDietPlanActivated(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_personalised_diet_plan_activated",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsPersonalisedDietPlanActivated(Context context){
        return getPrefs(context).getBoolean("is_personalised_diet_plan_activated",false);
    }

    /**
     * Writes "diet_plan_days".
     */
    public static void setDietPlanDays(Context context,int value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("diet_plan_days",value);
        editor.apply();
    }

    /**
     * Default 1 when no day count was stored.
     */
    public static int getDietPlanDays(Context context){
        return getPrefs(context).getInt("diet_plan_days",1);
    }

    /**
     * Stores the starting date as a plain string, with no format check.
     */
    public static void setDietPlanStartingDate(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("diet_plan_starting_date",value);
        editor.apply();
    }

    /**
     * Default "" when no starting date was stored.
     */
    public static String getDietPlanStartingDate(Context context){
        return getPrefs(context).getString("diet_plan_starting_date","");
    }

    /**
     * Writes the short key "new_plan".
     */
    public static void setIsNewPlanActivated(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("new_plan",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsNewPlanActivated(Context context){
        return getPrefs(context).getBoolean("new_plan",false);
    }

    /**
     * Writes "selected_diet_plan".
     */
    public static void setSelectedDietPlan(Context context,String value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("selected_diet_plan",value);
        editor.apply();
    }

    /**
     * Default "" when no plan was selected.
     */
    public static String getSelectedDietPlan(Context context){
        return getPrefs(context).getString("selected_diet_plan","");
    }

    /**
     * Writes "diet_plan_created".
     */
    public static void setIsDietPlanCreated(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("diet_plan_created",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsDietPlanCreated(Context context){
        return getPrefs(context).getBoolean("diet_plan_created",false);
    }

    /**
     * Pairs with getSelectedDietyTypeIndex through "selected_diet_index".
     */
    public static void setSelectedDietPlanIndex(Context context,int value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("selected_diet_index",value);
        editor.apply();
    }

    /**
     * Default -1 when no diet index was stored.
     */
    public static int getSelectedDietyTypeIndex(Context context){
        return getPrefs(context).getInt("selected_diet_index",-1);
    }

    /**
     * Writes "custom_macros_enabled".
     */
    public static void setIsCustomMacrosEnabled(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("custom_macros_enabled",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsCustomMacrosEnabled(Context context){
        return getPrefs(context).getBoolean("custom_macros_enabled",false);
    }

    /**
     * Writes "macros_index".
     */
    public static void setMacrosIndex(Context context,int value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("macros_index",value);
        editor.apply();
    }

    /**
     * Default -1 when no macros index was stored.
     */
    public static int getMacrosIndex(Context context){
        return getPrefs(context).getInt("macros_index",-1);
    }

    /**
     * Writes "custom_macros_diet", read by getMacrosDietIndex.
     */
    public static void setMacrosDietIndex(Context context,int value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("custom_macros_diet",value);
        editor.apply();
    }

    /**
     * Default -1 when no value was stored.
     */
    public static int getMacrosDietIndex(Context context){
        return getPrefs(context).getInt("custom_macros_diet",-1);
    }

    /**
     * Stored as a float under "current_weight", separate from "current_weight_after_updated", so
     * the two weights are kept side by side.
     */
    public static void setCurrentWeightValue(Context context,float selectedWeight){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putFloat("current_weight",selectedWeight);
        editor.apply();
    }

    /**
     * Default 0 when no weight was stored.
     */
    public static float getCurretWeightValue(Context context){
        return getPrefs(context).getFloat("current_weight",0);
    }

    /**
     * The goal is stored as an int under "goal_value", while the current weights are floats.
     */
    public static void setDailyWeightGoalValue(Context context,int goalWeightValue){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("goal_value",goalWeightValue);
        editor.apply();
    }

    /**
     * Default -1 when no weight goal was stored.
     */
    public static int getDailyWeightGoalValue(Context context){
        return getPrefs(context).getInt("goal_value",-1);
    }

    /**
     * Writes "current_weight_after_updated".
     */
    public static void setCurrentWeightValueAfterUpdated(Context context,float selectedWeight){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putFloat("current_weight_after_updated",selectedWeight);
        editor.apply();
    }

    /**
     * Default 0 when no updated weight was stored.
     */
    public static float getCurrentWeightValueAfterUpdated(Context context){
        return getPrefs(context).getFloat("current_weight_after_updated",0);
    }

    /**
     * Writes "length_unit".
     */
    public static void setSelectedLengthUnit(Context context,String unit){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("length_unit",unit);
        editor.apply();
    }

    /**
     * Returns "Cm" until a length unit is stored.
     */
    public static String getSelectedLengthUnit(Context context){
        return getPrefs(context).getString("length_unit","Cm");
    }

    /**
     * Writes "custom_carb".
     */
    public static void setCustomCarbValue(Context context,int carbs){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("custom_carb",carbs);
        editor.apply();
    }

    /**
     * Default -1 when no custom carb value exists. The fat and protein getters follow the same
     * rule.
     */
    public static int getCustomCarbValue(Context context){
        return getPrefs(context).getInt("custom_carb",-1);
    }

    /**
     * Writes "custom_fat".
     */
    public static void setCustomFatValue(Context context,int fat){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("custom_fat",fat);
        editor.apply();
    }

    /**
     * Default -1 when no custom fat value exists.
     */
    public static int getCustomFatValue(Context context){
        return getPrefs(context).getInt("custom_fat",-1);
    }

    /**
     * Writes "custom_protein".
     */
    public static void setCustomProteinValue(Context context,int protein){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putInt("custom_protein",protein);
        editor.apply();
    }

    /**
     * Default -1 when no custom protein value exists.
     */
    public static int getCustomProteinValue(Context context){
        return getPrefs(context).getInt("custom_protein",-1);
    }

    /**
     * Writes "weight_loss_type".
     */
    public static void setWeightLossType(Context context,String currentType){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("weight_loss_type",currentType);
        editor.apply();
    }

    /**
     * Default "" when no type was stored.
     */
    public static String getWeightLossType(Context context){
        return getPrefs(context).getString("weight_loss_type","");
    }

    /**
     * Writes "selected_queries_custom_plan".
     */
    public static void setSelectedQueriesDietPlan(Context context, Set<String> selectedQueries){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putStringSet("selected_queries_custom_plan",selectedQueries);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    public static Set<String> getSelectedQuriesDietPlan(Context context){
        return getPrefs(context).getStringSet("selected_queries_custom_plan",null);
    }

    /**
     * Stores the exercises as one string under "exercise_array".
     */
    public static void setExerciseArray(Context context,String exercises){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("exercise_array",exercises);
        editor.apply();
    }

    /**
     * Default "" when no exercises were stored.
     */
    public static String getExerciseArray(Context context){
        return getPrefs(context).getString("exercise_array","");
    }

    /**
     * Writes "serving_unit".
     */
    public static void setServingUnit(Context context,String unit){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putString("serving_unit",unit);
        editor.apply();
    }

    /**
     * Returns "Gram" until a serving unit is stored.
     */
    public static String getServingUnit(Context context){
        return getPrefs(context).getString("serving_unit","Gram");
    }

    /**
     * Writes "is_set_up_done".
     */
    public static void setIsSetUpDoneDialog(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_set_up_done",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean isSetUpDoneDialog(Context context){
        return getPrefs(context).getBoolean("is_set_up_done",false);
    }

    /**
     * Writes "boost_dialog_viewed".
     */
    public static void setIsBoostDialogViewed(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("boost_dialog_viewed",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean isBoostDialogViewed(Context context){
        return getPrefs(context).getBoolean("boost_dialog_viewed",false);
    }

    /**
     * Writes "is_measurement_added", read by isFirstMeasurementAdded.
     */
    public static void setIsFirstMeasurementAddded(Context context,boolean value){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_measurement_added",value);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean isFirstMeasurementAdded(Context context){
        return getPrefs(context).getBoolean("is_measurement_added",false);
    }

    /**
     * Writes IS_STEPS_ALARM_SET, a key separate from setIsDietAlarmSet, so the steps flag and the
     * diet flag are stored independently.
     */
    public static void setIsStepsAlarmSet(Context context,boolean isAlarmSet){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean(IS_STEPS_ALARM_SET,isAlarmSet);
        editor.apply();
    }

    /**
     * Default false: the steps alarm reads as not set on a fresh install.
     */
    public static boolean getIsStepsAlarmSet(Context context){
        return getPrefs(context).getBoolean(IS_STEPS_ALARM_SET,false);
    }

    /**
     * Writes key "is_diet_alarm_set", which is not shared with setIsStepsAlarmSet.
     */
    public static void setIsDietAlarmSet(Context context,boolean isAlarmSet){
        SharedPreferences.Editor editor=getPrefs(context).edit();
        editor.putBoolean("is_diet_alarm_set",isAlarmSet);
        editor.apply();
    }

    /**
     * Default false: the diet alarm reads as not set on a fresh install.
     */
    public static boolean getIsDietAlarmSet(Context context){
        return getPrefs(context).getBoolean("is_diet_alarm_set",false);
    }

    /**
     * Writes IS_DAILY_CALORIE_GOAL_SELECTED.
     */
    public static void setIsDailyCalorieGoalSelected(Context context,boolean isGoalSelected) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_DAILY_CALORIE_GOAL_SELECTED, isGoalSelected);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsDailyCalorieGoalSelected(Context context) {
        return getPrefs(context).getBoolean(IS_DAILY_CALORIE_GOAL_SELECTED, false);

    }

    /**
     * Writes IS_DAILY_CALORIE_CALCULATED, a separate flag from the goal-selected flag.
     */
    public static void setIsDailyCalorieCalculated(Context context,boolean isDailyCalorieCalculated) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_DAILY_CALORIE_CALCULATED, isDailyCalorieCalculated);
        editor.apply();
    }


    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsDailyCalorieCalculated(Context context) {
        return getPrefs(context).getBoolean(IS_DAILY_CALORIE_CALCULATED, false);
    }

    /**
     * The saved key string is "is_App_rated". Keys are case-sensitive, so this exact
     * capitalisation matters.
     */
    private static final String IS_APP_RATED = "is_App_rated";


    /**
     * Writes IS_APP_RATED.
     */
    public static void setIsAppRated(Context context,boolean isAppRated) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(IS_APP_RATED, isAppRated);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getIsAppRated(Context context) {
        return  getPrefs(context).getBoolean(IS_APP_RATED,false);
    }

    /**
     * Writes "food_type", which is separate from "selected_food_type".
     */
    public static void setFoodType(Context context,String foodType){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("food_type",foodType);
        editor.apply();
    }

    /**
     * Default "" when no food type was stored.
     */
    public static String getFoodType(Context context){
        return  getPrefs(context).getString("food_type","");
    }

    /**
     * Writes "all_alarm". This is a separate key from "all_reminder_enabled", and the two do not
     * affect each other here.
     */
    public static void setIsAllAlarmDisabled(Context context,boolean isDisabled){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("all_alarm",isDisabled);
        editor.apply();
    }

    /**
     * Default false until the setter stores true.
     */
    public static boolean getAllAlarmDisabled(Context context){
        return  getPrefs(context).getBoolean("all_alarm",false);
    }

    /**
     * Writes "is_brand_enable" with the boolean argument as given.
     */
    public static void setIsBrandEnabled(Context context,boolean isDisabled){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("is_brand_enable",isDisabled);
        editor.apply();
    }

    /**
     * Default true until false is stored.
     */
    public static boolean getIsBrandEnabled(Context context){
        return  getPrefs(context).getBoolean("is_brand_enable",true);
    }

    /**
     * Stores the ingredients as one string under "selected_ingreds".
     */
    public static void setSelectedIngred(Context context,String alletgicIngred){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("selected_ingreds",alletgicIngred);
        editor.apply();
    }

    /**
     * Default "" when nothing was stored.
     */
    public static String getSelectedIngred(Context context){
        return  getPrefs(context).getString("selected_ingreds","");
    }

    /**
     * Public, so callers can also use the raw SharedPreferences for keys not wrapped here. Those
     * keys land in the same file and the same cached map.
     */
    public static SharedPreferences getPrefs(Context context) {
        // Only the first call, or a call while the cache is still null, opens the file. A null
        // context at that point throws NullPointerException, while later calls never touch the
        // context.
        if (sharedPreferences==null) {

           // The assignment inside the return both fills the cache and returns it. MODE_PRIVATE
           // restricts the file to this app.
           return sharedPreferences =context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        }
        // Returns the cached instance, so every accessor reads and writes the same in-memory map.
        return sharedPreferences;
    }
}
