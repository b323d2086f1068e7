/*
 * Renders a string array as grid cells and fills the most recently toggled cell with the third
 * entry of colors and white text. All other cells are drawn hollow with black text.
 * toggleSelection records the tap and forces a redraw, and getView reads only selectedIndex when
 * it picks a style.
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
import java.util.Random;

public class ColorGridAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private String[] items;
    /**
     * The value -1 matches no cell, so nothing is highlighted until the first toggle.
     */
    private int selectedIndex=-1;
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50",};
    private ArrayList<Integer> selectedPositions = new ArrayList<>();


    public ColorGridAdapter(Context context, String[] items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Toggling 3 twice adds 3 to selectedPositions and then removes it. selectedIndex stays 3, so
     * cell 3 remains highlighted.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        if(view == null)
        {
            // Inflating with a null parent means the layout parameters on the layout's root are
            // not applied.
            view = inflater.inflate(R.layout.diet_grid_item, null);
        }

        TextView button = view.findViewById(R.id.item);
        button.setText(items[position]);

        if (selectedIndex==position) {
            // The drawable is set before the cast so that getBackground returns the new
            // background. The cast throws ClassCastException if item_label_bg does not inflate to
            // a GradientDrawable.
            button.setBackgroundResource(R.drawable.item_label_bg);
            GradientDrawable backgroundGradient = (GradientDrawable)button.getBackground();
            Random rnd = new Random();
            backgroundGradient.setColor(Color.parseColor(colors[2]));
            button.setTextColor(Color.WHITE);

        } else {
            // Recycled views need both branches to set the background and text colour, or a cell
            // could keep a previous cell's style.
            button.setBackgroundResource(R.drawable.hollow_bg);
            button.setTextColor(Color.BLACK);
        }

        return view;
    }
}
