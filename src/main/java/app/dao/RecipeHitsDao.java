package app.dao;

import com.jalrorex.healthydiet.model.RecipeHits;

import java.util.List;

/**
 * Stores RecipeHits entries, queried by dayName and dietType.
 */
public interface RecipeHitsDao {
    public long insertRecipeHits(RecipeHits recipeHits);
    /**
     * Returns one id per inserted element.
     */
    public long[] insertAll(List<RecipeHits> recipeHitsList);
    List<RecipeHits> getRecipeHitsByDayNameAndDietType(String name, String dietType);
    int deleteByDietType(String dietType);
    public long insertRecipeHitsIfAbsent(RecipeHits recipeHits);
    List<RecipeHits> getRecipeHitsByDietType(String dietType);
    public List<RecipeHits> getAllRecipeHits();
    /**
     * Returns the number of rows removed.
     */
    int deleteAll();
}
