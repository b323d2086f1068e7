/*
 * Pairs a recipe's integer yield with its list of Ingredient entries, read from the yield and
 * ingredients JSON keys.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipeIngredients {
    @SerializedName("yield")
    public int yield;
    @SerializedName("ingredients")
   public  List<Ingredient> ingredients;

    public RecipeIngredients(int yield, List<Ingredient> ingredients) {
        this.yield = yield;
        this.ingredients = ingredients;
    }
}
