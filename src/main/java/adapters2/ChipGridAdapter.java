/*
 * Backs a grid of selectable text chips taken from a String array. It keeps a list of selected
 * positions, and getView reads that list to choose a blue filled or a white style for each chip.
 * Callers toggle a position when it is tapped, which redraws the whole grid through
 * notifyDataSetChanged.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.diety.R;

import java.util.ArrayList;

public class ChipGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String items[];
    private String colors[] = {"#EF4581","#FCD837","#2196F3","#4CAF50"};

    /**
     * Holds the positions that are currently selected. Each position appears at most once, because
     * toggleSelection removes a position that is already present instead of adding it again.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public ChipGridAdapter(Context context,String items[]) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes remove drop the value rather than the index. With [5, 2]
            // selected, toggling 2 removes the entry 2, whereas remove(2) would index past the end
            // of the list.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // If holder not exist then locate all view from UI file.
        if (convertView == null) {
            // Inflate UI from XML file
            convertView = inflater.inflate(R.layout.diet_grid_item_new, null);
        }

        TextView chip = convertView.findViewById(R.id.item);

        // Both branches set the background and the text colour, so a recycled convertView never
        // keeps the previous chip's style.
        if (selectedPositions.contains(position)) {
            // set selected item color
            chip.setBackgroundResource(R.drawable.filled_chip_blue);
            chip.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // set deselected item color
            chip.setBackgroundResource(R.drawable.bigger_filled_chip_white);
            chip.setTextColor(context.getResources().getColor(R.color.black));
        }
        chip.setText(items[position]);

        return convertView;
    }
}
