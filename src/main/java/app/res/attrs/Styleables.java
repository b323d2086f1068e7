package app.res.attrs;

import com.jalrorex.diety.R;

/**
 * Attribute sets of the app's custom views, as declared in res/values (declare-styleable).
 */
public final class Styleables {
    /** Index 0: the card title; index 1: its colour (attrs_recipes.xml). */
    public static final int[] MatchingRecipeViewOptions = R.styleable.MatchingRecipeViewOptions;

    /** Index 0: the card content; index 1: its title (attrs_settings.xml). */
    public static final int[] MacrosCollapsibleCardViewOptions = R.styleable.MacrosCollapsibleCardViewOptions;

    private Styleables() {
    }
}
