/*
 * Shows one stored body measurement record next to an earlier one. newInstance attaches the
 * caller's Bundle as the arguments. When the view is created, the injected dao loads both records
 * by their int ids. Both measurement lists and the unit string then go to a
 * MeasurementListAdapter. The repository field must be injected before onCreateView runs, because
 * it is used there directly.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.BodyMeasurementData;

import javax.inject.Inject;

import adapters2.MeasurementListAdapter;
import app.dao.BodyMeasurementDao;
import app.di.AppInjectorMarker;

/**
 * One page of WeightMeasurementFragment's pager: the measurements of the stored body measurement
 * "body_measurement", each against the same one of "previous_measurement_key", taken in "unit".
 */
public class MeasurementFragment extends Fragment implements AppInjectorMarker {

    /**
     * Set by dependency injection; onCreateView dereferences it with no null check.
     */
    @Inject
    public BodyMeasurementDao repository;

    /**
     * The bundle should hold the int "body_measurement", the int "previous_measurement_key" and
     * the string "unit"; it is attached unchanged.
     */
    public static MeasurementFragment newInstance(Bundle bundle) {
        MeasurementFragment fragment = new MeasurementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.measurement_fragment, container, false);
        // requireArguments throws if no bundle was set, and Bundle.getInt yields 0 for a missing
        // key, so a missing id looks up record 0.
        BodyMeasurementData measurement = repository.getById(requireArguments().getInt("body_measurement"));
        BodyMeasurementData previous = repository.getById(requireArguments().getInt("previous_measurement_key"));
        ((ListView) view.findViewById(R.id.measurement_list)).setAdapter(new MeasurementListAdapter(requireContext(),
                measurement.measurementList, previous.measurementList, requireArguments().getString("unit")));
        return view;
    }
}
