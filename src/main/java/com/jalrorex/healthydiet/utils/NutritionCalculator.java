/*
 * Computes a meal's calorie, carb, fat and protein totals with four parallel private sums, stores
 * them on a new Meal and saves it through the presenter, reporting completion to the listener once
 * the presenter's view callback fires. Each sum checks an entry's sources in the same order, so an
 * entry counts under the first source it has. A number that fails to parse ends that sum early and
 * keeps what was added before it.
 */
package com.jalrorex.healthydiet.utils;

import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import analytics.MealCompletionListener;

import java.util.List;

/**
 * Totals calories and macros over a meal's food entries. Each entry takes its values from
 * whichever source it carries: a SelroBex food, a custom food, a recipe hit, or its own
 * nutrients.
 */
public class NutritionCalculator {

    /**
     * Checks sources in order: SelroBex food, custom food, a recipe hit when there is no uri, else
     * the entry's own calories. A null or empty list gives 0.
     */
    private double calculateCalories(List<FoodDetail> foodDetailList) {

        double calories = 0;

        // The try wraps the whole loop, so a parse failure stops the sum at that entry: with
        // entries of 100 kcal, unparsable text and 200 kcal, the result is 100.
        try {

            if (foodDetailList != null && foodDetailList.size() > 0) {

                for (int i = 0; i < foodDetailList.size(); i++) {

                    FoodDetail fd = foodDetailList.get(i);

                    if (fd.getFatsecretfood() != null) {

                        Food food = foodDetailList.get(i).getFatsecretfood();

                        String measureItem = food.getSelectedMeasure();
                        float ratio = fd.getRatioFactor();

                        // The serving matching the selected measure supplies the per-serving
                        // values; when none matches, the entry adds nothing and the loop moves on.
                        ServingItem selectedServingItem =
                                ServingItemResolver.findServingItem(measureItem, food);

                        if (selectedServingItem == null) continue;

                        // Each SelroBex entry is truncated to whole calories before adding. 95.7
                        // kcal times 1.5 gives 143.
                        calories += (int) (Float.parseFloat(selectedServingItem.getCalories()) * ratio);

                    } else if (fd.getCustomFood() != null) {

                        float ratio = fd.getCustomFood().getRatioFactor();

                        // The stored custom food calorie is already the total for the entered
                        // quantity, so the ratio read just above is not applied again.
                        calories += foodDetailList.get(i).getCustomFood().getCalorie();

                    } else {

                        // An entry without a uri is read as a recipe hit; one with a uri carries
                        // its own calories, which are added without scaling.
                        if (foodDetailList.get(i).getUri() == null) {

                            if (foodDetailList.get(i).getNewdata() != null) {

                                // With newdata present, the recipe's total calories are split per
                                // serving, then scaled by the newdata portion multiplier. 800 kcal
                                // with a yield of 4 gives 200 per portion.
                                calories += (foodDetailList.get(i).getHits().getRecipe().getCalories() /
                                        foodDetailList.get(i).getHits().getRecipe().getYield())
                                        * Float.parseFloat(foodDetailList.get(i).getNewdata());

                            } else {

                                // Without a portion multiplier the recipe's full calories are
                                // added.
                                calories += foodDetailList.get(i).getHits().getRecipe().getCalories();
                            }

                        } else {

                            calories += foodDetailList.get(i).getCalories();
                        }
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return calories;
    }

    /**
     * Follows the same source order as calories, but custom foods are scaled by their ratio factor
     * and recipes without newdata by their factor and weight. size() is called on the list
     * directly, so the list must not be null.
     */
    private double calculateCarbs(List<FoodDetail> foodDetailList) {

        double carbs = 0;

        try {

            for (int i = 0; i < foodDetailList.size(); i++) {

                FoodDetail fd = foodDetailList.get(i);

                if (fd.getFatsecretfood() != null) {

                    Food food = foodDetailList.get(i).getFatsecretfood();

                    String measureItem = food.getSelectedMeasure();
                    float ratio = fd.getRatioFactor();

                    ServingItem selectedServingItem =
                            ServingItemResolver.findServingItem(measureItem, food);

                    if (selectedServingItem == null) continue;

                    // Truncated per entry like the SelroBex calories: 12.8 g at ratio 1.0 adds 12.
                    carbs += (int) (Float.parseFloat(selectedServingItem.getCarbohydrate()) * ratio);

                } else if (fd.getCustomFood() != null) {

                    float ratio = fd.getCustomFood().getRatioFactor();

                    // The carb text is parsed, then scaled: "12.5" at ratio 2 adds 25.
                    carbs += Float.parseFloat(fd.getCustomFood().getCarb()) * ratio;

                } else if (fd.getUri() == null) {

                    if (foodDetailList.get(i).getNewdata() != null) {

                        // The yield is truncated to an int before dividing, so a yield of 2.5
                        // divides by 2: 60 g becomes 30 per portion, then times the newdata
                        // multiplier.
                        int yield = (int) foodDetailList.get(i).getHits().getRecipe().getYield();
                        float ratio = Float.parseFloat(foodDetailList.get(i).getNewdata());

                        // A recipe with no carb entry adds nothing, and the loop moves on to the
                        // next entry.
                        if (foodDetailList.get(i).getHits().getRecipe().getTotalNutrients().getCarbs() == null)
                            continue;

                        carbs += (foodDetailList.get(i).getHits().getRecipe()
                                .getTotalNutrients().getCarbs().getQuantity() / yield) * ratio;

                    } else {

                        Hits hits = foodDetailList.get(i).getHits();

                        float factor = hits.getFactor();
                        // The ratio is the total recipe weight in hundreds of grams: with factor
                        // 0.5, 40 g of carbs and 300 g total weight, the entry adds 0.5 * 40 * 3 =
                        // 60.
                        float ratio = (float) (hits.getRecipe().getTotalWeight() / 100.0);

                        if (foodDetailList.get(i).getHits().getRecipe().getTotalNutrients().getCarbs() == null)
                            continue;

                        carbs += (factor * foodDetailList.get(i).getHits().getRecipe()
                                .getTotalNutrients().getCarbs().getQuantity()) * ratio;
                    }

                } else {

                    // Entries with a uri scale their own nutrient quantity by the entry's ratio
                    // factor; a missing carb value adds nothing.
                    float ratio = fd.getRatioFactor();

                    if (foodDetailList.get(i).getTotalNutrients().getCarbs() != null) {

                        double factor = foodDetailList.get(i)
                                .getTotalNutrients().getCarbs().getQuantity();

                        carbs += factor * ratio;
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return carbs;
    }

    /**
     * Mirrors calculateCarbs step for step, reading each source's fat values instead.
     */
    private double calculateFat(List<FoodDetail> foodDetailList) {

        double fat = 0;

        try {
        for (int i = 0; i < foodDetailList.size(); i++) {

            FoodDetail fd = foodDetailList.get(i);

            if (fd.getFatsecretfood() != null) {

                Food food = foodDetailList.get(i).getFatsecretfood();

                String measureItem = food.getSelectedMeasure();

                float ratio = fd.getRatioFactor();

                ServingItem selectedServingItem =
                        ServingItemResolver.findServingItem(measureItem, food);

                if (selectedServingItem == null) continue;

                fat += (int) (Float.parseFloat(selectedServingItem.getFat()) * ratio);

            } else if (fd.getCustomFood() != null) {

                float ratio = fd.getCustomFood().getRatioFactor();

                fat += Float.parseFloat(fd.getCustomFood().getFat()) * ratio;

            } else if (fd.getUri() == null) {

                if (foodDetailList.get(i).getNewdata() != null) {

                    int yield = (int) foodDetailList.get(i).getHits().getRecipe().getYield();
                    float ratio = Float.parseFloat(foodDetailList.get(i).getNewdata());

                    if (foodDetailList.get(i).getHits().getRecipe().getTotalNutrients().getFat() == null)
                        continue;

                    fat += (foodDetailList.get(i).getHits().getRecipe()
                            .getTotalNutrients().getFat().getQuantity() / yield) * ratio;

                } else {

                    Hits hits = foodDetailList.get(i).getHits();

                    float factor = hits.getFactor();
                    float ratio = (float) (hits.getRecipe().getTotalWeight() / 100.0);

                    if (foodDetailList.get(i).getHits().getRecipe().getTotalNutrients().getFat() == null)
                        continue;

                    fat += (factor * foodDetailList.get(i).getHits().getRecipe()
                            .getTotalNutrients().getFat().getQuantity()) * ratio;
                }

            } else {

                float ratio = fd.getRatioFactor();

                if (foodDetailList.get(i).getTotalNutrients().getFat() != null) {

                    double factor = foodDetailList.get(i)
                            .getTotalNutrients().getFat().getQuantity();

                    fat += factor * ratio;
                }
            }
        }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return fat;
    }

    /**
     * Mirrors calculateCarbs step for step, reading each source's protein values instead.
     */
    private double calculateProtein(List<FoodDetail> foodDetailList) {

        double protein = 0;

        try {

            for (int i = 0; i < foodDetailList.size(); i++) {

                FoodDetail fd = foodDetailList.get(i);

                if (fd.getFatsecretfood() != null) {

                    Food food = foodDetailList.get(i).getFatsecretfood();

                    String measureItem = food.getSelectedMeasure();

                    float ratio = fd.getRatioFactor();

                    ServingItem selectedServingItem =
                            ServingItemResolver.findServingItem(measureItem, food);

                    if (selectedServingItem == null) continue;

                    protein += (int) (Float.parseFloat(selectedServingItem.getProtein()) * ratio);

                } else if (fd.getCustomFood() != null) {

                    float ratio = fd.getCustomFood().getRatioFactor();

                    protein += Float.parseFloat(fd.getCustomFood().getProtien()) * ratio;

                } else if (fd.getUri() == null) {

                    if (foodDetailList.get(i).getNewdata() != null) {

                        int yield = (int) foodDetailList.get(i).getHits().getRecipe().getYield();
                        float ratio = Float.parseFloat(foodDetailList.get(i).getNewdata());

                        if (foodDetailList.get(i).getHits().getRecipe().getTotalNutrients().getProtien() == null)
                            continue;

                        protein += (foodDetailList.get(i).getHits().getRecipe()
                                .getTotalNutrients().getProtien().getQuantity() / yield) * ratio;

                    } else {

                        Hits hits = foodDetailList.get(i).getHits();

                        float factor = hits.getFactor();
                        float ratio = (float) (hits.getRecipe().getTotalWeight() / 100.0);

                        if (hits.getRecipe().getTotalNutrients().getProtien() == null)
                            continue;

                        protein += (factor * foodDetailList.get(i).getHits().getRecipe()
                                .getTotalNutrients().getProtien().getQuantity()) * ratio;
                    }

                } else {

                    float ratio = fd.getRatioFactor();

                    if (foodDetailList.get(i).getTotalNutrients().getProtien() != null) {

                        double factor = foodDetailList.get(i)
                                .getTotalNutrients().getProtien().getQuantity();

                        protein += factor * ratio;
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return protein;
    }

    public void calculateMeal(List<FoodDetail> foodDetailList,
                              String mealItem,
                              SaveMealPresenter presenter,
                              MealCompletionListener listener) {

        Meal meal = new Meal();

        meal.setMealName(mealItem);
        meal.setFoodDetailList(foodDetailList);

        // The sums read the list the meal now holds and are narrowed to float below; the ratio is
        // fixed at 1.
        double calories = calculateCalories(meal.getFoodDetailList());
        double protein = calculateProtein(meal.getFoodDetailList());
        double carbs = calculateCarbs(meal.getFoodDetailList());
        double fat = calculateFat(meal.getFoodDetailList());

        meal.setCalorie((float) calories);
        meal.setCarb((float) carbs);
        meal.setProtein((float) protein);
        meal.setFat((float) fat);
        meal.setRatio(1f);

        // The view is set before saveMeal so the save's callback can reach the listener;
        // onComplete runs only through onMealSaved.
        presenter.setView(new SaveMealPresenter.SaveMealView() {
            @Override
            public void onMealSaved() {
                listener.onComplete();
            }
        });

        presenter.saveMeal(meal);
    }

    /**
     * Returns true at the first entry with a non-null meal; an empty list gives false.
     */
    public boolean hasMealEntries(List<FoodDetail> foodDetailList) {

        for (int i = 0; i < foodDetailList.size(); i++) {

            if (foodDetailList.get(i).getMeal() != null) {
                return true;
            }
        }

        return false;
    }
}
