/*
 * Shows fiber, sugar and sodium from a FoodNutrientModal passed in the arguments, each as
 * value/limit text and a progress bar, only when the stored purchase flag is set. Limits come from
 * AppPrefs, with defaults of 32 g fiber, 33 g sugar and 2000 mg sodium. The fragment must be built
 * through newInstance, because onCreateView reads "nutri_obj" from the arguments. Each bar changes
 * its drawable and scale depending on whether the amount exceeds its limit.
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

public class NutriTwoFragment extends Fragment{

    /**
     * Filled from the arguments in onCreateView; null before that.
     */
    private FoodNutrientModal nutrient;

    private TextView fiberText, sugarText, sodiumText;
    private ProgressBar fiberBar, sugarBar, sodiumBar;

    public NutriTwoFragment() {}

    public static NutriTwoFragment newInstance(FoodNutrientModal nutrientModal) {
        Bundle args = new Bundle();
        args.putSerializable("nutri_obj", nutrientModal);
        NutriTwoFragment fragment = new NutriTwoFragment();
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

        View v = inflater.inflate(R.layout.nutri_fragment_two, null);

        // Read on every onCreateView call, so a re-created view gets the same object back from the
        // arguments.
        nutrient = (FoodNutrientModal) getArguments().getSerializable("nutri_obj");

        fiberText           = v.findViewById(R.id.value_one);
        sugarText           = v.findViewById(R.id.value_two);
        sodiumText          = v.findViewById(R.id.value_three);

        fiberBar            = v.findViewById(R.id.progress_bar_one);
        sugarBar            = v.findViewById(R.id.progress_bar_two);
        sodiumBar           = v.findViewById(R.id.progress_bar_value_three);

        // Without a purchase this block is skipped, and the texts and bars keep the layout
        // defaults.
        if(Prefs.getIsAppPurchased(requireActivity()) && isAdded() && null != getActivity()) {

            // Each limit is first set as its bar's maximum; the comparison below may replace that
            // maximum.
            int fiberLimit = AppPrefs.getInt("fiber", 32);
            fiberBar.setMax(fiberLimit);
            int sugarLimit = AppPrefs.getInt("sugar", 33);
            sugarBar.setMax(sugarLimit);
            int sodium = AppPrefs.getInt("sodium", 2000);
            sodiumBar.setMax(sodium);

            // Example: sodium 2400 with the default limit prints "2400/2000 mg".
            fiberText.setText(nutrient.getFiber()+"/"+fiberLimit+" g");
            sugarText.setText(nutrient.getSugar()+"/"+sugarLimit+" g");
            sodiumText.setText(nutrient.getSodium()+"/"+sodium +" mg");

            // Over the limit: the bar spans the actual value and fills up to the limit
            if(nutrient.getFiber() > fiberLimit) {

                // Example: sugar 40 against a limit of 33 sets max 40 and progress 33, filling
                // about 83% of the bar in the over-limit drawable.
                fiberBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                fiberBar.setMax(nutrient.getFiber());
                fiberBar.setProgress(fiberLimit);
            }
            else{

                // An amount equal to the limit stays in this branch and fills the bar fully with
                // the normal drawable.
                fiberBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                fiberBar.setMax(fiberLimit);
                fiberBar.setProgress(nutrient.getFiber());
            }

            if(nutrient.getSugar() > sugarLimit) {

                sugarBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                sugarBar.setMax(nutrient.getSugar());
                sugarBar.setProgress(sugarLimit);
            }
            else{

                sugarBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                sugarBar.setMax(sugarLimit);
                sugarBar.setProgress(nutrient.getSugar());
            }

            // Sodium uses the same rule; with the 2000 mg default, an amount of 1500 fills three
            // quarters of the bar.
            if(nutrient.getSodium() > sodium) {

                sodiumBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                sodiumBar.setMax(nutrient.getSodium());
                sodiumBar.setProgress(sodium);
            }
            else{

                sodiumBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                sodiumBar.setMax(sodium);
                sodiumBar.setProgress(nutrient.getSodium());
            }

            // Clears every compound drawable on the three value texts once the real values are in
            // place.
            fiberText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            sugarText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            sodiumText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        return v;
    }
}
