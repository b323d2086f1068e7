package com.jalrorex.healthydiet.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrorex.healthydiet.model.Ingrediant;

import java.util.List;

/**
 * The ingredients card of the recipe detail screens: a title naming the servings, then one line
 * per ingredient.
 */
public class CollapsibleCard extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout lineList;

    public CollapsibleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        lineList = new LinearLayout(context);
        lineList.setOrientation(VERTICAL);
        addView(lineList);
    }

    public void setTitle(int servings) {
        titleView.setText("Ingredients for " + servings + " servings");
    }

    /**
     * Shows the given lines in place of the ones shown before.
     */
    public void setDataForRecyclerView(List<String> lines) {
        // Clearing first means a null list leaves the card empty rather than showing stale lines.
        lineList.removeAllViews();
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            TextView lineView = new TextView(getContext());
            lineView.setText(line);
            lineList.addView(lineView);
        }
    }

    /**
     * Shows the ingredient lines; an ingredient without a line of its own shows its text. Hidden
     * lines leave only the title.
     */
    public void setIngredients(List<Ingrediant> ingredients, List<String> lines, boolean hidden) {
        // A null ingredient list returns before the visibility is set, so the list keeps its last
        // visibility.
        lineList.removeAllViews();
        if (ingredients == null) {
            return;
        }
        for (int i = 0; i < ingredients.size(); i++) {
            TextView lineView = new TextView(getContext());
            // Lines pair with ingredients by index, and lines past the ingredient count are not
            // shown. For example, 3 ingredients with 2 lines show both lines and then the third
            // ingredient's text.
            lineView.setText(lines != null && i < lines.size() ? lines.get(i) : ingredients.get(i).text);
            lineList.addView(lineView);
        }
        lineList.setVisibility(hidden ? GONE : VISIBLE);
    }
}
