package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

/**
 * Static information sheet that logs a screen view and closes on "got it".
 */
public class FastingBottomSheet extends com.google.android.material.bottomsheet.b_2
{
    @Override
    public void q1(Bundle bundle)
    {
        super.q1(bundle);
        AppInitializer.initialize(i0());
    }

    @Override
    public View u1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fasting_bottom_sheet, null);

        Bundle bundle1=new Bundle();
        bundle1.putString("screen_name",this.getClass().getSimpleName());
        bundle1.putString("screen_class",this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(i0()).a("screen_view",bundle1);

        root.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                U2();
            }
        });

        return root;
    }
}
