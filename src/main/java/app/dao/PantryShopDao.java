package app.dao;

import com.jalrorex.healthydiet.model.Ingrediant;

import java.util.List;

/**
 * The pantry in pantry_shop.db: ingredients already at home, one row per food.
 */
public interface PantryShopDao {
    /**
     * Replaces a stored row with the same food.
     */
    long[] insertAll(List<Ingrediant> ingrediants);

    List<Ingrediant> getAll();

    /**
     * Removes the stored row for this ingredient.
     */
    int delete(Ingrediant ingrediant);
}
