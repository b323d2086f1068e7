/*
 * Shows three nutrient intakes from a FoodNutrientModal passed through newInstance:
 * monounsaturated fat, vitamin C and vitamin A. Each appears as a value over a limit, with a
 * progress bar. The limits come from AppPrefs, with defaults of 40, 90 and 900. All of this
 * filling happens only when Prefs reports the app as purchased; otherwise the layout is returned
 * as inflated.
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

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodNutrientModal;
import com.jalrorex.healthydiet.prefs.Prefs;

import prefs.AppPrefs;

public class MicronutrientFragment extends Fragment {

    private ProgressBar progressOne;
    private ProgressBar progressTwo;
    private ProgressBar progressThree;
    private TextView valueOneText;
    private TextView valueTwoText;
    private TextView valueThreeText;
    private FoodNutrientModal nutrientModal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.installCrashHandler(getActivity());
    }

    /**
     * The "nutri_obj" key must match the one read in onCreateView. The model must be Serializable to go
     * through putSerializable.
     */
    public static MicronutrientFragment newInstance(FoodNutrientModal nutrientModal) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("nutri_obj", nutrientModal);
        MicronutrientFragment nutriFragmentFour = new MicronutrientFragment();
        nutriFragmentFour.setArguments(bundle);
        return nutriFragmentFour;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nutri_fragment_four, null);
        // getArguments() is null when the fragment was not built through newInstance, so this line
        // throws in that case. The cast fails if a different type was stored under "nutri_obj".
        nutrientModal = (FoodNutrientModal) getArguments().getSerializable("nutri_obj");

        valueOneText = view.findViewById(R.id.value_one);
        valueTwoText = view.findViewById(R.id.value_two);
        valueThreeText = view.findViewById(R.id.value_three);

        progressOne = view.findViewById(R.id.progress_bar_one);
        progressTwo = view.findViewById(R.id.progress_bar_two);
        progressThree = view.findViewById(R.id.progress_bar_value_three);


        if (Prefs.getIsAppPurchased(requireActivity())) {
            if (isAdded() && getActivity() != null) {

                // Each limit is read from AppPrefs under its own key, with the given defaults: 40
                // g fat, 90 mcg vitamin C and 900 mcg vitamin A.
                int total_fat_mono = AppPrefs.getInt("fat_mono", 40);
                progressOne.setMax(total_fat_mono);

                int vitaminCLimit = AppPrefs.getInt("vitamin_c", 90);
                progressTwo.setMax(vitaminCLimit);

                int vitaminALimit = AppPrefs.getInt("vitamin_a", 900);
                progressThree.setMax(vitaminALimit);

                // Each text shows intake over limit, for example "120/90 mcg" for vitamin C.
                valueOneText.setText(nutrientModal.getFatMono() + "/" + total_fat_mono + " g");

                valueTwoText.setText(nutrientModal.getVitamin_c() + "/" + vitaminCLimit + " mcg");

                valueThreeText.setText(nutrientModal.getVitamin_a() + "/" + vitaminALimit + " mcg");


                // Over the limit, the bar switches to progress_for_extra_calories and inverts: max
                // becomes the intake and progress becomes the limit, so the filled share is
                // limit/intake. Example: vitamin C at 120 against 90 gives max 120 and progress
                // 90, a bar 75% full. Otherwise max is the limit and progress the intake, so 45 of
                // 90 fills half. An intake equal to the limit takes the else branch and fills the
                // bar.
                if (nutrientModal.getFatMono() > total_fat_mono) {
                    progressOne.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    progressOne.setMax(nutrientModal.getFatMono());
                    progressOne.setProgress(total_fat_mono);
                } else {
                    progressOne.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    progressOne.setMax(total_fat_mono);
                    progressOne.setProgress(nutrientModal.getFatMono());
                }

                if (nutrientModal.getVitamin_c() > vitaminCLimit) {
                    progressTwo.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    progressTwo.setMax(nutrientModal.getVitamin_c());
                    progressTwo.setProgress(vitaminCLimit);
                } else {
                    progressTwo.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    progressTwo.setMax(vitaminCLimit);
                    progressTwo.setProgress(nutrientModal.getVitamin_c());
                }

                if (nutrientModal.getVitamin_a() > vitaminALimit) {
                    progressThree.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    progressThree.setMax(nutrientModal.getVitamin_a());
                    progressThree.setProgress(vitaminALimit);
                } else {
                    progressThree.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    progressThree.setMax(vitaminALimit);
                    progressThree.setProgress(nutrientModal.getVitamin_a());
                }

                //remove the unlock option

                valueOneText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Clears the left, top, right and bottom drawables of all three values. Without a
                // purchase, they keep whatever the layout set.
                valueTwoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                valueThreeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        return view;
    }
}
