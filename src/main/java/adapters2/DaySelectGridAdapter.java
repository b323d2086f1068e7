/*
 * Supplies grid cells that each pair a day name from the given array with a checkbox. toggleDay
 * adds or removes an index in selectedDays and refreshes the grid, and getView checks a box when
 * its index is in that list. getItem and getItemId return fixed values, so callers work with
 * positions only.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrorex.diety.R;

import java.util.ArrayList;

public class DaySelectGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] days;
    /**
     * Indices of the checked days; toggleDay keeps each index at most once.
     */
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    private String[] colors = new String[]{"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};

    public DaySelectGridAdapter(Context context, String[] days) {
        this.context = context;
        this.days = days;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void toggleDay(int dayIndex) {
        if (selectedDays.contains(dayIndex)) {
            // The cast picks remove(Object), which removes the value; with a plain int it would
            // remove by index, so toggling 3 in the list [3] would throw.
            selectedDays.remove((Integer)dayIndex);
        } else {
            selectedDays.add(dayIndex);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A recycled cell is reused, which is why the checkbox below is set in both branches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.days_grid_view_item, null);
        }

        TextView dayTitleView = convertView.findViewById(R.id.day);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox_day);
        dayTitleView.setText(days[index]);

        // Setting the box both ways clears a check carried over from the cell's previous day.
        if (selectedDays.contains(index)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }


        return convertView;
    }

}
