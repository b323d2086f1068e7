/*
 * One card of a set of topic pages. newInstance stores a page index in the arguments, onCreateView
 * turns that index into a title and image, and the learn_more button opens a MedicalConditionSheet
 * keyed by the same index. Indexes 0 to 5 are handled; any other leaves the layout's defaults and
 * makes the button do nothing.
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

public class MedicalConditionFragment2 extends Fragment
{
    /**
     * The index is kept in the arguments so that a recreated fragment keeps it.
     */
    public static MedicalConditionFragment2 newInstance(int index)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);

        MedicalConditionFragment2 medicalConditionFragment = new MedicalConditionFragment2();
        medicalConditionFragment.setArguments(bundle);

        return medicalConditionFragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.medical_condition_item,null);

        TextView title=view.findViewById(R.id.title_lbl);
        ImageView thyroid=view.findViewById(R.id.thyroid_image);

        // Read once here and captured by the click listener below.
        int index = getArguments().getInt("index");

        if(index==0)
        {
            title.setText("Why Hire Dietician");
            thyroid.setBackgroundResource(R.drawable.nutritionist);
        }

        if(index==1)
        {
            title.setText("What is Type 2 Diabetes");
            thyroid.setBackgroundResource(R.drawable.arrows);
        }

        if(index==2)
        {
            title.setText("Lifestyle Changes");
            thyroid.setBackgroundResource(R.drawable.fitness);
        }

        if(index==3)
        {
            title.setText("Diet");
            thyroid.setBackgroundResource(R.drawable.diet_food);
        }

        if(index==4)
        {
            title.setText("Tips");
            thyroid.setBackgroundResource(R.drawable.lightbulb);
        }

        if(index==5)
        {
            title.setText("Counting Calories");
            thyroid.setBackgroundResource(R.drawable.calories);
        }


        // The index maps to the sheet key as follows: 0 Dietician, 1 Diabetes, 2 DLifestyle, 3
        // DDiet, 4 DTips, 5 Counter. The sheet is shown on the activity's fragment manager, not
        // this fragment's child manager.
        view.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(index==0)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Dietician");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if(index==1)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Diabetes");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if(index==2)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("DLifestyle");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if(index==3)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("DDiet");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if(index==4)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("DTips");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

                if(index==5)
                {
                    MedicalConditionSheet sheet = new MedicalConditionSheet("Counter");
                    sheet.show(getActivity().getSupportFragmentManager(), "");
                }

            }
        });

        return view;
    }
}
