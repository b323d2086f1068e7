/*
 * Wraps a single Recipe that the constructor sets and getRecipe returns.
 */
package app.diet;

public class RecipeHolder {
     public Recipe recipe;

    public RecipeHolder(Recipe recipe) {
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
