/*
 * Bottom sheet with a fixed fasting layout; it logs a screen_view event named after the class when
 * its view is built and dismisses itself when got_it is tapped.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class FastingBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fasting_bottom_sheet, null);

        // screen_name and screen_class both carry the simple class name.
        Bundle screenViewParams=new Bundle();
        screenViewParams.putString("screen_name",this.getClass().getSimpleName());
        screenViewParams.putString("screen_class",this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("screen_view",screenViewParams);

        root.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener()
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
