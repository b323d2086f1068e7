/*
 * Compares three nutrient amounts from a FoodNutrientModal passed in the arguments against
 * per-user limits read from AppPrefs. When nothing is stored, the defaults are 120 mg calcium, 20
 * mg iron and 20 g saturated fat. The fragment must be created through newInstance, because
 * onCreateView reads the serialized object from the "nutri_obj" argument. Each bar changes its
 * drawable and scale depending on whether the amount exceeds its limit.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodNutrientModal;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AppInitializer;
import prefs.AppPrefs;

/**
 * Shows calcium, iron and saturated fat as value/limit text plus a progress bar, filled in only
 * when the purchase and isAdded() checks pass.
 */
public class NutriThreeFragment extends Fragment{

    /**
     * Set in onCreateView from the arguments; null until then.
     */
    private FoodNutrientModal nutrient;

    private TextView calciumText, ironText, fatSaturatedText;
    private ProgressBar calciumBar, ironBar, fatSaturatedBar;

    public NutriThreeFragment() {}

    public static NutriThreeFragment newInstance(FoodNutrientModal nutrientModal) {
        Bundle args = new Bundle();
        args.putSerializable("nutri_obj", nutrientModal);
        NutriThreeFragment fragment = new NutriThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.nutri_fragment_three, null);

        // Returns the object stored by newInstance; the cast assumes this key holds a
        // FoodNutrientModal.
        nutrient = (FoodNutrientModal) getArguments().getSerializable("nutri_obj");

        calciumText         = v.findViewById(R.id.value_one);
        ironText            = v.findViewById(R.id.value_two);
        fatSaturatedText    = v.findViewById(R.id.value_three);

        calciumBar          = v.findViewById(R.id.progress_bar_one);
        ironBar             = v.findViewById(R.id.progress_bar_two);
        fatSaturatedBar     = v.findViewById(R.id.progress_bar_value_three);

        // If the purchase check fails, nothing below runs, and the texts and bars keep what the
        // layout defines.
        if(Prefs.getIsAppPurchased(requireActivity()) && isAdded() && null != getActivity()) {

            // Each limit is read from AppPrefs under the nutrient's key; the second argument is
            // the fallback.
            int calciumLimit = AppPrefs.getInt("calcium", 120);
            calciumBar.setMax(calciumLimit);
            int ironLimit = AppPrefs.getInt("iron", 20);
            ironBar.setMax(ironLimit);
            int fatSaturated = AppPrefs.getInt("fat_saturated", 20);
            fatSaturatedBar.setMax(fatSaturated);

            // Example: calcium 90 with the default limit prints "90/120 mg".
            calciumText.setText(nutrient.getCalcium()+"/"+calciumLimit+" mg");
            ironText.setText(nutrient.getIron()+"/"+ironLimit+" mg");
            fatSaturatedText.setText(nutrient.getFatSaturated()+"/"+fatSaturated+" g");

            // Over the limit: the bar spans the actual value and fills up to the limit
            if(nutrient.getCalcium() > calciumLimit) {

                // Example: calcium 150 against a limit of 120 sets max 150 and progress 120, so
                // the bar shows 80% in the over-limit drawable.
                calciumBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calciumBar.setMax(nutrient.getCalcium());
                calciumBar.setProgress(calciumLimit);
            }
            else{

                // An amount equal to the limit also lands here: 120 of 120 fills the bar
                // completely with the normal drawable.
                calciumBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calciumBar.setMax(calciumLimit);
                calciumBar.setProgress(nutrient.getCalcium());
            }

            // Iron and saturated fat follow the same rule against their own limits.
            if(nutrient.getIron() > ironLimit) {

                ironBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                ironBar.setMax(nutrient.getIron());
                ironBar.setProgress(ironLimit);
            }
            else{

                ironBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                ironBar.setMax(ironLimit);
                ironBar.setProgress(nutrient.getIron());
            }

            if(nutrient.getFatSaturated() > fatSaturated) {

                fatSaturatedBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                fatSaturatedBar.setMax(nutrient.getFatSaturated());
                fatSaturatedBar.setProgress(fatSaturated);
            }
            else{

                fatSaturatedBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                fatSaturatedBar.setMax(fatSaturated);
                fatSaturatedBar.setProgress(nutrient.getFatSaturated());
            }

            // Removes all four compound drawables from the three value texts once the real values
            // are shown.
            calciumText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ironText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            fatSaturatedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        return v;
    }
}
