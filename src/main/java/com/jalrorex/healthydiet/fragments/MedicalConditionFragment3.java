/*
 * Shows one card of the plans pager. newInstance stores a page index in the arguments,
 * onCreateView picks a title and image for that index, and the learn_more button opens a
 * MedicalConditionSheet with a key chosen by the same index. Only indices 0 to 5 are handled; any
 * other index keeps the layout's own title and image, and the button does nothing.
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

public class MedicalConditionFragment3 extends Fragment {


    /**
     * The index goes into the arguments rather than a field so it survives when the system
     * recreates the fragment, since arguments are restored with it.
     */
    public static MedicalConditionFragment3 newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index",index);
        MedicalConditionFragment3 fragment = new MedicalConditionFragment3();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.medical_condition_item, null);

        TextView title = rootView.findViewById(R.id.title_lbl);
        ImageView image = rootView.findViewById(R.id.thyroid_image);
        // A fragment created without newInstance has no arguments, so this call throws a
        // NullPointerException.
        final int index = getArguments().getInt("index");

        // Separate ifs rather than else-if; since index is fixed, at most one of them matches.
        if(index==0) {
            title.setText("Why Hire Dietician");
            image.setBackgroundResource(R.drawable.nutritionist);
        }


        if(index==1) {
            title.setText("Blood Pressure");
            image.setBackgroundResource(R.drawable.arrows);
        }

        if(index==2) {
            title.setText("Lifestyle Changes");
            image.setBackgroundResource(R.drawable.fitness);
        }
        if(index==3) {
            title.setText("Diet");
            image.setBackgroundResource(R.drawable.diet_food);
        }

        if(index==4) {
            title.setText("Tips");
            image.setBackgroundResource(R.drawable.lightbulb);

        }
        if(index==5) {
            title.setText("Count Calories");
            image.setBackgroundResource(R.drawable.calories);

        }



        // index is final so this handler can capture it. Each tap creates a new sheet and shows it
        // on the activity's fragment manager with an empty tag.
        rootView.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(index==0) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Dietician");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(index==1) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Bp");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }

                if(index==2) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Bp_Lifestyle");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(index==3) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Bp_diet");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(index==4) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Bp_Tips");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }
                if(index==5) {
                    MedicalConditionSheet medicalConditionSheet =
                            new MedicalConditionSheet("Counter");
                    medicalConditionSheet.show(getActivity().getSupportFragmentManager(),"");
                }

            }
        });

        return rootView;
    }

}
