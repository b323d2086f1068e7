package app.diet.core;

import com.jalrorex.diety.R;

/**
 * Attribute sets of the app's custom views, as declared in res/values (declare-styleable).
 */
public final class Styleable {
    /** Index 0: the card title; index 1: a colour (attrs_home.xml). */
    public static final int[] collapsibleRecyclerView = R.styleable.CollapsibleRecyclerView;
    /** Index 0: the title; index 1: an int (attrs_widgets.xml). */
    public static final int[] exercisePlanItem = R.styleable.ExercisePlanCustomViewItem;

    private Styleable() {
    }
}
