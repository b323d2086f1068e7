/*
 * Declares the storage contract for RecipeHits records: inserts that return row ids, lookups that
 * return lists filtered by query item and food type or by day, and deletes that return row counts.
 */
package app.dao;

import com.jalrorex.healthydiet.model.RecipeHits;

import java.util.List;

public interface RecipeHitsDao {
    public long insertRecipeHits(RecipeHits recipeHits);
    public long[] insertAll(List<RecipeHits> recipeHitsList);
    List<RecipeHits> getRecipeHitsByQueryAndFoodType(String queryItem, String foodType);
    int deleteByIdentifier(String identifier);
    public long insertRecipeHitsIfAbsent(RecipeHits recipeHits);
    List<RecipeHits> getRecipeHitsByDay(String day);
    public List<RecipeHits> getAllRecipeHits();
    int deleteAll();
}
