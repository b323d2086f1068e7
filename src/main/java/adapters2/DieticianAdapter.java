/*
 * Shows a list of HTML-formatted strings in a RecyclerView, each row paired with a drawable taken
 * from a parallel array at the same index. RecyclerView inflates a row through onCreateViewHolder,
 * whose holder looks up the text and image views once, then onBindViewHolder fills them for each
 * position; getItemCount takes the row count from the string list alone.
 */
package adapters2;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class DieticianAdapter extends RecyclerView.Adapter<DieticianAdapter.DieticianViewHolder> {

    public List<String> items;
    /**
     * Parallel to items: entry i is the background drawable resource for row i, so the array must
     * be at least as long as items or binding that row throws ArrayIndexOutOfBoundsException.
     */
    private Integer images[];


    public DieticianAdapter(List<String> items, Integer images[]){
        this.items = items;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DieticianViewHolder holder, final int position) {
        // Html.fromHtml parses the string as markup, so tags such as bold render as styling rather
        // than appearing as literal text.
        holder.itemText.setText(Html.fromHtml(items.get(position)));
        holder.iconView.setBackgroundResource(images[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }





    @Override
    public DieticianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DieticianViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.buy_now_dietician_item, parent, false));
    }

       class DieticianViewHolder extends RecyclerView.ViewHolder{
        public TextView itemText;
        public ImageView iconView;
        public DieticianViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item);
            iconView = itemView.findViewById(R.id.image);
        }
    }
}
