/*
 * Builds one page whose title, image and learn-more sheet are chosen by an index. newInstance
 * stores the index in the arguments, and onCreateView reads it back to set the title and image.
 * The same index picks the key passed to a MedicalConditionSheet when learn-more is clicked.
 * Indexes 0 to 5 each map to one title, image and key; any other index leaves the layout's
 * defaults and makes the button do nothing. The fragment must be built through newInstance,
 * because onCreateView reads getArguments() without a null check.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class MedicalConditionFragment4 extends Fragment {

    /**
     * Empty public constructor so the framework can re-create the fragment; all state comes from
     * the arguments bundle.
     */
    public MedicalConditionFragment4() {

    }

    public static MedicalConditionFragment4 newInstance(int index) {

        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so it is still there after the framework
        // re-creates the fragment.
        args.putInt("index", index);
        MedicalConditionFragment4 fragment = new MedicalConditionFragment4();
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

        View view = inflater.inflate(R.layout.medical_condition_item, null);

        TextView titleLabel             = view.findViewById(R.id.title_lbl);
        ImageView imageView             = view.findViewById(R.id.thyroid_image);

        // Example: index 2 sets "Lifestyle Changes" with the fitness image, and a click then shows
        // the sheet keyed "CLifestyle".
        int index = getArguments().getInt("index");
        if(index == 0) {
            titleLabel.setText("Why Hire Dietician");
            imageView.setBackgroundResource(R.drawable.nutritionist);
        }
        if(index == 1) {
            titleLabel.setText("High Cholesterol");
            imageView.setBackgroundResource(R.drawable.arrows);
        }

        if(index == 2) {
            titleLabel.setText("Lifestyle Changes");
            imageView.setBackgroundResource(R.drawable.fitness);
        }

        if(index == 3) {
            titleLabel.setText("Diet");
            imageView.setBackgroundResource(R.drawable.diet_food);
        }

        if(index == 4) {
            titleLabel.setText("Tips");
            imageView.setBackgroundResource(R.drawable.lightbulb);
        }

        if(index == 5) {
            titleLabel.setText("Food Diary");
            imageView.setBackgroundResource(R.drawable.calories);
        }

        view.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures the effectively final index; each sheet is shown through
                // the activity's support fragment manager with an empty tag.
                if(index == 0) new MedicalConditionSheet("Dietician").show(getActivity().getSupportFragmentManager(), "");
                if(index == 1) new MedicalConditionSheet("Cholesterol").show(getActivity().getSupportFragmentManager(), "");
                if(index == 2) new MedicalConditionSheet("CLifestyle").show(getActivity().getSupportFragmentManager(), "");
                if(index == 3) new MedicalConditionSheet("CDiet").show(getActivity().getSupportFragmentManager(), "");
                if(index == 4) new MedicalConditionSheet("CTips").show(getActivity().getSupportFragmentManager(), "");
                if(index == 5) new MedicalConditionSheet("Counter").show(getActivity().getSupportFragmentManager(), "");
            }
        });

        return view;
    }


}
