/*
 * Shows the user's current weight and opens a body measurement screen on tap. updateWeightLabel
 * reads the weight and unit from Prefs and formats the label. The track view's listener adds
 * NewBodyMeasurementFragment, tagged "Weight", to the activity's container on the back stack.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

import java.util.Locale;

public class WeightFragment extends Fragment implements AppInjectorMarker
{
    private TextView actualWeightView;


    private void updateWeightLabel()
    {
        float myWeightValues = Prefs.getCurrentWeightValueAfterUpdated(getActivity());
        // A zero updated weight counts as not set, so the stored current weight is shown instead;
        // an updated weight of exactly 0 is never displayed.
        if(myWeightValues == 0.0f)
            myWeightValues = Prefs.getCurretWeightValue(getActivity());

        String myMeasureUnit = Prefs.getMeasureUnit(getActivity());

        // Case-sensitive match on "Kilogram" or "Kg", so any other unit string shows Lbs. The
        // number is not converted: 70.5 becomes "70.50 Lbs".
        if (myMeasureUnit.equals("Kilogram") || myMeasureUnit.equals("Kg"))
        {
            // Formats with the device locale, so the decimal separator may be a comma, as in
            // "72,50 Kg".
            actualWeightView.setText(String.format(Locale.getDefault(), "%.2f", myWeightValues) + " Kg");
        }
        else
        {
            float weightInLBs = myWeightValues ;
            actualWeightView.setText(String.format(Locale.getDefault(), "%.2f", weightInLBs) + " Lbs");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.weight_fragment, null);
        AppInitializer.inject(getActivity());
        actualWeightView = inflate.findViewById(R.id.actual_weight);

        // The label is set once each time the view is created.
        updateWeightLabel();

        inflate.findViewById(R.id.track_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Fragment fragment = new NewBodyMeasurementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "Weight");
                FragmentManager manager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Uses add rather than replace, so this fragment stays underneath the new one. The
                // back stack entry lets Back remove the new fragment, and the arguments are set
                // before commit while the fragment is not yet added.
                transaction.add(R.id.container,fragment);
                transaction.addToBackStack(null);
                fragment.setArguments(bundle);
                transaction.commit();
            }
        });

        return inflate;
    }


}
