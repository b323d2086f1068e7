/*
 * Builds one topic card from an index kept in the fragment's arguments. newInstance stores the
 * index, and onCreateView reads it back to set the card's title and image. The card's learn-more
 * button opens a MedicalConditionSheet chosen by the same index. Indexes 0 to 5 each have their
 * own title, image and sheet key, so the title chain and the click chain have to stay aligned for
 * a card to open the sheet that matches its title.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

public class ConditionItemFragment extends Fragment {

    /**
     * The "index" key must match the one read in onCreateView.
     */
    public static ConditionItemFragment newInstance(final int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        ConditionItemFragment shootingFrag = new ConditionItemFragment();
        shootingFrag.setArguments(bundle);
        return shootingFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is already available in onCreate because the fragment has been attached by
        // then.
        AppInitializer.installCrashHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the root's layout_* attributes are not resolved against
        // the container, and the view is not attached here.
        View view = inflater.inflate(R.layout.medical_condition_item, null);
        TextView titleLabel = view.findViewById(R.id.title_lbl);
        ImageView fishImage = view.findViewById(R.id.thyroid_image);

        // getArguments() is null when the fragment was not built through newInstance, so this line
        // throws in that case. A missing "index" key reads as 0 and shows the first topic. An
        // index outside 0..5 keeps the layout's own title and image, and the button then does
        // nothing.
        final int index = getArguments().getInt("index");
        if (index == 0) {
            titleLabel.setText("Why Hire Dietician?");
            fishImage.setBackgroundResource(R.drawable.nutritionist);
        }

        if (index == 1) {
            titleLabel.setText("Cause of Obesity");
            fishImage.setBackgroundResource(R.drawable.arrows);
        }
        if (index == 2) {
            titleLabel.setText("Lifestyle Changes");
            fishImage.setBackgroundResource(R.drawable.fitness);
        }
        if (index == 3) {
            titleLabel.setText("Weight Loss Diet");
            fishImage.setBackgroundResource(R.drawable.diet_food);
        }
        if(index == 4){
            titleLabel.setText("Tips");
            fishImage.setBackgroundResource(R.drawable.lightbulb);
        }
        if(index == 5){
            titleLabel.setText("Calorie Counter For Weight Loss");
            fishImage.setBackgroundResource(R.drawable.calories);
        }
        // The listener captures index as a final local, so a click uses the value read when the
        // view was created. Each sheet is shown through the activity's fragment manager with an
        // empty tag. For example, index 3 shows the "WeightLossBalancedDiet" sheet under the
        // "Weight Loss Diet" title.
        view.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These checks must cover the same indexes as the title block above.
                if (index == 0) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("Dietician");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if (index == 1) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("WeightCause");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if (index == 2) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("WeightLifestyle");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if (index == 3) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("WeightLossBalancedDiet");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 4) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("WeightLossTips");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 5) {
                    MedicalConditionSheet addActSheet = new MedicalConditionSheet("WeightLossCounter");
                    addActSheet.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });
        return view;
    }
}
