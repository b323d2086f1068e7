/*
 * Shows an editable list of micro-nutrient goals in a RecyclerView. Each time the activity
 * resumes, loadNutrients builds the list off the main thread by reading one stored integer per
 * nutrient from AppPrefs. It then hands the list to a MicroNutrientAdapter on the main thread.
 * onCreate must run first, because it looks up nutrientRecycler, which the subscriber later fills.
 * Each item pairs a display name with a label equal to the preference key it was read from, plus a
 * step size and an upper goal.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import adapters2.MicroNutrientAdapter;
import analytics.AppInitializer;
import app.diet.ProgressItem2;
import prefs.AppPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetNutritionGoalActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and given a new adapter on every resume; it stays null until onCreate
     * has run.
     */
    private RecyclerView nutrientRecycler;

    /**
     * Builds fourteen items in a fixed order, saturated fat first and vitamin D last, and the
     * adapter receives them in that order. For each nutrient, the progress is the value AppPrefs
     * returns for the key, with the second getInt argument as its default. Step size and goal are
     * constants written here. Example: with nothing stored, the sodium item gets progress 2000,
     * step 10 and goal 4000.
     */
    private List<ProgressItem2> buildNutrientList(){
        List<ProgressItem2> itemList = new ArrayList<>();
        int saturatedFat = AppPrefs.getInt("fat_saturated" , 20);
        ProgressItem2 saturatedFatItem = new ProgressItem2();
        saturatedFatItem.setName("Fat Saturated");
        // The label is the same string as the preference key read just above, which ties the item
        // to that stored value.
        saturatedFatItem.setLabel("fat_saturated");
        saturatedFatItem.setProgress(saturatedFat);
        saturatedFatItem.setStepSize(2);
        saturatedFatItem.setGoal(60);
        itemList.add(saturatedFatItem);

        int fiber = AppPrefs.getInt("fiber" , 32);
        ProgressItem2 fiberItem = new ProgressItem2();
        fiberItem.setName("Fiber");
        fiberItem.setLabel("fiber");
        fiberItem.setStepSize(2);
        fiberItem.setProgress(fiber);
        fiberItem.setGoal(60);
        itemList.add(fiberItem);

        int sugar = AppPrefs.getInt("sugar"  , 33);
        ProgressItem2 sugarItem = new ProgressItem2();
        sugarItem.setName("Sugar");
        sugarItem.setLabel("sugar");
        sugarItem.setStepSize(1);
        sugarItem.setProgress(sugar);
        sugarItem.setGoal(60);
        itemList.add(sugarItem);

        int fatMono = AppPrefs.getInt("fat_mono" , 40);

        ProgressItem2 fatMonoItem = new ProgressItem2();
        fatMonoItem.setName("Fat Mono");
        fatMonoItem.setLabel("fat_mono");
        fatMonoItem.setProgress(fatMono);
        fatMonoItem.setStepSize(2);
        fatMonoItem.setGoal(100);
        itemList.add(fatMonoItem);

        int sodium = AppPrefs.getInt("sodium" , 2000);

        ProgressItem2 sodiumItem = new ProgressItem2();
        sodiumItem.setName("Sodium");
        sodiumItem.setLabel("sodium");
        sodiumItem.setStepSize(10);
        sodiumItem.setProgress(sodium);
        sodiumItem.setGoal(4000);
        itemList.add(sodiumItem);

        // Calcium is the only nutrient whose stored value is range-checked here. For example, a
        // stored 180 becomes 120, while a stored 150 is kept as it is.
        int calcium = AppPrefs.getInt("calcium" , 120);

        // A stored value above the goal falls back to the default
        if (calcium > 150) {
            calcium = 120;
        }

        ProgressItem2 calciumItem = new ProgressItem2();
        calciumItem.setName("Calcium");
        calciumItem.setLabel("calcium");
        calciumItem.setProgress(calcium);
        calciumItem.setStepSize(10);
        calciumItem.setGoal(150);
        itemList.add(calciumItem);


        int iron = AppPrefs.getInt("iron" , 20);

        ProgressItem2 ironItem = new ProgressItem2();
        ironItem.setName("Iron");
        ironItem.setLabel("iron");
        ironItem.setProgress(iron);
        ironItem.setStepSize(2);
        ironItem.setGoal(60);
        itemList.add(ironItem);

        int vitaminC = AppPrefs.getInt("vitamin_c" , 90);

        ProgressItem2 vitaminCItem = new ProgressItem2();
        vitaminCItem.setName("VitaminC");
        vitaminCItem.setLabel("vitamin_c");
        vitaminCItem.setProgress(vitaminC);
        vitaminCItem.setStepSize(2);
        vitaminCItem.setGoal(150);
        itemList.add(vitaminCItem);

        int vitaminA = AppPrefs.getInt("vitamin_a" , 900);

        ProgressItem2 vitaminAItem = new ProgressItem2();
        vitaminAItem.setName("VitaminA");
        vitaminAItem.setLabel("vitamin_a");
        vitaminAItem.setProgress(vitaminA);
        vitaminAItem.setStepSize(2);
        vitaminAItem.setGoal(2000);
        itemList.add(vitaminAItem);

        int potassium = AppPrefs.getInt("potassium" , 3500);

        ProgressItem2 potassiumItem = new ProgressItem2();
        potassiumItem.setName("Potassium");
        potassiumItem.setLabel("potassium");
        potassiumItem.setProgress(potassium);
        potassiumItem.setStepSize(2);
        potassiumItem.setGoal(5000);
        itemList.add(potassiumItem);

        int cholesterol = AppPrefs.getInt("cholesterol" , 300);

        ProgressItem2 cholesterolItem = new ProgressItem2();
        cholesterolItem.setName("Cholesterol");
        cholesterolItem.setLabel("cholesterol");
        cholesterolItem.setProgress(cholesterol);
        cholesterolItem.setStepSize(2);
        cholesterolItem.setGoal(400);
        itemList.add(cholesterolItem);

        // Trans fat, polyunsaturated fat and vitamin D default to 0, so with nothing stored their
        // items start at zero progress against a goal of 400.
        int transFat = AppPrefs.getInt("trans_fat" , 0);

        ProgressItem2 transFatItem = new ProgressItem2();
        transFatItem.setName("Trans Tat");
        transFatItem.setLabel("trans_fat");
        transFatItem.setProgress(transFat);
        transFatItem.setStepSize(2);
        transFatItem.setGoal(400);
        itemList.add(transFatItem);

        int polyUnsaturated = AppPrefs.getInt("poly_unsaturated" , 0);

        ProgressItem2 polyUnsaturatedItem = new ProgressItem2();
        polyUnsaturatedItem.setName("Polyunsaturated Fat");
        polyUnsaturatedItem.setLabel("poly_unsaturated");
        polyUnsaturatedItem.setProgress(polyUnsaturated);
        polyUnsaturatedItem.setStepSize(2);
        polyUnsaturatedItem.setGoal(400);
        itemList.add(polyUnsaturatedItem);


        int vitaminD = AppPrefs.getInt("vitamin_d" , 0);

        ProgressItem2 vitaminDItem = new ProgressItem2();
        vitaminDItem.setName("Vitamin D");
        vitaminDItem.setLabel("vitamin_d");
        vitaminDItem.setProgress(vitaminD);
        vitaminDItem.setStepSize(2);
        vitaminDItem.setGoal(400);
        itemList.add(vitaminDItem);

        return itemList;

    }

    /**
     * Titles the toolbar, installs it as the action bar and enables the up arrow, which calls
     * onBackClicked to finish the activity. getSupportActionBar() is only guaranteed to return
     * this toolbar because setSupportActionBar has just been called.
     */
    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Micro-Nutrients Goal");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }


    private void onBackClicked(View view){
        finish();
    }

    /**
     * fromCallable defers buildNutrientList until subscription. subscribeOn runs it on the io
     * scheduler, so the preference reads stay off the main thread. observeOn delivers the finished
     * list on the main thread, where the RecyclerView may be touched.
     */
    private void loadNutrients(){
        Observable.fromCallable(new Callable<List<ProgressItem2>>() {
            @Override
            public List<ProgressItem2> call() throws Exception {

                return buildNutrientList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<ProgressItem2>>() {
            @Override
            public void call(List<ProgressItem2> itemList) {
                // A new adapter replaces any previous one on every load, so the list shows the
                // values stored at the moment of that load.
                MicroNutrientAdapter microNutrientAdapter = new MicroNutrientAdapter(SetNutritionGoalActivity.this , itemList);
                nutrientRecycler.setAdapter(microNutrientAdapter);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity attaches it, so every later
        // view inflation passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrition_goal_activity);
        AppInitializer.initialize(this);

        // Looked up here because onResume, which triggers the load that writes to this field,
        // always follows onCreate.
        nutrientRecycler = findViewById(R.id.micro_nutrient_recyclerview);
        setupToolbar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that every return to this screen rereads all
        // stored values.
        loadNutrients();
    }
}
