/*
 * Lists purpose labels with a matching icon for each position and marks at most one row as
 * selected. The mark follows selectedIndex, which only setSelectedIndex changes. A tap reports the
 * position to the listener, and the mark moves only when setSelectedIndex is then called.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

public class PurposeAdapter extends RecyclerView.Adapter<PurposeAdapter.PurposeViewHolder> {

    public List<String> items;
    /**
     * Parallel to items: icons[i] is used for row i, so the array needs at least as many entries
     * as items.
     */
    public Integer[] icons;
    private ItemClickListener listener;
    /**
     * -1 matches no position, so no mark shows until setSelectedIndex is called.
     */
    private Integer selectedIndex = -1;
    private boolean selectionMade = false;
    private List<Integer> selectedIndices = new ArrayList();
    private List<String> labelCache = new ArrayList();

    public PurposeAdapter(List<String> items,Integer[] icons) {

        this.items = items;
        this.icons = icons;

    }

    @Override
    public PurposeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purpose_adapter, viewGroup, false);
        return new PurposeViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PurposeViewHolder viewHolder, final int i) {

        // selectedIndex is an Integer, and comparing it with the int position unboxes it, so this
        // compares values.
        if (selectedIndex == i)
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedMark.setVisibility(View.GONE);

        viewHolder.title.setText(items.get(i));
        viewHolder.icon.setBackgroundResource(icons[i]);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setListener must run before any row can be
                // tapped.
                listener.onItemClick(i);
            }
        });
    }

    class PurposeViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView selectedMark;
        public ImageView icon;

        public PurposeViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
            selectedMark = view.findViewById(R.id.selected_item);
            icon = view.findViewById(R.id.image_icon);
        }
    }
}
