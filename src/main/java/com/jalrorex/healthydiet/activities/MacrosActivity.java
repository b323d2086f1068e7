/*
 * Lists eight preset macro splits as cards and routes a tap either to custom macro editing or to
 * fasting day selection. loadMacroCards builds the cards off the main thread with buildMacroPlans,
 * then attaches a MacrosAdapter on the main thread. Each card holds protein, carb and fat
 * percentages plus gram targets, which the three calc helpers derive from the daily calorie value
 * in Prefs. Non-fasting cards open CustomMacrosActivity with their percentages. The fasting cards
 * open SelectFastingDayActivity with a day limit of 1, 2 or 3.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.MacrosAdapter;

import app.diet.DietCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AppInitializer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import javax.inject.Inject;


import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MacrosActivity extends AppCompatActivity
{
    @Inject
    public ApiInterface apiInterface;
    /**
     * Decides in onBackPressed whether NewMainActivity is started as this screen closes.
     */
    private boolean openMainOnBack = false;
    /**
     * Found in onCreate before loadMacroCards runs; it gets its adapter only after the cards are
     * built.
     */
    private RecyclerView macrosRecycler;

    private void loadMacroCards()
    {
        // buildMacroPlans reads Prefs three times per card, so it runs on the io scheduler.
        // observeOn delivers the result on the main thread, which setAdapter needs. subscribeOn
        // takes effect wherever it sits in the chain.
        Observable
                .fromCallable(new Callable<LinkedHashMap<Integer, DietCard>>()
                {
                    public LinkedHashMap<Integer, DietCard> call() throws Exception
                    {
                        return buildMacroPlans();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<LinkedHashMap<Integer, DietCard>>()
                {
                    @Override
                    public void call(LinkedHashMap<Integer, DietCard> cards)
                    {
                        MacrosAdapter macrosAdapter=new MacrosAdapter(cards);
                        macrosAdapter.setListener(new MacrosAdapter.OnMacroClickListener()
                        {
                            @Override
                            public void onMacroClick(int pos, DietCard card) {
                                // Non-fasting cards pass their own percentages, so
                                // CustomMacrosActivity starts from that split, with is_from_macros
                                // set to true.
                                if(!card.isFastingCard()) {
                                    Intent intent=new Intent(getApplicationContext(), CustomMacrosActivity.class);
                                    intent.putExtra("protein_p", card.getProteinPercentage());
                                    intent.putExtra("carb_p", card.getCarbPercentage());
                                    intent.putExtra("fat_p", card.getFatPercentage());
                                    intent.putExtra("is_from_macros", true);
                                    startActivity(intent);
                                }
                                else {
                                    // Positions 5, 6 and 7 equal the keys of the 6:1, 5:2 and 4:3
                                    // fasting cards, which get max_day 1, 2 and 3. A fasting card
                                    // at any other position opens nothing.
                                    if(pos == 5) {
                                        Intent intent=new Intent(getApplicationContext(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 1);
                                        startActivity(intent);
                                    }
                                    else if(pos == 6) {
                                        Intent intent=new Intent(getApplicationContext(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 2);
                                        startActivity(intent);
                                    }
                                    else if(pos == 7) {
                                        Intent intent=new Intent(getApplicationContext(), SelectFastingDayActivity.class);
                                        intent.putExtra("max_day", 3);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        macrosRecycler.setAdapter(macrosAdapter);
                    }
                });
    }

    private LinkedHashMap<Integer, DietCard> buildMacroPlans()
    {
        // LinkedHashMap keeps insertion order, so keys and iteration both run 0 to 7, with the
        // five diet cards first. Every card's three percentages add up to 100.
        LinkedHashMap<Integer, DietCard> cards=new LinkedHashMap<>();
        DietCard balanced=new DietCard();
        balanced.setTitle("Balanced Diet");
        balanced.setProteinPercentage(20);
        // With a 2000 kcal daily value this card gets 20% protein, which is 400 kcal or 100 g. It
        // also gets 50% carbs, 1000 kcal or 250 g, and 30% fat, 600 kcal or 66 g.
        balanced.setTotalProteinNeeded(calcProteinCalories(20));
        balanced.setCarbPercentage(50);
        balanced.setTotalCarbNeeded(calcCarbCalories(50));
        balanced.setFatPercentage(30);
        balanced.setTotalFatNeeded(calcFatCalories(30));
        balanced.setDesc("Eat healthy food and complete your calorie goal");
        balanced.setFastingCard(false);
        cards.put(0, balanced);
        DietCard highProtein=new DietCard();
        highProtein.setTitle("High Protein Diet");
        highProtein.setProteinPercentage(45);
        highProtein.setTotalProteinNeeded(calcProteinCalories(45));
        highProtein.setCarbPercentage(25);
        highProtein.setTotalCarbNeeded(calcCarbCalories(25));
        highProtein.setFatPercentage(30);
        highProtein.setTotalFatNeeded(calcFatCalories(30));
        highProtein.setDesc("Eat protein containing food and build muscle and lose weight.");
        highProtein.setFastingCard(false);
        cards.put(1, highProtein);
        DietCard ketoEasy=new DietCard();
        ketoEasy.setTitle("Keto Easy Diet");
        ketoEasy.setProteinPercentage(25);
        ketoEasy.setTotalProteinNeeded(calcProteinCalories(25));
        ketoEasy.setCarbPercentage(30);
        ketoEasy.setTotalCarbNeeded(calcCarbCalories(30));
        ketoEasy.setFatPercentage(45);
        ketoEasy.setTotalFatNeeded(calcFatCalories(45));
        ketoEasy.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoEasy.setFastingCard(false);
        cards.put(2, ketoEasy);
        DietCard ketoMedium=new DietCard();
        ketoMedium.setTitle("Keto Medium Diet");
        ketoMedium.setProteinPercentage(30);
        ketoMedium.setTotalProteinNeeded(calcProteinCalories(30));
        ketoMedium.setCarbPercentage(15);
        ketoMedium.setTotalCarbNeeded(calcCarbCalories(15));
        ketoMedium.setFatPercentage(55);
        ketoMedium.setTotalFatNeeded(calcFatCalories(55));
        ketoMedium.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoMedium.setFastingCard(false);
        cards.put(3, ketoMedium);
        DietCard ketoStrict=new DietCard();
        ketoStrict.setTitle("Keto Strict Diet");
        ketoStrict.setProteinPercentage(15);
        ketoStrict.setTotalProteinNeeded(calcProteinCalories(15));
        ketoStrict.setCarbPercentage(5);
        ketoStrict.setTotalCarbNeeded(calcCarbCalories(5));
        ketoStrict.setFatPercentage(80);
        ketoStrict.setTotalFatNeeded(calcFatCalories(80));
        ketoStrict.setDesc("Try low carb food to increase energy and reduce sugar levels. You can also track your Total Carbs vs NetCarbs");
        ketoStrict.setFastingCard(false);
        cards.put(4, ketoStrict);

        // The three fasting cards share the 15/5/80 split and differ only in title, description
        // and key. setFastingCard(true) is what routes their taps to day selection.
        DietCard fasting6To1=new DietCard();
        fasting6To1.setTitle("06:01 Intermittent Fasting");
        fasting6To1.setProteinPercentage(15);
        fasting6To1.setTotalProteinNeeded(calcProteinCalories(15));
        fasting6To1.setCarbPercentage(5);
        fasting6To1.setTotalCarbNeeded(calcCarbCalories(5));
        fasting6To1.setFatPercentage(80);
        fasting6To1.setTotalFatNeeded(calcFatCalories(80));
        fasting6To1.setDesc("Let's eats as per daily calorie goal in 6 days and eat according to 700 calories or custom calorie goals in selected 1 day");
        fasting6To1.setFastingCard(true);
        cards.put(5, fasting6To1);
        DietCard fasting5To2=new DietCard();
        fasting5To2.setTitle("05:02 Intermittent Fasting");
        fasting5To2.setProteinPercentage(15);
        fasting5To2.setTotalProteinNeeded(calcProteinCalories(15));
        fasting5To2.setCarbPercentage(5);
        fasting5To2.setTotalCarbNeeded(calcCarbCalories(5));
        fasting5To2.setFatPercentage(80);
        fasting5To2.setTotalFatNeeded(calcFatCalories(80));
        fasting5To2.setDesc("Let's eats as per daily calorie goal in 5 days and eat according to 700 calories or custom calorie goals in selected 2 days");
        fasting5To2.setFastingCard(true);
        cards.put(6, fasting5To2);
        DietCard fasting4To3=new DietCard();
        fasting4To3.setTitle("04:03 Intermittent Fasting");
        fasting4To3.setProteinPercentage(15);
        fasting4To3.setTotalProteinNeeded(calcProteinCalories(15));
        fasting4To3.setCarbPercentage(5);
        fasting4To3.setTotalCarbNeeded(calcCarbCalories(5));
        fasting4To3.setFatPercentage(80);
        fasting4To3.setTotalFatNeeded(calcFatCalories(80));
        fasting4To3.setDesc("Let's eats as per daily calorie goal in 4 days and eat according to 700 calories or custom calorie goals in selected 3 days");
        fasting4To3.setFastingCard(true);
        cards.put(7, fasting4To3);

        return cards;
    }


    /**
     * Carb grams at 4 kcal per gram: 2000 kcal at 50% gives 1000 kcal and 250 g. Multiplying
     * before dividing by 100 keeps whole percentages exact, and a zero daily value gives 0 g.
     */
    private int calcCarbCalories(int percentage)
    {
        return (Prefs.getDailyCalorieValue(getApplicationContext()) * percentage / 100) / 4;
    }

    /**
     * Grams of fat at 9 kcal per gram; for 2000 kcal and 30%, 600 kcal / 9 = 66 g. Integer
     * division truncates at each step.
     */
    private int calcFatCalories(int percentage)
    {
        return (Prefs.getDailyCalorieValue(getApplicationContext()) * percentage / 100) / 9;
    }

    /**
     * Same formula as the carb helper, since protein also has 4 kcal per gram; 2000 kcal at 45%
     * gives 900 kcal and 225 g.
     */
    private int calcProteinCalories(int percentage)
    {
        return (Prefs.getDailyCalorieValue(getApplicationContext()) * percentage / 100) / 4;
    }


    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // With openMainOnBack true, NewMainActivity is started as this screen closes; otherwise
        // back only finishes it.
        if(openMainOnBack) {
            startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
            finish();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macros_activity);
        AppInitializer.init(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        macrosRecycler=findViewById(R.id.macros_recyclerview);
        // Cards load asynchronously, so the list stays empty until buildMacroPlans returns.
        loadMacroCards();
        findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.create_custom_macros).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Started without percentage extras, unlike a card tap, so CustomMacrosActivity
                // receives no starting split.
                Intent i=new Intent(getApplicationContext(), CustomMacrosActivity.class);
                startActivity(i);
            }
        });
    }
}
