/*
 * Renders each SmartRatingItem's text in upper case, coloured red for cautionary items and black
 * for the rest. When Prefs reports the app as not purchased, the label is blurred by a mask filter
 * on its paint, drawn on a software layer.
 */
package adapters2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.diet.SmartRatingItem;

import java.util.List;

public class SmartRatingAdapter extends RecyclerView.Adapter<SmartRatingAdapter.RatingViewHolder> {

    public List<SmartRatingItem> ratings;

    /**
     * Used for the purchase check and the colour lookup at bind time.
     */
    public Context context;

    public SmartRatingAdapter(Context context, List<SmartRatingItem> ratings) {
        this.ratings = ratings;
        this.context = context;
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diet_grid_smart_rating, viewGroup, false);
        return new RatingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override
    public void onBindViewHolder(RatingViewHolder viewHolder, final int i) {
        viewHolder.label.setText(ratings.get(i).item.toUpperCase());
        SmartRatingItem smartRatingItem = ratings.get(i);
        if (smartRatingItem != null && smartRatingItem.isCautions) {
            viewHolder.label.setTextColor(Color.RED);
        } else {
            viewHolder.label.setTextColor(context.getColor(R.color.black));
        }
        // Whether the blur is applied depends only on the purchase flag read at bind time.
        if (!Prefs.getIsAppPurchased(context)) {
            //blur text
            if (Build.VERSION.SDK_INT >= 11) {
                // software layer for the blur mask filter
                viewHolder.label.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The blur radius scales with the text: a 42 px label gets a 14 px radius.
            float radius = viewHolder.label.getTextSize() / 3;
            BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            // Setting the filter on the label's paint blurs every glyph the label draws.
            viewHolder.label.getPaint().setMaskFilter(filter);
        }
    }

    /**
     * Holds the single label view of diet_grid_smart_rating.
     */
    class RatingViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public RatingViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item);
        }
    }
}
