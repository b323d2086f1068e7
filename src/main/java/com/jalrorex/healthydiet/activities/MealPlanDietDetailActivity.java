/*
 * Shows the detail page of one diet plan, taken from the `MealItem` in the "meal_item" intent
 * extra, and lets the user start that plan. `loadRecipes` fetches up to four recipes from
 * Firestore into a horizontal list, and a tap on a recipe opens the recipe detail screen. The
 * start button writes macro gram goals through `applyMacrosForDiet` and `setMacroGoals`, then
 * stores the start date and the diet before opening the main screen. The date picker and the start
 * button share the `startDate` field, so a picked date is used by the next start.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.RecipeListAdapter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.MealItem;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import prefs.AppPrefs;

import com.bumptech.glide.Glide;

public class MealPlanDietDetailActivity extends AppCompatActivity {

    /**
     * Assigned in `onCreate` before `loadRecipes` runs, because the Firestore callbacks set its
     * adapter.
     */
    private RecyclerView typicalRecyclerView;

    /**
     * Replaced with the raw snapshots of the latest successful load, in the same order as the list
     * items.
     */
    private List<DocumentSnapshot> documents;


    /**
     * Set when the activity object is created, so starting without picking a date stores that day;
     * the date picker overwrites it.
     */
    private Date startDate = new Date();



    /**
     * Chooses a collection, then reads at most four documents from it. With nation "India" and
     * query "Keto-Friendly", it reads `recipe_data_healthy_diet_indian` and filters on
     * "keto-friendly". PCOS/PCOD and High Cholesterol switch to their own collections whatever the
     * nation is.
     */
    private void loadRecipes(String query) {



        String collectionName;
        // The nation is lowercased, so "INDIA" also matches; a missing preference defaults to "",
        // which selects the non-Indian collection.
        if(AppPrefs.getString("nation","").toLowerCase().equals("india")){
            collectionName = "recipe_data_healthy_diet_indian";
        }else{
            collectionName = "recipe_data_healthy_diet";
        }

        if(query.equals("PCOS/PCOD")){
            collectionName = "pcos_indian";
        }

        if(query.equals("High Cholesterol")){
            collectionName = "ch_indian";
        }


        // The PCOS/PCOD and High Cholesterol collections are read without a query filter
        if(!query.equals("PCOS/PCOD") && !query.equals("High Cholesterol")){
            // A document matches only if its `query_array` holds exactly the lowercased query
            // string.
            FirebaseFirestore.getInstance().collection(collectionName)
                    .whereArrayContains("query_array",query.toLowerCase())
                    .limit(4L).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot documentSnapshots) {




                            // `toObjects` keeps the order of the snapshots, so index i here and in
                            // `documents` refer to the same recipe.
                            List<RecipeHitsDetail> recipeQueryList = documentSnapshots.toObjects(RecipeHitsDetail.class);

                            List<RecipeHitsForFragment> recipeHitsList = new ArrayList<>();
                            documents = documentSnapshots.getDocuments();

                            // Each recipe is wrapped in the item type the adapter takes; list
                            // positions equal adapter positions, which the click handler relies
                            // on.
                            for (int i = 0; i < recipeQueryList.size(); i++) {
                                RecipeHitsForFragment item = new RecipeHitsForFragment();
                                item.setRecipe(recipeQueryList.get(i));
                                recipeHitsList.add(item);
                            }

                            RecipeListAdapter recyclerListAdapter = new RecipeListAdapter(MealPlanDietDetailActivity.this,recipeHitsList,"mType");

                            // Converts the tapped item to JSON and parses it back as `Hits`, so
                            // fields carry over only where the JSON names match; the recipe and
                            // the `Hits` go to the detail screen as extras.
                            recyclerListAdapter.setClickListener(new ItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position, ImageView heartImageView) {

                                    Bundle mBundle = new Bundle();

                                    CalendarUtils.getSelectedDate();


                                    Gson gson = new Gson();
                                    String json = gson.toJson(recipeHitsList.get(position));


                                    RecipeResponseNew recipeResponseNew = gson.fromJson(gson.toJson(recipeHitsList.get(position).getRecipe()), RecipeResponseNew.class);

                                    Hits hits = gson.fromJson(json, Hits.class);
                                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    mBundle.putSerializable("recipe", hits.getRecipe());
                                    mBundle.putSerializable("hits",hits);

                                    // Recipes opened from this list are always marked as pro
                                    // recipes.
                                    mBundle.putBoolean("is_pro_recipe",true);

                                    Intent intent = new Intent(MealPlanDietDetailActivity.this,RecipeDetailNewActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);


                                }
                            });

                            // Replaces any earlier adapter, so only the latest result is shown.
                            typicalRecyclerView.setAdapter(recyclerListAdapter);


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // On failure the list stays empty and an event is logged, for example
                            // "keto-friendly_recipe_failed_see_all" for the query "Keto-Friendly".
                            AnalyticsLogger.logEvent(query.toLowerCase()+"_recipe_failed_see_all", e.toString());


                        }
                    });
        }else {

            // Same handling as the filtered branch, but with no filter it takes the first four
            // documents the collection returns.
            FirebaseFirestore.getInstance().collection(collectionName)
                    .limit(4L).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot documentSnapshots) {


                            List<RecipeHitsDetail> recipeQueryList = documentSnapshots.toObjects(RecipeHitsDetail.class);

                            List<RecipeHitsForFragment> recipeHitsList = new ArrayList<>();
                            documents = documentSnapshots.getDocuments();

                            for (int i = 0; i < recipeQueryList.size(); i++) {
                                RecipeHitsForFragment item = new RecipeHitsForFragment();
                                item.setRecipe(recipeQueryList.get(i));
                                recipeHitsList.add(item);
                            }

                            RecipeListAdapter recyclerListAdapter = new RecipeListAdapter(MealPlanDietDetailActivity.this,recipeHitsList,"mType");

                            recyclerListAdapter.setClickListener(new ItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position, ImageView heartImageView) {

                                    Bundle mBundle = new Bundle();

                                    CalendarUtils.getSelectedDate();


                                    Gson gson = new Gson();
                                    String json = gson.toJson(recipeHitsList.get(position));


                                    RecipeResponseNew recipeResponseNew = gson.fromJson(gson.toJson(recipeHitsList.get(position).getRecipe()), RecipeResponseNew.class);

                                    Hits hits = gson.fromJson(json, Hits.class);
                                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    mBundle.putSerializable("recipe", hits.getRecipe());
                                    mBundle.putSerializable("hits",hits);

                                    mBundle.putBoolean("is_pro_recipe",true);

                                    Intent intent = new Intent(MealPlanDietDetailActivity.this,RecipeDetailNewActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);


                                }
                            });

                            typicalRecyclerView.setAdapter(recyclerListAdapter);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            AnalyticsLogger.logEvent(query.toLowerCase()+"_recipe_failed_see_all", e.toString());


                        }
                    });

        }

    }








    /**
     * Closes this screen and returns to the previous one.
     */
    private void onNavigateUpClicked(View view) {
        finish();
    }



    /**
     * Maps a diet name to carb, protein and fat percentages, each set summing to 100, and to a
     * stored macros index. PCOS/PCOD, High Cholesterol and any unmatched name get the Balanced
     * split of 50/20/30 and index 0. High-Protein, for example, is 25 carb, 45 protein and 30 fat.
     */
    private void applyMacrosForDiet(String diet) {

        if(diet.equals("Balanced")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(getApplicationContext(), 0);
        }else if(diet.equals("High-Protein")){
            setMacroGoals(25,45,30);
            Prefs.setMacrosIndex(getApplicationContext(), 2);
        }else if(diet.equals("Low-Carb")){
            setMacroGoals(30,15,55);
            Prefs.setMacrosIndex(getApplicationContext(), 4);
        }else if(diet.equals("Keto-Friendly")){
            setMacroGoals(5,15,80);
            Prefs.setMacrosIndex(getApplicationContext(), 5);
        }else if(diet.equals("PCOS/PCOD")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(getApplicationContext(), 0);
        }else if(diet.equals("High Cholesterol")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(getApplicationContext(), 0);
        }else{
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(getApplicationContext(), 0);

        }

    }




    /**
     * `setSupportActionBar` must come before `getSupportActionBar`, which would otherwise return
     * null here.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.greenA700));

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigateUpClicked(view));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The list scrolls horizontally; its size can change once the async load sets the adapter.
     */
    public void setupRecyclerView(RecyclerView mRecyclerView, Context mContext) {
        mRecyclerView.setHasFixedSize(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


    // Converts the macro percentages of the daily calories into gram goals
    public void setMacroGoals(int carb, int protein, int fat){

        // Carbs and protein are counted at 4 kcal per gram and fat at 9, and integer division
        // truncates. At 2000 kcal with 50/20/30, carbs are 50*2000/100/4 = 250 g, protein 100 g,
        // and fat 600/9 = 66 g. The multiplication runs first, so the percentage is not lost to
        // truncation.
        int calorie = Prefs.getDailyCalorieValue(getApplicationContext());
        int carb_grams = (carb * calorie / 100 / 4);
        int protein_grams = (protein * calorie / 100 / 4);
        int fat_grams = (fat * calorie / 100 / 9);


        Prefs.setDailyProtienGoalValue(getApplicationContext(),protein_grams);
        Prefs.setDailyCarbsGoalValue(getApplicationContext(),carb_grams);
        Prefs.setDailyFatGoalValue(getApplicationContext(),fat_grams);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_plan_diet_detail_activity);
        AppInitializer.initialize(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));

        // Expects a `MealItem` in "meal_item"; without it, reading `mealItem.image` below throws.
        MealItem mealItem = (MealItem) getIntent().getSerializableExtra("meal_item");


        TextView title_of_diet = findViewById(R.id.title_of_diet);
        TextView diet_description = findViewById(R.id.diet_description);

        ImageView meal_image = findViewById(R.id.meal_image);

        Glide.with(getApplicationContext()).load(mealItem.image).into(meal_image);
        title_of_diet.setText(mealItem.title);
        diet_description.setText(mealItem.description);


        typicalRecyclerView = findViewById(R.id.typical_recyclerview);
        // The RecyclerView is configured before `loadRecipes` so the adapter from the callback
        // lands on a ready view.
        setupRecyclerView(typicalRecyclerView, this);


        loadRecipes(mealItem.query);







        setupToolbar(mealItem.title);

        Button start_diet_btn = findViewById(R.id.start_plan_today);




        // The Balanced plan is free; any other plan needs a purchase, and without one the purchase
        // page opens and nothing is stored.
        findViewById(R.id.start_plan_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(mealItem.query.equals("Balanced") || Prefs.getIsAppPurchased(getApplicationContext())){
                    applyMacrosForDiet(mealItem.query);

                    // Stored as two-digit day, then two-digit month, then the year, separated by
                    // dashes.
                    String new_date_selected = new SimpleDateFormat("dd-MM-yyyy").format(startDate);
                    AppPrefs.putString("plan_start_date",new_date_selected);

                    // Custom macros are switched off alongside writing the plan's computed goals.
                    Prefs.setIsCustomMacrosEnabled(getApplicationContext(),false);
                    AppPrefs.putString("meal_diet",mealItem.query);
                    Intent intent = new Intent(getApplicationContext(),NewMainActivity.class);
                    intent.putExtra("is_from_meal_diet",true);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from the main screen does not return
                    // here.
                    finish();

                }else{
                    startActivity(new Intent(getApplicationContext(),BuyNowPageNonIndianActivity.class));

                }





            }
        });



        // Opens a date picker preset to today; a picked date updates `startDate` and the button
        // label.
        findViewById(R.id.modify_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date is split into strings and parsed as ints; the month is reduced by 1
                // because DatePicker months run from 0 to 11.
                String year = new SimpleDateFormat("yyyy").format(new Date());
                String month = new SimpleDateFormat("MM").format(new Date());
                String day = new SimpleDateFormat("dd").format(new Date());


                DatePickerDialog mDatePicker = new DatePickerDialog(MealPlanDietDetailActivity.this,new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // The picker month is zero-based, so it is raised by 1; parts are not
                        // zero-padded (month index 2, day 5 gives "<year>-3-5"), which the default
                        // lenient parser still reads.
                        String combined_date = selectedyear + "-" + (selectedmonth+1) + "-" + selectedday;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            startDate = sdf.parse(combined_date);

                            // In an English locale this gives a label such as "START PLAN ON 05
                            // MAR" after uppercasing.
                            String dateString = new SimpleDateFormat("dd MMM").format(startDate);

                            start_diet_btn.setText("START PLAN ON " + dateString.toUpperCase());


                        } catch (ParseException e) {
                            // If parsing fails, `startDate` and the button text keep their
                            // previous values.
                            e.printStackTrace();
                        }



                    }
                }, Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));

                mDatePicker.show();

            }
        });






    }


}
