package analytics;

import android.view.View;
import android.widget.ImageView;

import com.jalrorex.healthydiet.model.FoodDetail;

/**
 * Receives a tap on a food in a list, and a tap on its quick-add button, which logs the food
 * straight to the diary.
 */
public interface FoodItemClickListener {
    void onItemClick(View view, int position, ImageView imageView);

    /**
     * Gets the food to log without opening its details.
     */
    void onQuickAdd(FoodDetail foodDetail);
}
