/*
 * Shows one RecyclerView row per ingredient, with a text line and a round image. The row text is
 * the label at the same index when the label list reaches that far. Otherwise it is built from the
 * ingredient's text and its weight, given in grams and in ounces. Images load through Glide only
 * when the ingredient has one. When Prefs reports that the app is not purchased, the text is
 * blurred and the image faded almost to nothing.
 */
package adapters2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Ingrediant;
import com.jalrorex.healthydiet.prefs.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {

    private List<Ingrediant> ingredients;
    private List<String> labels;
    private Context context;
    private boolean locked = false;

    public IngredientAdapter(Context context, List<Ingrediant> ingredients, List<String> labels) {
        this.context = context;
        this.ingredients = ingredients;
        this.labels = labels;
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new IngredientViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onBindViewHolder(final IngredientViewHolder holder, int position) {
        // The weight is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException during binding. Grams are divided by 28.35 to get ounces: "100"
        // gives 100.00 g and 3.53 Oz.
        float gWeight = Float.parseFloat(ingredients.get(position).weight);
        float oZweight = (float) (gWeight / 28.35);
        // Rows beyond the end of labels, or every row when labels is null, fall back to the
        // computed text. For example, with 3 labels and 5 ingredients, rows 3 and 4 show name and
        // weight.
        if (labels == null || position == labels.size() || position >= labels.size()) {
            // The numbers are formatted with the device locale, so the decimal separator may be a
            // comma.
            holder.nameView.setText(ingredients.get(position).text +
                    " (" + String.format(Locale.getDefault(),"%.2f", gWeight) + "g) or" +
                    " ( " + String.format(Locale.getDefault(),"%.2f", oZweight) + " Oz)");
        } else {
            holder.nameView.setText(labels.get(position));
        }

        if (ingredients.get(position).image != null) {
            Glide.with(context).load(ingredients.get(position).image).into(holder.imageView);
        }

        // BLUR only if not pro user
        if (!Prefs.getIsAppPurchased(context)) {
            // BlurMaskFilter is not drawn by hardware-accelerated views, so the text view is
            // switched to a software layer first.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.nameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The blur radius scales with the font: 42 px text gives a 14 px blur.
            float radius = holder.nameView.getTextSize() / 3.0f;
            BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            holder.nameView.getPaint().setMaskFilter(filter);
            // At 2% opacity the image is effectively hidden while still taking up its space.
            holder.imageView.setAlpha(0.02f);
        }
    }


    /**
     * Looks up the text and image views once per inflated row, so binding does not search the
     * layout again.
     */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CircleImageView imageView;

        public IngredientViewHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.item);
            imageView = v.findViewById(R.id.food_image);
        }
    }
}
