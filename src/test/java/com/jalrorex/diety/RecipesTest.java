package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity;
import com.jalrorex.healthydiet.db.DietPlanDb;
import com.jalrorex.healthydiet.db.PantryShopDb;
import com.jalrorex.healthydiet.model.Ingrediant;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recipes tab, recipe detail, favourites, shopping list, grocery list and pantry, through the
 * app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /** Runs the main looper (and waits for background work) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays the list out so that its rows are bound, and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static Ingrediant ingredient(String food, String weight) {
        Ingrediant ingrediant = new Ingrediant();
        ingrediant.food = food;
        ingrediant.text = "1 cup " + food;
        ingrediant.weight = weight;
        return ingrediant;
    }

    /** Job 19: the week's grocery list from planned recipes; a ticked item moves into the pantry list. */
    @Test
    public void groceryListMovesTickedItemIntoPantry() throws InterruptedException {
        DietPlanDb plan = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), DietPlanDb.class, "dietplan.db")
                .allowMainThreadQueries().build();
        RecipeHits hits = new RecipeHits();
        hits.setDay("0");
        hits.setIdentifier("Breakfast");
        RecipeHitsDetail recipe = new RecipeHitsDetail();
        recipe.label = "Overnight oats";
        recipe.ingredients = Arrays.asList(ingredient("oats", "80"), ingredient("milk", "200"));
        hits.setRecipe(recipe);
        plan.getRecipeHitDao().insertRecipeHits(hits);
        plan.close();

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroceryListDietPlanActivity.class)
                .putStringArrayListExtra("list_of_days", new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6")));
        Activity activity = Robolectric.buildActivity(GroceryListDietPlanActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.grocery_list);
        await(() -> days.getAdapter() != null);
        assertEquals(7, days.getAdapter().getItemCount());
        View day1 = row(days, 0);
        assertEquals("Day 1 Grocery List", ((TextView) day1.findViewById(R.id.item)).getText().toString());
        RecyclerView items = day1.findViewById(R.id.grocery_recyclerview);
        assertEquals(2, items.getAdapter().getItemCount());

        row(items, 0).performClick();
        View move = activity.findViewById(R.id.move_to_pantry_shop);
        assertEquals(View.VISIBLE, move.getVisibility());
        move.performClick();
        await(() -> "Moved to Pantry Shop".equals(ShadowToast.getTextOfLatestToast()));

        ViewGroup segments = activity.findViewById(R.id.buttonGroup_roundSelectedButton_planner);
        segments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pantry = activity.findViewById(R.id.pantry_list);
        await(() -> pantry.getAdapter() != null);
        assertEquals(1, pantry.getAdapter().getItemCount());
        assertTrue(texts(row(pantry, 0), new ArrayList<>()).contains("oats"));
    }
}
