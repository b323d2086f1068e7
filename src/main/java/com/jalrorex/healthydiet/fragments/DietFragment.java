/*
 * Shows two recipe-category cards and routes each tap by the stored purchase flag. On view
 * creation it logs a screen-view analytics event named after the class, then wires the cards to
 * two handlers. Buyers go to NewRecipeActivity with the fragment's arguments copied in, plus a
 * recipe type string and a query-search flag; everyone else goes to the buy page.
 * AppInitializer.init runs in onCreate, before the view is built.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

public class DietFragment extends Fragment implements AppInjectorMarker {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.diet_fragment, null);

        Bundle bundle = new Bundle();
        // Screen name and class both use the simple class name, so the event reports
        // "DietFragment" for both.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        view.findViewById(R.id.low_carb_cardview).setOnClickListener(v -> openLowCarbRecipes(v));

        view.findViewById(R.id.high_protein_cardview).setOnClickListener(v -> openHighProteinRecipes(v));

        return view;
    }

    /**
     * Buyers go to NewRecipeActivity with the fragment's own arguments plus a recipe type;
     * everyone else goes to the buy page.
     */
    private void openLowCarbRecipes(View view) {

        if (Prefs.getIsAppPurchased(getContext())) {

            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            // The arguments are copied first, so the two extras set just below replace any keys of
            // the same name in them.
            intent.putExtras(getArguments());
            intent.putExtra("type_of_recipe", "low-carb");
            intent.putExtra("is_search_with_query", true);
            getContext().startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);
        }
    }

    private void openHighProteinRecipes(View view) {

        // Same flow as openLowCarbRecipes, except for the type string "high-protein" and reading
        // the purchase flag through getActivity() rather than getContext().
        if(Prefs.getIsAppPurchased(getActivity())) {

            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            intent.putExtras(getArguments());
            intent.putExtra("type_of_recipe", "high-protein");
            intent.putExtra("is_search_with_query", true);
            getContext().startActivity(intent);
        }
        else{

            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);
        }
    }
}
