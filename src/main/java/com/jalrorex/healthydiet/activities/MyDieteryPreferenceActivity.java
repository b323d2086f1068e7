/*
 * Lets the user pick a diet, a food type, allergy labels and cuisines from four icon grids, and
 * stores the picks in AppPrefs and Prefs. onCreate reads earlier picks from AppPrefs to highlight
 * them. It then wires click listeners that keep each grid's name lists and position lists in step
 * with what is tapped. The save button checks that a diet, a food type and at least one cuisine
 * are set, writes everything and closes the screen. The reset menu item clears the same keys and
 * restarts the screen. Choosing the Scandinavian or Mediterranean diet hides the cuisine grid and
 * supplies a cuisine in its place.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ItemClickListener;
import adapters2.SelectableAdapter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipesPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import prefs.AppPrefs;
import androidx.recyclerview.widget.DividerItemDecoration;

public class MyDieteryPreferenceActivity extends AppCompatActivity implements RecipesPresenter.RecipesView {


    /**
     * Container of the cuisine grid; the diet listener hides it for the Scandinavian and
     * Mediterranean diets and shows it again for any other diet.
     */
    private LinearLayout cuisineLayout;

    /**
     * The order matters: a cuisine's position here is the index that saveNationality maps to a
     * stored nationality string and that is saved under "cuisine_index".
     */
    private String[] cuisineNames = {"American","European","Oceania","African" , "Asian" ,
            "Indian" , "Middle Eastern" ,"French" , "Italian" , "South East Asian",
            "Mexican"  , "Japanese", "Kosher", "Chinese"
    };
    /**
     * Positions here are saved as "diet_index", and the save logic and the diet listener compare
     * these exact strings.
     */
    private String[] dietNames = {"Balanced", "Low-Carb", "Ketogenic", "High-Protein", "High-Fiber","Low-Sodium",
        "Low-Fat", "Lactose Free", "Paleo", "Mediterranean", "Scandinavian"
    };
    private Integer[] dietIcons = {
            R.drawable.balanced_diet_icon, R.drawable.low_carb_diet,R.drawable.keto,
        R.drawable.protein_diet,R.drawable.high_fiber,R.drawable.sodium,
        R.drawable.low_fat_diet,R.drawable.sugar,R.drawable.high_fiber,R.drawable.salmon,R.drawable.salmon};
    private Integer[] allergyIcons={R.drawable.sugar,R.drawable.egg_free,R.drawable.dairy_free,
        R.drawable.wheat_free,R.drawable.peanut_free,R.drawable.soy_free};
    private Integer[] cuisineIcons={R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,
            R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,
            R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,R.drawable.cuisine,
            R.drawable.cuisine};
    private Integer[] foodTypeIcons={R.drawable.vegetarian_icon, R.drawable.vegan_icon,
            R.drawable.pescatarian,R.drawable.non_veg_icon};

    @Inject
    public RecipesPresenter presenter;

    /**
     * Position 2 ("Dairy-Free") is checked by its string index "2" when saving. Names are stored
     * lowercased, so "Dairy-Free" becomes "dairy-free", the same label the Lactose Free diet adds.
     */
    private String [] allergyNames =  {"Sugar-Conscious", "Egg-Free", "Dairy-Free",
            "Wheat-Free", "Tree-Nut-Free", "Soy-Free"};
    private String [] foodTypeNames={ "Vegetarian", "Vegan","Pescatarian","Non Vegetarian"};

    /**
     * Stays empty until a diet is tapped, and save refuses to proceed while it is empty.
     */
    private String selectedDiet = "";
    /**
     * Last cuisine name tapped, or the cuisine a special diet stands for; it goes only into the
     * analytics string.
     */
    private String cuisineName;
    private String selectedLabel = "";
    private String selectedFoodType="";

    private List<String> selectedAllergies = new ArrayList<>();
    private List<Integer> selectedAllergyPositions = new ArrayList<>();
    /**
     * Positions as strings ("0" to "5"), matching the List<String> JSON stored under "index_array"
     * and the adapter's setSelectedItems.
     */
    private List<String> allergyIndexList = new ArrayList<>();
    /**
     * Positions as Integers, matching the List<Integer> JSON under "cuisine_index_array" and the
     * adapter's setSelectedPositions.
     */
    private List<Integer> cuisineIndexList = new ArrayList<>();


    /**
     * -1 means no cuisine; otherwise it holds the last position tapped or restored.
     */
    private int selectedCuisinePosition = -1;
    private List<String> selectedCuisines = new ArrayList<>();
    private int selectedDietPosition = -1;
    private int selectedFoodTypePosition=-1;

    /**
     * Closes without saving, so picks made since opening are dropped.
     */
    private void closeScreen(View view) {
        finish();
    }

    /**
     * Stores a nationality string for a cuisineNames position; extra cuisines are joined with
     * "&cuisineType=". For example, position 5 stores "Indian" and position 13 stores
     * "Chinese&cuisineType=Japanese". Any position outside 0 to 13, such as -1, leaves the stored
     * nationality unchanged.
     */
    private void saveNationality(int position) {
        if(position==0){
            Prefs.setNationality(getApplicationContext(),"American&cuisineType=Mexican&cuisineType=South American");
        }else if(position==1){
            Prefs.setNationality(getApplicationContext(), "Central Europe&cuisineType=Eastern Europe&cuisineType=British&cuisineType=Italian&cuisineType=French&cuisineType=Mediterranean");
        }else if(position==2){
            Prefs.setNationality(getApplicationContext(), "oceanian&cuisineType=australian&cuisineType=Mediterranean");
        }else if(position==3){
            Prefs.setNationality(getApplicationContext(),"Middle Eastern&cuisineType=Mediterranean");
        }else if(position==4){
            Prefs.setNationality(getApplicationContext(),"Asian&cuisineType=Japanese&cuisineType=Chinese&cuisineType=South East Asian");
        }else if(position==5){
            Prefs.setNationality(getApplicationContext(),"Indian");
        }else if(position==6){
            Prefs.setNationality(getApplicationContext(),"Middle Eastern&cuisineType=South East Asian");
        }else if(position==7){
            Prefs.setNationality(getApplicationContext(),"French&cuisineType=Mediterranean");
        }else if(position==8){
            Prefs.setNationality(getApplicationContext(),"Italian&cuisineType=Mediterranean");
        }else if(position==9){
            Prefs.setNationality(getApplicationContext(),"South East Asian&cuisineType=Asian");
        }else if(position==10){
            Prefs.setNationality(getApplicationContext(),"Mexican&cuisineType=South American");
        }else if(position==11){
            Prefs.setNationality(getApplicationContext(),"Japanese&cuisineType=Chinese");
        }else if(position==12){
            Prefs.setNationality(getApplicationContext(),"Kosher");
        }else if(position==13){
            Prefs.setNationality(getApplicationContext(),"Chinese&cuisineType=Japanese");
        }
    }

    private void setupToolbar() {
        @SuppressWarnings("ConstantConditions") Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Diet Preferences");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was called on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeScreen(view));
    }

    public void setupDietGrid(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Column counts differ per grid: 5 for diets and cuisines, 3 for allergies, 4 for food
        // types.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    public void setupAllergyGrid(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupCuisineGrid(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupFoodTypeGrid(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dietery_prefrences);
        AppInitializer.inject(this);
        @SuppressWarnings("ConstantConditions") RecyclerView recyclerViewDiet = findViewById(R.id.recyclerview_pick_diet);
        cuisineLayout = findViewById(R.id.cuisine_layout);
        presenter.setView(this);
        setupDietGrid(recyclerViewDiet, getApplicationContext());
        // Only the highlight is restored from this index; selectedDiet is filled in by the diet
        // click listener.
        selectedDietPosition = AppPrefs.getInt("diet_index", -1);
        AnalyticsLogger.logEvent("diet_prefs_selected", "");
        SelectableAdapter dietAdapter = new SelectableAdapter(Arrays.asList(dietNames),dietIcons);
        recyclerViewDiet.setAdapter(dietAdapter);

        // The allergy index list and the allergy name set are restored together, and only when the
        // index JSON exists. After a reset the key is null, so both start empty.
        String json = AppPrefs.getString("index_array", null);

        if (json != null) {
            Gson gson = new Gson();
            // Gson takes any java.lang.reflect.Type, so Guava's TypeToken supplies the generic
            // List<String> type here.
            allergyIndexList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            Set<String> storedAllergies = AppPrefs.getStringSet("allergies_array", null);
            if(storedAllergies != null) {
                selectedAllergies = new ArrayList<>(storedAllergies);
            }
        }

        @SuppressWarnings("ConstantConditions") RecyclerView recyclerViewAlergies = findViewById(R.id.recyclerview_pick_alergies);
        setupAllergyGrid(recyclerViewAlergies, getApplicationContext());

        SelectableAdapter allergyAdapter = new SelectableAdapter(Arrays.asList(allergyNames),allergyIcons);

        allergyAdapter.enableMultiSelect();

        allergyAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Toggles the tapped allergy. Its lowercased name, integer position and string
                // position are added or removed together, so the three lists stay parallel.
                if (selectedAllergies.contains(allergyNames[position].toLowerCase())) {
                    selectedAllergies.remove(allergyNames[position].toLowerCase());
                    // Integer.valueOf makes remove drop the element equal to the position instead
                    // of the element at that index.
                    selectedAllergyPositions.remove(Integer.valueOf(position));
                    allergyIndexList.remove(String.valueOf(position));
                } else {
                    selectedAllergies.add(allergyNames[position].toLowerCase());
                    selectedAllergyPositions.add(position);
                    allergyIndexList.add(String.valueOf(position));
                }

                // Pushes the updated string positions to the adapter so the highlights match the
                // lists.
                allergyAdapter.setSelectedItems(allergyIndexList);
            }
        });

        allergyAdapter.setSelectedItems(allergyIndexList);
        recyclerViewAlergies.setAdapter(allergyAdapter);


        // -1 means no food type has been saved; setSelectedPosition gets this value as is.
        selectedFoodTypePosition=AppPrefs.getInt("food_type_index",-1);


        @SuppressWarnings("ConstantConditions") RecyclerView recyclerViewfoodtype = findViewById(R.id.recyclerview_pick_food_type);
        setupFoodTypeGrid(recyclerViewfoodtype, getApplicationContext());

        SelectableAdapter foodAdapter = new SelectableAdapter(Arrays.asList(foodTypeNames),foodTypeIcons);

        foodAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Single choice: a tap replaces the earlier food type rather than toggling it.
                if (position != -1) {
                    selectedFoodTypePosition = position;
                    selectedFoodType = foodTypeNames[position];

                }

            }
        });

        foodAdapter.setSelectedPosition(selectedFoodTypePosition);
        recyclerViewfoodtype.setAdapter(foodAdapter);


        String jsonCusinesIndexes = AppPrefs.getString("cuisine_index_array", null);

        if (jsonCusinesIndexes != null) {
            Gson gson = new Gson();
            // Cuisine positions are read back as Integers, unlike the allergy positions, which are
            // strings.
            cuisineIndexList = gson.fromJson(jsonCusinesIndexes, new TypeToken<List<Integer>>() {
            }.getType());
            Set<String> storedCuisines = AppPrefs.getStringSet("cuisine_array", null);
            if(storedCuisines != null) {
                selectedCuisines = new ArrayList<>(storedCuisines);
            }
        }
        selectedCuisinePosition=AppPrefs.getInt("cuisine_index",-1);
        // Guards the array lookup: -1 (nothing saved or after reset) leaves cuisineName null.
        if(selectedCuisinePosition!=-1){
            cuisineName = cuisineNames[selectedCuisinePosition];
        }

        RecyclerView recyclerViewCuisine = findViewById(R.id.recyclerview_pick_cuisine_type);
        setupCuisineGrid(recyclerViewCuisine, getApplicationContext());

        SelectableAdapter cuisineAdapter = new SelectableAdapter(Arrays.asList(cuisineNames),cuisineIcons);

        cuisineAdapter.enableMultiSelect();

        cuisineAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (position != -1) {
                    selectedCuisinePosition = position;
                    cuisineName = cuisineNames[position];
                    // Toggles the cuisine by name. For example, tapping "Italian" (8) twice adds 8
                    // and then removes it again. selectedCuisinePosition still ends as 8 even
                    // after the removal.
                    if(!selectedCuisines.contains(cuisineNames[position])) {
                        cuisineIndexList.add(position);
                        selectedCuisines.add(cuisineNames[position]);
                    }else{
                        // Integer.valueOf makes remove match the value 8, not list index 8.
                        cuisineIndexList.remove(Integer.valueOf(position));
                        selectedCuisines.remove(cuisineNames[position]);
                    }
                    cuisineAdapter.setSelectedPositions(cuisineIndexList);
                }
            }
        });

        cuisineAdapter.setSelectedPositions(cuisineIndexList);
        recyclerViewCuisine.setAdapter(cuisineAdapter);


        setupToolbar();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                if(selectedDiet.equals("Scandinavian")){
                    selectedCuisines.add("Nordic");
                    Prefs.setNationality(getApplicationContext(), "Nordic");
                }

                if(selectedDiet.equals("Mediterranean")){
                    selectedCuisines.add("Mediterranean");
                    Prefs.setNationality(getApplicationContext(), "Mediterranean");
                }


                // All three groups must be set. An empty allergy list is allowed.
                if(selectedDiet.equals("") || selectedFoodType.equals("") || selectedCuisines == null || selectedCuisines.size() <= 0){

                    Toast.makeText(getApplicationContext(), "Please select all types preferences", Toast.LENGTH_LONG).show();

                }else {
                    AppPrefs.putInt("diet_index", selectedDietPosition);
                    AppPrefs.putInt("food_type_index", selectedFoodTypePosition);

                    // These five diets are recorded through extra labels or a nationality, so
                    // "selected_diet" is cleared. Ketogenic, Lactose Free and Paleo add
                    // "keto-friendly", "dairy-free" and "paleo" to the allergy labels.
                    if (selectedDiet.equals("Ketogenic") || selectedDiet.equals("Lactose Free") || selectedDiet.equals("Paleo")||selectedDiet.equals("Scandinavian")||selectedDiet.equals("Mediterranean")) {
                        if (selectedDiet.equals("Ketogenic")) {
                            selectedAllergies.add("keto-friendly");
                        }
                        if (selectedDiet.equals("Lactose Free")) {
                            selectedAllergies.add("dairy-free");
                        }
                        if (selectedDiet.equals("Paleo")) {
                            selectedAllergies.add("paleo");
                        }
                        if(selectedDiet.equals("Scandinavian")){
                            Prefs.setNationality(getApplicationContext(), "Nordic");
                        }

                        if(selectedDiet.equals("Mediterranean")){
                            Prefs.setNationality(getApplicationContext(), "Mediterranean");
                        }
                        AppPrefs.putString("selected_diet", null);
                    } else {
                        // Any other diet drops the labels the special diets add, unless the user
                        // picked Dairy-Free. This keeps a switch from Ketogenic, for example, from
                        // leaving "keto-friendly" behind.
                        selectedAllergies.remove("paleo");
                        if (!allergyIndexList.contains("2")) {
                            selectedAllergies.remove("dairy-free");
                        }
                        selectedAllergies.remove("keto-friendly");
                        AppPrefs.putString("selected_diet", selectedDiet);
                    }
                    // Stored as a set, so duplicate labels collapse and the list order is lost on
                    // the next load.
                    AppPrefs.putStringSet("allergies_array", new HashSet<>(selectedAllergies));

                    Gson gson = new Gson();
                    String json = gson.toJson(allergyIndexList);

                    AppPrefs.putString("index_array", json);

                    // Builds a query-style string, for example ["egg-free", "soy-free"] becomes
                    // "egg-free&health=soy-free". A single label gives the label alone, and an
                    // empty list gives "".
                    String allergies = TextUtils.join("&health=", selectedAllergies);
                    AppPrefs.putString("selected_allergies", allergies);

                    AppPrefs.putString("selected_food_type",selectedFoodType);

                    // With the two special diets, the stored cuisine selection, cuisine index and
                    // nationality index are left as they were. Only the nationality string set
                    // above changes.
                    if(!selectedDiet.equals("Scandinavian") && !selectedDiet.equals("Mediterranean")) {
                        AppPrefs.putStringSet("cuisine_array", new HashSet<>(selectedCuisines));
                        Gson gson2 = new Gson();
                        String indexes = gson2.toJson(cuisineIndexList);
                        AppPrefs.putString("cuisine_index_array", indexes);
                        AppPrefs.putInt("cuisine_index", selectedCuisinePosition);

                        // Uses the last cuisine tapped, so with several cuisines chosen only that
                        // one shapes the nationality string.
                        saveNationality(selectedCuisinePosition);
                        Prefs.setNationalityIndex(getApplicationContext(), selectedCuisinePosition);
                        Prefs.setIsNationalityAdded(getApplicationContext(), true);
                    }

                    // Runs for every diet, including the two special ones that skip the block
                    // above.
                    Prefs.setIsNationalityAdded(getApplicationContext(), true);

                    // One underscore-joined summary of diet, food type, allergy string and cuisine
                    // name, logged and also kept in AppPrefs.
                    AnalyticsLogger.logEvent("my_diet_prefs_saved", selectedDiet + "_" + selectedFoodType + "_" + allergies + "_" + cuisineName);
                    AppPrefs
                            .putString("diet_prefs_for_analtics", selectedDiet + "_" + selectedFoodType + "_" + allergies + "_" + cuisineName);

                    // Marks that preferences have been saved; reset sets it back to false.
                    AppPrefs.putBoolean("diet_prefs", true);
                    finish();

                }
            }
        });


        dietAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: picking a diet replaces the earlier one.
                if (position != -1) {

                    selectedDietPosition = position;
                    selectedDiet = dietNames[position];
                    // The special diets hide the cuisine grid and record their own cuisine name
                    // for the analytics string.
                    if(selectedDiet.equals("Scandinavian")){
                        cuisineLayout.setVisibility(View.GONE);
                        cuisineName="Nordic";
                    }else if(selectedDiet.equals("Mediterranean")){
                        cuisineLayout.setVisibility(View.GONE);
                        cuisineName="Mediterranean";
                    }else{
                        // Choosing any other diet restores the cuisine highlights and shows
                        // the grid again.
                        selectedCuisines.removeAll(Arrays.asList("Nordic", "Mediterranean"));
                        // Falls back to the most recently added cuisine still selected. For
                        // example, [3, 7] gives 7, and an empty list gives -1.
                        selectedCuisinePosition = cuisineIndexList.isEmpty() ? -1 : cuisineIndexList.get(cuisineIndexList.size() - 1);
                        cuisineAdapter.setSelectedPositions(cuisineIndexList);
                        cuisineLayout.setVisibility(View.VISIBLE);
                    }
                }
            }});
        // Runs after the listener is attached. Any further effect of it cannot be seen from this
        // file.
        dietAdapter.setSelectedPosition(selectedDietPosition);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the reset item handled below.
        getMenuInflater().inflate(R.menu.reset_prefs, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.reset) {

            // Clears every key the save button writes. The index keys go back to -1, the value
            // onCreate treats as "nothing chosen".
            AppPrefs.putString("selected_diet", null);
            AppPrefs.putStringSet("allergies_array", null);
            AppPrefs.putString("index_array", null);
            AppPrefs.putString("selected_allergies", null);
            AppPrefs.putString("selected_food_type", null);
            AppPrefs.putStringSet("cuisine_array", null);
            AppPrefs.putString("cuisine_index_array", null);
            AppPrefs.putInt("cuisine_index", -1);
            AppPrefs.putInt("diet_index", -1);
            AppPrefs.putInt("food_type_index", -1);

            AppPrefs.putBoolean("diet_prefs", false);
            Prefs.setNationalityIndex(getApplicationContext(), -1);
            Prefs.setIsNationalityAdded(getApplicationContext(), false);

            // Reuses this activity's own intent to start a fresh copy, then finishes this one, so
            // the new screen reads the cleared preferences with nothing highlighted.
            Intent intent = getIntent();
            intent.setClass(getApplicationContext(), MyDieteryPreferenceActivity.class);
            startActivity(intent);
            finish();
            return true;

        }

        // Other items, including the toolbar's up arrow, go to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
