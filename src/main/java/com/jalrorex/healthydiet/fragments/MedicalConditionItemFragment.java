/*
 * Renders one information card chosen by an integer index argument. Indexes 0 to 5 each pick a
 * title, a background image and the MedicalConditionSheet key that the learn-more button opens.
 * The card must be created through newInstance, since onCreateView reads the index from the
 * arguments.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

public class MedicalConditionItemFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    /**
     * Keeps the index in the arguments bundle, which the framework restores when it re-creates the
     * fragment, unlike a constructor field.
     */
    public static MedicalConditionItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        MedicalConditionItemFragment fragment = new MedicalConditionItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.medical_condition_item, null);
        TextView textView = rootView.findViewById(R.id.title_lbl);
        ImageView img = rootView.findViewById(R.id.thyroid_image);
        // getArguments() is null unless the fragment was built by newInstance, which would throw
        // here; an index outside 0 to 5 leaves the layout's default title and image and makes the
        // button do nothing.
        int index = getArguments().getInt("index");
        // Example: index 3 gives the title PCOD/PCOS Diet with the diet_food image, and its button
        // opens the sheet keyed Diet.
        if (index == 0) {
            textView.setText("Why Hire Dietician?");
            img.setBackgroundResource(R.drawable.nutritionist);
        }
        if (index == 1) {
            textView.setText("Cause Of PCOS/PCOD");
            img.setBackgroundResource(R.drawable.arrows);


        }
        if (index == 2) {
            textView.setText("Lifestyle Changes");
            img.setBackgroundResource(R.drawable.fitness);
        }
        if (index == 3) {
            textView.setText("PCOD/PCOS Diet");
            img.setBackgroundResource(R.drawable.diet_food);
        }
        if (index == 4) {
            textView.setText("Tips");
            img.setBackgroundResource(R.drawable.lightbulb);
        }
        if (index == 5) {
            textView.setText("Calorie Counter For PCOS/PCOD");
            img.setBackgroundResource(R.drawable.calories);

        }
        // The listener captures the effectively final index and repeats the same 0 to 5 mapping;
        // each tap shows a new sheet through the activity's fragment manager with an empty tag.
        rootView.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    new MedicalConditionSheet("Dietician").show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 1) {
                    new MedicalConditionSheet("What").show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 2) {
                    new MedicalConditionSheet("Reverse").show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 3) {
                    new MedicalConditionSheet("Diet").show(getActivity().getSupportFragmentManager(), "");
                }

                if (index == 4) {
                    new MedicalConditionSheet("Tips").show(getActivity().getSupportFragmentManager(), "");
                }
                if (index == 5) {
                    new MedicalConditionSheet("Counter").show(getActivity().getSupportFragmentManager(), "");

                }
            }
        });

        return rootView;
    }
}
