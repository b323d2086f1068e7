/*
 * Shows labels with icons from the parallel icons array, matched by index, and marks rows with a
 * selected icon in one of two modes. By default only the row at selectedPosition is marked. After
 * enableSelectionMode, a row is marked when its index is in selectedIndexes or its index written
 * as text is in selectedFilters. Every click goes through selectPosition, which records the
 * position, calls the listener and redraws. The alias methods route other callers' names to these.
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

/**
 * Adapter for a list of labelled icons with single or filter-based selection
 */
public class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.DietViewHolder> {

    public List<String> labels;
    /**
     * Needs at least labels.size() entries, otherwise binding a row past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer[] icons;
    private OnPositionSelectedListener selectListener;
    /**
     * -1 matches no row, so nothing is marked until a position is selected.
     */
    private Integer selectedPosition = -1;
    private boolean selectionMode = false;
    private List<Integer> selectedIndexes = new ArrayList<>();
    private List<String> selectedFilters = new ArrayList<>();


    public SelectableAdapter(List<String> labels, Integer[] icons) {
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public DietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View genericDietView = inflater.inflate(R.layout.select_diet_adapter, parent, false);
        return new DietViewHolder(genericDietView);
    }

    public void setOnSelectListener(OnPositionSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // selectListener has no null check, so it must be set before any row is clicked or this
        // line throws a NullPointerException.
        selectListener.onPositionSelected(position);
        notifyDataSetChanged();
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
        notifyDataSetChanged();
    }

    public void setFilters(List<String> filters) {
        // Entries are compared with String.valueOf(position), so filters hold row indexes as text:
        // "3" marks the fourth row.
        selectedFilters = filters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    /**
     * Selection mode cannot be turned off. Once it is on, marks come only from the filters and the
     * selected indexes, and clicks still update selectedPosition and notify the listener.
     */
    public void enableSelectionMode() {
        this.selectionMode = true;
    }

    // The names MyDieteryPreferenceActivity calls these by.
    public void setOnItemClickListener(ItemClickListener listener) {
        setOnSelectListener(listener::onItemClick);
    }

    public void enableMultiSelect() {
        enableSelectionMode();
    }

    public void setSelectedItems(List<String> items) {
        setFilters(items);
    }

    public void setSelectedPositions(List<Integer> positions) {
        setSelectedIndexes(positions);
    }

    /** Marks a row as selected without calling the listener. */
    public void setSelectedPosition(int position) {
        // Unlike selectPosition, this only records and redraws; it is the way to restore a mark
        // without triggering the listener.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DietViewHolder dietViewHolder, final int position) {

        if (selectionMode) {
            // A null list is tolerated here and marks nothing, because setFilters and
            // setSelectedIndexes store whatever they are given.
            if ((selectedFilters != null && selectedFilters.contains(String.valueOf(position)))
                    || (selectedIndexes != null && selectedIndexes.contains(position))) {
                dietViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                dietViewHolder.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            if (position == selectedPosition) {
                dietViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                dietViewHolder.selectedIcon.setVisibility(View.GONE);
            }
        }

        // Each icons entry is a drawable resource id, set as the background.
        dietViewHolder.iconImage.setBackgroundResource(icons[position]);
        dietViewHolder.itemText.setText(labels.get(position));
        dietViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position captured when this row was bound.
                selectPosition(position);
            }
        });

    }

    class DietViewHolder extends RecyclerView.ViewHolder {

        public TextView itemText;
        public ImageView selectedIcon;
        public ImageView iconImage;

        public DietViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item);
            selectedIcon = itemView.findViewById(R.id.selected_item);
            iconImage = itemView.findViewById(R.id.image_icon);
        }
    }


}
