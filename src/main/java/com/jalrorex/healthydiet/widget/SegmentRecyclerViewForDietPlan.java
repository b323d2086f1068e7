/*
 * Shows one category of recipe hits as a horizontal list, with a title, a benefit line, and
 * see-all and learn-more links. bindSegment sets mealType and hitsList and builds the
 * RecipeAdapter4, which reports item taps and try-another taps back to this view. Item taps open
 * the recipe detail screen with a shared-image transition. Users without a purchase are sent to
 * the buy page past the fourth item unless the type is "favorite". The host must call setActivity
 * before item taps and setTryAnotherRecipeInterface before try-another taps, because the handlers
 * use those fields directly.
 */
package com.jalrorex.healthydiet.widget;

import adapters2.MealAdapter;
import adapters2.RecipeAdapter4;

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

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.LearnMoreAboutDietActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A horizontal list of recipe suggestions for one diet plan segment.
 */
public class SegmentRecyclerViewForDietPlan extends FrameLayout implements ItemClickListener,RecipeAdapter4.OnTryAnotherListener {
    private RecyclerView recyclerView;

    private ImageView image;
    /**
     * Only read by setTitleContentDescription; no method in this class changes it, so the
     * description uses the collapsed string.
     */
    private boolean expanded = false;


    private TextView titleText;

    private TextView seeAllText;
    /**
     * Receives try-another taps forwarded by onTryAnotherClick; it stays null until
     * setTryAnotherRecipeInterface, and a tap before then throws NullPointerException.
     */
    private MealAdapter.OnTryAnotherRecipeListener tryAnotherRecipeListener;

    /**
     * Inflates the views in the layout.
     *
     * @param context the current context for the view.
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public SegmentRecyclerViewForDietPlan(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context the current context for the view.
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public SegmentRecyclerViewForDietPlan(final Context context, final AttributeSet attrs,
                                          final int defStyle) {
        super(context, attrs, defStyle);

        // Attribute initialization
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable
                .SegmentRecyclerViewForDietPlan, 0, 0);

        // Index 0 of the styleable holds the title text used for the card title and its content
        // description.
        String titleString = attributeArray.getString(0);
        attributeArray.getColor(1, 0);
        attributeArray.getString(0);
        // recycle releases the TypedArray, so every attribute has to be read before this line.
        attributeArray.recycle();


        // Layout initialization
        final int layout;

        layout = R.layout.segment_recycler_view_diet_plan;

        final View view = LayoutInflater.from(context).inflate(
                layout, this, true);

        recyclerView = view.findViewById(R.id.recyclerview);
        image = view.findViewById(R.id.image);
        benefitLabel=view.findViewById(R.id.benefit_label);
        seeAllText=view.findViewById(R.id.see_all);
        titleText=view.findViewById(R.id.title);
        // Sets up the layout manager, divider and animator before bindSegment supplies an adapter.
        setupRecyclerView(recyclerView, getContext());
        titleContainer = view.findViewById(R.id.title_container);
        cardTitle = view.findViewById(R.id.card_title);
        cardTitle.setText(titleString);
        setTitleContentDescription(titleString);
        // Tapping the title row opens the search without a tag, while the see-all link also sends
        // the current tag.
        View.OnClickListener onSeeAllClick = this::onSeeAllClick;
        seeAllText.setOnClickListener(this::onSeeAllRecipesClick);
        view.findViewById(R.id.learn_more).setOnClickListener(this::onLearnMoreClick);
        titleContainer.setOnClickListener(onSeeAllClick);

    }

    /**
     * Tag sent with see-all and detail taps. setTag sets it, onItemClick rewrites it for positions
     * 0 to 3, and getTag returns it.
     */
    private String tag;

    /**
     * Purchased users get the full recipe search for mealType and others go to the buy page;
     * before bindSegment, mealType is null and so is the extra.
     */
    private void onSeeAllClick(View v) {
        if (Prefs.getIsAppPurchased(getContext())) {
            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            intent.putExtra("type_of_recipe", mealType);
            intent.putExtra("is_search_with_query", true);
            getContext().startActivity(intent);
        }
        else{
            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Same as onSeeAllClick, plus the "tag" extra from getTag.
     */
    private void onSeeAllRecipesClick(View v) {


        if (Prefs.getIsAppPurchased(getContext())) {
            Intent intent = new Intent(getContext(), NewRecipeActivity.class);
            intent.putExtra("type_of_recipe", mealType);
            intent.putExtra("is_search_with_query", true);
            intent.putExtra("tag", getTag());
            getContext().startActivity(intent);
        }
        else{
            Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Does nothing until bindSegment has set mealType.
     */
    private void onLearnMoreClick(View v) {
        if (mealType != null) {
            Intent intent = new Intent(getContext(), LearnMoreAboutDietActivity.class);
            intent.putExtra("type", mealType);
            getContext().startActivity(intent);
        }
    }

    private String mealType;
    private View titleContainer;

    private TextView benefitLabel;

    private TextView cardTitle;


    /**
     * Builds "<title>, <collapsed text>" from the title and a string resource for accessibility
     * services.
     */
    private void setTitleContentDescription(final String title) {
        final Resources resources = getResources();
        final String contentDescription = title + ", " + (expanded ? resources.getString(R
                .string.expanded) : resources.getString(R.string.collapsed));
        cardTitle.setContentDescription(contentDescription);
    }


    /**
     * Source activity for the scene transition in onItemClick, supplied through setActivity.
     */
    private Activity activity;

    /**
     * Forwards the adapter position unchanged to the host listener.
     */
    @Override
    public  void onTryAnotherClick(int position){

        tryAnotherRecipeListener.onTryAnotherRecipe(position);
    }

    /**
     * Positions 0 to 3 choose the meal part of the tag, and any later position keeps whatever tag
     * held before. Users without a purchase who tap past position 3 go to the buy page unless
     * mealType is "favorite". mealType is already set here because the calling adapter is created
     * in bindSegment.
     */
    @Override
    public void onItemClick(View view, int position, ImageView urlImage) {
        if (!Prefs.getIsAppPurchased(getContext())) {
            if (position > 3 && !mealType.equals("favorite")) {
                Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
                getContext().startActivity(intent);
                return;
            }

            Bundle bundle = new Bundle();


            CalendarUtils.getToday();

            // Today as "yyyy-MM-dd" in the default time zone; position 1, for example, gives
            // "<date>$Lunch".
            String formattedDate1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            if (position == 0) {
                tag = formattedDate1 + "$Breakfast";

            } else if (position == 1) {
                tag = formattedDate1 + "$Lunch";

            } else if (position == 2) {
                tag = formattedDate1 + "$Snacs";

            } else if (position == 3) {
                tag = formattedDate1 + "$Dinner";
            }

            // This branch runs only without a purchase, so is_pro_recipe is true here; the
            // purchased branch omits the key.
            boolean isProRecipe = (!Prefs.getIsAppPurchased(getContext()));

            bundle.putSerializable("recipe", hitsList.get(position).getRecipe());
            bundle.putSerializable("hits", hitsList.get(position));
            bundle.putString("tag", tag);
            bundle.putString("selected_day", selectedDay);
            bundle.putString("diet_type", dietType);

            bundle.putBoolean("is_pro_recipe", isProRecipe);

            // The shared-element name comes from the tapped image so the detail screen can match
            // it in the transition; it is also passed as "Image_name".
            String imageTransitionName = ViewCompat.getTransitionName(urlImage);
            bundle.putString("Image_name",ViewCompat.getTransitionName(urlImage));

            Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
            intent.putExtras(bundle);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, urlImage,imageTransitionName);
            getContext().startActivity(intent, options.toBundle());
        }

        else {
            // Builds the same bundle as the path above, without the position limit and without
            // is_pro_recipe.
            Bundle bundle = new Bundle();


            CalendarUtils.getToday();
            String formattedDate1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            if (position == 0) {
                tag = formattedDate1 + "$Breakfast";

            } else if (position == 1) {
                tag = formattedDate1 + "$Lunch";

            } else if (position == 2) {
                tag = formattedDate1 + "$Snacs";

            } else if (position == 3) {
                tag = formattedDate1 + "$Dinner";
            }

            bundle.putSerializable("recipe", hitsList.get(position).getRecipe());
            bundle.putSerializable("hits", hitsList.get(position));
            bundle.putString("tag", tag);
            bundle.putString("selected_day", selectedDay);
            bundle.putString("diet_type", dietType);

            String imageTransitionName = ViewCompat.getTransitionName(urlImage);
            bundle.putString("Image_name",ViewCompat.getTransitionName(urlImage));

            Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
            intent.putExtras(bundle);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, urlImage,imageTransitionName);
            getContext().startActivity(intent, options.toBundle());

        }
    }
    public Activity getActivity() {
        return activity;
    }

    public void setTryAnotherRecipeInterface(MealAdapter.OnTryAnotherRecipeListener tryAnotherRecipeListener){
        this.tryAnotherRecipeListener=tryAnotherRecipeListener;
    }

    private String dietType;
    private String selectedDay;

    private List<Hits> hitsList;

    /**
     * type picks the card title and benefit text. "favorite" hides the benefit line, and an
     * unmatched type keeps the text already shown. hitsList refers to records, the list handed to
     * the adapter, so onItemClick indexes it by adapter position.
     */
    public void bindSegment(final List<Hits> records,
                            String type,boolean isPurchased) {
        if (type.equals("weight loss breakfast")) {

            cardTitle.setText(getContext().getString(R.string.breakfast_suggestions));
            benefitLabel.setText(getContext().getString(R.string.breakfast_benefit));

        }
        else if (type.equals("healthy lunch")) {

            cardTitle.setText(getContext().getString(R.string.lunch_suggestions));
            benefitLabel.setText(getContext().getString(R.string.lunch_benefit));

        }
        else if (type.equals("weight loss diet")) {

            cardTitle.setText(getContext().getString(R.string.weight_loss_suggestions));
            benefitLabel.setText(getContext().getString(R.string.weight_loss_benefit));

        }
        else if (type.equals("healthy snack")) {

            cardTitle.setText(getContext().getString(R.string.snack_suggestions));
            benefitLabel.setText(getContext().getString(R.string.snack_benefit));

        }
        else if (type.equals("healthy dinner")) {

            cardTitle.setText(getContext().getString(R.string.dinner_suggestions));
            benefitLabel.setText(getContext().getString(R.string.dinner_benefit));

        }
        else if (type.equals("favorite")) {

            benefitLabel.setVisibility(GONE);
           }

        mealType=type;

        titleText.setVisibility(GONE);
        titleText.setText(mealType.toUpperCase());

        // For these three types, a user without a purchase gets a disabled list and a "pro" link
        // label, and a purchased user keeps the link's current text. Every other type shows the
        // see-all text.
        if(mealType.equals("low-sodium")||mealType.equals("low-carb")|mealType.equals("high-fiber")){
           if(!Prefs.getIsAppPurchased(getContext())){
                recyclerView.setEnabled(false);
                seeAllText.setText(getContext().getString(R.string.pro));

            }
        }
        else{
            seeAllText.setText(getContext().getString(R.string.see_all));
        }

       hitsList = records;

        recyclerView.setVisibility(VISIBLE);
        RecipeAdapter4 adapter = new RecipeAdapter4(getContext(), records,mealType);

        if (isPurchased){
            adapter.lock();
        }

        // This view receives both item taps and try-another taps from the adapter.
        adapter.setTryAnotherListener(this);
        adapter.setItemClickListener(this);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Horizontal, non-reversed list; setHasFixedSize(false) lets the RecyclerView re-measure as
     * its content changes.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(dividerDecoration);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);



    }


    public void setActivity(Activity activity){
        this.activity=activity;
    }
    public void setDietType(String dietType){
        this.dietType=dietType;
    }

    public void setSelectedDay(String selectedDay){
        this.selectedDay=selectedDay;
    }
    /**
     * Overloads View.setTag(Object) for String arguments; a call with an Object-typed argument
     * goes to View and leaves getTag unchanged.
     */
    public void setTag(String tag){
        this.tag=tag;
    }

    /**
     * Only ever shows the list; false leaves its visibility as it is.
     */
    public void setVisibilityOfRecyclerView(boolean isOverviewEnabled){

        if(isOverviewEnabled) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the string tag field rather than the View tag object.
     */
    @Override
    public String getTag() {
        return tag;
    }

}
