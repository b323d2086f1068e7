/*
 * Shows diet names in a grid where each cell can be toggled. Selected cells get a blue chip with
 * white text; the rest get a white chip with black text. Selection is held as positions in
 * selectedPositions and changes only through toggleSelection, which the caller must invoke
 * (getView attaches no click handling) and which redraws the grid.
 */
package adapters2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.diety.R;

import java.util.ArrayList;

public class DietGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};
    private String[] diets;

    public DietGridAdapter(Context context, String[] diets) {
        this.context = context;
        this.diets = diets;
        this.inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return diets.length;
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

        if (convertView == null) {
            // Inflate the predefined layout
            convertView = inflater.inflate(R.layout.diet_grid_item_new, null);
        }

        TextView itemText = convertView.findViewById(R.id.item);
        itemText.setText(diets[position]);

        if(selectedPositions.contains(position)) {
            itemText.setBackgroundResource(R.drawable.filled_chip_blue);
            itemText.setTextColor(Color.WHITE);
        } else {
            itemText.setBackgroundResource(R.drawable.bigger_filled_chip_white);
            itemText.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    public void toggleSelection(int position) {
        // The Integer cast in the remove branch selects remove(Object), so the value position is
        // dropped rather than the element at that index.
        if(selectedPositions.contains(position))
            selectedPositions.remove((Integer) position);
        else
            selectedPositions.add(position);

        // This makes the grid call getView again, and getView is where the chip style for each
        // cell is applied.
        notifyDataSetChanged();
    }
}
