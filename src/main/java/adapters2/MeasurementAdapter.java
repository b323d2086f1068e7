/*
 * Shows one row per measurement label with its latest recorded value and unit, or a placeholder
 * when nothing is stored, plus buttons to add or update the value and to open its history. Values
 * come from a map from label to entry list, looked up by the label at each position; the lists are
 * expected oldest first so that the last entry is the newest. Taps go to
 * OnMeasurementActionListener, which must be set via setListener before any tap.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.MeasurementEntry;

/**
 * Adapter for measurement tracking items.
 */
public class MeasurementAdapter extends RecyclerView.Adapter<WeightTrackingViewHolder> {

    private List<String> labels;
    private HashMap<String, List<MeasurementEntry>> valuesByLabel;
    private Context context;
    private OnMeasurementActionListener listener;

    /**
     * Formats values with the device locale's grouping and decimal marks, so 1234.5 shows as
     * "1,234.5" under a US English locale.
     */
    private final NumberFormat numberFormat;

    public interface OnMeasurementActionListener {
        void onHistoryClick(int position);

        /**
         * Receives the current latest value, or 0.0 when the label has no entries yet.
         */
        void onValueSaved(int position, float newValue);
    }

    public MeasurementAdapter(Context context, List<String> labels, HashMap<String, List<MeasurementEntry>> valuesByLabel) {
        this.labels = labels;
        this.valuesByLabel = valuesByLabel;
        this.context = context;
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }

    @NonNull
    @Override
    public WeightTrackingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_measurement_adapter, parent, false);
        return new WeightTrackingViewHolder(view);
    }

    public void setListener(OnMeasurementActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeightTrackingViewHolder holder, int position) {
        holder.title.setText(labels.get(position));

        List<MeasurementEntry> stored = valuesByLabel.get(labels.get(position));
        // A label missing from the map is treated like an empty list: the row shows "Not Added
        // Yet" and an ADD button.
        List<MeasurementEntry> entries = stored != null ? new ArrayList<>(stored) : null;
        if (entries != null && entries.size() > 0) {
            // Reverses a copy of the list so the newest entry comes first; the map's own order is kept.
            Collections.reverse(entries);
            MeasurementEntry latestEntry = entries.get(0);
            holder.value.setText(numberFormat.format(latestEntry.getValue()) + " " + latestEntry.getUnit());
            holder.updateButton.setText("UPDATE");
        } else {
            holder.value.setText("Not Added Yet");
            holder.updateButton.setText("ADD");
        }

        // Save button (add/update)
        holder.updateButton.setOnClickListener(v -> {
            if (entries != null && entries.size() > 0) {
                MeasurementEntry latestEntry = entries.get(0);
                listener.onValueSaved(position, latestEntry.getValue());
            } else {
                listener.onValueSaved(position, 0.0f);
            }
        });

        // Timeline button
        holder.timelineButton.setOnClickListener(v -> {
            // Only the row index is passed; the caller maps it back to a label.
            listener.onHistoryClick(position);
        });

    }
}
