/*
 * Builds the diet-plan list screen: it labels calorie ranges in the user's unit, adjusts the cards
 * to the saved weight goal, and makes each card start a plan activity with fixed extras. onCreate
 * runs AppInitializer before any view exists. onCreateView logs a screen_view event, sets the
 * status bar colour, picks the range title, hides cards for gain or maintain goals, and attaches
 * one click listener per card. onResume re-applies the status bar colour. The saved goal and daily
 * calories come from Prefs and are read when the view is built; the pl_activated flag comes from
 * AppPrefs and is read only when the personalised-plan card is clicked.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DietPlanDetailActivity;
import com.jalrorex.healthydiet.activities.MealPlannerDetailActivity;
import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.di.AppInjectorMarker;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import prefs.AppPrefs;

import javax.inject.Inject;

public class DietPlanListFragment extends Fragment  implements AppInjectorMarker {
    @Inject
    public LoadingHelper helper;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the orange status bar on every resume, including a return from any activity a
        // card started; getActivity() is not null-checked here.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs during onCreate, which comes before onCreateView, so whatever it initialises is
        // done before the view and its click listeners are built.
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root layout's params are not resolved against
        // container and the view is not attached here; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.diet_plan_list_fragment, null);
        Bundle bundle = new Bundle();
        // The class's simple name fills both screen_name and screen_class, and the event is logged
        // on every view creation, including when the view is rebuilt on return from the back
        // stack.
        bundle.putString("screen_name", getClass().getSimpleName());
        bundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", bundle);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));

        TextView traditionalCardviewTitle = view.findViewById(R.id.custom_calorie_plans);
        TextView weight_losss_title_top = view.findViewById(R.id.weight_loss_type_title);

        TextView calorie_bottom_label_description = view.findViewById(R.id.calorie_bottom_label_description);
        TextView image_label = view.findViewById(R.id.image_label);
        String unit = CalorieUnitUtils.getCalorieUnitLabel(getActivity());
        // The match is exact and case-sensitive: only the label "KJ" gets the kilojoule text, and
        // any other label is placed into the "1200 - 1500 <unit> Diet" title.
        if (unit.equals("KJ")) {
            calorie_bottom_label_description.setText(getString(R.string.try_a_low_calorie_plan_kj));
            traditionalCardviewTitle.setText("5000 - 6500 KJ Diet");
        } else {
            calorie_bottom_label_description.setText(getString(R.string.try_a_low_calorie_plan));
            traditionalCardviewTitle.setText("1200 - 1500 " + unit + " Diet");
        }


        // If the saved goal is neither "gain_weight" nor "maintain_weight", nothing is hidden and
        // the title chosen above stays; otherwise the branches below overwrite that title,
        // including the KJ one.
        if (Prefs.getWeightLossType(requireActivity()).equals("gain_weight") || Prefs.getWeightLossType(getActivity()).equals("maintain_weight")) {

            if (Prefs.getWeightLossType(requireActivity()).equals("gain_weight")) {
                int calories = Prefs.getDailyCalorieValue(getActivity());
                // Integer division truncates to a whole hundred before conversion, e.g. 2345
                // becomes 2300, so the gain range before conversion is 2300 to 2550.
                int dailyCaloriesToConsume = (calories / 100) * 100;
                int caloriesToUse = CalorieUnitUtils.convertCalories(getActivity(), dailyCaloriesToConsume);
                int count = CalorieUnitUtils.convertCalories(getActivity(), dailyCaloriesToConsume + 250);
                traditionalCardviewTitle.setText(caloriesToUse + "-" + count + " " + unit + "  plan");

            }
            if (Prefs.getWeightLossType(getActivity()).equals("maintain_weight")) {
                int calories = Prefs.getDailyCalorieValue(getActivity());
                int dailyCaloriesToConsume = (calories / 100) * 100;
                // The maintain range ends at the rounded value and starts 200 below it, e.g. 2345
                // gives 2100 to 2300, and both ends go through convertCalories into the user's
                // unit.
                int caloriesToUse = CalorieUnitUtils.convertCalories(getActivity(), dailyCaloriesToConsume - 200);
                int count = CalorieUnitUtils.convertCalories(getActivity(), dailyCaloriesToConsume);
                traditionalCardviewTitle.setText(caloriesToUse + "-" + count + " " + unit + "  plan");
            }

            // The fasting, vegan and three keto cards and the info block are hidden for both
            // goals, and both goals get the same "Weight Maintain Diet Plan" heading.
            view.findViewById(R.id.intermitent_fasting_layout).setVisibility(View.GONE);
            view.findViewById(R.id.vegan_card_view).setVisibility(View.GONE);
            view.findViewById(R.id.keto_easy_card_view).setVisibility(View.GONE);
            view.findViewById(R.id.keto_medum_cardview).setVisibility(View.GONE);
            view.findViewById(R.id.keto_strict_cardview).setVisibility(View.GONE);
            weight_losss_title_top.setText("Weight Maintain Diet Plan");
            view.findViewById(R.id.healthy_diet_plan_info).setVisibility(View.GONE);
        }

        // popBackStack is asynchronous, and it does nothing if the parent fragment manager's back
        // stack is empty.
        view.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.personlised_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to false when unset, and the click event is logged whether or
                // not the planner opens.
                boolean isActivated = AppPrefs.getBoolean("pl_activated", false);
                AnalyticsLogger.logEvent("plan_create_self_clicked", "");
                // The planner only opens while no personalised plan is active
                if (!isActivated) {
                    startActivity(new Intent(getActivity(), MealPlannerDetailActivity.class));
                }
            }
        });
        // This listener is attached even when the card is hidden for gain or maintain goals, but a
        // GONE view receives no clicks. The extras keys are the contract with
        // DietPlanDetailActivity, and this card sends meal_plan_index 24, period 2 and goal 4.
        view.findViewById(R.id.vegan_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsLogger.logEvent("plan_vegan_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "Vegan");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 24);
                startActivity(intent);
            }
        });


        // This card starts SelectedMealPlanInfoActivity instead of the detail activity. Its
        // diet_type is "Low Carb" with a space, unlike the "LowCarb" sent by the
        // low_carb_diet_plan card, and both strings are passed exactly as written.
        view.findViewById(R.id.keto_easy_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsLogger.logEvent("plan_keto_easy_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 3);
                startActivity(intent);
            }
        });


        // The high-protein card sends goal 2 where most detail cards send 4, with meal_plan_index
        // 2.
        view.findViewById(R.id.create_plan_protein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_high_protein_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "HighProtein");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 2);
                startActivity(intent);
            }
        });
        // The low-calorie, high-fiber and keto cards all log "plan_low_calorie_clicked", so
        // analytics counts their clicks under one event.
        view.findViewById(R.id.low_calorie_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_low_calorie_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "LowCalorie");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 1);
                startActivity(intent);
            }
        });
        // This card sends the same meal_plan_index, period and goal as the low-calorie card, so
        // the two intents differ only in diet_type.
        view.findViewById(R.id.high_fiber_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_low_calorie_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "HighFiber");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 1);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_diet_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_low_calorie_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "Keto");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 5);
                startActivity(intent);
            }
        });
        // The balanced and low-carb cards both log "plan_clean_eat_clicked" and use period 3.
        // Balanced shares meal_plan_index 1 with the low-calorie and high-fiber cards.
        view.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_clean_eat_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 3);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 1);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.low_carb_diet_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_clean_eat_clicked", "");
                Intent intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                intent.putExtra("diet_type", "LowCarb");
                intent.putExtra("selected_time_period", 3);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 4);
                startActivity(intent);
            }
        });
        // The medium and strict keto cards differ only in meal_plan_index, 4 and 5. Putting
        // is_create_new after meal_plan_index has no effect, because extras are keyed and not
        // ordered.
        view.findViewById(R.id.keto_medum_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_keto_medium_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 4);
                intent.putExtra("is_create_new", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.keto_strict_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_keto_strict_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 5);
                intent.putExtra("is_create_new", true);
                startActivity(intent);
            }
        });
        // Mediterranean and Scandinavian reuse the keto-card extras ("Low Carb", period 1, goal 2)
        // and differ only in meal_plan_index, 22 and 23.
        view.findViewById(R.id.mediterrnean_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_mediternean_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 22);
                intent.putExtra("is_create_new", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.scandinavian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_scaninavian_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 23);
                intent.putExtra("is_create_new", true);
                startActivity(intent);
            }
        });

        // The fasting cards send only meal_plan_index (6, 7, 20 and 21), so
        // SelectedMealPlanInfoActivity gets no diet_type, period, goal or is_create_new from them.
        view.findViewById(R.id.intermittent_fasting_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_first_if_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 6);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.skip_lunch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event names count the fasting cards first to fourth in listener order, which
                // does not follow their view ids; this one is the skip_lunch card.
                AnalyticsLogger.logEvent("plan_second_if_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 7);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.intermittent_fasting_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_third_if_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 20);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.intermittent_fasting_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("plan_fourth_if_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 21);
                startActivity(intent);
            }
        });
        // Every anonymous listener keeps a reference to this fragment and calls getActivity() at
        // click time, not at the time the view was built.
        return view;
    }
}
