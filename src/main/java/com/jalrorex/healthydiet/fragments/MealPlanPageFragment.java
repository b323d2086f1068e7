/*
 * Builds one page of a pager of diet plan cards and sends taps on it to plan screens. The page
 * index, read from the arguments, and whether RegionUtils reports India together pick the card's
 * image, title, description and background, and whether the join button shows. Two click
 * listeners, one on the card area and one on the join button, use the same index and region to
 * start DieticianPlanDetailActivity or SelectedMealPlanInfoActivity with plan extras. Each view
 * creation also logs a Firebase screen-view event.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DieticianPlanDetailActivity;
import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

public class MealPlanPageFragment extends Fragment
{
    /**
     * Stores the index in the fragment arguments, which the framework keeps when it re-creates the
     * fragment. Indexes 0, 1 and 2 have their own cards, and any other value, such as 3 or -1,
     * falls through to the fasting card.
     */
    public static MealPlanPageFragment newInstance(int index)
    {
        Bundle args = new Bundle();
        args.putInt("index", index);

        MealPlanPageFragment fragment = new MealPlanPageFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.inject(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the view is not attached here and the container's layout
        // parameters are not applied; the fragment manager attaches the returned view.
        View inflate = inflater.inflate(R.layout.plans_fragment_for_pager, null);

        LinearLayout planLayout = inflate.findViewById(R.id.plan_layout);
        ImageView    planImage  = inflate.findViewById(R.id.plan_image);
        TextView     planTitle  = inflate.findViewById(R.id.plan_title);
        TextView     planDesc   = inflate.findViewById(R.id.plan_desc);
        Button       joinNowBtn = inflate.findViewById(R.id.join_now_btn);

        // Needs arguments to be set, as newInstance does; if the key is absent, the page reads as
        // index 0.
        final int index = getArguments().getInt("index", 0);

        Bundle bundle = new Bundle();
        // The simple class name is sent as both the screen name and the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Kept final so the click listeners below see the same region that chose the card.
        final boolean isIndia =  RegionUtils.isIndia(getActivity());
        if(isIndia)
        {
            // The India dietician card hides the join button, and the card tap handles this plan
            // instead.
            if (index == 0) {
                planImage.setBackgroundResource(R.drawable.doctor);
                joinNowBtn.setVisibility(View.GONE);
                planTitle.setVisibility(View.VISIBLE);
                planTitle.setText("Personalised Plan By Dietician");
                planDesc.setText("Get a personalised diet plan from our Dietician with unlimited calls and follow-ups regarding diet plans");
                planLayout.setBackgroundResource(R.color.blue_1);
            }
            else if (index == 1)
            {
                // Indexes 1 and 2 in India show the join button with the same label, and its
                // listener opens plans 26 and 25, the same targets as the card taps.
                planImage.setBackgroundResource(R.drawable.low_calorie);
                planTitle.setText("Low Calorie Meal Plan");
                planDesc.setText(getString(R.string.try_a_low_calorie_plan));
                planLayout.setBackgroundResource(R.color.cfast_orange);
                joinNowBtn.setVisibility(View.VISIBLE);
                joinNowBtn.setText("3 DAYS FREE DIET PLAN");
            }
            else if(index == 2)
            {
                planImage.setBackgroundResource(R.drawable.avocado);
                planTitle.setText("Low Carb Meal Plan");
                planDesc.setText(getString(R.string.try_a_low_carb_meal_plan));
                planLayout.setBackgroundResource(R.color.cfast_orange);
                joinNowBtn.setVisibility(View.VISIBLE);
                joinNowBtn.setText("3 DAYS FREE DIET PLAN");
            }
            else {
                // This card sets neither the join button's visibility nor its label, so both keep
                // the layout's values.
                planImage.setBackgroundResource(R.drawable.fasting_icon);
                planTitle.setText("04:03 Intermittent Fasting");
                planDesc.setText("Try a 3 day fasting and 4 day eating intermittent fasting and lose weight");
                planLayout.setBackgroundResource(R.color.cfast_orange);
            }
        }
        else
        {
            // None of the cards outside India change the join button or the title's visibility, so
            // both keep the layout's values.
            if (index == 0) {
                planImage.setBackgroundResource(R.drawable.avocado);
                planTitle.setText("Keto Medium Diet");
                planDesc.setText(getString(R.string.try_a_low_carb_meal_plan));
                planLayout.setBackgroundResource(R.color.blue_1);
            }
            else if (index == 1) {
                planImage.setBackgroundResource(R.drawable.low_calorie);
                planTitle.setText("Low Calorie Diet");
                planDesc.setText(getString(R.string.try_a_low_calorie_plan));
                planLayout.setBackgroundResource(R.color.cfast_orange);
            }
            else if(index == 2)
            {
                planImage.setBackgroundResource(R.drawable.personalisation);
                planTitle.setText("Create Personalised Plan");
                planDesc.setText("Be your own Dietician, Create a personaised diet plan according to your needs.");
                planLayout.setBackgroundResource(R.color.blue_1);
            }
            else
            {
                planImage.setBackgroundResource(R.drawable.fasting_icon);
                planTitle.setText("04:03 Intermittent Fasting");
                planDesc.setText("Try a 3 day fasting and 4 day eating intermittent fasting and lose weight");
                planLayout.setBackgroundResource(R.color.cfast_orange);
            }
        }

        // Card taps route by index first and region second. Every plan route except fasting sends
        // the same extras apart from meal_plan_index.
        inflate.findViewById(R.id.keto_easy_meal_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0)
                {
                   // In India, index 0 logs the keto event and opens the dietician plan only while
                   // Prefs reports the diet app as not purchased; once it is purchased, the tap
                   // only logs.
                   if(isIndia)
                   {
                       AnalyticsLogger.logEvent("view_pager_keto_selected","");
                       if(!Prefs.getIsDietAppPurchased(getActivity()))
                       {
                           AnalyticsLogger.logEvent("view_pager_pl_plan_selected","");
                           startActivity(new Intent(getActivity(), DieticianPlanDetailActivity.class));
                       }

                   }
                   else {
                       AnalyticsLogger.logEvent("view_pager_keto_selected","");
                       // Outside India, index 0 opens meal_plan_index 4 as a new plan.
                       Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                       intent.putExtra("diet_type", "Low Carb");
                       intent.putExtra("selected_time_period", 1);
                       intent.putExtra("health_type", "Vegetarian");
                       intent.putExtra("selected_weight_loss_goal", 2);
                       intent.putExtra("meal_plan_index", 4);
                       intent.putExtra("is_create_new",true);
                       startActivity(intent);
                   }
                }
                else if(index == 1)
                {
                    // Index 1 picks plan 26 in India, with an analytics event, and plan 0
                    // elsewhere, without one.
                    if(isIndia)
                    {
                        AnalyticsLogger.logEvent("view_pager_low_kcl_selected","");
                        Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                        intent.putExtra("diet_type", "Low Carb");
                        intent.putExtra("selected_time_period", 1);
                        intent.putExtra("health_type", "Vegetarian");
                        intent.putExtra("selected_weight_loss_goal", 2);
                        intent.putExtra("meal_plan_index", 26);
                        intent.putExtra("is_create_new",true);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                        intent.putExtra("diet_type", "Low Carb");
                        intent.putExtra("selected_time_period", 1);
                        intent.putExtra("health_type", "Vegetarian");
                        intent.putExtra("selected_weight_loss_goal", 2);
                        intent.putExtra("meal_plan_index", 0);
                        intent.putExtra("is_create_new",true);
                        startActivity(intent);
                    }

                }
                else if(index == 2)
                {
                    // Index 2 opens plan 25 in both regions and logs nothing.
                    Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                    intent.putExtra("diet_type", "Low Carb");
                    intent.putExtra("selected_time_period", 1);
                    intent.putExtra("health_type", "Vegetarian");
                    intent.putExtra("selected_weight_loss_goal", 2);
                    intent.putExtra("meal_plan_index", 25);
                    intent.putExtra("is_create_new",true);
                    startActivity(intent);
                }
                else
                {
                    // Every other index logs the fasting event and sends only meal_plan_index 20,
                    // without the other extras.
                    AnalyticsLogger.logEvent("view_pager_fasting_selected","");
                    Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                    intent.putExtra("meal_plan_index", 20);
                    startActivity(intent);
                }
            }
        });

        // The join button checks only the index, not the region. The three ifs behave as exclusive
        // branches because an index matches at most one, and indexes above 2 do nothing here.
        joinNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (index == 0)
                {
                    // Uses the same purchase check as the India card tap, so a purchased user gets
                    // no screen from either one.
                    if(!Prefs.getIsDietAppPurchased(getActivity()))
                    {
                        AnalyticsLogger.logEvent("view_pager_pl_plan_selected","");
                        startActivity(new Intent(getActivity(), DieticianPlanDetailActivity.class));
                    }
                }
                if(index == 1)
                {
                    Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                    intent.putExtra("diet_type", "Low Carb");
                    intent.putExtra("selected_time_period", 1);
                    intent.putExtra("health_type", "Vegetarian");
                    intent.putExtra("selected_weight_loss_goal", 2);
                    intent.putExtra("meal_plan_index", 26);
                    intent.putExtra("is_create_new",true);
                    startActivity(intent);
                }

                if(index == 2)
                {
                    Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                    intent.putExtra("diet_type", "Low Carb");
                    intent.putExtra("selected_time_period", 1);
                    intent.putExtra("health_type", "Vegetarian");
                    intent.putExtra("selected_weight_loss_goal", 2);
                    intent.putExtra("meal_plan_index", 25);
                    intent.putExtra("is_create_new",true);
                    startActivity(intent);
                }
            }
        });

        return inflate;
    }

}
