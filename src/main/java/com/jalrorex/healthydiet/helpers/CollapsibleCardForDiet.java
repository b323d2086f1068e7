package com.jalrorex.healthydiet.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A card that lists diet or health labels, one line each, under a list that can be shown or
 * hidden.
 */
public class CollapsibleCardForDiet extends LinearLayout {

    private final LinearLayout labelList;

    public CollapsibleCardForDiet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelList = new LinearLayout(context);
        labelList.setOrientation(VERTICAL);
        // The list starts visible, until setVisibilityOfRecyclerView changes that.
        addView(labelList);
    }

    /**
     * Shows the given labels in place of the ones shown before.
     */
    public void setDataForRecyclerView(List<String> labels) {
        // Clearing first means a null list leaves the card empty rather than showing stale labels.
        labelList.removeAllViews();
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView labelView = new TextView(getContext());
            labelView.setText(label);
            labelList.addView(labelView);
        }
    }

    /**
     * Only the label list hides; its labels stay, so showing it again needs no refill.
     */
    public void setVisibilityOfRecyclerView(boolean visible) {
        labelList.setVisibility(visible ? VISIBLE : GONE);
    }
}
