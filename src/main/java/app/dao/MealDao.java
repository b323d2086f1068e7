/*
 * Declares meal reads filtered by recipe flag, once or observed, plus deletion by key and
 * insertion.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.List;

public interface MealDao {

  List<Meal> findByRecipe(boolean isRecipe);

  LiveData<List<Meal>> observeByRecipe(boolean isrecipe);
  int deleteByKey(int key);
  long insert(Meal meal);

}
