/*
 * Shows strings as selectable chips, with the selected chip tinted green and the rest gray. A tap
 * reports the string and its index to the StringClickListener, moves selectedPosition and redraws
 * every chip.
 */
package adapters2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class StringChipAdapter extends RecyclerView.Adapter<StringChipAdapter.StringChipHolder> {
    private Context context;
    public List<String> items;
    private StringClickListener listener;
    /**
     * This starts at 0, so the first chip appears selected before any tap; an empty list simply
     * has no chips.
     */
    private int selectedPosition=0;

    public StringChipAdapter(Context context,List<String> items, StringClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(StringChipHolder holder, final int position) {
        holder.label.setText(items.get(position));
        if(position==selectedPosition){
            holder.label.setBackgroundResource(R.drawable.filled_chip);
            holder.label.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.greenA700)));
        }else{
            holder.label.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.bg_gray_new)));


        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is passed through unchanged, so any string is accepted. The listener
                // must be non-null and runs before the selection moves, with position captured at
                // bind time.
                listener.onItemClick(items.get(position),position);
                selectedPosition=position;
                // A full redraw is needed so the previously selected chip loses its green tint.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public StringChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder expects this layout to contain a TextView with the id item.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.days_item_for_meal, parent, false);
        return new StringChipHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StringChipHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public StringChipHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item);
        }
    }

    public interface StringClickListener {
        /**
         * Receives the tapped chip's text and its row index.
         */
        void onItemClick(String item, int position);
    }
}
