/*
 * Each stored type has a to-text and a from-text method, and all of them pass through toJson and
 * fromJson with one shared Gson instance. Non-generic types are read back with their Class. List
 * types use a TypeToken so that Gson builds elements of the declared class. Stored text carries
 * the model's field names as keys, so renaming a model field means stored rows no longer fill it
 * on read; Gson leaves that field at its default.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measurement;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.TotalNutrients;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.meal.Meal;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters: each nested object or list is stored in its column as JSON text, and a
 * null value as SQL NULL.
 */
public final class Converters {
    /**
     * A single Gson instance is shared by every static converter; Gson instances can be used from
     * several threads at once.
     */
    private static final Gson GSON = new Gson();

    private static String toJson(Object value) {
        // A null value returns null, so the column holds SQL NULL rather than JSON text.
        return value == null ? null : GSON.toJson(value);
    }

    private static <T> T fromJson(String value, Type type) {
        // A NULL column gives a null object; text that is not valid JSON for the requested type
        // makes Gson throw JsonSyntaxException.
        return value == null ? null : GSON.fromJson(value, type);
    }

    public static String fromCustomFood(CustomFood value) { return toJson(value); }

    /**
     * The return type fixes T, so the Class argument is enough for types without type parameters.
     */
    public static CustomFood toCustomFood(String value) { return fromJson(value, CustomFood.class); }

    public static String fromFoodDetail(FoodDetail value) { return toJson(value); }

    public static FoodDetail toFoodDetail(String value) { return fromJson(value, FoodDetail.class); }

    public static String fromHits(Hits value) { return toJson(value); }

    public static Hits toHits(String value) { return fromJson(value, Hits.class); }

    public static String fromWaterData(WaterData value) { return toJson(value); }

    public static WaterData toWaterData(String value) { return fromJson(value, WaterData.class); }

    public static String fromStepsAndExerciseData(StepsAndExerciseData value) { return toJson(value); }

    public static StepsAndExerciseData toStepsAndExerciseData(String value) { return fromJson(value, StepsAndExerciseData.class); }

    public static String fromStringList(List<String> value) { return toJson(value); }

    /**
     * The anonymous TypeToken subclass records List<String> at runtime; for example, the text
     * ["a","b"] comes back as a list of two strings.
     */
    public static List<String> toStringList(String value) { return fromJson(value, new TypeToken<List<String>>() {}.getType()); }

    public static String fromTotalNutrients(TotalNutrients value) { return toJson(value); }

    public static TotalNutrients toTotalNutrients(String value) { return fromJson(value, TotalNutrients.class); }

    public static String fromIngredients(List<Ingred> value) { return toJson(value); }

    /**
     * The element type Ingred comes from the token, so each JSON object becomes an Ingred.
     */
    public static List<Ingred> toIngredients(String value) { return fromJson(value, new TypeToken<List<Ingred>>() {}.getType()); }

    public static String fromSelroBexFood(Food value) { return toJson(value); }

    public static Food toSelroBexFood(String value) { return fromJson(value, Food.class); }

    public static String fromMeal(Meal value) { return toJson(value); }

    public static Meal toMeal(String value) { return fromJson(value, Meal.class); }

    public static String fromRecipeHitsDetail(RecipeHitsDetail value) { return toJson(value); }

    public static RecipeHitsDetail toRecipeHitsDetail(String value) { return fromJson(value, RecipeHitsDetail.class); }

    public static String fromRecipeResponseNew(RecipeResponseNew value) { return toJson(value); }

    public static RecipeResponseNew toRecipeResponseNew(String value) { return fromJson(value, RecipeResponseNew.class); }

    public static String foodDetailListToString(List<FoodDetail> value) { return toJson(value); }

    /**
     * Each element is built as a FoodDetail from the token's element type.
     */
    public static List<FoodDetail> stringToFoodDetailList(String value) { return fromJson(value, new TypeToken<List<FoodDetail>>() {}.getType()); }

    public static String measurementListToString(List<Measurement> value) { return toJson(value); }

    /**
     * As with the other lists, the token supplies Measurement as the element class.
     */
    public static List<Measurement> stringToMeasurementList(String value) { return fromJson(value, new TypeToken<List<Measurement>>() {}.getType()); }

    public static String indexListToString(List<Integer> value) { return toJson(value); }

    /**
     * The token makes the text [2,5] come back as the Integers 2 and 5; a raw List would give the
     * Doubles 2.0 and 5.0.
     */
    public static List<Integer> stringToIndexList(String value) { return fromJson(value, new TypeToken<List<Integer>>() {}.getType()); }
}
