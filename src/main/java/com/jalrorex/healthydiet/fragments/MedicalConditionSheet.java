/*
 * Shows a bottom sheet for one health topic, chosen by a key kept in the fragment arguments.
 * onCreate restores the key, and onCreateView picks a title and image from the key's group. It
 * then loads the topic text stored under the same key in HealthTopicMap and shows the part before
 * the first "##" as HTML. Both buttons just dismiss the sheet.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.HealthTopicMap;

import analytics.AppInitializer;

public class MedicalConditionSheet  extends BottomSheetDialogFragment {
    private String conditionKey;

    /** Used by the system to recreate the sheet; onCreate reads the key back from the arguments. */
    public MedicalConditionSheet(){
    }

    /**
     * The key is also kept in the arguments, so a sheet the system recreates keeps it.
     */
    public MedicalConditionSheet(String conditionKey){
        this.conditionKey=conditionKey;
        Bundle args=new Bundle();
        args.putString("condition_key",conditionKey);
        setArguments(args);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the sheet has no arguments, so the sheet must be built
        // through the one-argument constructor or be given a condition_key bundle.
        conditionKey=requireArguments().getString("condition_key");
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.medical_condition_bottom_sheet,null);
        TextView desc=view.findViewById(R.id.desc);
        TextView title=view.findViewById(R.id.title);
        TextView benefits=view.findViewById(R.id.benefits);
        ImageView image=view.findViewById(R.id.image);
        // Keys are grouped by topic; for example, ThDiet and ThTips both get the Thyroid title.
        // Any key not listed falls through to the Food Diary title and image.
        if(conditionKey.equals("Dietician")){
            title.setText("Dietician");
            image.setBackgroundResource(R.drawable.nutritionist);
        }
        else if(conditionKey.equals("What")||conditionKey.equals("Reverse")||conditionKey.equals("Diet")||conditionKey.equals("Tips")) {
            title.setText("PCOS/PCOD");
            image.setBackgroundResource(R.drawable.pcod);
        }
        else if(conditionKey.equals("Thyroid")||conditionKey.equals("ThLifestye")||conditionKey.equals("ThDiet")||conditionKey.equals("ThTips")){
            title.setText("Thyroid");
            image.setBackgroundResource(R.drawable.thyroid_icon);
        }
        else if(conditionKey.equals("Diabetes")||conditionKey.equals("DLifestyle")||conditionKey.equals("DDiet")||conditionKey.equals("DTips")){
            title.setText("Diabetes");
            image.setBackgroundResource(R.drawable.diabetes_icon);
        }
        else if(conditionKey.equals("Cholesterol")||conditionKey.equals("CLifestyle")||conditionKey.equals("CDiet")||conditionKey.equals("CTips")){
            title.setText("Cholesterol");
            image.setBackgroundResource(R.drawable.cholesterol_icon);
        }
        else if(conditionKey.equals("Bp")||conditionKey.equals("Bp_Lifestyle")||conditionKey.equals("Bp_diet")||conditionKey.equals("Bp_Tips")){
            title.setText("High Blood Pressure");
            image.setBackgroundResource(R.drawable.bp_icon);
        }
        else if(conditionKey.equals("WeightCause")||conditionKey.equals("WeightLifestyle")||conditionKey.equals("WeightLossBalancedDiet")||conditionKey.equals("WeightLossTips")){
            title.setText("Weight Loss");
            image.setBackgroundResource(R.drawable.diet_weight_loss);
        }
        else{
            title.setText("Food Diary");
            image.setBackgroundResource(R.drawable.calories);
        }
        // The key must be present in the map; otherwise get returns null and split throws. For a
        // stored value "intro##more", details[0] is "intro".
        String [] details= HealthTopicMap.getHealthTopicMap(getActivity()).get(conditionKey).split("##");
        // Html.fromHtml renders the markup in the text instead of showing the tags.
        desc.setText(Html.fromHtml(details[0]));
        view.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalConditionSheet.this.dismiss();
            }
        });
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalConditionSheet.this.dismiss();
            }
        });
        return view;
    }
}
