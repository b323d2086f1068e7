/*
 * Prints the size of a food list to standard output, after a fixed text label.
 */
package app.food;

import android.content.Context;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

public class FoodDatabase {

    public void logFoodList(List<FoodDetail> foodList, Context context){
        System.out.println("food_list_size_before"+foodList.size());
    }
}
