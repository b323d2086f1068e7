package analytics;

import android.view.View;
import android.widget.ImageView;

/**
 * Receives a tap on a custom (user-made) food or workout in a list.
 */
public interface CustomFoodClickListener {
    /**
     * Gets the tapped view, its position in the list and the row's image view.
     */
    void onCustomFoodClick(View view, int position, ImageView imageView);
}
