/*
 * Shows one card of the plans pager: newInstance stores a page index in the argument bundle, and
 * onCreateView reads it back to choose the card's title and image and, on a learn-more click,
 * which MedicalConditionSheet key to open. The single index captured at view creation drives both
 * choices, so a card's title and its sheet stay paired. Indexes 0 to 5 are handled; any other
 * value keeps the layout's default text and image, and the button then does nothing.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class MedicalConditionFragment extends Fragment {
    /**
     * The index travels in the argument bundle under "index", which the FragmentManager restores
     * when it recreates the fragment, unlike a constructor parameter.
     */
    public static MedicalConditionFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("index",page);
        MedicalConditionFragment fragment = new MedicalConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.medical_condition_item,null);
        TextView title = rootView.findViewById(R.id.title_lbl);
        ImageView thyroidImage = rootView.findViewById(R.id.thyroid_image);
        // The argument bundle must have been set through newInstance. Otherwise getArguments() has no
        // "index" to read.
        final int position = getArguments().getInt("index");
        // These six checks cover positions 0 through 5, the range DietHomeFragment's
        // PlansPagerAdapter requests; each title pairs with one drawable.
        if(position==0){
            title.setText("Why Hire A Dietician");
            thyroidImage.setBackgroundResource(R.drawable.nutritionist);
        }

        if(position==1){
            title.setText("Thyroid");
            thyroidImage.setBackgroundResource(R.drawable.arrows);
        }

        if(position==2){
            title.setText("Lifestyle Changes");
            thyroidImage.setBackgroundResource(R.drawable.fitness);
        }

        if(position==3){
            title.setText("Diet");
            thyroidImage.setBackgroundResource(R.drawable.diet_food);
        }

        if(position==4){
            title.setText("Tips");
            thyroidImage.setBackgroundResource(R.drawable.lightbulb);
        }

        if(position==5){
            title.setText("Count Calories");
            thyroidImage.setBackgroundResource(R.drawable.calories);

        }


        // position is final so this listener can capture the value read when the view was built.
        rootView.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key handed to MedicalConditionSheet follows the same position as the title
                // above, so changing one mapping means changing the other to match.
                if(position==0) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Dietician");
                    // Shown on the activity's fragment manager with an empty tag, so the sheet
                    // belongs to the activity rather than to this child page.
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(position==1) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Thyroid");
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(position==2) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("ThLifestye");
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(position==3) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("ThDiet");
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(position==4) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("ThTips");
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(position==5) {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Counter");
                    sheet.show(getActivity().getSupportFragmentManager(),"");
                }

            }
        });

        return rootView;
    }
}
