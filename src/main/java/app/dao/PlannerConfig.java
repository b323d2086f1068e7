package app.dao;

import androidx.lifecycle.LiveData;

import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import java.util.List;

/**
 * The recipe search results kept in recipes_fragment.db, per query and food type.
 */
public interface PlannerConfig {
    /**
     * Stores the whole list in one call, and the result has one entry per item.
     */
    long[] insertAll(List<RecipeHitsForFragment> recipes);

    /**
     * Both arguments are matched with LIKE; the LiveData re-queries when the table changes.
     */
    LiveData<List<RecipeHitsForFragment>> getRecipes(String queryItem, String foodType);
}
