/*
 * Shows a two-button gender choice during setup. Either button stores its gender string in
 * AppPrefs under "gender", sets the female flag on the SetupInfo instance from SetupInfoHolder,
 * and asks the host SetUpActivity to advance, so the fragment must be hosted by that activity or
 * the cast fails.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;

import prefs.AppPrefs;

public class GenderFragment extends Fragment {

  LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  private String gender = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    // Inflating with a null parent means layout attributes on the layout's root element are not
    // applied against the container.
    View rootView = inflater.inflate(R.layout.male_female_fragment, null);
    // The colour is set on the activity window, so it stays after this page is left until
    // something else changes it.
    requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

    rootView
        .findViewById(R.id.button_first)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                gender = "male";
                if (gender == null) {
                  Toast.makeText(requireContext(), "Please Select Goal", Toast.LENGTH_LONG).show();
                } else {
                  AppPrefs.putString("gender", gender);
                  SetupInfo setupInfo = SetupInfoHolder.getInstance();
                  // The shared setup info marks any value other than male as female.
                  // The next page can then rely on that flag being set.
                  if (gender.equals("male")) setupInfo.setFemale(false);
                  else setupInfo.setFemale(true);
                  ((SetUpActivity) requireContext()).goToNextPage();
                }
              }
            });

    rootView
        .findViewById(R.id.button_second)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Same flow as the first button but with "female", so the equals check below takes
                // the else branch and marks the setup info as female.
                gender = "female";
                if (gender == null) Toast.makeText(requireContext(), "Please Select Goal", Toast.LENGTH_LONG).show();
                else {
                  AppPrefs.putString("gender", gender);
                  SetupInfo setupInfo = SetupInfoHolder.getInstance();
                  if (gender.equals("male")) setupInfo.setFemale(false);
                  else setupInfo.setFemale(true);

                  ((SetUpActivity) requireContext()).goToNextPage();
                }
              }
            });

    return rootView;
  }
}
