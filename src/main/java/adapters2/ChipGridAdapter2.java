/*
 * Backs a grid of text chips built from labels and records which positions are selected as a list
 * of indices. toggleSelection flips one index and redraws the grid. chooseOnly gives single-choice
 * behavior by toggling the old choice off before toggling the tapped one on. getView shows a
 * selected chip as filled blue with white text and any other chip as white with black text.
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

public class ChipGridAdapter2 extends BaseAdapter {
    private Context context;
    private String[] labels;
    /**
     * Holds boxed Integer positions with no duplicates, because toggleSelection adds an index only
     * when it is absent.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private String[] chipColors = { "#EF4581", "#FCD837", "#2196F3", "#4CAF50" };
    private LayoutInflater inflater;

    public ChipGridAdapter2(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
        this.inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    private int lastToggled = -1;
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes this remove by value; remove(int) would remove by list index
            // instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        lastToggled = position;
        notifyDataSetChanged();
    }

    /**
     * Single choice: unmarks the chosen chip and, unless it is the one tapped, marks the tapped
     * one. Returns the position now chosen, or -1 when the tap cleared the choice.
     */
    public int chooseOnly(int chosen, int position) {
        // A negative chosen means nothing is selected yet. Example: with chosen 2 and a tap on 5,
        // index 2 is toggled off, 5 is toggled on and 5 is returned. Tapping 2 while chosen is 2
        // toggles it off and returns -1.
        if (chosen >= 0) {
            toggleSelection(chosen);
        }
        if (chosen == position) {
            return -1;
        }
        toggleSelection(position);
        return position;
    }



    @Override
    public int getCount() {
        return labels.length;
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
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses a recycled view when one is passed in, which is why both branches below reset the
        // background and the text color.
        if (view == null) {
            view = inflater.inflate(R.layout.diet_grid_item, null);
        }

        TextView chip = view.findViewById(R.id.item);
        chip.setText(labels[position]);
        if (selectedPositions.contains(position)) {
            chip.setBackgroundResource(R.drawable.filled_chip_blue);
            chip.setTextColor(Color.WHITE);
        } else {
            chip.setBackgroundResource(R.drawable.bigger_filled_chip_white);
            chip.setTextColor(Color.parseColor("#000000"));
        }


        return view;
    }
}
