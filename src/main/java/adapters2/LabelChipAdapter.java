/*
 * Shows each label as lowercase white text on a rounded background whose tint is picked at random
 * from a list of four colors. The pick happens on every bind, so a label can change color when it
 * scrolls back into view. Rows whose label is null keep the text and background their view already
 * had.
 */
package adapters2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;
import java.util.Random;

public class LabelChipAdapter extends RecyclerView.Adapter<LabelChipAdapter.LabelViewHolder> {

    /**
     * nextInt(4) below indexes 0 to 3, so this array must keep at least four entries.
     */
    private String[] colors = {"#5bbdff", "#ff7e5f", "#00C853","#ff7e5f"};
    private Context context;

    private List<String> labels;

    public LabelChipAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(LabelChipAdapter.LabelViewHolder holder, int position) {

        if (labels.get(position) != null) {
            holder.labelView.setText(labels.get(position).toLowerCase());
            holder.labelView.setTextColor(Color.WHITE);
            holder.labelView.setBackgroundResource(R.drawable.item_label_bg);
            // The background resource is set first so getBackground returns it; the cast needs
            // that resource to inflate as a GradientDrawable.
            GradientDrawable bgShape = (GradientDrawable) holder.labelView.getBackground();
            // A new Random is made per bind, so colors do not repeat in any fixed order.
            Random random = new Random();
            int colorSelectionIndex = random.nextInt(4);

            bgShape.setColor(Color.parseColor(colors[colorSelectionIndex]));
        }

        holder.itemView.setOnClickListener(view -> onLabelClick(view));
    }

    private static void onLabelClick(View v) {
    }

    @Override
    public LabelChipAdapter.LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_grid_item_detail, parent, false);
        return new LabelChipAdapter.LabelViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }


    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;


        public LabelViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.item);


        }
    }


}
