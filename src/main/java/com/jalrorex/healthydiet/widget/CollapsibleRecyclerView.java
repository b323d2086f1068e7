/*
 * Shows a collapsible card holding a horizontal recipe list, a benefit section and a "learn more"
 * button. Tapping the title row flips the shared `expanded` flag, animates the content in or out,
 * and refreshes the title's accessibility description from that same flag. Tapping a recipe opens
 * its detail screen with a shared-element image transition. Tapping "learn more" opens either the
 * recipe search screen or the purchase screen, depending on the stored purchase state. The tag,
 * diet type and selected day are meant to be set through the setters before any click, because
 * they are copied into the launched intents.
 */
package com.jalrorex.healthydiet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.FoodieTypeActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import analytics.ItemClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollapsibleRecyclerView extends FrameLayout implements ItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Starts collapsed; only the title-row toggle changes it, and setTitleContentDescription reads
     * it to choose the "expanded" or "collapsed" string.
     */
    private boolean expanded = false;
    private View titleContainer;
    private List<Hits> hits;
    private Activity activity;
    private String tag;
    private String dietType;
    private String selectedDay;
    private FrameLayout frameLayout;
    private ImageView seeAllIcon;

    private String recipeType;

    private TextView cardTitle;
    private RelativeLayout benefitLayout;

    public CollapsibleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styleable index 0 supplies the card title text. The array is recycled as soon as the
        // values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleRecyclerView, 0, 0);

        String text = a.getString(0);
        int colorText = a.getColor(1, 0);
        String source = a.getString(0);
        a.recycle();

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.collapsible_segment_recycler_view, this, true);
        recyclerView = root.findViewById(R.id.recyclerview);
        benefitLayout = root.findViewById(R.id.benefit_layout);
        ImageView image = root.findViewById(R.id.image);
        frameLayout = root.findViewById(R.id.framelayout);
        TextView benefitLabel = root.findViewById(R.id.benefit_label);
        seeAllIcon = root.findViewById(R.id.see_all);
        TextView footText = root.findViewById(R.id.title);
        setupRecyclerView(recyclerView, getContext());
        titleContainer = root.findViewById(R.id.title_container);
        cardTitle = root.findViewById(R.id.card_title);
        cardTitle.setText(text);
        setTitleContentDescription(text);
        // The title and the see-all arrow start hidden, and nothing in this class shows them
        // again.
        cardTitle.setVisibility(GONE);
        seeAllIcon.setVisibility(GONE);


        // Inflated once and reused on every toggle; only its duration is changed each time.
        final Transition delayedTransition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.info_card_toggle);

        // Expands or collapses the card content with an animated transition
        OnClickListener toggle = v -> {
            expanded = !expanded;
            // Expanding animates over 300 ms and collapsing over 200 ms.
            delayedTransition.setDuration(expanded ? 300 : 200);
            // This must run before the visibility changes below, so the transition records the
            // start state and animates the change. Using the parent as the scene root also
            // animates siblings that shift when the card resizes.
            TransitionManager.beginDelayedTransition((ViewGroup) root.getParent(), delayedTransition);
            recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            benefitLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            frameLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The arrow turns 180 degrees when expanded and returns to 0 when collapsed.
            seeAllIcon.setRotation(expanded ? 180 : 0f);
            seeAllIcon.setActivated(expanded);
            cardTitle.setActivated(expanded);
            // Runs after `expanded` is flipped, so screen readers announce the new state.
            setTitleContentDescription(text);
        };

        View btnOpenRecipe = root.findViewById(R.id.learn_more);

        btnOpenRecipe.setOnClickListener(this::openRecipes);
        titleContainer.setOnClickListener(toggle);
    }

    /**
     * Purchased users get FoodieTypeActivity with the current recipeType and a search flag;
     * everyone else is sent to BuyAppActivity.
     */
    private void openRecipes(View view) {

        Intent intent;
        if (Prefs.getIsAppPurchased(getContext())) {
            intent = new Intent(getContext(), FoodieTypeActivity.class);
            intent.putExtra("type_of_recipe", recipeType);
            intent.putExtra("is_search_with_query", true);
        } else {
            intent = new Intent(getContext(), BuyAppActivity.class);
        }
        getContext().startActivity(intent);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Items scroll horizontally, while the divider decoration is built with vertical
        // orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the String set through setTag(String). A call to the inherited setTag(Object) with a
     * non-String argument does not change this value.
     */
    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void onItemClick(View view, int position, ImageView dressItemImage) {
        Bundle bundle;
        Intent intent;
        if (!Prefs.getIsAppPurchased(getContext())) {
            bundle = new Bundle();
            CalendarUtils.getCalendar();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String todaysDate = df.format(new Date());
            bundle.putSerializable("recipe", hits.get(position).getRecipe());
            bundle.putSerializable("hits", hits.get(position));
            bundle.putString("tag", tag);
            bundle.putString("selected_day", selectedDay);
            bundle.putString("diet_type", dietType);
            bundle.putBoolean("is_pro_recipe", true);
            bundle.putString("Image_name", androidx.core.view.ViewCompat.getTransitionName(dressItemImage));
            intent = new Intent(this.getContext(), RecipeDetailNewActivity.class);
        } else {
            bundle = new Bundle();
            CalendarUtils.getCalendar();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String todaysDate = df.format(new Date());
            bundle.putSerializable("recipe", hits.get(position).getRecipe());
            bundle.putSerializable("hits", hits.get(position));
            bundle.putString("tag", tag);
            bundle.putString("selected_day", selectedDay);
            bundle.putString("diet_type", dietType);
            bundle.putBoolean("is_pro_recipe", false);
            bundle.putString("Image_name", androidx.core.view.ViewCompat.getTransitionName(dressItemImage));
            intent = new Intent(this.getContext(), RecipeDetailNewActivity.class);
        }
        intent.putExtras(bundle);
        // The cast requires the view to be inflated with an Activity context; otherwise it throws
        // ClassCastException. The image's transition name pairs it with the matching view on the
        // detail screen.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation((Activity) this.getContext(), dressItemImage, androidx.core.view.ViewCompat.getTransitionName(dressItemImage));
        this.getContext().startActivity(intent, options.toBundle());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds text such as the title, a comma, and then the resource string for the current state,
     * for example "Title, collapsed" while `expanded` is false.
     */
    public void setTitleContentDescription(String title) {
        Resources res = getResources();
        String state = res.getString(expanded ?
                R.string.expanded : R.string.collapsed);

        cardTitle.setContentDescription(title + ", " + state);
    }

    /**
     * Only ever makes the list visible; passing false leaves the current visibility unchanged.
     */
    public void setVisibilityOfRecyclerView(boolean visible) {
        if (visible)
            recyclerView.setVisibility(View.VISIBLE);
    }
}
