/*
 * Shows a menu of preset diet plans and routes each tap to the matching screen. When the view is
 * built, it reads the stored calorie unit, daily calorie value, weight goal and region to fill in
 * the range labels and to hide cards. Most plan cards log an analytics event and open
 * SelectedMealPlanInfoActivity with fixed extras. The two join buttons branch on purchase state:
 * non-buyers go to DieticianPlanDetailActivity, and buyers go through fetchDietPlan. fetchDietPlan
 * queries Firestore for the saved user, then either adds DietPlanFragment on top of this one or
 * shows a not-ready dialog. The injected loadingHelper is shown at the start of fetchDietPlan and
 * hidden on the empty-profile return and in both query callbacks.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DieticianPlanDetailActivity;
import com.jalrorex.healthydiet.activities.MealPlannerDetailActivity;
import com.jalrorex.healthydiet.activities.ProfileActivity;
import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.RegionUtils;

import app.di.AppInjectorMarker;
import app.diet.UserDetail;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import prefs.AppPrefs;

import javax.inject.Inject;

public class DefaultPlanFragment extends Fragment implements AppInjectorMarker {
    /**
     * Both are bound in onCreateView; selectedLayout is hidden there when the region check fails.
     */
    private LinearLayout selectedLayout,selectedLayoutForNonBuyers;

    /**
     * Filled by injection rather than by this class, so it must be set before a buyer's join tap
     * reaches fetchDietPlan, which shows and hides it.
     */
    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Looks up a diet plan for the profile saved in AppPrefs and decides where a buyer goes next.
     * Without a saved profile, the user is sent to the profile form. With a profile, one Firestore
     * query on diet_plans picks the next screen. Only this fragment's join buttons call it.
     */
    private void fetchDietPlan() {
        loadingHelper.show(getActivity());
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The default of "" stands for "no profile saved yet", which the next check relies on.
        String user_detail = AppPrefs.getString("user_detail","");
        if(user_detail.equals("")){
            // Nothing is looked up, so the loader comes down: it can't be closed by the user.
            loadingHelper.hide();
            // The "PaidSubmit" screen extra is what sets this route apart from openProfile, which
            // sends only the type.
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("screen","PaidSubmit");
            intent.putExtra("type","diet");
            startActivity(intent);
            return;
        }
        // Parsed fresh on every call, so profile edits saved to the same pref take effect on the
        // next tap without a restart.
        UserDetail userDetail = new Gson().fromJson(user_detail,UserDetail.class);
        String searchKey;
        String searchValue;
        // A missing or empty e-mail means the user is looked up by phone number instead
        if(userDetail.getEmail() == null || userDetail.getEmail().isEmpty()){
            searchValue = userDetail.getPhoneNumber();
            searchKey = "mobileNumber";
        }else{
            searchValue = userDetail.getEmail();
            searchKey = "email";
        }
        // Matches documents whose searchKey field equals searchValue exactly. Only whether any
        // document matched is used; none of the documents' contents are read here.
        db.collection("diet_plans").whereEqualTo(searchKey, searchValue).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                loadingHelper.hide();
                // A plan list left before the answer came (turned, closed) has no screen to open on.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // One matching document is enough; two or more are treated the same as one.
                if(querySnapshot.getDocuments().size() > 0){
                    // The plan is added over this fragment, not put in its place, so this one
                    // stays underneath. The back-stack entry lets Back remove the plan and show
                    // this list again.
                    Fragment dietPlanFragment = new DietPlanFragment();
                    dietPlanFragment.setArguments(new Bundle());
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.container, dietPlanFragment);
                    fragmentTransaction.addToBackStack(null);
                    // The answer may come while the app is away (Home): the plan opens then too.
                    fragmentTransaction.commitAllowingStateLoss();
                }else
                    showPlanNotReadyDialog();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Hidden before anything else so the loader never stays up after a failed query.
                loadingHelper.hide();
                // The exception text only goes into the "error" custom key. The recorded exception
                // is a new one with a fixed message, so its stack trace points here and not at the
                // query.
                CustomKeysAndValues eventBuilder = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                FirebaseCrashlytics mCrashlytics = FirebaseCrashlytics.getInstance();
                mCrashlytics.setCustomKeys(eventBuilder);
                mCrashlytics.recordException(new RuntimeException("DietPlanInfo  Error"));
                System.out.println("error");
            }
        });
    }

    /**
     * Tells a buyer that no plan exists for them yet. It is only called from the query's success
     * path, after the isAdded check, so getContext() is set at that point.
     */
    private void showPlanNotReadyDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.raise_plan_not_ready_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        // "Got it" only closes the dialog and leaves the user on this list.
        dialogView.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The "no" button closes the dialog first and then opens the profile with type "diet",
        // without the "PaidSubmit" screen extra used in fetchDietPlan.
        dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openProfile("diet");
            }
        });
        dialog.show();
    }

    /**
     * The parameter is passed as the "type" extra; the only caller in this file passes "diet".
     */
    private void openProfile(String diet) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type",diet);
        startActivity(intent);
    }

    /**
     * The status bar colour is set again on every resume, not only when the view is built.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so it happens before onCreateView wires up the analytics calls in the
        // click handlers.
        AppInitializer.init(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the whole screen: labels first, then card visibility by weight goal, then click
        // handlers, then visibility by region. The region block runs last, so where both blocks
        // touch the same view, the region rule wins.
        View view = inflater.inflate(R.layout.diet_plan_info, null);
        selectedLayout = view.findViewById(R.id.selected_layout);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        // Logs a screen_view with the class's simple name as both the screen name and the screen
        // class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        TextView customCaloriePlanText = view.findViewById(R.id.custom_calorie_plans);
        TextView weightLossText = view.findViewById(R.id.weight_loss_type_title);
        TextView calorieLabelText = view.findViewById(R.id.calorie_bottom_label_description);
        TextView imageLabelText = view.findViewById(R.id.image_label);
        selectedLayoutForNonBuyers = view.findViewById(R.id.selected_layout_for_non_buyers);
        // Only an exact "KJ" takes the kilojoule texts; any other unit string is put into the 1200
        // - 1500 label as it is.
        String unit = CalorieUnitUtils.getCalorieUnit(requireActivity());
        int val;
        if(unit.equals("KJ")){
            calorieLabelText.setText(getString(R.string.try_a_low_calorie_plan_kj));
            customCaloriePlanText.setText("5000 - 6500 KJ Diet");
        }else{
            calorieLabelText.setText(getString(R.string.try_a_low_calorie_plan));
            customCaloriePlanText.setText("1200 - 1500 "+unit+" Diet");
        }
        // Only "gain_weight" and "maintain_weight" enter this branch; any other goal keeps the
        // default label and all the cards.
        if(Prefs.getWeightLossType(requireActivity()).equals("gain_weight") || Prefs.getWeightLossType(requireActivity()).equals("maintain_weight")) {
            if(Prefs.getWeightLossType(requireActivity()).equals("gain_weight")){
                // Integer division rounds the daily value down to a whole hundred before the range
                // is built, for example 2345 / 100 * 100 = 2300.
                val = (Prefs.getDailyCalorieValue(requireActivity())/100)*100;
                int rangeStart = CalorieUnitUtils.convertCalories(requireActivity(), val);
                // With val 2300, the raw range is 2300 to 2550. Each end goes through
                // convertCalories before it is shown, and this text replaces whichever label the
                // unit branch set.
                int rangeEnd = CalorieUnitUtils.convertCalories(requireActivity(), val + 250);
                customCaloriePlanText.setText(String.valueOf(rangeStart)+"-"+String.valueOf(rangeEnd)+" "+unit+"  plan");
            }
            if(Prefs.getWeightLossType(requireActivity()).equals("maintain_weight")){
                val = (Prefs.getDailyCalorieValue(requireActivity())/100)*100;
                // With val 2300, the raw range is 2100 to 2300, the window just below the rounded
                // daily value, again passed through convertCalories.
                int rangeStart = CalorieUnitUtils.convertCalories(requireActivity(), val-200);
                int rangeEnd = CalorieUnitUtils.convertCalories(requireActivity(), val);
                customCaloriePlanText.setText(String.valueOf(rangeStart)+"-"+String.valueOf(rangeEnd)+" "+unit+"  plan");
            }
            // These cards are hidden for both goals. Their click handlers are still attached below
            // but can't be reached while the cards are gone.
            view.findViewById(R.id.intermitent_fasting_layout).setVisibility(View.GONE);
            view.findViewById(R.id.vegan_card_view).setVisibility(View.GONE);
            view.findViewById(R.id.keto_easy_card_view).setVisibility(View.GONE);
            view.findViewById(R.id.keto_medum_cardview).setVisibility(View.GONE);
            view.findViewById(R.id.keto_strict_cardview).setVisibility(View.GONE);
            // The same title is used for both gaining and maintaining weight. The region block may
            // hide this view again later.
            weightLossText.setText("Weight Maintain Diet Plan");
            view.findViewById(R.id.healthy_diet_plan_info).setVisibility(View.GONE);
        }
        view.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back by popping this fragment's manager's back stack rather than finishing
                // the activity.
                getFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.personlised_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "pl_activated" is true, the tap is only logged and no screen opens.
                boolean isActivated = AppPrefs.getBoolean("pl_activated",false);
                AnalyticsLogger.logEvent("plan_create_self_clicked","");
                if(!isActivated) {
                    Intent intent = new Intent(requireActivity(), MealPlannerDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.vegan_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_vegan_clicked","");
                // The vegan card sends the same extras as the low calorie card (Balanced,
                // Vegetarian, period 2, goal 2); only meal_plan_index 24 versus 0 sets them apart.
                Intent intent = new Intent(requireActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Balanced");
                intent.putExtra("selected_time_period",2);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("is_create_new",true);
                intent.putExtra("meal_plan_index",24);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_easy_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_keto_easy_clicked","");
                // The keto easy card is the only Low Carb card with time period 2. The other Low
                // Carb cards below send period 1.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",2);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("is_create_new",true);
                intent.putExtra("meal_plan_index",3);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.create_plan_protein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_high_protein_clicked","");
                // It differs from the low calorie card only by diet_type "High Protein" and index
                // 2.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","High Protein");
                intent.putExtra("selected_time_period",2);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("is_create_new",true);
                intent.putExtra("meal_plan_index",2);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.low_calorie_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_low_calorie_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Balanced");
                intent.putExtra("selected_time_period",2);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("is_create_new",true);
                intent.putExtra("meal_plan_index",0);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.create_plan_healthy_eating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_clean_eat_clicked","");
                // This is the only card sending time period 3 and weight loss goal 4; every other
                // card that sends these uses goal 2.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Balanced");
                intent.putExtra("selected_time_period",3);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",4);
                intent.putExtra("is_create_new",true);
                intent.putExtra("meal_plan_index",1);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_medum_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_keto_medium_clicked","");
                // Keto medium and keto strict send the same extras except meal_plan_index, 4 and
                // 5.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",4);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_strict_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_keto_strict_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",5);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.mediterrnean_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_mediternean_clicked","");
                // Mediterranean, Scandinavian and the two meal-plan cards below reuse the keto
                // medium extras; only meal_plan_index (22, 23, 25, 26) picks the plan.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",22);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.scandinavian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_scaninavian_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",23);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_easy_meal_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_keto_meal_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",25);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.low_calorie_meal_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_lcalorie_meal_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type","Low Carb");
                intent.putExtra("selected_time_period",1);
                intent.putExtra("health_type","Vegetarian");
                intent.putExtra("selected_weight_loss_goal",2);
                intent.putExtra("meal_plan_index",26);
                intent.putExtra("is_create_new",true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.intermittent_fasting_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_first_if_clicked","");
                // The fasting cards send only meal_plan_index (6, 7, 20, 21). Diet type, health
                // type, period, goal and is_create_new are all left unset for
                // SelectedMealPlanInfoActivity.
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index",6);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.pcos_meal_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.findViewById(R.id.skip_lunch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_second_if_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index",7);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.intermittent_fasting_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_third_if_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index",20);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.intermittent_fasting_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("plan_fourth_if_clicked","");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index",21);
                startActivity(intent);
            }
        });
        // join_now and join_now_offer run the same logic. The purchase flag is read at tap time,
        // so buying in another screen takes effect on the next tap.
        view.findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsDietAppPurchased(getActivity())) {
                    fetchDietPlan();
                } else {
                    Intent intent = new Intent(getActivity(), DieticianPlanDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.join_now_offer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsDietAppPurchased(getActivity())) {
                    fetchDietPlan();
                } else {
                    Intent intent = new Intent(getActivity(),DieticianPlanDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // In a meal-plan region, the meal-plan section replaces the keto, clean eating and info
        // blocks, and the title set for weight goals is hidden. Everywhere else, the meal-plan
        // section and selectedLayout are hidden and those blocks keep their earlier visibility.
        if(RegionUtils.isMealPlanRegion(getActivity())){
            view.findViewById(R.id.meal_plan_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.keto_diet_plan_layout).setVisibility(View.GONE);
            view.findViewById(R.id.healthy_diet_plan_info).setVisibility(View.GONE);
            view.findViewById(R.id.weight_loss_type_title).setVisibility(View.GONE);
            view.findViewById(R.id.clean_eating_plan_layout).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.meal_plan_layout).setVisibility(View.GONE);
            selectedLayout.setVisibility(View.GONE);
        }
        // Opens the profile on its "OfferScreen" with type "diet", whatever the purchase state.
        view.findViewById(R.id.talk_to_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("screen", "OfferScreen");
                intent.putExtra("type","diet");
                startActivity(intent);
            }
        });
        return view;
    }
}
