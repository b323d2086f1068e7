package app.diet;

import java.util.List;

/**
 * yield and ingredients are stored as given. An empty or null ingredient list is not rejected.
 */
public class RecipeIngredients {
    @pa.c_2("yield")
    public int yield;
    @pa.c_2("ingredients")
   public  List<Ingredient> ingredients;

    public RecipeIngredients(int yield, List<Ingredient> ingredients) {
        this.yield = yield;
        this.ingredients = ingredients;
    }
}
