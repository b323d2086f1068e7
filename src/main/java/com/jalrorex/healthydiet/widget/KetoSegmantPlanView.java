/*
 * Shows one horizontal strip of recipe cards for a meal or diet type, with a title, a benefit line
 * and buttons that lead to recipe lists, diet info or the purchase page. populate stores the
 * recipe list and type and binds a RecipeAdapter5 that calls back into onItemClick and
 * onTryAnother. onItemClick turns the tapped RecipeHits into the models RecipeDetailNewActivity
 * reads and launches that screen with a shared-element transition. onTryAnother forwards the card
 * position to the listener given through setTryAnotherRecipeInterface. populate, setActivity and
 * that listener must be set before taps arrive, since the callbacks read the stored list, type,
 * activity and listener, while paid status from Prefs decides which taps reach the purchase page.
 */
package com.jalrorex.healthydiet.widget;

import adapters2.KetoPlanAdapter;
import adapters2.RecipeAdapter5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.LearnMoreAboutDietActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KetoSegmantPlanView extends FrameLayout implements ItemClickListener, RecipeAdapter5.TryAnotherListener {

    /**
     * Date-and-meal key of the form yyyy-MM-dd$Lunch, written by setTag or by onItemClick for
     * positions 0 to 3, and returned by getTag.
     */
    private String mealTag;
    private Activity activity;
    private String recipeType;
    /**
     * Picks the expanded or collapsed wording in the title's content description.
     */
    private boolean expanded = false;

    private View titleContainer;
    private TextView title;
    private TextView benefit_label;

    private RecyclerView recyclerView;

    private TextView title_text;

    private TextView see_all_btn;

    private ImageView imageView;
    /**
     * The list given to populate; onItemClick indexes it by adapter position, so it must hold
     * every position the adapter shows.
     */
    private List<RecipeHits> recipes;
    private String dietType;
    private String selectedDay;

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setSelectedDayOfDietPlan(String selectedDay) {
        this.selectedDayOfPlan = selectedDay;
    }

    /**
     * Day sent with every onTryAnother callback, set apart from selectedDay, which goes into the
     * detail screen's extras instead.
     */
    private String selectedDayOfPlan;

    public KetoSegmantPlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KetoSegmantPlanView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
// Attribute initialization
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.KetoSegmantPlanView, 0, 0);

        // Index 0 of the styleable supplies the initial card title, which populate replaces for
        // the five known meal types.
        String titleText = a.getString(0);
        a.getColor(1, 0);
        a.getString(0);
        a.recycle();

// Layout Inflation
        final View view = LayoutInflater.from(context).inflate(R.layout.segment_recycler_view_diet_plan, this, true);
        recyclerView = view.findViewById(R.id.recyclerview);
        imageView = view.findViewById(R.id.image);
        benefit_label = view.findViewById(R.id.benefit_label);
        see_all_btn = view.findViewById(R.id.see_all);
        title_text = view.findViewById(R.id.title);
        // Runs once recyclerView has been found, giving it a horizontal layout manager before any
        // adapter is set.
        setupRecyclerView(recyclerView, getContext());
        titleContainer = view.findViewById(R.id.title_container);
        title = view.findViewById(R.id.card_title);

        title.setText(titleText);
        setTitleContentDescription(titleText);

        // Tapping the title row opens the recipe list for recipeType, while See all also passes
        // getTag(), the meal tag string.
        View.OnClickListener expandCardClickListener = v -> openRecipes(v);
        see_all_btn.setOnClickListener(v -> openRecipesWithTag(v));

        View learnMoreButton = view.findViewById(R.id.learn_more);

        learnMoreButton.setOnClickListener(v -> openLearnMore(v));

        titleContainer.setOnClickListener(expandCardClickListener);
    }

    /**
     * Paid users get NewRecipeActivity searching by recipeType; everyone else is sent to the
     * purchase page.
     */
    private void openRecipes(View view) {
        if (Prefs.getIsAppPurchased(getContext())) {
            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            intent.putExtra("type_of_recipe", recipeType);
            intent.putExtra("is_search_with_query", true);
            getContext().startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);

        }
    }

    private void openRecipesWithTag(View view) {
        if (Prefs.getIsAppPurchased(getContext())) {
            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            intent.putExtra("type_of_recipe", recipeType);
            intent.putExtra("is_search_with_query", true);
            intent.putExtra("tag", this.getTag());
            getContext().startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);

        }
    }

    private void openLearnMore(View view) {
        // Does nothing until populate has set recipeType.
        if (recipeType == null) return;

        Intent intent = new Intent(getContext(), LearnMoreAboutDietActivity.class);
        intent.putExtra("type", recipeType);
        getContext().startActivity(intent);
    }

    /**
     * Screen readers hear the title followed by a comma and the expanded or collapsed string.
     */
    private void setTitleContentDescription(String titleText) {
        Resources r = getResources();
        title.setContentDescription(titleText + ", " + (expanded ? r.getString(R.string.expanded) : r.getString(R.string.collapsed)));
    }

    private KetoPlanAdapter.OnDayTryAnotherListener tryAnotherListener;

    public void setTryAnotherRecipeInterface(KetoPlanAdapter.OnDayTryAnotherListener tryAnotherListener) {
        this.tryAnotherListener = tryAnotherListener;
    }

    /**
     * Called by RecipeAdapter5; passes selectedDayOfPlan along with the position, and needs
     * setTryAnotherRecipeInterface to have been called first.
     */
    @Override
    public void onTryAnother(int position) {
        tryAnotherListener.onTryAnother(selectedDayOfPlan, position);
    }

    /**
     * Unpaid users may open cards at positions 0 to 3, or any card when the type is favorite;
     * other taps go to the purchase page. Opened cards get extras for recipe, hits, meal tag, day,
     * diet type and transition name.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        if (!Prefs.getIsAppPurchased(getContext())) {
            if (position > 3 && !recipeType.equals("favorite")) {
                Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
                getContext().startActivity(intent);


            } else {
                Bundle bundle = new Bundle();
                CalendarUtils.getTodayMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String output = sdf.format(date);
                // Positions 0 to 3 map to the day's four meals, so position 2 gives today's date
                // as yyyy-MM-dd followed by $Snacs; higher positions keep the previous mealTag.
                if (position == 0) {
                    mealTag = output + "$" + "Breakfast";
                } else if (position == 1) {
                    mealTag = output + "$" + "Lunch";
                } else if (position == 2) {
                    mealTag = output + "$" + "Snacs";
                } else if (position == 3) {
                    mealTag = output + "$" + "Dinner";
                }
                // This branch runs only for unpaid users, so the flag ends up true; the paid
                // branch below does not put this extra at all.
                boolean isProRecipe = false;
                if (!Prefs.getIsAppPurchased(getContext())) {
                    isProRecipe = true;
                }
                // Gson round-trips the tapped RecipeHits and its recipe through JSON to build the
                // Hits and RecipeResponseNew objects put in the bundle; fields are matched by JSON
                // name and unmatched ones are dropped.
                String hit = new Gson().toJson(recipes.get(position));
                String hitRecipe = new Gson().toJson(recipes.get(position).getRecipe());
                RecipeResponseNew recipeResponse = new Gson().fromJson(hitRecipe, RecipeResponseNew.class);
                Hits hit1 = new Gson().fromJson(hit, Hits.class);

                bundle.putSerializable("recipe", recipeResponse);
                bundle.putSerializable("hits", hit1);
                bundle.putString("tag", mealTag);
                bundle.putString("selected_day", selectedDay);
                bundle.putString("diet_type", dietType);
                bundle.putBoolean("is_pro_recipe", isProRecipe);
                bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));

                Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
                intent.putExtras(bundle);
                // activity comes from setActivity and must be set before a tap, as the
                // shared-element transition is built from it and the tapped image's transition
                // name.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, ViewCompat.getTransitionName(imageView));
                getContext().startActivity(intent, options.toBundle());
            }


        } else {
            Bundle bundle = new Bundle();
            CalendarUtils.getTodayMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String output = sdf.format(date);
            if (position == 0) {
                mealTag = output + "$" + "Breakfast";
            } else if (position == 1) {
                mealTag = output + "$" + "Lunch";
            } else if (position == 2) {
                mealTag = output + "$" + "Snacs";
            } else if (position == 3) {
                mealTag = output + "$" + "Dinner";
            }

            String hit = new Gson().toJson(recipes.get(position));
            String hitRecipe = new Gson().toJson(recipes.get(position).getRecipe());
            RecipeResponseNew recipeResponse = new Gson().fromJson(hitRecipe, RecipeResponseNew.class);
            Hits hit1 = new Gson().fromJson(hit, Hits.class);

            bundle.putSerializable("recipe", recipeResponse);
            bundle.putSerializable("hits", hit1);
            bundle.putString("tag", mealTag);
            bundle.putString("selected_day", selectedDay);
            bundle.putString("diet_type", dietType);
            bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
            Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
            intent.putExtras(bundle);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, ViewCompat.getTransitionName(imageView));
            getContext().startActivity(intent, options.toBundle());
        }

    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * type must be non-null because it is compared with equals. The five known types replace the
     * title and benefit text, favorite hides the benefit line, and any other type keeps the text
     * already shown.
     */
    public void populate(List<RecipeHits> hits, String type) {
        this.recipeType = type;
        if (this.recipeType.equals("weight loss breakfast")) {
            title.setText(getContext().getString(R.string.breakfast_suggestions));
            benefit_label.setText(getContext().getString(R.string.breakfast_benefit));
        } else if (this.recipeType.equals("healthy lunch")) {
            title.setText(getContext().getString(R.string.lunch_suggestions));
            benefit_label.setText(getContext().getString(R.string.lunch_benefit));
        } else if (this.recipeType.equals("weight loss diet")) {
            title.setText(getContext().getString(R.string.weight_loss_suggestions));
            benefit_label.setText(getContext().getString(R.string.weight_loss_benefit));
        } else if (this.recipeType.equals("healthy snack")) {
            title.setText(getContext().getString(R.string.snack_suggestions));
            benefit_label.setText(getContext().getString(R.string.snack_benefit));
        } else if (this.recipeType.equals("healthy dinner")) {
            title.setText(getContext().getString(R.string.dinner_suggestions));
            benefit_label.setText(getContext().getString(R.string.dinner_benefit));
        } else if (this.recipeType.equals("favorite")) {
            benefit_label.setVisibility(GONE);
        }

        title_text.setVisibility(GONE);
        title_text.setText(this.recipeType.toUpperCase());
        // For these three types, unpaid users get a disabled list and a pro label on the button,
        // while paid users keep the button's current text; every other type shows See all.
        if (this.recipeType.equals("low-sodium") || (this.recipeType.equals("low-carb") | this.recipeType.equals("high-fiber"))) {
            if (!Prefs.getIsAppPurchased(getContext())) {
                recyclerView.setEnabled(false);
                see_all_btn.setText(getContext().getString(R.string.pro));
            }
        } else {
            see_all_btn.setText(getContext().getString(R.string.see_all));
        }
        this.recipes = hits;
        recyclerView.setVisibility(VISIBLE);
        // A new adapter is built on each call, with this view registered for both card taps and
        // try-another requests.
        RecipeAdapter5 recipeAdapter = new RecipeAdapter5(getContext(), hits, this.recipeType);
        recipeAdapter.setTryAnotherListener(this);
        recipeAdapter.setRecipeClickListener(this);
        recyclerView.setAdapter(recipeAdapter);


    }

    /**
     * Cards scroll horizontally; setHasFixedSize(false) lets the list re-measure when the
     * adapter's contents change.
     */
    public void setupRecyclerView(RecyclerView rv, final Context context) {
        rv.setHasFixedSize(false);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * Overrides View.getTag to return the meal tag string rather than the view's tag object;
     * setTag(String) below writes the same field, but View.setTag(Object) does not.
     */
    @Override
    public String getTag() {
        return mealTag;
    }

    public void setTag(String tag) {
        this.mealTag = tag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVisibilityOfRecyclerView(boolean visible) {
        // Passing false leaves the current visibility unchanged.
        if (visible) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

}
