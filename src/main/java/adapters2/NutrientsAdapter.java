/*
 * Shows nutrient names as selectable chips, coloring the chip at selectedIndex white on orange and
 * every other one black on gray. A tap does not change the selection here: it only reports the
 * position to OnNutrientClickListener, and the caller then calls setSelectedIndex, which redraws
 * all rows.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class NutrientsAdapter extends RecyclerView.Adapter<NutrientsAdapter.NutrientViewHolder> {
    public List<String> nutrients;
    /**
     * Starts at 0, so the first chip appears selected until setSelectedIndex is called.
     */
    public int selectedIndex = 0;
    private Context context;
    public OnNutrientClickListener listener;

    public NutrientsAdapter(Context context, List<String> nutrients) {
        this.nutrients = nutrients;
        this.context=context;
    }

    public void setOnNutrientClickListener(OnNutrientClickListener listener) {
        this.listener = listener;
    }

    public interface OnNutrientClickListener {
        void onNutrientClick(int position);
    }

    /**
     * Rebinds every row with notifyDataSetChanged because both the old and the new selected chip
     * need new colors.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return nutrients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NutrientViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.label.setText(nutrients.get(position));
        // Both branches set text color and tint since recycled holders keep the previous row's
        // colors.
        if(selectedIndex==position){
            holder.label.setTextColor(Color.WHITE);
            holder.label.setBackgroundTintList(context.getResources().getColorStateList(R.color.cfast_orange));
        }else{
            holder.label.setTextColor(Color.BLACK);
            holder.label.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray_300));

        }

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // Reads the holder's current adapter position at tap time rather than the bound one; it
           // can be RecyclerView.NO_POSITION (-1) while the row is being removed or laid out. The
           // listener must be set before a tap.
           listener.onNutrientClick( holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public NutrientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_nutrients_adapter, parent, false);
        return new NutrientViewHolder(v);
    }

    class NutrientViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public NutrientViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item);
        }
    }
}
