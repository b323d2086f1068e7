/*
 * A FrameLayout section showing a horizontal list of workout items fed by a JSON array. Its card
 * title takes text and color from styled attributes and gets an accessibility description.
 * bindAdapter wraps the JSON in a MixedItemAdapter and registers this view as the click listener.
 * Every item click opens WorkoutDetailActivity without extras. The day, diet type, activity and
 * tag are held through plain setters.
 */
package com.jalrorex.healthydiet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.WorkoutDetailActivity;

import adapters2.MixedItemAdapter;
import org.json.JSONArray;
import app.ui.StyleableIds;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

public class WorkoutRecyclerViewSegmentView extends FrameLayout implements ItemClickListener {

    private RecyclerView recyclerView;

    private ImageView imageView;

    private TextView seeAllView;

    private TextView titleView;

    private TextView cardTitleView;
    private View titleContainer;

    private boolean expanded = false;
    private Activity activity;

    private String selectedDay;
    private String dietType;

    private String tag;

    public WorkoutRecyclerViewSegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkoutRecyclerViewSegmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of StyleableIds.attrIdsUpperZ is the title, and index 1 is a color read with
        // getColor that defaults to 0, which is fully transparent, when unset.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.attrIdsUpperZ, 0, 0);

        //Read values from the "attr" array
        final String title = a.getString(0);
        final int textColor = a.getColor(1, 0);
        final String description = a.getString(0);

        a.recycle();

        View view  = LayoutInflater.from(context).inflate(R.layout.workout_segment_recycler_view, this, true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // setupRecyclerView runs twice on the same list, and each call adds another
        // DividerItemDecoration.
        setupRecyclerView(recyclerView, getContext());

        imageView = view.findViewById(R.id.image);
        seeAllView = view.findViewById(R.id.see_all);
        titleView = view.findViewById(R.id.title);
        setupRecyclerView(recyclerView, getContext());

        titleContainer = view.findViewById(R.id.title_container);
        cardTitleView = view.findViewById(R.id.card_title);
        cardTitleView.setText(title);
        cardTitleView.setTextColor(textColor);
        setTitleContentDescription(title);
    }


    /**
     * Appends the expanded or collapsed string based on the expanded flag, for example "Legs, "
     * followed by the collapsed text. The flag starts false and nothing in this class changes it.
     */
    private void setTitleContentDescription(String title) {
        final Resources res = getResources();
        cardTitleView.setContentDescription(title + ", " +
                (expanded ? res.getString(R.string.expanded) :
                        res.getString(R.string.collapsed)));
    }

    /**
     * Returns only the String set through setTag(String), which overloads rather than overrides
     * View.setTag(Object). A tag set through the View method is therefore not returned here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        // Items run horizontally from left to right, since reverseLayout is false.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Passes 1 to DividerItemDecoration along with the context.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call builds a fresh adapter and replaces any previous one along with its items.
     */
    public void bindAdapter(JSONArray itemDetails) {
        MixedItemAdapter adapter = new MixedItemAdapter(getContext(), itemDetails);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }



    /**
     * The position and image are not used, and the stored day, diet type and tag are not put on
     * the intent.
     */
    @Override
    public void onItemClick(View v, int position, ImageView imageView) {
        Intent intent = new Intent(getContext(), WorkoutDetailActivity.class);
        getContext().startActivity(intent);

    }

    public Activity getActivity() {
        return activity;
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
     * Only makes the list visible. Passing false leaves its current visibility as it was.
     */
    public void setVisibilityOfRecyclerView(boolean isVisible) {

        if(isVisible)
        recyclerView.setVisibility(VISIBLE);
    }
}
