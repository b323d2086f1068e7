/*
 * Builds a recipe filter screen from chip grids for meal type, dish type, diet, allergies and
 * health labels, plus text fields for a search query, calorie bounds and an ingredient limit. Tap
 * handlers keep activity fields in step with the chips: meal type, dish type and diet each hold
 * one choice, while health and allergy taps toggle entries in the shared healthList. The filter
 * button packs everything into the Intent this activity was launched with and opens
 * FilterResultsRecipeActivity. A keyboard search action instead sends only the query text to
 * NewRecipeActivity. Both paths change that same Intent object, so extras from the launch and from
 * earlier searches carry over.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipGridAdapter;
import adapters2.ChipGridAdapter2;
import adapters2.DietGridAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.ExpandableHeightGridView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterActivity extends AppCompatActivity {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private EditText searchFoodField;
    private EditText calorieFromField;
    private EditText calorieToField;
    private EditText ingredientsUpToField;



    /*This list contains Diet Enums*/
    private ArrayList<String> dietList = new ArrayList<String>();

    private ArrayList<String> allergiesList = new ArrayList<String>();

    /*This list contains Health Enums*/
    private ArrayList<String> healthList = new ArrayList<String>();

    /*String for enum of available meal types*/
    private String[] mealTypes = {"Breakfast","Lunch","Snacks","Dinner"};


    /*Selected meal type and dish type*/

    private String selectedMealType = "";
    /**
     * An empty string means no choice. indexOf then returns -1, which the click handlers pass to
     * chooseOnly as the previous index, and the empty value is sent as-is in the intent.
     */
    private String selectedDishType = "";


    /*String for enum of available calorie ranges*/
    private String[] calorieRanges = {"0-100", "0,200", "100-300", "100-400", "100-500",
            "100-600", "100-700", "100-900", "100-1000"};

    /*String for enum of available og total nutrient ranges*/
    private String[] nutrientRanges = {"0-5", "0-10", "0-15", "0-20"};

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that view inflation for this activity passes through
        // ViewPump's interceptors; it has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setStatusBarColor(getResources().getColor(R.color.carb_color));
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.filter_layout);

        AppInitializer.initialize(this);


        /*Setup the toolbar*/
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.find_recipes_according_to_you));
        setSupportActionBar(mToolbar);
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        calorieFromField = findViewById(R.id.calorie_from);
        calorieToField = findViewById(R.id.calorie_to);
        ingredientsUpToField = findViewById(R.id.ingred_up_to_edittext);

        /*get grid view references for filtering options*/
        ExpandableHeightGridView mealTypeGridView = findViewById(R.id.meal_type_grid_view);
        mealTypeGridView.setExpanded(true);

        /*attach the filter lists to appropriate adapters*/

        ChipGridAdapter2 mealTypeAdapter = new ChipGridAdapter2(FilterActivity.this, mealTypes);
        // The adapter is given mealTypes itself, so a grid position is also an index into
        // mealTypes, which the click handler relies on.
        mealTypeGridView.setAdapter(mealTypeAdapter);

        final ExpandableHeightGridView dietGridView = findViewById(R.id.diet_grid_view);
        dietGridView.setExpanded(true);
        ExpandableHeightGridView healthGridView = findViewById(R.id.health_grid_view);
        healthGridView.setExpanded(true);

        ExpandableHeightGridView dishTypeGridView = findViewById(R.id.dishtypes_grid_view);
        dishTypeGridView.setExpanded(true);


        ChipGridAdapter2 dishTypeAdapter = new ChipGridAdapter2(FilterActivity.this, getResources().getStringArray(R.array.dish_types_array));
        dishTypeGridView.setAdapter(dishTypeAdapter);

        // Each _eng array is indexed by the same grid position as the displayed array beside it,
        // so each pair must match in length and order; a position past the end of an _eng array
        // throws ArrayIndexOutOfBoundsException in the click handlers.
        final String[] dietNamesEng = getResources().getStringArray(R.array.diet_array_eng);
        searchFoodField = findViewById(R.id.search_food);

        final ChipGridAdapter2 dietAdapter = new ChipGridAdapter2(FilterActivity.this, getResources().getStringArray(R.array.diet_array));
        dietGridView.setAdapter(dietAdapter);
        ExpandableHeightGridView allergiesGridView = findViewById(R.id.allergies_grid_view);
        allergiesGridView.setExpanded(true);
        final String[] allergiesNamesEng = getResources().getStringArray(R.array.allergies_array_eng);
        final ChipGridAdapter allergiesArrayAdapter = new ChipGridAdapter(FilterActivity.this, getResources().getStringArray(R.array.allergies_array));
        allergiesGridView.setAdapter(allergiesArrayAdapter);
        final String[] healthNamesEng = getResources().getStringArray(R.array.healthy_array_eng);
        final DietGridAdapter healthAdapter = new DietGridAdapter(FilterActivity.this, getResources().getStringArray(R.array.healthy_array));
        healthGridView.setAdapter(healthAdapter);

        // This listener is replaced further down by the one that calls onCancelClick; both end by
        // calling finish().
        mToolbar.setNavigationOnClickListener(v -> onNavigateUp(v));
        dietGridView.setOnItemClickListener((parent, view, position, id) -> onDietItemClick(dietNamesEng, dietAdapter, parent, view, position, id));
        allergiesGridView.setOnItemClickListener((parent, view, position, id) -> onAllergyItemClick(allergiesNamesEng, allergiesArrayAdapter, parent, view, position, id));
        healthGridView.setOnItemClickListener((parent, view, position, id) -> onHealthItemClick(healthNamesEng, healthAdapter, parent, view, position, id));
        mealTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Only one meal type is sent; tapping another chip deselects the previous one.
                int chosen = mealTypeAdapter.chooseOnly(Arrays.asList(mealTypes).indexOf(selectedMealType), position);
                // A negative result resets the field to the empty string; otherwise the returned
                // index names the meal type. Example: with "Lunch" held, indexOf gives 1; tapping
                // position 3 calls chooseOnly(1, 3), and a result of 3 stores "Dinner".
                selectedMealType = chosen < 0 ? "" : mealTypes[chosen];

            }


        });
        // This is the same resource array that fed dishTypeAdapter, so grid positions map straight
        // to names here.
        final String[] dishTypeNames = getResources().getStringArray(R.array.dish_types_array);
        dishTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                int chosen = dishTypeAdapter.chooseOnly(Arrays.asList(dishTypeNames).indexOf(selectedDishType), position);
                // As with meal type, a negative index clears the choice, and any other index is
                // read back from dishTypeNames.
                selectedDishType = chosen < 0 ? "" : dishTypeNames[chosen];
            }
        });


        /*this button calls the new activity provided we apply the filters*/
        findViewById(R.id.filter).setOnClickListener((v) -> onFilterClick(v));

        /*search from the search_food field*/
        searchFoodField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; for any other action the method
                // returns false, so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*this calls the new acitivity which fetches all recipes for provided string*/
                    Intent searchRecipeListIntent = getIntent();
                    // The launching Intent is reused, so its existing extras go along, and the
                    // extras written here stay on it if the filter button is pressed afterwards.
                    searchRecipeListIntent.setClass(FilterActivity.this, NewRecipeActivity.class);
                    searchRecipeListIntent.putExtra("type_of_recipe", searchFoodField.getText().toString());
                    // Both flags are false on this path, while applyFilters sets is_filter to
                    // true.
                    searchRecipeListIntent.putExtra("is_search_with_query", false);
                    searchRecipeListIntent.putExtra("is_filter", false);
                    startActivity(searchRecipeListIntent);
                    handled = true;

                }
                return handled;
            }
        });


        // This replaces the navigation listener set earlier, so it is the one that runs.
        mToolbar.setNavigationOnClickListener((v) -> onCancelClick(v));


    }

    /**
     * Finishes the activity and returns to the screen that started it without sending any result
     * back.
     */
    private void onCancelClick(View v) {
        finish();
    }


    /*This method is for building intent by adding all the filters*/
    private void applyFilters() {
        // Each field's text is passed as typed, with no parsing or range check. An empty field
        // yields an empty string, so every key is put in the intent on every call.
        String calorie_from;
        if (!calorieFromField.getText().toString().equals(""))
            calorie_from = calorieFromField.getText().toString();
        else
            calorie_from = "";
        String calorie_to;
        if (!calorieToField.getText().toString().equals(""))
            calorie_to = calorieToField.getText().toString();
        else
            calorie_to = "";
        String nutrients;
        if (!ingredientsUpToField.getText().toString().equals(""))
            nutrients = ingredientsUpToField.getText().toString();
        else
            nutrients = "";
        // setClass only changes the target of the launching Intent, so extras from the launch and
        // from any earlier search on this screen travel along.
        Intent searchRecipeListIntent = getIntent();


        searchRecipeListIntent.setClass(FilterActivity.this, FilterResultsRecipeActivity.class);
        searchRecipeListIntent.putExtra("calorie_from", calorie_from);
        searchRecipeListIntent.putExtra("calorie_to", calorie_to);
        searchRecipeListIntent.putExtra("nutriets", nutrients);
        searchRecipeListIntent.putExtra("is_filter", true);
        // The search field's text is included here too, so a query typed without pressing search
        // still reaches the results screen.
        searchRecipeListIntent.putExtra("query", searchFoodField.getText().toString());
        // healthList holds both health labels and the "-free" labels made by allergy taps.
        searchRecipeListIntent.putStringArrayListExtra("health_array", healthList);
        searchRecipeListIntent.putExtra("selected_dish_type", selectedDishType);
        searchRecipeListIntent.putExtra("selected_meal_type", selectedMealType);
        // dietList holds at most one lowercase name, because onDietItemClick clears it before
        // adding.
        searchRecipeListIntent.putStringArrayListExtra("diet_array", dietList);
        searchRecipeListIntent.putStringArrayListExtra("allergies_array", allergiesList);
        startActivity(searchRecipeListIntent);

    }

    private void onNavigateUp(View v) {
        finish();
    }

    /**
     * Finds which diet is held now by scanning the English names for one whose lowercase form is
     * in dietList. It then lets chooseOnly settle the new selection from that index and the tapped
     * position. The list is cleared first, and the tapped name is added only when chooseOnly
     * returns a non-negative index, so a negative result leaves no diet. Example: names {"A","B"}
     * and dietList ["a"] give chosen 0; tapping position 1 calls chooseOnly(0, 1), and a result of
     * 1 leaves ["b"].
     */
    private void onDietItemClick(String[] dietNamesEng, ChipGridAdapter2 dietAdapter, AdapterView<?> parent, View view, int position, long id) {

        final String dietName = dietNamesEng[position];
        // Only one diet is sent; tapping another chip deselects the previous one.
        int chosen = -1;
        // If no name matches, chosen stays -1, which means no previous choice.
        for (int i = 0; i < dietNamesEng.length; i++) {
            if (dietList.contains(dietNamesEng[i].toLowerCase())) {
                chosen = i;
            }
        }
        dietList.clear();
        if (dietAdapter.chooseOnly(chosen, position) >= 0) {
            dietList.add(dietName.toLowerCase());
        }

    }

    /**
     * Allergy choices are kept in healthList as the tapped English name, lowercased, with "-free"
     * appended. Tapping "Gluten" twice adds and then removes "gluten-free". The chip's selection
     * is toggled after the list on every tap, so the two change together.
     */
    private void onAllergyItemClick(String[] allergiesNamesEng, ChipGridAdapter allergiesArrayAdapter, AdapterView<?> parent, View view, int position, long id) {
        final String allergyName = allergiesNamesEng[position];

        if (healthList.contains(allergyName.toLowerCase() + "-free")) {

            healthList.remove(allergyName.toLowerCase() + "-free");

        } else {
            healthList.add(allergyName.toLowerCase() + "-free");
        }
        allergiesArrayAdapter.toggleSelection(position);

    }

    /**
     * Toggles the tapped label's lowercase English name in healthList. It is removed if present
     * and added otherwise, so no entry is ever held twice. The adapter's selection is toggled on
     * every tap to match.
     */
    private void onHealthItemClick(String[] healthNamesEng, DietGridAdapter
            healthAdapter, AdapterView<?> parent, View view, int position, long id) {
        final String healthName = healthNamesEng[position];


        if (healthList.contains(healthName.toLowerCase())) {

            healthList.remove(healthName.toLowerCase());

        } else {
            healthList.add(healthName.toLowerCase());
        }

        healthAdapter.toggleSelection(position);


    }

    /**
     * Handler for the filter button; all intent building happens in applyFilters.
     */
    private void onFilterClick(View v) {

        applyFilters();
    }
}
