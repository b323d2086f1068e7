/*
 * Supplies grid cells for a list of vegetable names, each shown as a hashtag-style label. getView
 * reuses a recycled view when one is passed and only sets its text, so no selection or color is
 * applied. getItem and getItemId return the placeholders null and 0.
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
import java.util.List;

public class VegetableGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private int selectedPosition = -1; // no selection by default
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};

    public VegetableGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Inflate the predefined layout
            convertView = inflater.inflate(R.layout.vegetable_grid_item, null);
        }

        TextView itemText = convertView.findViewById(R.id.item);
        // Each label is prefixed with "# ", so "Carrot" is shown as "# Carrot".
        itemText.setText("# " + items.get(position));

        return convertView;
    }
}
