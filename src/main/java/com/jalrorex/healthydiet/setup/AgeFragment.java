/*
 * Setup page where the user picks an age on a NumberPicker and stores it in the shared SetupInfo
 * before the wizard moves on.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;

public class AgeFragment extends Fragment {
    /**
     * Starts at 26 to match the picker's initial value, so saving without scrolling records 26.
     */
    int selectedAge=26;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.age_fragment,null);

        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        NumberPicker agePicker=view.findViewById(R.id.number_picker);
        // The picker offers only ages 15 to 100 inclusive.
        agePicker.setMinValue(15);

        agePicker.setMaxValue(100);
        agePicker.setValue(26);
        agePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedAge=newVal;
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the age to the SetupInfoHolder singleton, then casts the host to
                // SetUpActivity to advance the pager, so this page must be hosted there.
                SetupInfoHolder.getInstance().setAge(selectedAge);
                ((SetUpActivity)getActivity()).goToNextPage();
            }
        });


        return view;
    }
}
