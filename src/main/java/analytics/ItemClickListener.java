package analytics;

import android.view.View;
import android.widget.ImageView;

/**
 * Receives a tap on a list item: the tapped view, its adapter position and the item's image.
 */
public interface ItemClickListener {
    /**
     * Gets the tapped view, its adapter position and the item's image view.
     */
    void onItemClick(View view, int position, ImageView imageView);
}
