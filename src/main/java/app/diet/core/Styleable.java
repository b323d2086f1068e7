package app.diet.core;

import com.jalrorex.diety.R;

/**
 * Attribute sets of the app's custom views, as declared in res/values (declare-styleable).
 */
public final class Styleable {
    /** Index 0: the card title; index 1: a colour (attrs_home.xml). */
    public static final int[] collapsibleRecyclerView = R.styleable.CollapsibleRecyclerView;

    private Styleable() {
    }
}
