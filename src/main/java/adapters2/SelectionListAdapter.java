/*
 * Lists tracking entries as rows of a title plus an icon and reports taps by position. The icon is
 * chosen first by title, with Activities and Weight getting their own drawables, and otherwise by
 * the category at the same index, with a default for categories not listed. titles and categories
 * are parallel lists read at the same position, while titles alone sets the row count. The click
 * listener has to be set through setListener before any row is tapped.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class SelectionListAdapter extends RecyclerView.Adapter<SelectionListAdapter.TrackViewHolder> {

   public List<String> titles;
   /**
    * Parallel to titles and at least as long, because every title other than Activities or Weight
    * reads categories at the same index.
    */
   public List<String> categories;
    private OnItemClickListener listener;


    public SelectionListAdapter(List<String> titles, List<String> categories){
        this.titles = titles;
        this.categories = categories;
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, final int position) {
        holder.itemText.setText(titles.get(position));
        // Title checks run first, so a row titled Weight uses the scale icon whatever its
        // category; category names must match these strings exactly, with any other value getting
        // the default drawable.
        if(titles.get(position).equals("Activities"))
            holder.iconView.setBackgroundResource(R.drawable.workouts_vector);
        else if(titles.get(position).equals("Weight"))
            holder.iconView.setBackgroundResource(R.drawable.bathroom_scale);
        else if(categories.get(position).equals("Breakfast"))
            holder.iconView.setBackgroundResource(R.drawable.baked);
        else if(categories.get(position).equals("Lunch"))
        holder.iconView.setBackgroundResource(R.drawable.lunch_box);
        else if(categories.get(position).equals("Snacs"))
            holder.iconView.setBackgroundResource(R.drawable.nachos);
        else if(categories.get(position).equals("Dinner"))
            holder.iconView.setBackgroundResource(R.drawable.dinner_icon);
        else
            holder.iconView.setBackgroundResource(R.drawable.baked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound; listener is used without a
                // null check, so a tap before setListener throws NullPointerException.
                listener.onItemClick(position);
            }
        });
    }


    class TrackViewHolder extends RecyclerView.ViewHolder{
        public TextView itemText;
        public ImageView iconView;
        public TrackViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item);
            iconView = itemView.findViewById(R.id.image);
        }
    }



    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.track_item_adapter, parent, false));
    }



    /**
     * Callback for row taps; receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
