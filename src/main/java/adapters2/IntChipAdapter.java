/*
 * Shows numeric strings as selectable chips, with the selected chip tinted green and the others
 * gray. A tap reports the parsed int and its index to the IntClickListener, moves selectedPosition
 * and redraws every chip.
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

public class IntChipAdapter extends RecyclerView.Adapter<IntChipAdapter.IntChipHolder> {
    private Context context;
    public List<String> items;
    private IntClickListener listener;
    /**
     * This starts at 0, so the first chip appears selected before any tap.
     */
    private int selectedPosition=0;



    public IntChipAdapter(Context context,List<String> items, IntClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(IntChipHolder holder, final int position) {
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
                // Every item must be a decimal integer string. "10" becomes 10, while "10 min"
                // throws NumberFormatException before the selection changes. The listener must be
                // non-null, and position is the one captured at bind time.
                listener.onItemClick(Integer.parseInt(items.get(position)),position);
                // The listener runs before the selection moves, so during the callback
                // selectedPosition still names the previous chip.
                selectedPosition=position;
                // A full refresh is needed because the previously selected chip must also get its
                // gray tint back.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public IntChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.days_item, parent, false);
        return new IntChipHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class IntChipHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public IntChipHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item);
        }
    }

    public interface IntClickListener {
        /**
         * Receives the parsed integer value and the row index it came from.
         */
        void onItemClick(int item, int position);
    }
}
