/*
 * Backs a list view with one editable row per measurement. Each row shows the measurement's name
 * as a label and its current value in a text field. Rows are recycled by the list view, and each
 * bind writes both texts from the backing list.
 */
package app.ui.measure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Measurement;

import java.util.List;

/**
 * One row per measurement name, with a field to type its value (AddMeasurementActivity reads the
 * rows back when saving).
 */
public class MeasurementListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Measurement> measurements;

    public MeasurementListAdapter(Context context, List<Measurement> measurements) {
        this.inflater = LayoutInflater.from(context);
        this.measurements = measurements;
    }

    @Override
    public int getCount() {
        return measurements.size();
    }

    @Override
    public Object getItem(int position) {
        return measurements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view passes back a scrolled-off row to reuse; a row is inflated only when none
        // is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_measurement_item, parent, false);
        }
        // Both label and value are set on every bind, because a recycled row still holds the texts
        // of the measurement it showed before.
        Measurement measurement = measurements.get(position);
        ((TextView) convertView.findViewById(R.id.measure_label)).setText(measurement.getMeasure());
        ((EditText) convertView.findViewById(R.id.measure_edittext)).setText(measurement.getValue());
        return convertView;
    }
}
