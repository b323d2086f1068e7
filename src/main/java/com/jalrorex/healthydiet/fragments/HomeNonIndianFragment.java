/*
 * Builds the home screen for the non-Indian variant: it inflates the dashboard, hides every
 * condition button and the chat icon, and embeds a WeightLossDietFragment as the main content. A
 * pro icon is shown unless Prefs records the diet app as purchased, and tapping it opens the
 * buy-now page only while the app purchase flag is unset.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

public class HomeNonIndianFragment extends Fragment implements AppInjectorMarker {
    private Button pcodButton;
    private Button diabetesButton;
    private Button cholesterolButton;
    private Button bpButton;
    private Button thyroidButton;
    private ImageView whatsappIcon;
    private boolean hasPurchased = false;
    private String defaultMessage = "Hi \nI would like to know about how to control my medical condition with healthy diet\nPlease Help Me!\n";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment_new_non_indian, null);
        pcodButton = rootView.findViewById(R.id.pcod_btn);
        diabetesButton = rootView.findViewById(R.id.diabetes_btn);
        cholesterolButton = rootView.findViewById(R.id.cholesterol_btn);
        bpButton = rootView.findViewById(R.id.bp_btn);
        thyroidButton = rootView.findViewById(R.id.thyroid_btn);
        whatsappIcon = rootView.findViewById(R.id.whatsapp);
        // All five condition buttons and the icon are hidden at creation and nothing in this class
        // shows them again, so the screen shows only the embedded diet content.
        whatsappIcon.setVisibility(View.GONE);
        pcodButton.setVisibility(View.GONE);
        thyroidButton.setVisibility(View.GONE);
        diabetesButton.setVisibility(View.GONE);
        cholesterolButton.setVisibility(View.GONE);
        bpButton.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        Fragment fragment = new WeightLossDietFragment();
        // The child fragment manager scopes the nested fragment to this fragment, and replace
        // swaps out whatever already sits in medical_container, so re-creating the view does not
        // stack copies; the argument bundle is empty.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.medical_container, fragment);
        transaction.commit();
        rootView.findViewById(R.id.pro_icon_dashboard).setOnClickListener((this::openBuyNowPage));

        // Icon visibility reads getIsDietAppPurchased, while the click handler checks
        // getIsAppPurchased; these are two separate Prefs reads.
        if (Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(R.id.pro_icon_dashboard).setVisibility(View.GONE);

        } else {
            rootView.findViewById(R.id.pro_icon_dashboard).setVisibility(View.VISIBLE);
        }

        return rootView;

    }

    private void openBuyNowPage(View v) {
        if (!Prefs.getIsAppPurchased(getActivity())) {
            Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
            startActivity(intent);
        }
    }
}
