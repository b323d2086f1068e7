/*
 * Lets the user search foods as they type and pick one to open a detail, meal or custom-food
 * screen. SearchTextWatcher waits one second after text of three or more characters, clears both
 * result lists and asks the presenter for a local search. onFoodDetailsLoaded filters,
 * deduplicates and appends each hints page, and follows next links on scroll or while fewer than
 * ten items are held. SelroBex pages arrive in onFoodsResult, where pageNumber and hasMorePages
 * steer further requests. A returned upc_code is searched locally, then loaded as a product that
 * onRecipeDetails saves as a CustomFood before onCustomFoodSaved navigates.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SearchFoodAdapter;
import adapters2.SearchedFoodAdapter2;

import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.ItemClickListener;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.ProductResponse;
import app.diet.SuggestionResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.Food;
import com.jalrorex.healthydiet.model.FoodNew;
import com.jalrorex.healthydiet.model.Hints;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.api.ApiConstants;

import events.FoodDetailsEvent;

import selrobex.SelroBexFood;
import selrobex.FoodSearchResponse;

import selrobex.SelroBexRequest;

import food.search.FoodsSearchResponse;

import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import network.NetworkUtils;

import prefs.AppPrefs;

import search.FoodHint;
import search.FoodMeasure;
import search.SearchResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Food search screen. Text search goes through the presenter: local search first, then paged
 * result links. A second list holds SelroBexFood results, paged by page number. Items picked here
 * are passed on to detail, meal or custom-food screens.
 */
public class SearchFoodsForMealsNonUsaActivity extends AppCompatActivity
        implements FoodSearchPresenter2.FoodSearchView, ItemClickListener {
    /**
     * Filled by AppInitializer.inject in onCreate. Shown around the barcode lookup and the product
     * load, and hidden when hints, a product or a failure callback arrives.
     */
    @Inject
    public LoadingHelper loadingHelper;
    /**
     * Gets this activity as its view in onCreate only when the recipe type is Food. Every search,
     * paging and save request in this class goes through it, and the results are handled in the
     * FoodSearchView methods below.
     */
    @Inject
    FoodSearchPresenter2 presenter;
    /**
     * Bound to the coordinator layout in onCreate, before any message or action dialog is shown
     * through it.
     */
    @Inject
    DialogHelper dialogHelper;

    /**
     * searchedItemsRecyclerView is assigned only for the Food recipe type. selroBexRecyclerView is
     * found and set up for every type.
     */
    private RecyclerView searchedItemsRecyclerView, selroBexRecyclerView;
    private TextView emptyStateText, tipsText;
    private Button createFoodButton, loadMoreButton;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private LinearLayout placeHolderLayout, firstTimePlaceholder;
    private boolean isFirstLoad = true;
    /**
     * Backing list shared with hintsAdapter. A new search clears it and each loaded page is
     * appended to it, so refreshHintsAdapter must run after every change for the list on screen to
     * match.
     */
    private List<HintsItem> hintsItems = new ArrayList<>();
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Holds the last returned code, so that onLocalSearchFailed can build the product URL from it
     * after the local lookup fails.
     */
    private String upcCode;
    /**
     * Created lazily by the first refreshHintsAdapter call. After that, notifying it is enough
     * because it reads the same hintsItems list.
     */
    private SearchFoodAdapter hintsAdapter;
    private Handler handler = new Handler();
    /**
     * The pending debounced search. onTextChanged removes it and afterTextChanged posts a new one,
     * so only the runnable from the last edit can run.
     */
    private Runnable searchRunnable;
    private EditText searchEditText;
    /**
     * progressBar is shown for every page request. centerProgressBar is shown only for a new
     * search and for the load-more button.
     */
    private ProgressBar progressBar, centerProgressBar;
    /**
     * Guards hints paging. It is set true when a next page is requested and cleared in
     * onFoodDetailsLoaded, so the scroll listener does not ask for the same page again while a
     * request is open.
     */
    private boolean isLoading = false;
    private String lastQuery = "";
    /**
     * Latest hints page. Its next link is the only source for further pages, whether they are
     * requested by scrolling, by the load-more button or by the fetch that runs while fewer than
     * ten hints are held.
     */
    private SearchResponse lastResponse;
    /**
     * Backing list for selroBexAdapter. Each new search clears it, and onFoodsResult extends it
     * page by page.
     */
    private List<SelroBexFood> selroBexFoods = new ArrayList<>();
    /**
     * hasRetried allows one silent repeat of a failed text search before the Retry dialog appears.
     * Nothing in this class clears it, so every later failure goes straight to the dialog.
     * isRetrying is set by the dialog's Retry action and cleared by each new typed search.
     */
    private boolean hasRetried = false, isRetrying;
    /**
     * Read from the is_meal extra in onCreate. When it is true, the quick-add link and its "or"
     * label stay hidden on empty results.
     */
    private boolean isMeal = false;
    /**
     * Each manager is created in its setup method and read by the scroll listener of the same
     * list, so a setup method must run before its list can scroll.
     */
    private LinearLayoutManager linearLayoutManager, selroBexLayoutManager;
    private SearchedFoodAdapter2 selroBexAdapter;
    /**
     * SelroBex page index. Each new search resets it to 0, and it is incremented before each
     * further request, so the first extra page asked for is 1.
     */
    private int pageNumber = 0;
    /**
     * Scratch values that the SelroBex scroll listener rewrites on each downward scroll.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem ;

    /**
     * Attached only to the hints list by setupSearchedItemsRecycler. It asks the presenter for the
     * next hints page once the last item comes into view.
     */
    private RecyclerView.OnScrollListener paginationScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // All three values come from linearLayoutManager, so this listener only gives correct
            // answers on the list that this manager drives.
            int visibleCount = linearLayoutManager.getChildCount();
            int itemCount = linearLayoutManager.getItemCount();
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The visible count plus the first visible position is compared with the layout
            // manager's item count. For example, 8 visible from position 3 give 11, so a count of
            // 10 passes the check.
            if ((visibleCount + firstVisiblePosition) >= itemCount) {

                // A negative first position means no item is laid out yet, so nothing is requested.
                if(firstVisiblePosition >= 0) {
                    // While a page request is open, further scroll events do nothing. The flag is
                    // cleared by onFoodDetailsLoaded.
                    if (!isLoading) {
                        // Every link level is checked because any of them may be missing, for
                        // example on the last page. In that case no request is made and the
                        // progress bar stays hidden.
                        if(lastResponse!=null && lastResponse.getLinks()!=null && lastResponse.getLinks().getNext()!=null && lastResponse.getLinks().getNext().getHref()!=null)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            // The flag is set before the call, so a scroll event that arrives
                            // before the response cannot send the same request a second time.
                            isLoading = true;
                            presenter.loadFoodDetails(lastResponse.getLinks().getNext().getHref());
                        }



                    }
                }

            }


        }

    };

    /**
     * Turns a product response into a CustomFood and saves it through the presenter, whose
     * onCustomFoodSaved callback then opens a detail screen. If the per-serving kcal value is
     * zero, per-100 g values are used with measure Gram and count 100. Otherwise per-serving
     * values are used with a serving label and count 1. If the name check or the calorie check
     * fails, a fill-all-fields message is shown and nothing is saved.
     */
    private void saveOpenFoodFactsProduct(ProductResponse response) {

        // An empty product name falls back to the brands value. A null name stays null and fails
        // the check below.
        String foodName = response.getProduct().getProductName();
        if (foodName != null && foodName.isEmpty()) {

            foodName = response.getProduct().getBrands();
        }


        String calory = "", fat = "", protein = "", carb = "", measure = "", noOfMeasures = "";
        String saturatedFat = "", sugars = "", sodium = "";
        // A zero per-serving kcal value selects the per-100 g branch, whatever the energy unit
        // says.
        if (response.getProduct().getNutriments().getEnergyKcalServing() == 0) {
            measure = "Gram";
            noOfMeasures = "100";
            // Energy units other than kcal and kJ, or none, leave calory empty, which leads to the
            // "fill all fields" message.
            if ("kcal".equalsIgnoreCase(response.getProduct().getNutriments().getEnergyUnit())) {
                calory = String.valueOf(response.getProduct().getNutriments().getEnergyKclPer100G());
            } else if ("kj".equalsIgnoreCase(response.getProduct().getNutriments().getEnergyUnit())) {
                // kJ values are divided by 4.182 to fill calory. The result is a double turned to
                // text by String.valueOf, so it can carry many decimal places.
                calory = String.valueOf(response.getProduct().getNutriments().getEnergyKJ100g() / 4.182);
            }

            fat = String.valueOf(response.getProduct().getNutriments().getFat100g());
            protein = String.valueOf(response.getProduct().getNutriments().getProtein100g());
            carb = String.valueOf(response.getProduct().getNutriments().getCarbPer100Gram());
            saturatedFat = String.valueOf(response.getProduct().getNutriments().getSaturatedFat100G());
            sugars = String.valueOf(response.getProduct().getNutriments().getSugar100g());
            sodium = String.valueOf(response.getProduct().getNutriments().getSodium100G());
        } else {
            // The serving size text is placed inside the label. For example, a size of "30 g"
            // gives "Serving (30 g)".
            measure = "Serving (" + response.getProduct().getServingSize() + ")";
            noOfMeasures = "1";
            if ("kcal".equalsIgnoreCase(response.getProduct().getNutriments().getEnergyUnit())) {
                calory = String.valueOf(response.getProduct().getNutriments().getEnergyKcalServing());
            } else if ("kj".equalsIgnoreCase(response.getProduct().getNutriments().getEnergyUnit())) {
                calory = String.valueOf(response.getProduct().getNutriments().getEnergyKJServing() / 4.182);
            }

            fat = String.valueOf(response.getProduct().getNutriments().getFatServing());
            protein = String.valueOf(response.getProduct().getNutriments().getProteinsServing());
            carb = String.valueOf(response.getProduct().getNutriments().getCarbohydratesServing());
            saturatedFat = String.valueOf(response.getProduct().getNutriments().getSaturatedFatServing());
            sugars = String.valueOf(response.getProduct().getNutriments().getSugarsServing());
            sodium = String.valueOf(response.getProduct().getNutriments().getSodiumServing());

        }
        // Names and calories are the checks that decide here. An empty calory string comes from an
        // energy unit that is neither kcal nor kJ.
        if (foodName != null && !foodName.equals("") &&
                !calory.equals("") && !fat.equals("")
                && !protein.equals("") && !carb.equals("")) {
            if (measure != null && !measure.equals("") && !noOfMeasures.equals("")) {

                // Only the per-100 g branch, with count 100, takes this path. It divides every
                // nutrient by the count, so the stored values are per single gram.
                if (Float.parseFloat(noOfMeasures) != 1) {
                    float calInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(calory));
                    float carbInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(carb));
                    float fatInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(fat));
                    float proteinInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(protein));

                    // Worked example: 250 kcal per 100 g gives 250 / 100 = 2.5, and 10 g of fat
                    // gives "0.1". The constructor below receives (int) 2.5 = 2, while kclInString
                    // keeps "2.5".
                    calInNumber = calInNumber / Float.parseFloat(noOfMeasures);
                    fat = String.valueOf(fatInNumber / Float.parseFloat(noOfMeasures));
                    protein = String.valueOf(proteinInNumber / Float.parseFloat(noOfMeasures));
                    carb = String.valueOf(carbInNumber / Float.parseFloat(noOfMeasures));


                    // The calorie argument is truncated to an int, so fractions are lost here.
                    // kclInString, set further down, keeps the unrounded quotient.
                    CustomFood customFood = new CustomFood(foodName, (int) calInNumber
                            , measure, fat, protein, carb);
                    customFood.setImage(response.getProduct().getImageUrl());

                    // Each optional nutrient is divided by the same count when it has a value, and
                    // is set to an empty string otherwise.
                    if (!saturatedFat.isEmpty()) {

                        customFood.setSaturatedfat(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFat))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setSaturatedfat("");
                    }

                    if (!"".isEmpty()) {
                        customFood.setMonosaturatedfat(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setMonosaturatedfat("");
                    }

                    if (!sugars.isEmpty()) {
                        customFood.setSugars(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugars))/Float.parseFloat(noOfMeasures))
                        );
                    } else {
                        customFood.setSugars("");
                    }

                    if (!"".isEmpty()) {
                        customFood.setFibers(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setFibers("");
                    }

                    if (!sodium.isEmpty()) {
                        customFood.setSodium(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodium))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setSodium("");
                    }
                    if (!"".isEmpty()) {
                        customFood.setCalcium(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setCalcium("");
                    }
                    if (!"".isEmpty()) {
                        customFood.setIron(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setIron("");
                    }
                    customFood.kclInString = String.valueOf(calInNumber);
                    // numbers records the count the values were divided by, which is "100" on this
                    // path.
                    customFood.numbers = noOfMeasures;

                    // Saving hands control to the presenter. Navigation happens only when
                    // onCustomFoodSaved is called back.
                    presenter.saveCustomFood(customFood);

                } else {
                    // Per-serving path, where the count is 1. Values are stored as parsed, and
                    // calories are truncated to an int; a calory of "123.7" becomes 123.
                    float carbInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(carb));
                    float fatInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(fat));
                    float proteinInNumber = Float.parseFloat(DecimalSeparatorUtils.
                            normalizeDecimalSeparator(protein));
                    int calIn = (int) Float.parseFloat(calory);
                    fat = String.valueOf(fatInNumber);
                    protein = String.valueOf(proteinInNumber);
                    carb = String.valueOf(carbInNumber);


                    CustomFood customFood = new CustomFood(foodName, calIn
                            , measure, fat, protein, carb);
                    customFood.setImage(response.getProduct().getImageUrl());

                    // Dividing by the count of 1 leaves these values unchanged, apart from float
                    // formatting, so "2" is stored as "2.0".
                    if (!saturatedFat.isEmpty()) {

                        customFood.setSaturatedfat(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFat))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setSaturatedfat("");
                    }

                    if (!"".isEmpty()) {
                        customFood.setMonosaturatedfat(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setMonosaturatedfat("");
                    }

                    if (!sugars.isEmpty()) {
                        customFood.setSugars(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugars))/Float.parseFloat(noOfMeasures))
                        );
                    } else {
                        customFood.setSugars("");
                    }

                    if (!"".isEmpty()) {
                        customFood.setFibers(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setFibers("");
                    }

                    if (!sodium.isEmpty()) {
                        customFood.setSodium(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodium))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setSodium("");
                    }
                    if (!"".isEmpty()) {
                        customFood.setCalcium(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setCalcium("");
                    }
                    if (!"".isEmpty()) {
                        customFood.setIron(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))/Float.parseFloat(noOfMeasures)));
                    } else {
                        customFood.setIron("");
                    }
                    // Unlike the divided path, this path does not assign kclInString.
                    customFood.numbers = noOfMeasures;

                    presenter.saveCustomFood(customFood);
                }
            }
        } else {

            // Reached when the name is still null or empty after the brands fallback, or when no
            // calorie value was filled in.
            dialogHelper.showMessage("Please fill all fields", "OK");
        }


    }

    /**
     * Called by onRecipeDetails with the loaded product.
     */
    private void saveProduct(ProductResponse productResponse) {
        saveOpenFoodFactsProduct(productResponse);
    }

    /**
     * Drops hints with an empty label, keeps those that pass the brand rule, then deduplicates.
     * With the filter on, branded foods pass, and so do foods in four categories. With it off,
     * unbranded foods pass, and so do foods in three categories. So an unbranded Packaged foods
     * item passes either way, but a branded one is dropped when the filter is off.
     */
    private List<HintsItem> filterHints(SearchResponse response) {
        List<HintsItem> hintsItemList = new ArrayList<>();
        for (int i = 0; i < response.getHints().size(); i++) {

            HintsItem hint = response.getHints().get(i);
            if (!hint.getFood().getLabel().equals("")) {

                if (brandFilterEnabled) {
                    if (hint.getFood().getBrand() != null || hint.getFood().getCategory().equals("Generic meals") ||
                            hint.getFood().getCategory().equals("Generic foods") ||
                            hint.getFood().getCategory().equals("Fast foods") ||
                            hint.getFood().getCategory().equals("Packaged foods")) {
                        hintsItemList.add(hint);

                    }

                } else {
                    if (hint.getFood().getBrand() == null || hint.getFood().getCategory().equals("Generic meals") ||
                            hint.getFood().getCategory().equals("Generic foods") ||
                            hint.getFood().getCategory().equals("Fast foods")) {
                        hintsItemList.add(hint);

                    }
                }
            }
        }

        // Deduplication sees only the hints that passed the filter, in response order. That order
        // decides which of two duplicates is kept.
        return removeDuplicateHints(hintsItemList);
    }

    /**
     * The toolbar navigation icon only finishes this activity, returning to the screen that
     * started it.
     */
    private void onNavigationClicked(View v) {
        finish();
    }


    /**
     * For non-food recipe types, the IME done action opens the recipe list with the typed text as
     * the query.
     */
    private boolean onSearchAction(TextView view, int action, KeyEvent keyEvent) {
        boolean isConsumed = false;
        // Other IME actions return false, so the editor keeps its default handling for them.
        if (action == EditorInfo.IME_ACTION_DONE) {
            Intent intent = new Intent(SearchFoodsForMealsNonUsaActivity.this, NewRecipeActivity.class);
            // The typed query replaces the recipe type under type_of_recipe. is_search_with_query
            // marks it as a search for the receiving screen.
            intent.putExtra("type_of_recipe", searchEditText.getText().toString());
            intent.putExtra("is_search_with_query", true);
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            startActivity(intent);
            isConsumed = true;
        }
        return isConsumed;
    }


    /**
     * Reuses this activity's own intent, so all incoming extras, such as is_meal or selected_day,
     * go on to AddCustomFoodActivity with the overrides below.
     */
    private void onCreateFoodClicked(View view) {
        Intent intent = getIntent();
        intent.setClass(SearchFoodsForMealsNonUsaActivity.this, AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        intent.putExtra("tag", getIntent().getStringExtra("tag"));
        startActivity(intent);
    }


    /**
     * Same forwarding of the incoming intent and its extras as onCreateFoodClicked, but the target
     * is QuickAddActivity.
     */
    private void onQuickAddClicked(View view) {
        Intent intent = getIntent();
        intent.setClass(SearchFoodsForMealsNonUsaActivity.this, QuickAddActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        intent.putExtra("tag", getIntent().getStringExtra("tag"));
        startActivity(intent);
    }

    /**
     * Builds a custom-view dialog from the search_for_better_result layout. Its OK button only
     * dismisses the dialog.
     */
    private void showSearchTipsDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SearchFoodsForMealsNonUsaActivity.this);
        View mView = LayoutInflater.from(SearchFoodsForMealsNonUsaActivity.this).inflate(R.layout.search_for_better_result, null);
        Button okbutton = mView.findViewById(R.id.ok_btn);
        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        // The listener captures the dialog, so create() has to run before the listener is set.
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Keeps only foods whose description has a "|", then a "-" in the part before the first "|",
     * then a ":" in the part after the last "-". All other entries are dropped.
     */
    private List<SelroBexFood> filterSelroBexFoods(List<SelroBexFood> selroBexFoods) {
        List<SelroBexFood> filteredFoods = new ArrayList<>();
        for (int i = 0; i < selroBexFoods.size(); i++) {
            SelroBexFood selroBexFood = selroBexFoods.get(i);
            if (selroBexFood != null) {
                String description = selroBexFood.getFoodDescription();
                if (description != null && description.contains("|")) {
                    String[] parts = description.split("\\|");
                    // split drops trailing empty strings, so a description of just "|" yields an
                    // empty array and is dropped here.
                    if (parts != null && parts.length > 0) {
                        String calorieInfo = parts[0];
                        if (calorieInfo != null && calorieInfo.contains("-")) {
                            // The lookahead splits only at the last hyphen. For "Per 100g -
                            // Calories: 52kcal | Fat: 0.17g", part 0 splits into "Per 100g " and "
                            // Calories: 52kcal ". That has a colon, so the food is kept. "Per
                            // serving - | x" leaves only " " after the hyphen, which has no colon,
                            // so it is dropped.
                            String calorieParts[] = calorieInfo.split("-(?=[^-]*$)");
                            if (calorieParts != null && calorieParts.length > 1) {
                                String label = calorieParts[1];
                                String labelParts[] = label.split(":");
                                if (labelParts != null && labelParts.length > 1) {
                                    filteredFoods.add(selroBexFood);
                                }
                            }
                        }
                    }

                }


            }
        }

        return filteredFoods;
    }

    /**
     * Labels are compared in lowercase and brands exactly. An unbranded hint is kept if its label
     * is new or its category label is meal. A branded hint with a new label is always kept. A
     * branded hint with a repeated label is kept only if its brand is new among all kept brands.
     * For example, "Apple" (no brand) is kept, then "apple" (no brand) is dropped, "Apple" (brand
     * X) is kept and "APPLE" (brand X) is dropped.
     */
    private List<HintsItem> removeDuplicateHints(List<HintsItem> list) {

        List<HintsItem> visibleHints = new ArrayList<HintsItem>();

        List<String> names = new ArrayList<>();
        List<String> brands = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getFood().getBrand() == null) {
                if (!names.contains(list.get(i).getFood().getLabel().toLowerCase()) || list.get(i).getFood().
                        getCategoryLabel().toLowerCase().equals("meal")) {
                    visibleHints.add(list.get(i));
                    names.add(list.get(i).getFood().getLabel().toLowerCase());
                }

            } else {
                if (names.contains(list.get(i).getFood().getLabel().toLowerCase())) {
                    if (!brands.contains(list.get(i).getFood().getBrand())) {
                        visibleHints.add(list.get(i));
                        names.add(list.get(i).getFood().getLabel().toLowerCase());
                        brands.add(list.get(i).getFood().getBrand());
                    }
                } else {
                    visibleHints.add(list.get(i));
                    names.add(list.get(i).getFood().getLabel().toLowerCase());
                    brands.add(list.get(i).getFood().getBrand());
                }

            }
        }

        return visibleHints;

    }

    /**
     * Copies the label and uri of each FoodMeasure into a Measures. It also gathers the qualifier
     * list of each qualified entry. When qualified is null, setQualified is not called, so the
     * Measures keeps whatever its constructor set.
     */
    private List<Measures> toMeasures(HintsItem hint) {
        List<Measures> measuresList = new ArrayList<>();
        for (int i = 0; i < hint.getMeasures().size(); i++) {
            Measures measures = new Measures();
            FoodMeasure foodMeasure = hint.getMeasures().get(i);
            measures.setLabel(foodMeasure.getLabel());
            measures.setUri(foodMeasure.getUri());

            if (foodMeasure.getQualified() != null) {
                List<List<QualifierItem>> qualifierItemList = new ArrayList<>();
                for (int q = 0; q < foodMeasure.getQualified().size(); q++) {
                    qualifierItemList.add(foodMeasure.getQualified().get(q).getQualifiers());
                }
                measures.setQualified(qualifierItemList);


            }

            measuresList.add(measures);


        }

        return measuresList;
    }


    /**
     * Must run after every change to hintsItems. The first call needs searchedItemsRecyclerView,
     * which exists only for the Food type, to attach the new adapter.
     */
    private void refreshHintsAdapter() {
        if (hintsAdapter == null) {
            hintsAdapter = new SearchFoodAdapter(this, hintsItems);
            hintsAdapter.setListener(this);
            searchedItemsRecyclerView.setAdapter(hintsAdapter);
        } else {

            hintsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens FoodDetailForCounterActivity when the incoming intent has a selected_day extra, and
     * FoodDetailCustomFoodActivity otherwise. The saved food goes with it under custom_food, and
     * hints is put in as null.
     */
    @Override
    public void onCustomFoodSaved(CustomFood customFood) {

        Bundle bundle = new Bundle();

        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFood.getCustomfood());
        bundle.putSerializable("custom_food", customFood);
        Intent intent = getIntent();
        if (intent.getStringExtra("selected_day") != null) {

            intent.setClass(this, FoodDetailForCounterActivity.class);

        } else {
            intent.setClass(this, FoodDetailCustomFoodActivity.class);

        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Appends one filtered page rather than replacing the list, so hints build up across pages
     * until the next typed search clears them.
     */
    @Override
    public void onFoodDetailsLoaded(SearchResponse response) {

        progressBar.setVisibility(View.GONE);
        centerProgressBar.setVisibility(View.GONE);
        loadingHelper.hideLoading();

        // Stored before anything else, so the scroll listener, the load-more button and the fetch
        // below all read the newest next link.
        lastResponse = response;
        hintsItems.addAll(filterHints(response));
        // Cleared here so that the next end-of-list scroll can request another page.
        isLoading = false;
        // Any hints held after this page hide both placeholders. With none, the empty-state text
        // is shown instead.
        if (hintsItems.size() > 0) {
            if(!hasRetried) {
                Bundle params =new Bundle();
                params.putString("food_name",searchEditText.getText().toString());
                params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
            }else {
                Bundle params =new Bundle();
                params.putString("food_name",searchEditText.getText().toString());
                params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

            }
            if(isRetrying)
            {
                Bundle params =new Bundle();
                params.putString("food_name",searchEditText.getText().toString());
                params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

            }
            if(hintsItems.size()<10){
                Bundle params =new Bundle();
                params.putString("food_name",searchEditText.getText().toString());
                params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                params.putString("size",String.valueOf(hintsItems.size()));

            }
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
            firstTimePlaceholder.setVisibility(View.GONE);
        } else {
            Bundle params =new Bundle();
            params.putString("food_name",searchEditText.getText().toString());
            params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
            // Meal mode keeps the quick-add link and its label hidden, leaving only the create
            // option.
            if(!isMeal) {
                findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                findViewById(R.id.or_label).setVisibility(View.VISIBLE);
            }
            emptyStateText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
        }
        if (lastResponse != null && lastResponse.getLinks() == null) {
            loadMoreButton.setVisibility(View.GONE);

        }
        // The adapter is refreshed before the fetch below, so the hints already held are shown
        // while the next page loads.
        refreshHintsAdapter();
        // Too few results: fetch the next page right away
        if (hintsItems.size() < 10) {
            // Both getLinks() and getNext() are null-checked here.
            if (lastResponse != null && lastResponse.getLinks() != null
                    && lastResponse.getLinks().getNext() != null) {
                // This repeats on each response. If filtering leaves 4 hints, the next page is
                // fetched, and when it returns the check runs again, until 10 hints are held or no
                // next link remains.
                progressBar.setVisibility(View.VISIBLE);
                isLoading = true;
                presenter.loadFoodDetails(lastResponse.getLinks().getNext().getHref());
            }
        }



    }

    @Override
    public void onSearchFailure() {

    }

    /**
     * Three outcomes. A barcode search falls back to loading the product by URL. A first text
     * failure repeats the local search once without a prompt. Later text failures show a Retry
     * dialog that runs the same search again.
     */
    @Override
    public void onLocalSearchFailed(String message, boolean isFromUpc) {

        // Only this exact network message is shown as a toast. Any other message is not displayed.
        if (message != null && message.equals("Please check your network connection"))
            Toast.makeText(getApplicationContext(), message,
                    Toast.LENGTH_LONG).show();
        loadingHelper.hideLoading();
        if (isFromUpc) {
            // The URL is BASEURL + "api/v0/product/" + code + ".json"; a code of 123 gives BASEURL
            // + "api/v0/product/123.json".
            String productUrl = ApiConstants.BASEURL + "api/v0/product/" + upcCode + ".json";
            // The loader hidden just above is shown again for the product load, and
            // onRecipeDetails hides it.
            loadingHelper.showLoading(this);
            presenter.loadRecipeDetails(productUrl, upcCode);
        } else if (!hasRetried) {
            presenter.searchFoodLocal(searchEditText.getText().toString(), false);
            // Set after the repeat is started. Because nothing clears it, every later text failure
            // goes to the dialog.
            hasRetried = true;
        } else {

            dialogHelper.showActionDialog("Internet connection is weak, Please " +
                    "try again", "Retry", new DialogHelper.DialogCallback() {
                @Override
                public void onAction() {
                    isRetrying =true;

                    Bundle params =new Bundle();
                    params.putString("food_name",searchEditText.getText().toString());
                    params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

                    // The text is read when Retry is tapped, so any edit made while the dialog was
                    // open is what gets searched.
                    presenter.searchFoodLocal(searchEditText.getText().toString(), false);
                }
            });

        }

    }

    /**
     * Hides the loader and offers a Create action. Like the create-food button, it forwards the
     * incoming intent and its extras to AddCustomFoodActivity.
     */
    @Override

    public void onFoodNotFound(String message) {
        loadingHelper.hideLoading();


        dialogHelper.showActionDialog(getString(R.string.food_not_found_in_db), "Create", new DialogHelper.DialogCallback() {
            @Override
            public void onAction() {

                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });


    }

    /**
     * Must run before the hints list can scroll, because it creates linearLayoutManager, which
     * paginationScrollListener reads. The divider decoration overrides onDraw with nothing, so no
     * lines are drawn while its item offsets still apply.
     */
    public void setupSearchedItemsRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);


        recyclerView.setLayoutManager((this.linearLayoutManager = new LinearLayoutManager(context)));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(this.paginationScrollListener);
    }

    /**
     * Same layout, animator and empty divider as the hints list, but no scroll listener is added
     * here. onCreate adds the paging listener, which reads the selroBexLayoutManager created here.
     */
    public void setupSelroBexRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);


        recyclerView.setLayoutManager((this.selroBexLayoutManager= new LinearLayoutManager(context)));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Receives the product loaded by URL after a barcode's local search fails. It hides the loader
     * shown at that point and turns the product into a saved custom food.
     */
    @Override
    public void onRecipeDetails(ProductResponse response) {
        loadingHelper.hideLoading();
        saveProduct(response);

    }

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * interceptors. This has to happen here, before setContentView inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Converts the tapped hint into HintsNew and Measures models, then opens the meal screen, the
     * diet detail screen or the add-food detail screen.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        // The kcal value is truncated to an int; 52.9 is passed as 52 under
        // calorie_per_hundred_grams.
        int calorie = (int) hintsItems.get(position).getFood().getNutrients().
                getENERCKCAL();

        Bundle bundle = new Bundle();
        HintsNew hintsNew = new HintsNew();
        FoodHint food = hintsItems.get(position).getFood();
        // The Gson round trip maps fields by their JSON names, so only FoodHint fields with
        // matching names in FoodNew are carried over.
        String json = new Gson().toJson(food);
        FoodNew foodNew = new Gson().fromJson(json, FoodNew.class);
        hintsNew.setFood(foodNew);
        List<Measures> measuresList = toMeasures(hintsItems.get(position));
        hintsNew.setMeasures(measuresList);

        // The first measure's label is passed as MEASURE, so each hint opened here needs at least
        // one measure.
        bundle.putString("MEASURE", measuresList.get(0).label);
        bundle.putSerializable("hints", hintsNew);
        bundle.putBoolean("food_from_saved", false);

        bundle.putString("food_name", hintsItems.get(position).getFood().getLabel());
        bundle.putString("tag", getIntent().getStringExtra("tag"));

        bundle.putInt("calorie_per_hundred_grams", calorie);
        bundle.putSerializable("food_detail", null);
        bundle.putSerializable("custom_food", null);

        Intent intent = getIntent();
        // is_meal takes precedence over selected_day. In meal mode the meal screen opens whether
        // or not a day is selected.
        if(getIntent().getBooleanExtra("is_meal",false))
        {
            intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);

        }else {
            if (getIntent().getStringExtra("selected_day") != null) {

                intent.setClass(getApplicationContext(), FoodDetailForDietActivity.class);

            } else {
                intent.setClass(getApplicationContext(), FoodDetailForAddFoodActivity.class);

            }
        }
        // setFlags replaces every flag already on the reused intent with FLAG_ACTIVITY_NEW_TASK
        // alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onFoodCachedResult(SearchResponse searchResponse) {

    }

    /**
     * Total reported by the last SelroBex response whose list parsed. The single-object path below
     * does not update it.
     */
    private int totalResults;
    /**
     * Read by the SelroBex scroll listener before each further page request. onFoodsResult
     * recomputes it after each page.
     */
    private boolean hasMorePages=false;
    /**
     * Appends one SelroBex page and decides whether scrolling may load more.
     */
    @Override
    public void onFoodsResult(FoodSearchResponse response) {
        progressBar.setVisibility(View.GONE);
        centerProgressBar.setVisibility(View.GONE);
        try{

            // The raw foods value is turned back into JSON and read with a list type. A single
            // object then fails that parse, which sends control to the catch below.
            String foodsJson = new Gson().
                    toJson(response.getFoods().getFood());
            Type listType = new TypeToken<List<SelroBexFood>>() {}.getType();
            List<SelroBexFood> parsedFoods = new Gson().
                    fromJson(foodsJson, listType);
            if(response.getFoods().getFood() != null && parsedFoods != null) {
                totalResults=Integer.parseInt(response.getFoods().getTotalResults());
                List<SelroBexFood> filteredFoods= filterSelroBexFoods(parsedFoods);
                selroBexFoods.addAll(filteredFoods);
                // For example, 20 kept foods with a total of 57 allow another page. Paging stops
                // once the count reaches 57 or 150. Because the count is taken after filtering, a
                // first page that keeps only 19 foods stops paging.
                if(selroBexFoods.size()>=20 && selroBexFoods.size()<totalResults && selroBexFoods.size()<150)
                {
                    hasMorePages=true;
                }else {
                    hasMorePages=false;
                }
                // Each placeholder is hidden once a page has parsed, even if filtering kept no
                // foods from it.
                selroBexAdapter.notifyDataSetChanged();
                placeHolderLayout.setVisibility(View.GONE);
            }else {
                // The empty state appears only when nothing has been gathered yet. If earlier
                // pages exist, a page without foods leaves the screen unchanged.
                if(selroBexFoods.size()==0)
                {
                    searchedItemsRecyclerView.setVisibility(View.VISIBLE);
                    selroBexRecyclerView.setVisibility(View.GONE);
                    if(!isMeal) {
                        findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                        findViewById(R.id.or_label).setVisibility(View.VISIBLE);
                    }
                    emptyStateText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
                    placeHolderLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (JsonSyntaxException ex){
            // A single result comes back as an object instead of a list
            String foodJson = new Gson().
                    toJson(response.getFoods().getFood());
            List<SelroBexFood> parsedFoods= new ArrayList<>();
            parsedFoods.add(new Gson().
                    fromJson(foodJson, SelroBexFood.class));
            // Here the single food is appended without the description filter. The paging test
            // uses totalResults from the last list parse, or 0 if there was none, in which case
            // hasMorePages becomes false.
            selroBexFoods.addAll(parsedFoods);
            if(selroBexFoods.size()>=20 && selroBexFoods.size()<totalResults && selroBexFoods.size()<150)
            {
                hasMorePages=true;
            }else {
                hasMorePages=false;
            }
            selroBexAdapter.notifyDataSetChanged();
            placeHolderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAutoCompleteResult(SuggestionResponse suggestionResponse) {

    }

    @Override
    public void onUpcResult(FoodDetailsEvent foodDetailsEvent) {
    }

    @Override
    public void onSearchError() {

    }

    /**
     * An empty result falls back to local search and shows the hints list instead of the SelroBex
     * list.
     */
    @Override
    public void onEmptyResult() {

        // isFromUpc is false, so a failure of this search goes through the text retry path of
        // onLocalSearchFailed.
        presenter.searchFoodLocal(searchEditText.getText().toString(), false);
        searchedItemsRecyclerView.setVisibility(View.VISIBLE);
        selroBexRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Acts only on RESULT_OK with request code 888. It shows the loader, keeps the upc_code,
     * searches it locally as a barcode and turns the brand filter on. The filter change is neither
     * saved to Prefs nor shown on the checkbox.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 888) {
                loadingHelper.showLoading(this);
                if (data != null && data.getStringExtra("upc_code") != null) {
                    upcCode = data.getStringExtra("upc_code");
                    presenter.searchFoodLocal(upcCode, true);
                    brandFilterEnabled=true;

                }


            }
        }

    }
    private CheckBox brandCheckBox;
    /**
     * Chooses the filterHints rule. It starts from Prefs in onCreate and is flipped by the
     * checkbox. A flip does not refilter hints already shown; it affects only later pages and
     * searches.
     */
    private boolean brandFilterEnabled = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The sequence matters: the theme is set before inflation, and injection comes before
        // dialogHelper and presenter are used below.
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);

        AppInitializer.inject(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_food_item);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        dialogHelper.setCoordinatorLayout(coordinatorLayout);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_food));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> onNavigationClicked(v));

        toolbar.inflateMenu(R.menu.menu_search);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        firstTimePlaceholder = findViewById(R.id.place_holder_layout_first_time);
        // Users who have not yet added a first food see a separate placeholder instead of the
        // usual empty state.
        if (!Prefs.isFirstFoodAdded(getApplicationContext())) {
            firstTimePlaceholder.setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            firstTimePlaceholder.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
        tipsText = findViewById(R.id.tips_for_better_result);
        SpannableString content = new SpannableString("Tips for better search results");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        isMeal = getIntent().getBooleanExtra("is_meal",false);
        tipsText.setText(content);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // type_of_recipe must be present, because equals is called on it further down.
        String typeOfRecipe = getIntent().getStringExtra("type_of_recipe");
        searchEditText = findViewById(R.id.search_food);
        emptyStateText = findViewById(R.id.add_food_place_holder_text);
        createFoodButton = findViewById(R.id.create_food);
        brandCheckBox = findViewById(R.id.brand_checkbox);
        loadMoreButton = findViewById(R.id.load_more);
        progressBar = findViewById(R.id.progressBar);
        centerProgressBar = findViewById(R.id.progressBarCenter);

        selroBexRecyclerView = findViewById(R.id.fat_secret_recycler_view);
        setupSelroBexRecycler(selroBexRecyclerView, this);

         // The adapter reads selroBexFoods directly, so notifying it after each change is enough
         // to show new pages.
         selroBexAdapter = new SearchedFoodAdapter2(getApplicationContext(), selroBexFoods);
        selroBexRecyclerView.setAdapter(selroBexAdapter);

        // Only the Food type gets the hints list, the presenter view and live search. Other types
        // search through the keyboard done action in onSearchAction.
        if (typeOfRecipe.equals("Food")) {
            searchedItemsRecyclerView = findViewById(R.id.searched_item_recyclerview);
            setupSearchedItemsRecycler(searchedItemsRecyclerView, this);
            presenter.setView(this);
            searchEditText.addTextChangedListener(new SearchTextWatcher());
        } else {
            searchEditText.setOnEditorActionListener((view, action, keyEvent)
                    -> onSearchAction(view, action, keyEvent));
        }

        // Opens a SelroBex detail screen by food id, forwarding the incoming intent's extras.
        selroBexAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // The bounds check ignores a tap on a position the list no longer holds, for
                // example after a new search cleared it.
                if(selroBexFoods.size()>0 && selroBexFoods.size()>position) {
                    Long id = selroBexFoods.get(position).getFoodId();
                    Bundle bundle = new Bundle();

                    Hints hints = new Hints();
                    Food food = new Food();
                    hints.setFood(food);
                    bundle.putBoolean("food_from_saved", false);
                    bundle.putLong("food_id", id);
                    bundle.putString("tag", getIntent().getStringExtra("tag"));

                    bundle.putSerializable("food_detail", null);
                    bundle.putSerializable("custom_food", null);
                    Intent intent = getIntent();
                    if (getIntent().getStringExtra("selected_day") != null) {

                        // Both branches choose the same way: fresh SelroBex users get the new
                        // detail screen, whatever selected_day is.
                        if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false))
                        {
                            intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);

                        }else {
                            intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                        }

                    } else {
                        if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false))
                        {
                            intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);

                        }else {

                            intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                        }

                    }
                    // Replaces any flags on the reused intent with FLAG_ACTIVITY_NEW_TASK alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });
        selroBexRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls page the SelroBex list.
                if (dy > 0) //check for scroll down
                {


                    visibleItemCount = selroBexLayoutManager.getChildCount();
                    totalItemCount = selroBexLayoutManager.getItemCount();
                    firstVisibleItem = selroBexLayoutManager.findFirstVisibleItemPosition();


                    // Same end test as the hints list. For example, 6 visible rows from position
                    // 14 make 20, which reaches an item count of 20.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        if( hasMorePages) {

                            isFirstLoad = false;

                            // Incremented before the request, so after a new search at page 0, the
                            // first request from this list asks for page 1.
                            ++pageNumber;
                            SelroBexRequest selroBexRequest = new SelroBexRequest();
                            try {
                                // If building the URL throws, the trace is printed and no request
                                // goes out, but pageNumber stays advanced.
                                String searchResource = selroBexRequest.searchFoodsUrl(searchEditText.getText().toString(), pageNumber);
                                presenter.searchFoods(searchResource, pageNumber,searchEditText.getText().toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Both buttons forward the incoming intent's extras to their target screens.
        findViewById(R.id.create_food).setOnClickListener((View v) ->
                onCreateFoodClicked(v));
        findViewById(R.id.quick_add).setOnClickListener((View v) ->
                onQuickAddClicked(v));
        // The saved brand setting sets both the checkbox and the flag, so they agree from the
        // start.
        boolean isBrandEnabled = Prefs.getIsBrandEnabled(getApplicationContext());
        brandCheckBox.setChecked(isBrandEnabled);
        brandFilterEnabled=isBrandEnabled;
        brandCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the flag rather than reading isChecked, then sets the box and
                // Prefs to match, so all three stay in step.
                if (!brandFilterEnabled) {
                    brandFilterEnabled = true;
                    Prefs.setIsBrandEnabled(getApplicationContext(), brandFilterEnabled);
                    brandCheckBox.setChecked(true);
                } else {
                    brandFilterEnabled = false;
                    Prefs.setIsBrandEnabled(getApplicationContext(), brandFilterEnabled);
                    brandCheckBox.setChecked(false);
                }
            }
        });

        // Requests the next hints page if one is linked and shows both progress bars, which
        // onFoodDetailsLoaded hides again.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastResponse != null && lastResponse.getLinks() != null &&
                        lastResponse.getLinks().getNext() != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    centerProgressBar.setVisibility(View.VISIBLE);
                    presenter.loadFoodDetails(lastResponse.getLinks().getNext().getHref());

                }

            }
        });
        // The filter item opens BarCodeScannerActivity with the incoming intent's extras.
        // Returning false leaves the click unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                if (item.getItemId() == R.id.action_filter_search) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(intent);


                }

                return false;
            }
        });
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTipsDialog();
            }

        });
        // Focus goes to the search box so typing can start at once.
        searchEditText.requestFocus();


    }

    /**
     * Returning true lets the inflated barcode menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_barcode, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFoodsV2Result(FoodsSearchResponse foodsSearchResponse) {

    }

    /**
     * Shows only a toast. Progress bars and lists are left as they were.
     */
    @Override
    public void onNetworkError() {
        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();

    }

    /**
     * Debounces typing. Each change cancels the pending search, and text of three or more
     * characters schedules a new one a second later. Shorter text schedules nothing, so deleting
     * down to two characters drops any pending search. Typing "app" then "appl" within a second
     * runs only the "appl" search.
     */
    class SearchTextWatcher implements TextWatcher
    {

        public void afterTextChanged(Editable editable)
        {
            if(editable.length() >= 3)
            {
                // Debounce: search only after typing pauses for a second
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are emptied and the page counter reset before the request, so
                        // the new search's results never merge with the previous query's.
                        progressBar.setVisibility(View.VISIBLE);
                        centerProgressBar.setVisibility(View.VISIBLE);
                        isRetrying=false;
                        hintsItems.clear();
                        refreshHintsAdapter();
                        // The SelroBex page counter is reset so paging for the new query starts
                        // again from page 0.
                        pageNumber = 0;
                        selroBexFoods.clear();
                        selroBexAdapter.notifyDataSetChanged();
                        selroBexRecyclerView.setVisibility(View.GONE);
                        searchedItemsRecyclerView.setVisibility(View.VISIBLE);
                        // Connectivity is checked when the runnable runs, not when the key was
                        // pressed.
                        if (NetworkUtils.isConnected(SearchFoodsForMealsNonUsaActivity.this)) {



                            if (searchEditText.getText().toString().length() > 4) {
                                Bundle params =new Bundle();
                                params.putString("food_name",searchEditText.getText().toString());
                                params.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                            }

                            // The query is read again here, at run time, so it is the text as it
                            // stands after the one-second pause.
                            lastQuery = searchEditText.getText().toString();
                            // isFromUpc is false, so a failure goes to the text retry path of
                            // onLocalSearchFailed rather than the barcode path.
                            presenter.searchFoodLocal(searchEditText.getText().toString(), false);

                        } else {

                            Toast.makeText(SearchFoodsForMealsNonUsaActivity.this, getString(R.string.no_internet_connect),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                };
                handler.postDelayed(searchRunnable, 1000L);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Runs on every change before afterTextChanged. It removes the pending search so that
            // only the last edit within a second gets through.
            if(searchRunnable != null)
                handler.removeCallbacks(searchRunnable);
        }


    }
}
