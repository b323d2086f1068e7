/*
 * Runs a recipe search screen: a panel of chip grids (meal type, calories, ingredient count, diet,
 * health, allergies, dish type, cuisine) plus a text field, where each pick is stored in a field
 * and mirrored as a label in selectedFilterLabels. buildQueryParams turns those fields into a
 * query map for the injected presenter, which reports back through showResults, setLoading and
 * onFailed. A bottom sheet repeats the same grids and writes to the same fields, but it only
 * rebuilds its own chip list until its search button calls refreshSelectedItems(true). Tapping a
 * result copies it through Gson into a bundle and opens a detail activity with a shared-image
 * transition. presenter must be set before onCreate calls attachView, since every search goes
 * through it.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipGridAdapter;
import adapters2.ChipGridAdapter2;
import adapters2.DietGridAdapter;
import adapters2.RecipeAdapter;
import adapters2.SelectedChipAdapter;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.ExpandableHeightGridView;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.diet.RecipeSearchResult;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FilterScreenActivity extends AppCompatActivity implements RecipeSearchPresenter.RecipeSearchView, ItemClickListener {
    /**
     * Read only in buildQueryParams, where a "high-protein" entry causes the cuisineType parameter
     * to be dropped.
     */
    private ArrayList<String> dietTags = new ArrayList<>();
    private ArrayList<String> dietaryLabels = new ArrayList<>();
    /**
     * Health and allergy values currently selected, in request form: allergy entries carry a
     * "-free" suffix and health entries are lowercased. The same strings are also added to
     * selectedFilterLabels, so removing a chip can find and drop them here by text.
     */
    private ArrayList<String> healthFilters = new ArrayList<>();
    /**
     * Shown in the meal-type grids and sent unchanged as the mealType value, without lowercasing.
     */
    private String mealTypes[] = {
            "Breakfast", "Lunch", "Snack", "Dinner"

    };

    /**
     * Sent as the calories parameter exactly as written, e.g. "100-200". Also used when a chip is
     * removed, to decide whether the calories field should be cleared.
     */
    private String calorieRanges[] = {
            "0-50", "0-100", "100-200", "200-400", "300-500", "400-800"
    };

    /**
     * Sent as the ingr parameter. A removed chip that matches one of these entries clears the
     * ingredients field.
     */
    private String ingredientRanges[] = {
            "0-5", "5-10", "10-15", "10-20"
    };

    private String fatRanges[] = {
            "0-10", "0-20", "0-30", "0-40", "0-50", "0-60"
    };

    /**
     * Shown in the calorie grids instead of calorieRanges when the unit label is "KJ". Both arrays
     * have six entries, so a grid position is in range for either array.
     */
    private String calorieRangesKj[] = {
            "0-300", "0-500", "500-1000", "800-1500", "1000-2000", "1500-2500"
    };

    /**
     * Region names shown in the cuisine grids. Some of them are expanded into several cuisineType
     * values in buildQueryParams.
     */
    private String cuisineTypes[] = {
            "American", "European", "Oceania", "African", "Asian", "Indian"
            ,"Middle Eastern", "Mediterranean", "French", "Italian"
    };

    /**
     * selectedItemsList is the chip row on the main screen, and recipeItemsList is the two-column
     * results grid.
     */
    private RecyclerView selectedItemsList, recipeItemsList;
    private EditText searchRecipeField;
    /**
     * Holds the filter panel. showResults hides it, and it is shown again when the last filter
     * label is removed.
     */
    private ScrollView scrollView;
    @Inject
    public RecipeSearchPresenter presenter;
    /**
     * Each field holds the current pick of one single-choice grid, or null when nothing is picked.
     * A chip removal sets it back to null.
     */
    private String mealType, cuisineType, dishType, calories, diet, ingredients;
    /**
     * The English diet values from diet_array_eng. dietList wraps them so chip removal can test
     * whether a label is a diet. Both are set in onCreate.
     */
    private String[] dietValues;
    private List<String> dietList;
    /**
     * Set only by a non-empty IME search. It then stays set for every later filter search, which
     * sends it as q.
     */
    private String searchQuery;
    @Inject
    public LoadingHelper loadingHelper;
    private LinearLayout placeHolderLayout;
    /**
     * Ordered labels of all active filters, shared by the main chip list and the sheet's chip
     * list. A chip's adapter position indexes into this list. Each single-choice handler removes
     * the previous value before adding the new one, so each of those categories keeps at most one
     * label.
     */
    private ArrayList<String> selectedFilterLabels = new ArrayList<>();
    /**
     * Hidden in onCreate and made visible by the first call to refreshSelectedItems.
     */
    private FloatingActionButton filterFab;

    @Override
    public void showResults(RecipeSearchResult recipeSearchResult) {

        // The filter panel is hidden for any result, including an empty one. For an empty result,
        // only the placeholder is shown.
        scrollView.setVisibility(View.GONE);
        if (recipeSearchResult.hits.size() > 0) {
            recipeHits = recipeSearchResult.hits;
            recipeItemsList.setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.GONE);
            // The hits are shuffled in place before they reach the adapter. Positions passed back
            // to onItemClick therefore index this shuffled order, which is why recipeHits must
            // be the same list the adapter holds.
            Collections.shuffle(recipeHits);
            RecipeAdapter recipeAdapter = new RecipeAdapter(this, recipeHits);
            recipeAdapter.setClickListener(this);
            recipeItemsList.setAdapter(recipeAdapter);
        } else {
            recipeItemsList.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);

        }
    }


    private void requestRecipes() {
        presenter.search(buildQueryParams(""));
    }

    /**
     * Builds the request map in insertion order, since LinkedHashMap keeps that order: q, then
     * diet, dishType, mealType and cuisineType when set, then the fixed paging and other fields,
     * then calories, ingr and health. Multi-valued parameters are packed into one map value joined
     * by "&cuisineType=" or "&health=".
     */
    private Map<String, String> buildQueryParams(String anyText) {
        // The list is copied so that the exclusion labels appended below do not pile up in
        // healthFilters across searches.
        List<String> healthFiltersList = new ArrayList<>(healthFilters);
        List<String> tags = dietTags;
        Map<String, String> queryMap = new LinkedHashMap<>();
        String searchQuery = this.searchQuery;
        this.getIntent().getStringExtra("nutriets");
        // q is always present; it is an empty string when no text search has been made.
        if (searchQuery != null) {
            queryMap.put("q", searchQuery);
        } else {
            queryMap.put("q", "");
        }

        if (diet != null) {
            // The diet value is stored in its display case and lowercased only here, e.g.
            // "Balanced" becomes "balanced".
            queryMap.put("diet", diet.toLowerCase());
        } else if(queryMap.containsKey("diet")){
            queryMap.remove("diet");
        }
        // An empty dishType is skipped as well as a null one. A non-empty value is lowercased like
        // diet.
        if(dishType != null && !dishType.equals("")){
            queryMap.put("dishType", dishType.toLowerCase());
        }
        if (mealType != null) {
            queryMap.put("mealType", mealType);
        }
        // Regions are mapped to one or more cuisine types of the API
        if (cuisineType != null) {
            if(cuisineType.equals("African")){
                // The whole packed string is one map value; for example, the region "African"
                // becomes the value "Middle Eastern&cuisineType=Mediterranean".
                queryMap.put("cuisineType", "Middle Eastern" + "&cuisineType=" + "Mediterranean");
            }
            else  if(cuisineType.equals("Oceania")){
                queryMap.put("cuisineType", "Mediterranean");
            }
            else if(cuisineType.equals("European")){
                queryMap.put("cuisineType", "Central Europe" +"&cuisineType=" +"Eastern Europe" +"&cuisineType=" +"British" +"&cuisineType=" +"Italian"+"&cuisineType=" +"French");
            }
            else if(cuisineType.equals("Asian")){
                queryMap.put("cuisineType", "Asian" +"&cuisineType=" +"Japanese"+"&cuisineType=" +"Chinese");
            }
            else{
                // Regions without a mapping, such as "Indian" or "Italian", are sent as they are.
                queryMap.put("cuisineType", cuisineType);

            }
        }
        // Every request asks for the window from 0 to 50 with a time of "1-60" and large images,
        // whatever filters are set.
        queryMap.put("from", "0");
        queryMap.put("to", "50");
        queryMap.put("app_id", "YOUR_APP_ID");
        queryMap.put("app_key", "YOUR_APP_KEY");
        queryMap.put("time", "1-60");
        queryMap.put("imageSize", "LARGE");
        // This runs after cuisineType was put in the map, so a "high-protein" tag overrides any
        // cuisine choice.
        if(tags != null) {
            if (tags.contains("high-protein")) {
                if(queryMap.containsKey("cuisineType")){
                    queryMap.remove("cuisineType");
                }
            }
        }
        // The raw range label is sent. The main and sheet calorie handlers index calorieRanges, so
        // the stored value always comes from that array.
        if(calories !=null){
            queryMap.put("calories", calories);
        }
        if(ingredients !=null){
            queryMap.put("ingr", ingredients);
        }
        // Shellfish, pork and red meat are always excluded
        if (healthFiltersList.size() > 0) {
            // These add to a copy of healthFilters, so the added labels do not stay in the
            // healthFilters field after this call returns.
            healthFiltersList.add("crustacean-free");
            healthFiltersList.add("shellfish-free");
            healthFiltersList.add("mollusk-free");
            healthFiltersList.add("pork-free");
            healthFiltersList.add("red-meat-free");
            // For example, healthFilters ["vegan"] yields
            // "vegan&health=crustacean-free&health=shellfish-free&health=mollusk-free&health=pork-free&health=red-meat-free".
            // With no selections, the value starts at "crustacean-free".
            queryMap.put("health", TextUtils.join("&health=", healthFiltersList));
        }
        else {
            healthFiltersList.add("crustacean-free");
            healthFiltersList.add("shellfish-free");
            healthFiltersList.add("mollusk-free");
            healthFiltersList.add("pork-free");
            healthFiltersList.add("red-meat-free");
            queryMap.put("health", TextUtils.join("&health=", healthFiltersList));
        }

        return queryMap;
    }

    /**
     * The list last given to the RecipeAdapter in showResults, in shuffled order. onItemClick
     * indexes it by adapter position.
     */
    private List<RecipeHits> recipeHits = new ArrayList<>();


    /**
     * Inflates a new sheet with new adapters on each call. Picks made in it write straight to the
     * shared filter fields and selectedFilterLabels. A search starts only from the sheet's search
     * button. Closing the sheet keeps every pick already made, without searching.
     */
    public void showFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
        // This local chip list belongs to the sheet and shadows the field of the same name. Every
        // sheet handler below rebuilds it, not the main one.
        RecyclerView selectedItemsList = view.findViewById(R.id.selected_items_list);
        refreshSelectedItemsList(selectedItemsList);
        ExpandableHeightGridView mealTypeGridView = view.findViewById(R.id.meal_type_grid_view);
        mealTypeGridView.setExpanded(true);
        ChipGridAdapter2 mealTypeGridViewAdapter = new ChipGridAdapter2(this, mealTypes);
        mealTypeGridView.setAdapter(mealTypeGridViewAdapter);
        ExpandableHeightGridView caloriesGridView = view.findViewById(R.id.calories_grid_view);
        caloriesGridView.setExpanded(true);

        // The unit label picks which range array the sheet's calorie grid shows, as in onCreate.
        String calorieUnitLabel = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());

        if(calorieUnitLabel.equals("KJ")){
            ChipGridAdapter2 caloriesGridViewAdapter = new ChipGridAdapter2(this, calorieRangesKj);
            caloriesGridView.setAdapter(caloriesGridViewAdapter);
        }
        else {
            ChipGridAdapter2 caloriesGridViewAdapter = new ChipGridAdapter2(this, calorieRanges);
            caloriesGridView.setAdapter(caloriesGridViewAdapter);
        }
        ExpandableHeightGridView ingridientsGridView = view.findViewById(R.id.ingred_grid_view);
        ingridientsGridView.setExpanded(true);
        ChipGridAdapter2 ingredientGridViewAdapter = new ChipGridAdapter2(this, ingredientRanges);
        ingridientsGridView.setAdapter(ingredientGridViewAdapter);

        ExpandableHeightGridView dietGridView = view.findViewById(R.id.diet_grid_view);
        dietGridView.setExpanded(true);
        ExpandableHeightGridView healthGridView = view.findViewById(R.id.health_grid_view);
        healthGridView.setExpanded(true);

        ExpandableHeightGridView dishTypesGridView = view.findViewById(R.id.dishtypes_grid_view);
        dishTypesGridView.setExpanded(true);
        ChipGridAdapter2 dishTypesGridViewAdapter = new ChipGridAdapter2(this, getResources().getStringArray(R.array.dish_types_array));
        dishTypesGridView.setAdapter(dishTypesGridViewAdapter);
        // The grid shows diet_array, but a click stores the entry at the same position in
        // diet_array_eng. The two resources must therefore share length and order.
        String[] dietArrayEng = getResources().getStringArray(R.array.diet_array_eng);
        ChipGridAdapter2 dietGridViewAdapter = new ChipGridAdapter2(this, getResources().getStringArray(R.array.diet_array));
        dietGridView.setAdapter(dietGridViewAdapter);

        ExpandableHeightGridView allergiesGridView = view.findViewById(R.id.allergies_grid_view);
        allergiesGridView.setExpanded(true);

        // As with diets, allergies_array is shown and allergies_array_eng is turned into the
        // request value at the same position.
        String[] allergiesArrayEng = getResources().getStringArray(R.array.allergies_array_eng);

        ChipGridAdapter allergiesGridViewAdapter = new ChipGridAdapter(this, getResources().getStringArray(R.array.allergies_array));
        allergiesGridView.setAdapter(allergiesGridViewAdapter);

        String[] healthyArrayEng = getResources().getStringArray(R.array.healthy_array_eng);

        DietGridAdapter healthGridViewAdapter = new DietGridAdapter(this, getResources().getStringArray(R.array.healthy_array));
        healthGridView.setAdapter(healthGridViewAdapter);

        ExpandableHeightGridView cuisineGridView = view.findViewById(R.id.cuisine_grid_view);
        cuisineGridView.setExpanded(true);
        ChipGridAdapter2 cuisineGridViewAdapter = new ChipGridAdapter2(this, cuisineTypes);
        cuisineGridView.setAdapter(cuisineGridViewAdapter);

        TextView search = view.findViewById(R.id.search);

        // refreshSelectedItems(true) rebinds the main chip list to the labels picked in the sheet.
        // It searches when at least one label exists, and then the sheet is dismissed.
        search.setOnClickListener(v -> {
            refreshSelectedItems(true);
            dialog.dismiss();
        });
        dietGridView.setOnItemClickListener((parent, view1, position, id) -> onDietSelectedInSheet(dietArrayEng, selectedItemsList, parent, view1, position, id));
        allergiesGridView.setOnItemClickListener((parent, view1, position, id) -> onAllergySelectedInSheet(allergiesArrayEng, allergiesGridViewAdapter, selectedItemsList, parent, view1, position, id));
        healthGridView.setOnItemClickListener((parent, view1, position, id) -> onHealthySelectedInSheet(healthyArrayEng, healthGridViewAdapter, selectedItemsList, parent, view1, position, id));


        mealTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops the previous meal-type label, so switching from "Lunch" to "Dinner" leaves
                // only "Dinner" in the chip list.
                if (mealType != null) {
                    selectedFilterLabels.remove(mealType);
                }
                mealType = mealTypes[position];
                selectedFilterLabels.add(mealType);
                refreshSelectedItemsList(selectedItemsList);
            }
        });

        // Loaded again, apart from the adapter's copy, so the click handler can map a position
        // back to the dish type string.
        final String[] dishTypesArray = getResources().getStringArray(R.array.dish_types_array);
        dishTypesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dishType != null) {
                    selectedFilterLabels.remove(dishType);
                }
                dishType = dishTypesArray[position];
                selectedFilterLabels.add(dishType);
                refreshSelectedItemsList(selectedItemsList);
            }
        });

        cuisineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cuisineType != null) {
                    selectedFilterLabels.remove(cuisineType);
                }
                cuisineType = cuisineTypes[position];
                selectedFilterLabels.add(cuisineType);
                refreshSelectedItemsList(selectedItemsList);
            }
        });

        caloriesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same replace-then-add pattern as the meal type. The chip list updates, but no
                // search runs until the sheet's search button is tapped.
                if (calories != null) {
                    selectedFilterLabels.remove(calories);
                }
                calories = calorieRanges[position];
                selectedFilterLabels.add(calories);
                refreshSelectedItemsList(selectedItemsList);
            }
        });

        ingridientsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ingredients != null) {
                    selectedFilterLabels.remove(ingredients);
                }
                ingredients = ingredientRanges[position];
                selectedFilterLabels.add(ingredients);
                refreshSelectedItemsList(selectedItemsList);
            }
        });


        // Dismisses the sheet without searching. Picks made so far stay in the fields and labels
        // and are used by the next search.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }
    /**
     * Configures do_exercise_list as a two-column grid with a vertical divider decoration and the
     * default item animator. setHasFixedSize(false) lets the list's size change with its contents.
     */
    public void setupRecipeList(RecyclerView do_exercise_list, Context context) {
        do_exercise_list.setHasFixedSize(false);
        do_exercise_list.setLayoutManager(new GridLayoutManager(this,2));
        do_exercise_list.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        do_exercise_list.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Rebuilds the main chip list from selectedFilterLabels. When searchAgain is true and at least one label
     * remains, it also starts a new search. With no labels left, the filter panel is shown again
     * and the results are hidden, without a search.
     */
    public void refreshSelectedItems(boolean searchAgain) {

        // A new adapter is bound on every call, so chip positions always match the current
        // selectedFilterLabels.
        SelectedChipAdapter selectedChipAdapter = new SelectedChipAdapter(this, selectedFilterLabels);

        selectedItemsList.setAdapter(selectedChipAdapter);
        selectedChipAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // Clears whichever category fields hold the removed label, found by comparing
                // text. A label that matches more than one category clears all of them.
                String filter = selectedFilterLabels.get(position);
                if(healthFilters.contains(selectedFilterLabels.get(position))){
                    healthFilters.remove(selectedFilterLabels.get(position));
                }

                // Needs dietList, which onCreate sets before any chip can be shown.
                if (dietList.contains(filter))
                    diet = null;
                if (Arrays.asList(mealTypes).contains(filter))
                    mealType = null;
                if (Arrays.asList(cuisineTypes).contains(filter))
                    cuisineType = null;
                if (Arrays.asList(getResources().getStringArray(R.array.dish_types_array)).contains(filter))
                    dishType = null;
                if (Arrays.asList(calorieRanges).contains(filter))
                    calories = null;
                if (Arrays.asList(ingredientRanges).contains(filter))
                    ingredients = null;
                // The int overload removes by index, so the label is removed after the category
                // checks above have read it.
                selectedFilterLabels.remove(position);
                // Calling back in with the same flag re-binds the adapter and, if searchAgain was true,
                // searches again with the reduced filters.
                refreshSelectedItems(searchAgain);
            }
        });

        // With no labels left, the panel returns and the results are hidden, without a search.
        // Otherwise a search runs only when searchAgain is true.
        if (selectedFilterLabels.size() == 0){
            scrollView.setVisibility(View.VISIBLE);
            recipeItemsList.setVisibility(View.GONE);
        }
        else{
            if(searchAgain){
                presenter.search(buildQueryParams(""));
            }
        }
        // The filter button appears after any refresh, including one that ends with no labels.
        filterFab.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the given chip list, usually the sheet's, with the same removal rules as
     * refreshSelectedItems, but never searches.
     */
    public void refreshSelectedItemsList(RecyclerView selectedItemsList) {

        SelectedChipAdapter selectedChipAdapter = new SelectedChipAdapter(this, selectedFilterLabels);

        selectedItemsList.setAdapter(selectedChipAdapter);
        selectedChipAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                String filter = selectedFilterLabels.get(position);
                if(healthFilters.contains(selectedFilterLabels.get(position))){
                    healthFilters.remove(selectedFilterLabels.get(position));
                }

                if (dietList.contains(filter))
                    diet = null;
                if (Arrays.asList(mealTypes).contains(filter))
                    mealType = null;
                if (Arrays.asList(cuisineTypes).contains(filter))
                    cuisineType = null;
                if (Arrays.asList(getResources().getStringArray(R.array.dish_types_array)).contains(filter))
                    dishType = null;
                if (Arrays.asList(calorieRanges).contains(filter))
                    calories = null;
                if (Arrays.asList(ingredientRanges).contains(filter))
                    ingredients = null;
                // The sheet's chip list is rebuilt after this removal, without starting a search.
                selectedFilterLabels.remove(position);
                refreshSelectedItemsList(selectedItemsList);

            }
        });

        // Emptying the sheet's chip list also resets the main screen to show the filter panel and
        // hide the results.
        if (selectedFilterLabels.size() == 0){
            scrollView.setVisibility(View.VISIBLE);
            recipeItemsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String message) {

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // its inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public void setLoading(boolean loading) {
        // Delegates to the injected loadingHelper, which must be set before the presenter first
        // reports a loading state.
        if (loading) {
            loadingHelper.show(this);
        } else {
            loadingHelper.hide();
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        // is_pro_recipe is set to true exactly when Prefs reports the app as not purchased.
        boolean validPurchase = !Prefs.getIsAppPurchased(getApplicationContext());
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // A Gson round trip converts the RecipeHits entry to Hits and its recipe to
        // RecipeResponseNew by matching JSON field names. Fields that have no counterpart are
        // dropped.
        String hitsJson = gson.toJson(recipeHits.get(position));
        String recipeJson = gson.toJson(recipeHits.get(position).getRecipe());
        RecipeResponseNew recipeResponse = gson.fromJson(recipeJson, RecipeResponseNew.class);
        Hits hits = gson.fromJson(hitsJson, Hits.class);
        bundle.putSerializable("recipe", recipeResponse);
        bundle.putSerializable("hits", hits);
        bundle.putBoolean("is_pro_recipe", validPurchase);
        bundle.putString("tag", getIntent().getStringExtra("tag"));
        bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
        // The incoming intent is reused, so its extras (tag, is_diet_plan, selected_day and any
        // others) carry through to the detail screen. Keys in the bundle replace extras of the
        // same name.
        Intent intent = getIntent();
        if(getIntent().getBooleanExtra("is_diet_plan", false)){
            // For diet plans, the original objects replace the converted ones under the same keys,
            // and a different detail activity is opened.
            bundle.putSerializable("recipe", recipeHits.get(position).getRecipe());
            bundle.putSerializable("hits", recipeHits.get(position));
            intent.setClass(getApplicationContext(), RecipeDetailForIdentifierActivity.class);


        }else if(getIntent().getStringExtra("selected_day") != null){
            intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
        }
        else {
            intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);

        }
        intent.putExtras(bundle);
        // The tapped image's transition name links it to the detail screen's shared element, and
        // is also passed as Image_name.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, ViewCompat.getTransitionName(imageView)).toBundle());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_screen);
        setTheme(R.style.AppThemeGreen);
        // attachView must run before any search, and every search path starts after onCreate has
        // finished.
        AppInitializer.init(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
        selectedItemsList = findViewById(R.id.selected_items_list);
        recipeItemsList = findViewById(R.id.recipe_items_list);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        searchRecipeField = findViewById(R.id.search_recipe);
        filterFab = findViewById(R.id.filter_more);
        // Stays hidden until refreshSelectedItems first runs.
        filterFab.setVisibility(View.GONE);
        setupRecipeList(recipeItemsList, this);
        scrollView = findViewById(R.id.scrollView);
        TextView unitLabel = findViewById(R.id.kcal_label_filter);
        // The unit label is shown beside the calorie grid and selects which range array that grid
        // displays.
        String caloriesParam = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        unitLabel.setText(caloriesParam);
        presenter.attachView(this);
        ExpandableHeightGridView mealTypeGridView = findViewById(R.id.meal_type_grid_view);
        mealTypeGridView.setExpanded(true);
        ChipGridAdapter2 mealTypeGridViewAdapter = new ChipGridAdapter2(this, mealTypes);
        mealTypeGridView.setAdapter(mealTypeGridViewAdapter);
        ExpandableHeightGridView caloriesGridView = findViewById(R.id.calories_grid_view);
        caloriesGridView.setExpanded(true);

        if(caloriesParam.equals("KJ")){
            ChipGridAdapter2 caloriesGridViewAdapterKJ = new ChipGridAdapter2(this, calorieRangesKj);
            caloriesGridView.setAdapter(caloriesGridViewAdapterKJ);
        }
        else {
            ChipGridAdapter2 caloriesGridViewAdapter = new ChipGridAdapter2(this, calorieRanges);
            caloriesGridView.setAdapter(caloriesGridViewAdapter);
        }


        ExpandableHeightGridView ingridientsGridView = findViewById(R.id.ingred_grid_view);
        ingridientsGridView.setExpanded(true);
        ChipGridAdapter2 ingredientGridViewAdapter = new ChipGridAdapter2(this, ingredientRanges);
        ingridientsGridView.setAdapter(ingredientGridViewAdapter);

        ExpandableHeightGridView dietGridView = findViewById(R.id.diet_grid_view);
        dietGridView.setExpanded(true);
        ExpandableHeightGridView healthGridView = findViewById(R.id.health_grid_view);
        healthGridView.setExpanded(true);

        ExpandableHeightGridView dishTypesGridView = findViewById(R.id.dishtypes_grid_view);
        dishTypesGridView.setExpanded(true);
        ChipGridAdapter2 dishTypesGridViewAdapter = new ChipGridAdapter2(this, getResources().getStringArray(R.array.dish_types_array));
        dishTypesGridView.setAdapter(dishTypesGridViewAdapter);
        // dietValues and dietList must be set here, because both the diet click handler and the
        // chip removal logic read them.
        dietValues = getResources().getStringArray(R.array.diet_array_eng);
        dietList = Arrays.asList(dietValues);
        ChipGridAdapter2 dietGridViewAdapter = new ChipGridAdapter2(this, getResources().getStringArray(R.array.diet_array));
        dietGridView.setAdapter(dietGridViewAdapter);

        ExpandableHeightGridView allergiesGridView = findViewById(R.id.allergies_grid_view);
        allergiesGridView.setExpanded(true);

        String[] allergiesArrayEng = getResources().getStringArray(R.array.allergies_array_eng);

       ChipGridAdapter allergiesGridViewAdapter = new ChipGridAdapter(this, getResources().getStringArray(R.array.allergies_array));
        allergiesGridView.setAdapter(allergiesGridViewAdapter);

        String[] healthyArrayEng = getResources().getStringArray(R.array.healthy_array_eng);

        DietGridAdapter healthGridViewAdapter = new DietGridAdapter(this, getResources().getStringArray(R.array.healthy_array));
        healthGridView.setAdapter(healthGridViewAdapter);

        ExpandableHeightGridView cuisineGridView = findViewById(R.id.cuisine_grid_view);
        cuisineGridView.setExpanded(true);
        ChipGridAdapter2 cuisineGridViewAdapter = new ChipGridAdapter2(this, cuisineTypes);
        cuisineGridView.setAdapter(cuisineGridViewAdapter);
        // Main-screen handlers search at once through refreshSelectedItems(true), unlike the sheet
        // handlers, which only update the chip list.
        dietGridView.setOnItemClickListener((parent, view, position, id) -> onDietSelected(parent, view, position, id));
        allergiesGridView.setOnItemClickListener((parent, view, position, id) -> onAllergySelected(allergiesArrayEng, allergiesGridViewAdapter, parent, view, position, id));
        healthGridView.setOnItemClickListener((parent, view, position, id) -> onHealthySelected(healthyArrayEng, healthGridViewAdapter, parent, view, position, id));


        mealTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the previous meal type label, then searches with the new value.
                if (mealType != null) {
                    selectedFilterLabels.remove(mealType);
                }
                mealType = mealTypes[position];
                selectedFilterLabels.add(mealType);
                refreshSelectedItems(true);
            }
        });

        String[] dishTypesArray = getResources().getStringArray(R.array.dish_types_array);
        dishTypesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dishType != null) {
                    selectedFilterLabels.remove(dishType);
                }
                dishType = dishTypesArray[position];
                selectedFilterLabels.add(dishType);
                refreshSelectedItems(true);
            }
        });

        cuisineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cuisineType != null) {
                    selectedFilterLabels.remove(cuisineType);
                }
                cuisineType = cuisineTypes[position];
                selectedFilterLabels.add(cuisineType);
                refreshSelectedItems(true);
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterSheet();
            }
        });
        caloriesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (calories != null) {
                    selectedFilterLabels.remove(calories);
                }
                calories = calorieRanges[position];
                selectedFilterLabels.add(calories);
                refreshSelectedItems(true);
            }
        });

        ingridientsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ingredients != null) {
                    selectedFilterLabels.remove(ingredients);
                }
                ingredients = ingredientRanges[position];
                selectedFilterLabels.add(ingredients);
                refreshSelectedItems(true);
            }
        });

        // An empty field is ignored but still consumes the search action. Actions other than
        // search return false, so the system handles them.
        searchRecipeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!searchRecipeField.getText().toString().isEmpty() ){
                        searchQuery = searchRecipeField.getText().toString();
                        requestRecipes();
                    }

                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity; filter state is not saved anywhere.
                finish();
            }
        });

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same bottom sheet as the filter button.
                showFilterSheet();
            }
        });
    }

    /**
     * The parameter named healthyArrayEng receives the allergy values. An entry such as "Gluten"
     * is stored as "gluten-free". A second tap on the same entry removes it, and the adapter's
     * selection at that position is toggled to match.
     */
    private void onAllergySelectedInSheet(String[] healthyArrayEng, ChipGridAdapter healthGridViewAdapter, RecyclerView selectedItemsList, AdapterView<?> parent, View view, int position, long id) {
        String filter = healthyArrayEng[position];
        if (healthFilters.contains(filter.toLowerCase() + "-free")) {
            selectedFilterLabels.remove(filter.toLowerCase() + "-free");
            healthFilters.remove(filter.toLowerCase() + "-free");
        } else {
            selectedFilterLabels.add(filter.toLowerCase() + "-free");
            healthFilters.add(filter.toLowerCase() + "-free");
        }
        healthGridViewAdapter.toggleSelection(position);
        refreshSelectedItemsList(selectedItemsList);
    }
    /**
     * Toggles the lowercased health value with no suffix, in both healthFilters and the labels,
     * then rebuilds the sheet's chip list without searching.
     */
    private void onHealthySelectedInSheet(String[] healthyArrayEng, DietGridAdapter healthGridViewAdapter, RecyclerView selectedItemsList, AdapterView<?> parent, View view, int position, long id) {
        String filter = healthyArrayEng[position];
        if (healthFilters.contains(filter.toLowerCase())) {
            selectedFilterLabels.remove(filter.toLowerCase());
            healthFilters.remove(filter.toLowerCase());
        } else {
            selectedFilterLabels.add(filter.toLowerCase());
            healthFilters.add(filter.toLowerCase());
        }
        healthGridViewAdapter.toggleSelection(position);
        refreshSelectedItemsList(selectedItemsList);
    }
    /**
     * Here dietValues is the sheet's diet_array_eng parameter, which shadows the field. The value
     * keeps its case until buildQueryParams lowercases it.
     */
    private void onDietSelectedInSheet(String[] dietValues, RecyclerView selectedItemsList, AdapterView<?> parent, View view, int position, long id) {
        if (diet != null) {
            selectedFilterLabels.remove(diet);
        }
        diet = dietValues[position];
        selectedFilterLabels.add(diet);
        refreshSelectedItemsList(selectedItemsList);
    }
    /**
     * Same toggle as the sheet version, but it calls refreshSelectedItems(true), so a search
     * follows unless no labels remain.
     */
    private void onAllergySelected(String[] healthyArrayEng, ChipGridAdapter healthGridViewAdapter,AdapterView<?> parent, View view, int position, long id) {
        String filter = healthyArrayEng[position];
        if (healthFilters.contains(filter.toLowerCase() + "-free")) {
            selectedFilterLabels.remove(filter.toLowerCase() + "-free");
            healthFilters.remove(filter.toLowerCase() + "-free");
        } else {
            selectedFilterLabels.add(filter.toLowerCase() + "-free");
            healthFilters.add(filter.toLowerCase() + "-free");
        }
        healthGridViewAdapter.toggleSelection(position);
        refreshSelectedItems(true);
    }
    /**
     * Health toggle for the main screen. Adding or removing a value triggers a new search when at
     * least one label remains.
     */
    private void onHealthySelected(String[] healthyArrayEng, DietGridAdapter healthGridViewAdapter,AdapterView<?> parent, View view, int position, long id) {
        String filter = healthyArrayEng[position];
        if (healthFilters.contains(filter.toLowerCase())) {
            selectedFilterLabels.remove(filter.toLowerCase());
            healthFilters.remove(filter.toLowerCase());
        } else {
            selectedFilterLabels.add(filter.toLowerCase());
            healthFilters.add(filter.toLowerCase());
        }
        healthGridViewAdapter.toggleSelection(position);
        refreshSelectedItems(true);
    }

    /**
     * Replaces the previous diet label with the value at this position in dietValues, then
     * searches.
     */
    private void onDietSelected(AdapterView<?> parent, View view, int position, long id) {
        if (diet != null) {
            selectedFilterLabels.remove(diet);
        }
        diet = dietValues[position];
        selectedFilterLabels.add(diet);
        refreshSelectedItems(true);
    }

}
