/*
 * Models a recipe with publisher, title, id and image URL, mapping the JSON keys recipe_id and
 * image onto recipeId and imageUrl through @SerializedName.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import com.jalrorex.healthydiet.model.ImagesObj;

public class Recipe {
   /**
    * images has no accessor and is not set by the constructor, so it stays null unless
    * deserialization or direct field access fills it.
    */
   public ImagesObj images;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("title")
   public String title;
    @SerializedName("recipe_id")
  public String recipeId;
    @SerializedName("image")
  public String imageUrl;

    /**
     * There is no no-arg constructor, so code creating a Recipe must supply all four strings.
     */
    public Recipe(String publisher, String title, String recipeId, String imageUrl) {
        this.publisher = publisher;
        this.title = title;
        this.recipeId = recipeId;
        this.imageUrl = imageUrl;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
