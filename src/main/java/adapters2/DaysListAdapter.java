/*
 * Backs a grid of text labels, each drawn by getView into a recycled diet_grid_item view, and
 * keeps the toggled positions in selectedPositions. toggleSelection adds or removes a position and
 * then calls notifyDataSetChanged, which makes the grid call getView again. On that redraw,
 * selected cells get a tinted item_label_bg background with white text, and the rest get hollow_bg
 * with black text.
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

/**
 * Grid adapter that highlights the selected items
 */
public class DaysListAdapter extends BaseAdapter {
    /**
     * Holds grid positions, not items, and each position appears at most once because
     * toggleSelection adds a position only when it is absent.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private List<String> items;
    private String colors[] = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};

    public DaysListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void toggleSelection(int adapterPosition) {
        // Integer.valueOf makes this remove by value. The remove(int) overload would remove by
        // index, so toggling position 5 in a two-entry list would throw instead of deleting the
        // value 5.
        if (selectedPositions.contains(adapterPosition))
            selectedPositions.remove(Integer.valueOf(adapterPosition));
        else
            selectedPositions.add(adapterPosition);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
            // A view is inflated only when nothing is recycled. Because convertView can carry an
            // earlier cell's look, both branches below reset the background and the text color.
            convertView = inflater.inflate(R.layout.diet_grid_item, null);
        }
        TextView textView = convertView.findViewById(R.id.item);
        textView.setText(items.get(position));

        if(selectedPositions.contains(position)) {
            textView.setBackgroundResource(R.drawable.item_label_bg);
            // The cast holds only while item_label_bg inflates to a GradientDrawable. setColor
            // then tints it with the third entry of colors.
            GradientDrawable drawable = (GradientDrawable) textView.getBackground();
            Random rnd = new Random();
            int color = Color.parseColor(colors[2]);
            drawable.setColor(color);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.hollow_bg);
            textView.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
