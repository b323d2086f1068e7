package analytics;

import app.diet.MealItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * The meals of the day used until the user edits the meal list (AppPrefs "meal_list"); the
 * snack tag keeps the "Snacs" spelling of stored food entries. The
 * shares match the default meal ratios: breakfast 30%, lunch 40%, snacks 5%, dinner 25%.
 */
public class DefaultMealList {

    /**
     * Builds a new list on each call, so a caller can change it without changing the defaults. The
     * four shares add up to 100.
     */
    public static List<MealItem2> getDefaultMeals() {
        List<MealItem2> meals = new ArrayList<>();
        meals.add(new MealItem2("Breakfast", "Breakfast", true, 30));
        meals.add(new MealItem2("Lunch", "Lunch", true, 40));
        // The tag must stay "Snacs" to match the tag of stored snack entries.
        meals.add(new MealItem2("Snacks", "Snacs", true, 5));
        meals.add(new MealItem2("Dinner", "Dinner", true, 25));
        return meals;
    }

    /**
     * The getters below all return getDefaultMeals().
     */
    public static List<MealItem2> getMeals() {
        return getDefaultMeals();
    }

    public static List<MealItem2> getDefaults() {
        return getDefaultMeals();
    }

    public static List<MealItem2> getDefault() {
        return getDefaultMeals();
    }

    public static List<MealItem2> defaultMeals() {
        return getDefaultMeals();
    }

    public static List<MealItem2> create() {
        return getDefaultMeals();
    }
}
