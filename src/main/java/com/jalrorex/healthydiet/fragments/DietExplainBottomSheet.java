/*
 * Bottom sheet that explains one diet type. The type arrives through the constructor and the
 * arguments, and onCreate restores it. onCreateView then fills the description, benefits,
 * recommendation and tips texts from string resources chosen by that type, and either button
 * dismisses the sheet.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class DietExplainBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
    private String dietType;

    /** Used by the system to recreate the sheet; onCreate reads the diet type back from the arguments. */
    public DietExplainBottomSheet()
    {
    }

    /**
     * The diet type is also kept in the arguments, so a sheet the system recreates keeps it.
     */
    public DietExplainBottomSheet(String dietType)
    {
        this.dietType = dietType;
        Bundle args = new Bundle();
        args.putString("diet_type", dietType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Reading back from the arguments covers both a new sheet and a recreated one;
        // requireArguments throws if the sheet has no arguments.
        dietType = requireArguments().getString("diet_type");
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.diet_explain_bottom_sheet, null);

        TextView desc = root.findViewById(R.id.desc);
        TextView benefits = root.findViewById(R.id.benefits);
        TextView title = root.findViewById(R.id.title);
        TextView dietRecommendation = root.findViewById(R.id.diet_recomendation);
        TextView dietTips = root.findViewById(R.id.tips);

        // The known types "Balanced", "High-Protein", "Low-Carb" and "Keto" are checked in turn.
        // Any other value leaves the four texts as the layout sets them, though the title is still
        // written. Benefits is set as plain text while the other three are parsed as HTML.
        if(dietType.equals("Balanced"))
        {
            dietRecommendation.setText(Html.fromHtml(getString(R.string.balanced_recommendation)));
            desc.setText(Html.fromHtml(getString(R.string.what_is_balanced_diet)));
            dietTips.setText(Html.fromHtml(getString(R.string.balanced_diet_tips)));
            benefits.setText(getString(R.string.benefit_of_balanced_diet));
        }

        if(dietType.equals("High-Protein"))
        {
            dietRecommendation.setText(Html.fromHtml(getString(R.string.protein_recommendation)));
            desc.setText(Html.fromHtml(getString(R.string.what_is_high_protien_diet)));
            dietTips.setText(Html.fromHtml(getString(R.string.protein_diet_tips)));
            benefits.setText(getString(R.string.benefit_of_high_protien_diet));
        }

        if(dietType.equals("Low-Carb"))
        {
            dietRecommendation.setText(Html.fromHtml(getString(R.string.low_carb_recommendation)));
            desc.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet)));
            dietTips.setText(Html.fromHtml(getString(R.string.low_carb_diet_tips)));
            benefits.setText(getString(R.string.benefit_of_low_carb_diet));
        }

        if(dietType.equals("Keto"))
        {
            dietRecommendation.setText(Html.fromHtml(getString(R.string.keto_recommendation)));
            desc.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet_medium)));
            dietTips.setText(Html.fromHtml(getString(R.string.keto_diet_tips)));
            benefits.setText(getString(R.string.benefit_of_low_carb_plan_medium));
        }

        // For example, "Low-Carb" becomes "Low-Carb Diet".
        title.setText(dietType + " Diet");

        // The got_it and close buttons both just dismiss the sheet.
        root.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        root.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        return root;
    }
}
