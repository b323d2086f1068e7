/*
 * Lists recipes from a JSONArray, with position 0 drawn from a header layout and each later
 * position as a row showing the element's "name". getItemViewType returns 1 for position 0 and 2
 * elsewhere, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * ItemViewHolder rows, so the header takes the slot of the first array element. Row clicks go
 * through onItemClick to the optional ItemClickListener with the holder's current adapter
 * position.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import analytics.ItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;

public class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private JSONArray recipes;
    private ItemClickListener clickListener = null;


    public MixedItemAdapter(Context context, JSONArray recipes) {
        this.context = context;
        this.recipes = recipes;

    }
    /**
     * The position is read at click time, so it follows moves since binding; it can be NO_POSITION
     * (-1) while the holder is being removed. The third argument is always null.
     */
    private void onItemClick(ItemViewHolder item, View v) {
        // With no listener set, clicks are ignored.
        if (this.clickListener != null)
            this.clickListener.onItemClick(v, item.getAdapterPosition(), null);
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return recipes.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders get no binding.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            try {
                // A missing "name" key or a non-object element throws JSONException, which is
                // printed and leaves the row's previous text.
                viewHolder.nameView.setText(recipes.getJSONObject(position).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.itemView.setOnClickListener((v) -> {
                onItemClick(viewHolder, v);
            });


        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header shown at the first position
        if (viewType == 1) {
            // Both layouts are inflated with a null parent, so the layout_ attributes on their
            // root views are ignored.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_recipe_layout_item, null);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_type_recyclerview_item, null);
            return new ItemViewHolder(view);
        }


    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

     public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public TextView calorieView;
        private TextView labelView;



        public ItemViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.workout_name);
            calorieView = itemView.findViewById(R.id.calorie);
            labelView = itemView.findViewById(R.id.label_name);


        }
    }
}
