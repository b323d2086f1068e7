/*
 * Builds list rows for body measurements, each with its label, its value converted into the length
 * unit now saved in Prefs, and that unit's name. baseUnit is the unit the values were recorded in
 * and is fixed at construction; getView compares it with the Prefs unit on every call and converts
 * between "Cm" and "Inch" by the factor 2.54. Values are formatted with the default locale's
 * number format. previousMeasurements is read at the same index as measurements, so it must be at
 * least as long.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Measurement;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MeasurementListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Measurement> measurements;
    private List<Measurement> previousMeasurements;
    /**
     * Unit the stored values are in; in the conversion below an empty string counts as inches.
     */
    private final String baseUnit;
    private NumberFormat numberFormat;

    public MeasurementListAdapter(Context context, List<Measurement> measurements,
                                  List<Measurement> previousMeasurements, String selectedLengthUnit) {

        this.context = context;
        baseUnit = selectedLengthUnit;
        this.measurements = measurements;
        this.previousMeasurements = previousMeasurements;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }

    @Override
    public int getCount() {
        return measurements.size();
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
        // A recycled row is reused and every field below is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.measurement_item, null);
        }

        TextView measureLabel;
        TextView measureValue;
        TextView incrementDecrementValuesView;
        TextView measurementUnit;
        measureLabel = convertView.findViewById(R.id.label);
        measureValue = convertView.findViewById(R.id.value);
        measurementUnit = convertView.findViewById(R.id.length_unit);

        // The unit label comes from Prefs rather than baseUnit, so it names the unit of the value
        // as shown.
        measurementUnit.setText(Prefs.getSelectedLengthUnit(context));
        incrementDecrementValuesView = convertView.findViewById(R.id.increment_decrement_values);

        Measurement measure = measurements.get(index);
        // Read by the same index, so a shorter list throws IndexOutOfBoundsException here.
        Measurement previousMeasure = previousMeasurements.get(index);
        final NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());

        measureLabel.setText(measure.getMeasure());
        // The stored value is text parsed by Float.parseFloat; non-numeric text throws
        // NumberFormatException and null throws NullPointerException.
        double mVal = Float.parseFloat(measure.getValue());
        String selectedLengthUnit = Prefs.getSelectedLengthUnit(context);
        // Same unit as recorded: the value is shown without conversion.
        if (selectedLengthUnit.equals(baseUnit)) {
            measureValue.setText(numberFormat.format(mVal));

        } else {
            // Convert the stored value into the currently selected length unit
            if (selectedLengthUnit.equals("Inch") && baseUnit.equals("Cm")) {
                // Centimetres to inches: 76.2 becomes 30.
                mVal = mVal / 2.54;

            } else if (selectedLengthUnit.equals("Cm") && (baseUnit.equals("Inch") || baseUnit.equals(""))) {
                // Inches, or an empty base unit, to centimetres: 30 becomes 76.2.
                mVal = mVal * 2.54;

            }

            // Any other pair of units reaches this line with the value unconverted.
            measureValue.setText(numberFormat.format(mVal));
        }

        return convertView;
    }
}
