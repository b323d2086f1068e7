/*
 * Shows one diet plan screen whose look and recipes follow the stored "diet_focus" value, which
 * can be Balanced, High-Protein, Low-Carb or Keto. onCreateView reads that value into the
 * dietFocus field, sets the header texts and icon, maps it to a lowercase Firestore key for a
 * recipe query, and wires buttons to a plan activity, an explanation sheet, the food diary and the
 * full recipe list. The join button reads dietFocus again at tap time to pick one of four
 * open*Plan methods, each starting DietPlanDetailActivity with a fixed set of extras.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DietPlanDetailActivity;
import com.jalrorex.healthydiet.helpers.RecyclerViewSegmentView;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import app.di.AppInjectorMarker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics.AppInitializer;
import prefs.AppPrefs;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class WeightLossDietFragment extends Fragment implements AppInjectorMarker {

    /**
     * Filled by the recipe query's success callback after onCreateView returns.
     */
    private RecyclerViewSegmentView segmentView;
    /**
     * The "Keto" initial value is replaced in onCreateView before any listener can read it.
     */
    private String dietFocus = "Keto";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built, using the host activity.
        AppInitializer.initialize(getActivity());
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.weight_loss_fragment_non_indian, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        TextView dietName = rootView.findViewById(R.id.diet_label);
        TextView dietTags = rootView.findViewById(R.id.diet_tags);
        ImageView medicalIcon = rootView.findViewById(R.id.medical_icon);
        TextView learnMore = rootView.findViewById(R.id.diet_learn);
        TextView recipesTitle = rootView.findViewById(R.id.recipes);
        // Defaults to "Balanced" when unset; a value outside the four cases keeps the inflated
        // texts, makes the join button do nothing and queries with the Balanced key.
        dietFocus = AppPrefs.getString("diet_focus", "Balanced");

        if(dietFocus.equals("Balanced")){
            dietName.setText("Balanced Diet Plan");
            learnMore.setText("Balanced Diet");
            recipesTitle.setText("Balanced Diet Recipes");
            dietTags.setText(getString(R.string.balanced_tags));
            medicalIcon.setBackgroundResource(R.drawable.balance);
        } else if(dietFocus.equals("High-Protein")){
            dietName.setText("High Protein Diet Plan");
            learnMore.setText("High Protein Diet");
            recipesTitle.setText("High Protein Recipes");
            dietTags.setText(getString(R.string.protein_benefit_tag));
            medicalIcon.setBackgroundResource(R.drawable.whey_protein);
        } else if(dietFocus.equals("Low-Carb")){
            learnMore.setText("Low Carb Diet");
            recipesTitle.setText("Low Carb Recipes");
            dietName.setText("Low Carb Diet Plan");
            dietTags.setText(getString(R.string.low_carb_diet_benefit_tag));
            medicalIcon.setBackgroundResource(R.drawable.low_carb_diet_icon);
        } else if(dietFocus.equals("Keto")){
            recipesTitle.setText("Keto Diet Recipes");
            learnMore.setText("Keto Diet");
            dietName.setText("Keto Diet Plan");
            dietTags.setText(getString(R.string.low_carb_diet_benefit_tag));
            medicalIcon.setBackgroundResource(R.drawable.ketogenic_icon);
        }


        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());
        // Tag is today's date as yyyy-MM-dd plus "$Breakfast", the same tag see-all passes to
        // RecipeFragment.
        String todayTag = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        todayTag = todayTag + "$Breakfast";
        segmentView.setTag(todayTag);


        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // One branch per known focus; the chosen method fixes the diet type, time period,
               // goal and meal plan index.
               if(dietFocus.equals("Balanced")){
                   openBalancedPlan();
               } else if(dietFocus.equals("High-Protein")){
                   openHighProteinPlan();
               } else if(dietFocus.equals("Low-Carb")){
                   openLowCarbPlan();
               } else if(dietFocus.equals("Keto")){
                   openKetoPlan();
               }
            }
        });

        rootView.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open description of diet
                DietExplainBottomSheet dietExplainBottomSheet = new DietExplainBottomSheet(dietFocus);
                // dietFocus is also used as the fragment tag for the sheet.
                dietExplainBottomSheet.show(getActivity().getSupportFragmentManager(), dietFocus);
            }
        });


        rootView.findViewById(R.id.meal_planner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rootView.findViewById(R.id.learn_more_food_diary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the diary on top of R.id.container and records it on the back stack, so
                // Back removes it.
                CalenderFragment fragment = new CalenderFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        rootView.findViewById(R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                bundle.putString("tag",todayDate+"$Breakfast");

                // Unlike the diary, this transaction is not added to the back stack.
                RecipeFragment nextFrag= new RecipeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                nextFrag.setArguments( bundle );
                transaction.add(R.id.container, nextFrag);
                transaction.commit();
            }
        });
        // Focus names map to the stored query keys and are lowercased before querying; for
        // example, "High-Protein" becomes "high_protein" and "Keto" becomes "keto-friendly".
        String queryKey = "Balanced";
        if(dietFocus.equals("Balanced")){
            queryKey = "Balanced";
        } else if(dietFocus.equals("High-Protein")){
            queryKey = "High_Protein";
        } else if(dietFocus.equals("Low-Carb")){
            queryKey = "Low-Carb";
        } else if(dietFocus.equals("Keto")){
            queryKey = "Keto-Friendly";
        }
        // Requires query_array to contain the key and is_healthy_eating to be the string "true",
        // returning at most 10 documents.
        FirebaseFirestore.getInstance().collection("recipe_data_healthy_diet")
                .limit(10)
                .whereArrayContains("query_array", queryKey.toLowerCase())
                .whereEqualTo("is_healthy_eating", "true")
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Each document is wrapped in a RecipeHitsForFragment in query order; an empty
                // result passes an empty list.
                List<RecipeHitsDetail> recipes =	queryDocumentSnapshots.toObjects(RecipeHitsDetail.class);
                List<RecipeHitsForFragment> recipeFragments = new ArrayList<>();
                for(int i=0; i< recipes.size(); i++){
                    RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                    recipeHitsForFragment.setRecipe(recipes.get(i));
                    recipeFragments.add(recipeHitsForFragment);
                }
                segmentView.setRecipes(recipeFragments, "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure only "error" is printed, and the segment view is left without
                // recipes.
                System.out.println("error");
            }
        });

        return rootView;
    }

    /**
     * Keto sends time period 2, goal 4 and meal plan index 5, with "Vegetarian" and is_create_new
     * true as in the other plan methods.
     */
    private void openKetoPlan() {
        Intent intent = new Intent(getActivity() , DietPlanDetailActivity.class);
        String dietType = "Keto";
        intent.putExtra("diet_type",dietType);
        int selectedIndex =2;
        intent.putExtra("selected_time_period",selectedIndex);
        String healthType = "Vegetarian";
        intent.putExtra("health_type",healthType);
        int weightSelectedIndex  = 4;
        intent.putExtra("selected_weight_loss_goal",weightSelectedIndex);
        intent.putExtra("is_create_new",true);
        int selectedPlan = 5;
        intent.putExtra("meal_plan_index",selectedPlan);
        startActivity(intent);
    }

    /**
     * Low carb sends time period 3, goal 4 and meal plan index 4.
     */
    private void openLowCarbPlan() {
        Intent intent = new Intent(getActivity() , DietPlanDetailActivity.class);
        String dietType = "LowCarb";
        intent.putExtra("diet_type",dietType);
        int selectedIndex = 3;
        intent.putExtra("selected_time_period",selectedIndex);
        String healthType = "Vegetarian";
        intent.putExtra("health_type",healthType);
        int weightSelectedIndex  = 4;
        intent.putExtra("selected_weight_loss_goal",weightSelectedIndex);
        intent.putExtra("is_create_new",true);
        int selectedPlan = 4;
        intent.putExtra("meal_plan_index",selectedPlan);
        startActivity(intent);
    }

    /**
     * High protein sends time period 2, goal 2 and meal plan index 2.
     */
    private void openHighProteinPlan() {
        Intent intent = new Intent(getActivity() , DietPlanDetailActivity.class);
        String dietType = "HighProtein";
        intent.putExtra("diet_type",dietType);
        int selectedIndex = 2;
        intent.putExtra("selected_time_period",selectedIndex);
        String healthType = "Vegetarian";
        intent.putExtra("health_type",healthType);
        int weightSelectedIndex  = 2;
        intent.putExtra("selected_weight_loss_goal",weightSelectedIndex);
        intent.putExtra("is_create_new",true);
        int selectedPlan = 2;
        intent.putExtra("meal_plan_index",selectedPlan);
        startActivity(intent);
    }

    /**
     * Balanced sends time period 3, goal 4 and meal plan index 1.
     */
    private void openBalancedPlan() {
        Intent intent = new Intent(getActivity() , DietPlanDetailActivity.class);
        String dietType = "Balanced";
        intent.putExtra("diet_type",dietType);
        int selectedIndex =3;
        intent.putExtra("selected_time_period",selectedIndex);
        String healthType = "Vegetarian";
        intent.putExtra("health_type",healthType);
        int weightSelectedIndex  = 4;
        intent.putExtra("selected_weight_loss_goal",weightSelectedIndex);
        intent.putExtra("is_create_new",true);
        int selectedPlan = 1;
        intent.putExtra("meal_plan_index",selectedPlan);
        startActivity(intent);
    }


}
