/*
 * Builds eight preset diet cards and shows them in a RecyclerView. Each card holds protein, carb
 * and fat percentages plus gram targets derived from the daily calorie value in Prefs.
 * loadMacroCards builds the map off the main thread, then sets an adapter whose click listener
 * opens CustomMacrosActivity for ordinary diets or SelectFastingDayActivity for the fasting plans.
 * onCreateView must find the RecyclerView before it calls loadMacroCards, because the subscriber
 * writes to that field. A header button pops the back stack, and a second button opens
 * CustomMacrosActivity with no preset values.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MacrosAdapter;

import analytics.AppInitializer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjectorMarker;
import app.diet.DietCard;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.CustomMacrosActivity;
import com.jalrorex.healthydiet.activities.SelectFastingDayActivity;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.prefs.Prefs;

import rx.functions.Action1;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MacrosSelectionFragment extends Fragment implements AppInjectorMarker {
    private RecyclerView macrosRecyclerView;
    private boolean hasLoaded = false;
    @Inject
    public ApiInterface apiInterface;

    /**
     * Runs buildMacroCards on an io thread because of subscribeOn, and delivers the finished map
     * to the main thread because of observeOn. Only the main-thread subscriber touches the view,
     * when it sets the adapter. The call order of observeOn and subscribeOn does not change which
     * thread runs the callable.
     */
    private void loadMacroCards() {
        rx.Observable.fromCallable(new Callable<LinkedHashMap<Integer, DietCard>>() {
            @Override
            public LinkedHashMap<Integer, DietCard> call() throws Exception {
                return buildMacroCards();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<LinkedHashMap<Integer, DietCard>>() {
                    @Override
                    public void call(LinkedHashMap<Integer, DietCard> cardsMap) {
                        // A new adapter is built around the returned map on each load, and its
                        // listener is attached before the adapter reaches the RecyclerView.
                        MacrosAdapter macroAdapter = new MacrosAdapter(cardsMap);
                        macroAdapter.setListener(new MacrosAdapter.OnMacroClickListener() {
                            @Override
                            public void onMacroClick(int position, DietCard card) {

                                // Ordinary diets send their three percentages to
                                // CustomMacrosActivity. For the balanced card these are 20, 50 and
                                // 30.
                                if (!card.isFastingCard()) {
                                    Intent intent = new Intent(getActivity(), CustomMacrosActivity.class);
                                    intent.putExtra("protein_p", card.getProteinPercentage());
                                    intent.putExtra("carb_p", card.getCarbPercentage());
                                    intent.putExtra("fat_p", card.getFatPercentage());
                                    // This extra marks a launch that came from a preset card. The
                                    // create_custom_macros button in onCreateView opens the same
                                    // activity without it.
                                    intent.putExtra("is_from_macros", true);
                                    startActivity(intent);
                                } else {
                                    // Positions 5, 6 and 7 are the map keys of the three fasting
                                    // cards. Their max_day values 1, 2 and 3 match the fasting-day
                                    // counts in those cards' descriptions. Any other position with
                                    // a fasting card starts nothing.
                                    if (position == 5) {
                                        Intent intent = new Intent(getActivity(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 1);
                                        startActivity(intent);
                                    } else if (position == 6) {
                                        Intent intent = new Intent(getActivity(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 2);
                                        startActivity(intent);
                                    } else if (position == 7) {
                                        Intent intent = new Intent(getActivity(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 3);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        // This runs on the main thread, and it needs macrosRecyclerView to be
                        // assigned already, which onCreateView does before calling loadMacroCards.
                        macrosRecyclerView.setAdapter(macroAdapter);
                    }
                });
    }

    /**
     * Fills a LinkedHashMap, so iteration follows insertion order, keys 0 to 7. Each card's three
     * percentages add up to 100, for example 20 + 50 + 30. Every gram target reads the current
     * daily calorie value through the goal helpers.
     */
    private LinkedHashMap<Integer, DietCard> buildMacroCards() {
        LinkedHashMap<Integer, DietCard> cardsMap = new LinkedHashMap<>();
        DietCard balancedDietCard = new DietCard();
        balancedDietCard.setTitle("Balanced Diet");
        balancedDietCard.setProteinPercentage(20);
        balancedDietCard.setTotalProteinNeeded(proteinGoal(20));
        balancedDietCard.setCarbPercentage(50);
        balancedDietCard.setTotalCarbNeeded(carbGoal(50));
        balancedDietCard.setFatPercentage(30);
        balancedDietCard.setTotalFatNeeded(fatGoal(30));
        balancedDietCard.setDesc("Eat healthy food and complete your calorie goal");
        balancedDietCard.setFastingCard(false);
        // Keys 0 to 4 hold the non-fasting diets. The click listener's position checks depend on
        // the fasting cards staying at keys 5 to 7.
        cardsMap.put(0, balancedDietCard);

        DietCard highProteinDietCard = new DietCard();
        highProteinDietCard.setTitle("High Protein Diet");
        highProteinDietCard.setProteinPercentage(45);
        highProteinDietCard.setTotalProteinNeeded(proteinGoal(45));
        highProteinDietCard.setCarbPercentage(25);
        highProteinDietCard.setTotalCarbNeeded(carbGoal(25));
        highProteinDietCard.setFatPercentage(30);
        highProteinDietCard.setTotalFatNeeded(fatGoal(30));
        highProteinDietCard.setDesc("Eat protein containing food and build muscle and lose weight.");
        highProteinDietCard.setFastingCard(false);
        cardsMap.put(1, highProteinDietCard);

        DietCard ketoEasy = new DietCard();
        ketoEasy.setTitle("Keto Easy Diet");
        ketoEasy.setProteinPercentage(25);
        ketoEasy.setTotalProteinNeeded(proteinGoal(25));
        ketoEasy.setCarbPercentage(30);
        ketoEasy.setTotalCarbNeeded(carbGoal(30));
        ketoEasy.setFatPercentage(45);
        ketoEasy.setTotalFatNeeded(fatGoal(45));
        ketoEasy.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoEasy.setFastingCard(false);
        cardsMap.put(2, ketoEasy);

        DietCard ketoMedium = new DietCard();
        ketoMedium.setTitle("Keto Medium Diet");
        ketoMedium.setProteinPercentage(30);
        ketoMedium.setTotalProteinNeeded(proteinGoal(30));
        ketoMedium.setCarbPercentage(15);
        ketoMedium.setTotalCarbNeeded(carbGoal(15));
        ketoMedium.setFatPercentage(55);
        ketoMedium.setTotalFatNeeded(fatGoal(55));
        ketoMedium.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoMedium.setFastingCard(false);
        cardsMap.put(3, ketoMedium);

        DietCard ketoStrict = new DietCard();
        ketoStrict.setTitle("Keto Strict Diet");
        ketoStrict.setProteinPercentage(15);
        ketoStrict.setTotalProteinNeeded(proteinGoal(15));
        ketoStrict.setCarbPercentage(5);
        ketoStrict.setTotalCarbNeeded(carbGoal(5));
        ketoStrict.setFatPercentage(80);
        ketoStrict.setTotalFatNeeded(fatGoal(80));
        ketoStrict.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoStrict.setFastingCard(false);
        cardsMap.put(4, ketoStrict);

        // All three fasting cards reuse the 15/5/80 split of the strict keto card. Only their
        // titles, descriptions and fasting flag differ.
        DietCard fast6 = new DietCard();
        fast6.setTitle("06:01 Intermittent Fasting");
        fast6.setProteinPercentage(15);
        fast6.setTotalProteinNeeded(proteinGoal(15));
        fast6.setCarbPercentage(5);
        fast6.setTotalCarbNeeded(carbGoal(5));
        fast6.setFatPercentage(80);
        fast6.setTotalFatNeeded(fatGoal(80));
        fast6.setDesc("Let's eats as per daily calorie goal in 6 days and eat according to 700 calories or custom calorie goals in selected 1 day");
        fast6.setFastingCard(true);
        cardsMap.put(5, fast6);

        DietCard fast5 = new DietCard();
        fast5.setTitle("05:02 Intermittent Fasting");
        fast5.setProteinPercentage(15);
        fast5.setTotalProteinNeeded(proteinGoal(15));
        fast5.setCarbPercentage(5);
        fast5.setTotalCarbNeeded(carbGoal(5));
        fast5.setFatPercentage(80);
        fast5.setTotalFatNeeded(fatGoal(80));
        fast5.setDesc("Let's eats as per daily calorie goal in 5 days and eat according to 700 calories or custom calorie goals in selected 2 days");
        fast5.setFastingCard(true);
        cardsMap.put(6, fast5);

        DietCard fast4 = new DietCard();
        fast4.setTitle("04:03 Intermittent Fasting");
        fast4.setProteinPercentage(15);
        fast4.setTotalProteinNeeded(proteinGoal(15));
        fast4.setCarbPercentage(5);
        fast4.setTotalCarbNeeded(carbGoal(5));
        fast4.setFatPercentage(80);
        fast4.setTotalFatNeeded(fatGoal(80));
        fast4.setDesc("Let's eats as per daily calorie goal in 4 days and eat according to 700 calories or custom calorie goals in selected 3 days");
        fast4.setFastingCard(true);
        cardsMap.put(7, fast4);

        return cardsMap;
    }

    /**
     * Example with a daily value of 2000 and 50%: 50 * 2000 = 100000, divided by 100 is 1000 kcal,
     * divided by 4 is 250 g.
     */
    private int carbGoal(int carbPer) {
        /*
            CARBS 4 CALORIES
            CARBS = SHARE OF DAILY CALORIES / 4
         */
        int totalCalories = Prefs.getDailyCalorieValue(getActivity());
        // Integer division truncates at each step, so 5% of 1990 gives 99 kcal and then 24 g.
        return ((carbPer * totalCalories) / 100) / 4;
    }

    private int fatGoal(int fatPer) {
        /*
            FAT = SHARE OF DAILY CALORIES / 9
         */
        int totalCalories = Prefs.getDailyCalorieValue(getActivity());
        // Fat is divided by 9 here, not by 4. Example: 30% of 2000 kcal is 600, which divided by 9
        // gives 66 g.
        return ((fatPer * totalCalories) / 100) / 9;
    }

    /**
     * Example with 2000 kcal at 20%: 400 kcal, divided by 4, gives 100 g. At 45% it gives 900 kcal
     * and 225 g.
     */
    private int proteinGoal(int proteinPer) {
        /*
            PROTEIN 4 CALORIES
            PROTEIN = SHARE OF DAILY CALORIES / 4
         */

        int totalCalories = Prefs.getDailyCalorieValue(getActivity());
        return ((proteinPer * totalCalories) / 100) / 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_macros_fragment, null);
        AppInitializer.initialize(getActivity());
        // This changes the host activity's window, so the colour stays after the fragment's view
        // is gone.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        macrosRecyclerView = view.findViewById(R.id.macros_recyclerview);
        // Loading starts only after macrosRecyclerView is assigned on the line above.
        loadMacroCards();
        view.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous entry in the fragment back stack instead of finishing
                // the activity.
                getFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.create_custom_macros).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts with no percentage extras and without is_from_macros, unlike a preset
                // card click.
                Intent intent = new Intent(getActivity(), CustomMacrosActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
