/*
 * Renders a list of labels as grid cells and styles a cell as filled when its position is in
 * selectedPositions. toggleSelection replaces that list's contents and redraws, so at most one
 * cell is filled at a time.
 */
package adapters2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColorLabelAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<String> labels;
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50",};
    private ArrayList<Integer> selectedPositions = new ArrayList<>();


    public ColorLabelAdapter(Context context, List<String> labels){
        this.context = context;
        this.labels = labels;
        this.inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Clearing first empties the list, so the contains check never succeeds and the tapped
     * position is always added. Toggling 2 and then 5 leaves only 5, and toggling 5 again keeps it
     * selected.
     */
    public void toggleSelection(int position) {
        selectedPositions.clear();
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the list passed in, so changes to that list show only after
        // notifyDataSetChanged.
        return labels.size();
    }

    @Override
    public Object getItem(int i){
        return null;
    }

    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup){
        if(view == null){
            view = inflater.inflate(R.layout.other_nutrients_grid_item, null);
        }

        TextView button = view.findViewById(R.id.item);
        button.setText(labels.get(position));

        // contains compares by value because position is autoboxed to an Integer.
        if (selectedPositions.contains(position)) {
            button.setBackgroundResource(R.drawable.item_label_bg);
            // The cast requires item_label_bg to inflate to a GradientDrawable; its fill is then
            // set to the third entry of colors.
            GradientDrawable backgroundGradient = (GradientDrawable)button.getBackground();
            Random rnd = new Random();
            backgroundGradient.setColor(Color.parseColor(colors[2]));
            button.setTextColor(Color.WHITE);

        } else {
            button.setBackgroundResource(R.drawable.hollow_bg);
            button.setTextColor(Color.BLACK);
        }

        return view;
    }
}
