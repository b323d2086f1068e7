package app.dao;

import androidx.lifecycle.LiveData;

import com.jalrorex.healthydiet.model.CustomFood;

import java.util.List;

/**
 * The foods the user created, in the CustomFood table of diety.db (one row per food name).
 */
public interface FoodRepository {
    /**
     * Replaces a stored food of the same name.
     */
    long insert(CustomFood customFood);

    /**
     * Matches the row by name, so it cannot rename a food.
     */
    int update(CustomFood customFood);

    /**
     * Matched with LIKE, so wildcards in the name can remove several foods.
     */
    int deleteByName(String name);

    LiveData<List<CustomFood>> observeAll();

    /**
     * Foods whose isfavorite text matches (LIKE).
     */
    List<CustomFood> findCustomFoods(String isfavorite);
}
