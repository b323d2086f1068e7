/*
 * Settings screen that themes the host activity, styles its toolbar and status bar, and turns each
 * settings row into a launch of another activity, several of them logging an AnalyticsLogger event
 * first. What is shown depends on Prefs: the weight-loss type hides goal rows, and on each resume
 * the two connect buttons read DISCONNECT or CONNECT from stored connection flags. A ScreenTracker
 * is built when the fragment attaches and is stopped when it detaches. A successful result for
 * request code 4097 flips the two connection flags and shows a success dialog.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.ConnectToFitBitActivity;
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity;
import com.jalrorex.healthydiet.activities.CustomMacrosActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.ExludeAndIncludeActivity;
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity;
import com.jalrorex.healthydiet.activities.FoodieTypeActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.MyCustomMealsActivity;
import com.jalrorex.healthydiet.activities.PersonalSettingsActivity;
import com.jalrorex.healthydiet.activities.RemindersActivity;
import com.jalrorex.healthydiet.activities.SelectCountryActivity;
import com.jalrorex.healthydiet.activities.SelectCuisineTypeActivity;
import com.jalrorex.healthydiet.activities.SetNutritionGoalActivity;
import com.jalrorex.healthydiet.activities.UnitsSettings;
import com.jalrorex.healthydiet.activities.WeightGoalActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.alarm.ReminderScheduler;
import app.di.AppInjectorMarker;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.HostActivity;
import analytics.ScreenTracker;

public class SettingsFragment extends Fragment implements AppInjectorMarker {

    /**
     * Built anew in onAttach(Context) and read again in onDetach, which relies on onAttach having
     * run first.
     */
    private ScreenTracker screenTracker;
    private TextView privacyPolicyText;
    private Button googleFitButton, fitbitButton;
    private RelativeLayout changeWeightGoalLayout;
    private LoadingHelper userPreferences;
    private Toolbar toolbar;
    /**
     * Set from the attaching activity by onAttach(Activity); it stays null if that overload never
     * runs, and onNavigationClicked checks for that.
     */
    private HostActivity navigationListener;
    private ReminderScheduler settingsStore;
    private String userCountry;
    private boolean isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * The androidx Fragment's onAttach(Context) calls this overload when the host is an activity,
     * so it runs inside super.onAttach(context) below. The cast throws ClassCastException if the
     * host does not implement HostActivity.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        navigationListener = (HostActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The tracker is created on every context attach. onDetach stops it only if it is still enabled,
        // so start and stop stay paired.
        screenTracker = new ScreenTracker(getActivity(), "SettingsFragment");

        if (screenTracker.isEnabled()) {
            screenTracker.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is detached; the red
        // theme goes on the host activity before this layout is inflated.
        requireActivity().setTheme(R.style.AppThemeRed);
        final View rootView = inflater.inflate(R.layout.settings, null);
        settingsStore = new ReminderScheduler();

        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        }
        // LOGGING THE EVENT TO FIREBASE
        Bundle bundle = new Bundle();
        // The runtime simple class name fills both screen name and screen class of the screen-view
        // event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // This is the framework android.widget.Toolbar, and its navigation icon is the drawer
        // trigger wired further down.
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(requireActivity().getString(R.string.action_settings));
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_white);
        userPreferences = new LoadingHelper();
        userCountry = getResources().getConfiguration().locale.getDisplayCountry();
        fitbitButton = rootView.findViewById(R.id.connect_to_fitbit);
        privacyPolicyText = rootView.findViewById(R.id.privacy_policy);
        // ORs in the underline flag so the paint flags already set on the text are kept.
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        // googleFitButton uses the connect id in this layout. It and fitbitButton are kept as
        // fields because onResume and onActivityResult rewrite their labels.
        googleFitButton = rootView.findViewById(R.id.connect);
        changeWeightGoalLayout = rootView.findViewById(R.id.change_weight_goal_layout);

        Prefs.getIsAllReminderEnabled(requireActivity());

        // maintain_weight hides both this change-weight-goal row and, below, my_weight_loss_goal;
        // gain_weight hides only this row; any other type leaves both visible. equals is called on
        // the stored value, so getWeightLossType must not return null.
        if (Prefs.getWeightLossType(requireActivity()).equals("maintain_weight") ||
                Prefs.getWeightLossType(requireActivity()).equals("gain_weight")) {
            changeWeightGoalLayout.setVisibility(View.GONE);
        }

        if (Prefs.getWeightLossType(requireActivity()).equals("maintain_weight")) {
            rootView.findViewById(R.id.my_weight_loss_goal).setVisibility(View.GONE);
        }


        // The handler toggles the drawer through the attached HostActivity.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        rootView.findViewById(R.id.rate_us_layout_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent for a store web address; the system hands it to whichever
                // app handles such links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mealplanner"));
                startActivity(browserIntent);
            }
        });

        rootView.findViewById(R.id.help_us_to_improve_layout_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and get_help both send the same support email through
                // sendFeedbackEmail.
                sendFeedbackEmail();
            }
        });

        rootView.findViewById(R.id.get_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackEmail();
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the browser intent starts, with an empty second
                // argument.
                AnalyticsLogger.logEvent("setting_privacy_clicked", "");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/privacy-policy-2/"));
                startActivity(browserIntent);
            }
        });

        rootView.findViewById(R.id.nationality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                startActivity(intent);
            }
        });

        // These rows use method references. Each handler below starts one activity, and all except
        // onEditGoalClicked log an event first.
        rootView.findViewById(R.id.change_weight_goal_layout).setOnClickListener(this::onChangeWeightGoalClicked);
        rootView.findViewById(R.id.meal_dist_layout).setOnClickListener(this::onMealDistClicked);
        rootView.findViewById(R.id.connect_to_google_fit_setting_ayout).setOnClickListener(this::onGoogleFitConnectClicked);
        rootView.findViewById(R.id.connect_to_fitbit_layout_settings).setOnClickListener(this::onFitbitSettingsClicked);
        rootView.findViewById(R.id.change_goal).setOnClickListener(this::onEditGoalClicked);
        rootView.findViewById(R.id.personal_settings).setOnClickListener(this::onPersonalSettingsClicked);

        rootView.findViewById(R.id.reminders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RemindersActivity.class);
                startActivity(intent);
            }
        });

        // Opens either the connect screen or a purchase page depending on the purchase flag, as
        // onFitbitConnectClicked decides.
        rootView.findViewById(R.id.connect_to_fitbit).setOnClickListener(this::onFitbitConnectClicked);

        rootView.findViewById(R.id.my_goal_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeightGoalActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.set_nutrition_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetNutritionGoalActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.my_calorie_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_my_daily_calorie_goal_clicked", "");
                // A stored macros index of 5 opens CustomMacrosActivity and any other index opens
                // DietPlanJoinNowActivity, so index 2, for example, goes to the join-now screen.
                // Both intents carry the index under selected_macros_index.
                if (Prefs.getMacrosIndex(requireActivity()) == 5) {
                    Intent intent = new Intent(getActivity(), CustomMacrosActivity.class);
                    intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(requireActivity()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DietPlanJoinNowActivity.class);
                    intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(requireActivity()));
                    startActivity(intent);
                }
            }
        });

        rootView.findViewById(R.id.my_weight_loss_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_my_weight_goal_clicked", "");
                Intent intent = new Intent(getActivity(), GoalsInfoActivity.class);
                // Passes the stored weight-loss type as the selected_weight_goal extra.
                intent.putExtra("selected_weight_goal", Prefs.getWeightLossType(requireActivity()));
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.my_food_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_my_diet_type_clicked", "");
                Intent intent = new Intent(getActivity(), FoodieTypeActivity.class);
                // Marks this launch with is_navigated_from_settings set to true.
                intent.putExtra("is_navigated_from_settings", true);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.my_diet_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_my_diet_type_clicked", "");
                Intent intent = new Intent(getActivity(), MacrosActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.my_allergies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExludeAndIncludeActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.my_cuisine_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCuisineTypeActivity.class);
                startActivity(intent);
            }
        });


        rootView.findViewById(R.id.food_diary_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_my_food_diary_clicked", "");
                Intent intent = new Intent(getActivity(), FoodDiarySettingsActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.units_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ps_units_clicked", "");
                Intent intent = new Intent(getActivity(), UnitsSettings.class);
                startActivity(intent);
            }
        });

        return rootView;
    }


    /**
     * navigationListener is null when onAttach(Activity) has not run, and then the tap does
     * nothing.
     */
    private void onNavigationClicked(View view)
    {
        if (navigationListener != null)
        {
            navigationListener.toggleDrawer();
        }
    }

    private void onChangeWeightGoalClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_change_workout_clicked", "");
        Intent intent = new Intent(getActivity(), AddGoalActivity.class);
        startActivity(intent);
    }

    private void onMealDistClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_change_workout_clicked", "");
        Intent intent = new Intent(getActivity(), MyCustomMealsActivity.class);
        startActivity(intent);
    }

    /**
     * This handler and onFitbitSettingsClicked below both open ConnectToStepsTrackerActivity after
     * logging.
     */
    private void onGoogleFitConnectClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_change_workout_clicked", "");
        Intent intent = new Intent(getActivity(), ConnectToStepsTrackerActivity.class);
        startActivity(intent);
    }

    private void onFitbitSettingsClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_change_workout_clicked", "");
        Intent intent = new Intent(getActivity(), ConnectToStepsTrackerActivity.class);
        startActivity(intent);
    }

    private void onEditGoalClicked(View view)
    {
        Intent intent = new Intent(getActivity(), AddGoalActivity.class);
        startActivity(intent);
    }

    private void onPersonalSettingsClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_personal_setting_clicked", "");
        Intent intent = new Intent(getActivity(), PersonalSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * When getIsAppPurchased is true the user reaches ConnectToFitBitActivity; otherwise
     * BuyNowPageNonIndianActivity opens instead. The event is logged in both cases.
     */
    private void onFitbitConnectClicked(View view)
    {
        AnalyticsLogger.logEvent("setting_fitbit_connect_clicked", "");
        if (Prefs.getIsAppPurchased(getActivity())) {
            Intent a = new Intent(getActivity(), ConnectToFitBitActivity.class);
            startActivity(a);
        } else {
            Intent a = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
            startActivity(a);
        }
    }

    /**
     * Builds an ACTION_SEND intent with one fixed support recipient, a Help & Support subject and
     * an empty body, then shows a chooser so the user picks the sending app. If no activity can
     * take it, ActivityNotFoundException is caught and a short toast replaces the launch.
     */
    private void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-site.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Help & Support");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");


        try {
            startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(),
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every return to the foreground, so the status bar colour and both button labels are
     * set again after the activities this screen opened have closed.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));

        if (Prefs.getIsGoogleFitConnected(requireActivity())) {
            // googleFitButton and fitbitButton are set in onCreateView, so this relies on the view having
            // been created before resume.
            googleFitButton.setText("DISCONNECT");
        } else {
            googleFitButton.setText("CONNECT");
        }

        // fitbitButton follows getIsFitBITEnabled in the same way: DISCONNECT when true, CONNECT
        // when false.
        if (Prefs.getIsFitBITEnabled(requireActivity())) {
            fitbitButton.setText("DISCONNECT");
        } else {
            fitbitButton.setText("CONNECT");
        }
    }

    /**
     * Only RESULT_OK with request code 4097 is handled, and every other result is ignored. That
     * case sets the FitBit connect flag to false and the Google Fit connected flag to true,
     * updates both labels to match and then shows the success dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    Prefs.setIsFitBitConnect(requireActivity(), false);
                    fitbitButton.setText("CONNECT");
                    Prefs.setIsGoogleFitConnected(requireActivity(), true);
                    googleFitButton.setText("DISCONNECT");
                    showGoogleFitSuccessDialog();
                    break;
            }
        }
    }


    /**
     * Inflates google_fit_sucess as the dialog body. The close button is looked up on that
     * inflated view, not on the settings layout, so it cannot collide with the connect id used
     * there. The dialog is created before the listener is set so the listener can dismiss it.
     */
    private void showGoogleFitSuccessDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.google_fit_sucess, null);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        v.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * screenTracker is non-null here because onAttach(Context), which builds it, always runs
     * before onDetach.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();

        // Stops only when enabled, mirroring the start in onAttach.
        if (screenTracker.isEnabled())
        {
            screenTracker.stop();
        }
    }
}
