/*
 * Shows how the protein, carbs and fat of one FoodNutrientModal compare with the user's daily
 * targets, using three progress bars with text and labels. newInstance stores the model in the
 * arguments, and onCreateView reads it back, binds the views and draws the grams view. refresh
 * then redraws in grams mode or in percentage-of-calories mode. Both modes put the bar max at the
 * larger of the two values, and they pick the "extra" or "low" drawable depending on which side is
 * larger. refresh reads the view fields and nutrient that onCreateView sets.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.AppInitializer;

import chart.MacroRatioTable;
import chart.MacroSplit;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodNutrientModal;
import com.jalrorex.healthydiet.prefs.Prefs;

public class NutrientBreakdownFragment extends Fragment {
    /**
     * For each macro there is a text field for "value/target", a progress bar, and a label for the
     * difference.
     */
    private TextView proteinText;
    private TextView carbsText;
    private TextView fatText;
    private ProgressBar proteinBar;
    private ProgressBar carbsBar;
    private ProgressBar fatBar;
    private TextView proteinLabel;
    private TextView carbsLabel;
    private TextView fatLabel;
    /**
     * Read from the arguments in onCreateView. Both modes take their values from it.
     */
    private FoodNutrientModal nutrient;

    /**
     * The key "nutri_obj" must match the one onCreateView reads. The model must be Serializable to
     * go into the Bundle.
     */
    public static NutrientBreakdownFragment newInstance(FoodNutrientModal foodNutri) {
        Bundle args = new Bundle();
        args.putSerializable("nutri_obj", foodNutri);
        NutrientBreakdownFragment fragment = new NutrientBreakdownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * recommended is the food's share of calories and daily is the target percentage. Example with
     * 60 and 50: max is 60, progress is 50, the text is "60/50 %" and the label is "10 % Extra".
     * With 40 and 50: max is 50, progress is 40, and the label is "10 % Less". Equal values take
     * the else branch and show "0 % Less".
     */
    private void bindExcessOrLessBar(int recommended, int daily, TextView bar, TextView label, ProgressBar progressBar) {
        if(recommended > daily) {
            progressBar.setProgress(0);
            progressBar.setMax(recommended);
            progressBar.setProgress(daily);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
            bar.setText(recommended + "/" + daily + " %");
            label.setText((recommended - daily) + " % Extra");
        } else {
            progressBar.setProgress(0);
            progressBar.setMax(daily);
            progressBar.setProgress(recommended);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
            bar.setText(recommended + "/" + daily + " %");
            label.setText((daily - recommended) + " % Less");
        }
    }

    /**
     * Used when the food has zero calories. recommended only sets the bar max, the text shows 0
     * against the daily target, and the label is cleared.
     */
    private void bindZeroBar(int recommended, int daily, TextView bar, TextView label, ProgressBar progressBar) {
        progressBar.setProgress(0);
        progressBar.setMax(recommended);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
        bar.setText("0" + "/" + daily + " %");
        label.setText("");
    }

    /**
     * Percentage mode. Carbs and protein become percentages of the food's calories at 4 kcal per
     * gram. Fat is not passed in, so it is taken as the remainder. This method leaves label text
     * colours as the grams mode last set them.
     */
    private void updateMacroBars(float totalCalories, float totalCarbs, float totalProteins) {
        // Example: 50 g carbs in 500 kcal gives 50 * 4 * 100 = 20000, divided by 500 is 40. With
        // 20 g protein the share is 16, so fat is 100 - 56 = 44. The inner cast truncates the
        // numerator before the float division.
        int recommendedCarbs = (int) ((int) (totalCarbs * 4 * 100) / totalCalories);
        int recommendedProteins = (int) ((int) (totalProteins * 4 * 100) / totalCalories);
        int recommendedFats = 100 - (recommendedCarbs + recommendedProteins);
        // When carbs and protein reach 100 or more, fat becomes the overshoot. For example 70 + 40
        // gives 10, and exactly 100 gives 0.
        if (recommendedFats <= 0) {
            recommendedFats = (recommendedCarbs + recommendedProteins) - 100;
        }

        // Targets come from the custom values in Prefs when custom macros are on. Otherwise they
        // come from the preset split that MacroRatioTable returns for the stored macros index.
        if(Prefs.getIsCustomMacrosEnabled(getActivity())) {
            int dailyCarbs = Prefs.getCustomCarbValue(getActivity());
            int dailyProteins = Prefs.getCustomProteinValue(getActivity());
            int dailyFats = Prefs.getCustomFatValue(getActivity());
            // The percentages above divide by totalCalories, so a zero-calorie food is drawn with
            // bindZeroBar, which shows 0 rather than those values.
            if(totalCalories == 0) {
                bindZeroBar(recommendedCarbs, dailyCarbs, carbsText, carbsLabel, carbsBar);
                bindZeroBar(recommendedProteins, dailyProteins, proteinText, proteinLabel, proteinBar);
                bindZeroBar(recommendedFats, dailyFats, fatText, fatLabel, fatBar);
            } else {
                bindExcessOrLessBar(recommendedCarbs, dailyCarbs, carbsText, carbsLabel, carbsBar);
                bindExcessOrLessBar(recommendedProteins, dailyProteins, proteinText, proteinLabel, proteinBar);
                bindExcessOrLessBar(recommendedFats, dailyFats, fatText, fatLabel, fatBar);
            }

        }  else {
            MacroSplit macroSplit = MacroRatioTable.getRatio(Prefs.getMacrosIndex(getActivity()));
            int dailyCarbs = macroSplit.carbs;
            int dailyProteins = macroSplit.protein;
            int dailyFats = macroSplit.fat;
            if(totalCalories == 0) {
                bindZeroBar(recommendedCarbs, dailyCarbs, carbsText, carbsLabel, carbsBar);
                bindZeroBar(recommendedProteins, dailyProteins, proteinText, proteinLabel, proteinBar);
                bindZeroBar(recommendedFats, dailyFats, fatText, fatLabel, fatBar);
            } else {
                bindExcessOrLessBar(recommendedCarbs, dailyCarbs, carbsText, carbsLabel, carbsBar);
                bindExcessOrLessBar(recommendedProteins, dailyProteins, proteinText, proteinLabel, proteinBar);
                bindExcessOrLessBar(recommendedFats, dailyFats, fatText, fatLabel, fatBar);
            }
        }
    }

    /**
     * Grams mode compares grams of each macro against the daily gram targets in Prefs. It does
     * nothing unless isAdded() holds and getContext() is non-null.
     */
    private void updateDailyBars() {
        if(!isAdded()) return;

        if (getContext() != null) {
            int dailyProteins = Prefs.getDailyProteinValue(getContext());
            // These max values are provisional. Each branch below sets the max again to the larger
            // of eaten and target.
            proteinBar.setMax(dailyProteins);
            int dailyCarbs = Prefs.getDailyCarbsValue(getContext());
            carbsBar.setMax(dailyCarbs);
            int dailyFats = Prefs.getDailyFatValue(getContext());
            fatBar.setMax(dailyFats);

            // Example: 80 g eaten against a 60 g target gives max 80, progress 60 and a red "20 g
            // Extra" label. 40 g against 60 gives max 60, progress 40 and a black "20 g Less"
            // label.
            if (nutrient.getProtein() > dailyProteins) {
                proteinBar.setMax(nutrient.getProtein());
                proteinBar.setProgress(dailyProteins);
                proteinBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                proteinLabel.setText((nutrient.getProtein() - dailyProteins) + " g Extra");
                proteinLabel.setTextColor(0xFFFF0000);
            } else {
                proteinBar.setMax(dailyProteins);
                proteinBar.setProgress(nutrient.getProtein());
                proteinBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                proteinLabel.setText((dailyProteins - nutrient.getProtein()) + " g Less");
                proteinLabel.setTextColor(getResources().getColor(R.color.black));
            }
            if (nutrient.getCarb() > dailyCarbs) {
                carbsBar.setMax(nutrient.getCarb());
                carbsBar.setProgress(dailyCarbs);
                carbsBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                carbsLabel.setText((nutrient.getCarb() - dailyCarbs) + " g Extra");
                carbsLabel.setTextColor(0xFFFF0000);
            } else {
                carbsBar.setMax(dailyCarbs);
                carbsBar.setProgress(nutrient.getCarb());
                carbsBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                carbsLabel.setText((dailyCarbs - nutrient.getCarb()) + " g Less");
                carbsLabel.setTextColor(getResources().getColor(R.color.black));
            }
            if (nutrient.getFat() > dailyFats) {
                fatBar.setMax(nutrient.getFat());
                fatBar.setProgress(dailyFats);
                fatBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                fatLabel.setText((nutrient.getFat() - dailyFats) + " g Extra");
                fatLabel.setTextColor(0xFFFF0000);
            } else {
                fatBar.setMax(dailyFats);
                fatBar.setProgress(nutrient.getFat());
                fatBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                fatLabel.setText((dailyFats - nutrient.getFat()) + " g Less");
                fatLabel.setTextColor(getResources().getColor(R.color.black));
            }
            // The text always reads eaten grams first, then the daily target.
            proteinText.setText(nutrient.getProtein() + "/" + dailyProteins + " g");
            carbsText.setText(nutrient.getCarb() + "/" + dailyCarbs + " g");
            fatText.setText(nutrient.getFat() + "/" + dailyFats + " g");
            // For a zero-calorie food the labels set above are cleared, while the bars and the
            // "x/y g" text stay.
            if(nutrient.getCalorie() == 0) {
                fatLabel.setText("");
                carbsLabel.setText("");
                proteinLabel.setText("");
            }
        }
    }

    //type g - grams, any other type - macro percentages
    public void refresh(String type) {
        // "g" selects the grams view, and any other string selects the percentage view. type must
        // not be null, since equals is called on it. Both paths return early if the fragment is
        // not added.
        if (type.equals("g")) {
            if(!isAdded()) return;
            updateDailyBars();
        } else {
            if(!isAdded()) return;
            // Fat grams are not passed, because updateMacroBars derives the fat share from carbs
            // and protein.
            updateMacroBars(nutrient.getCalorie(), nutrient.getCarb(), nutrient.getProtein());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.nutri_fragment_one, null);
        // The arguments must have been set through newInstance, or this lookup has nothing to
        // read.
        nutrient = (FoodNutrientModal) getArguments().getSerializable("nutri_obj");
        proteinText = view.findViewById(R.id.total_protien);
        carbsText = view.findViewById(R.id.total_carbs);
        fatText = view.findViewById(R.id.total_fat);
        proteinBar = view.findViewById(R.id.progress_bar_protien);
        carbsBar = view.findViewById(R.id.progress_bar_carb);
        fatBar = view.findViewById(R.id.progress_bar_fat);
        proteinLabel = view.findViewById(R.id.protein_less_extra_label);
        carbsLabel = view.findViewById(R.id.carb_less_extra_label);
        fatLabel = view.findViewById(R.id.fat_less_extra_label);
        // The first render always uses grams mode. Percentage mode appears only after refresh is
        // called with a type other than "g".
        updateDailyBars();

        return view;
    }
}
