package app.dao;

import androidx.lifecycle.LiveData;

import app.diet.HitsSelection;

import java.util.List;

/**
 * The shopping list in shopping.db: recipes with the indices of the ingredients already bought.
 */
public interface CustomFoodRepository {
    long insert(HitsSelection hitsSelection);

    int update(HitsSelection hitsSelection);

    /**
     * Removes the shopping entry with this id.
     */
    int deleteById(int id);

    LiveData<List<HitsSelection>> getAll();
}
