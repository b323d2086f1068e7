/*
 * Shows a shopping list of ingredients, each with a name, an optional image, a weight in grams and
 * ounces, and a checkbox. Checked rows are held as positions in checkedPositions, and each bind
 * sets the checkbox from that list. A tap toggles the position, updates only that row's checkbox
 * directly and notifies the listener. No notifyDataSetChanged is issued, because only the tapped
 * row changes.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Ingrediant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ShoppingViewHolder> {
    private Context context;
    private List<Ingrediant> ingredients;
    private OnItemCheckedListener listener;
    private boolean allChecked = false;
    /**
     * Each position appears at most once, because a tap adds only absent positions and removes
     * present ones.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    public ShoppingListAdapter(Context context, List<Ingrediant> ingredients) {
        this.context = context;
        this.ingredients = ingredients;
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_shopping_list_parent, parent, false);
        return new ShoppingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingViewHolder holder, final int position) {
        // Both branches set the checkbox on every bind, because recycled holders would otherwise
        // keep another row's state.
        if (this.checkedPositions.contains(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        Ingrediant ingrediant = ingredients.get(position);
        holder.nameText.setText(ingrediant.food);
        // Glide loads the image asynchronously into the circular view. When image is null, no load
        // is started.
        if (ingrediant.image != null) {
            Glide
                    .with(this.context)
                    .load(ingrediant.image)
                    .into(holder.imageView);
        }

        // The weight line is written only when text is not "Food"; otherwise it is cleared.
        // getWeight must parse as a float, or this throws.
        if(!ingrediant.text.equals("Food")) {
            // Grams are converted at 28.35 g per ounce. A weight of "250" is shown as "250.00g or
            // 8.82 Oz", with two decimals formatted for the default locale.
            float ozWeight = (float) (Float.parseFloat(ingrediant.getWeight()) / 28.35);
            holder.weightText.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(ingrediant.getWeight())) + "g or " + String.format(Locale.getDefault(), "%.2f", ozWeight) + " Oz");
        } else {
            holder.weightText.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkedPositions.contains(position)) {
                    // The Integer cast picks remove(Object), so the value position is removed, not
                    // the element at that index.
                    checkedPositions.remove((Integer) position);
                    holder.checkBox.setChecked(false);
                } else {
                    checkedPositions.add(position);
                    holder.checkBox.setChecked(true);
                }
                // setOnItemCheckedListener must be called before the first tap, because the
                // listener is used without a null check.
                listener.onItemChecked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckedListener {
        public void onItemChecked(int pos);
    }

    public class ShoppingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CircleImageView imageView;
        public TextView weightText;
        public CheckBox checkBox;

        public ShoppingViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.item);
            this.weightText = itemView.findViewById(R.id.weight_amount);
            this.imageView = itemView.findViewById(R.id.ing_image);
            this.checkBox = itemView.findViewById(R.id.ingred_checkox);
        }
    }
}
