/*
 * Shows a history of MeasurementEntry records, each row giving the value to two decimals with its
 * unit, the date reformatted for display, and a delete icon. Tapping the icon reports the row's
 * index to OnTimelineItemClickListener; the adapter removes nothing itself, so the caller must
 * change the list and notify the adapter.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import model.MeasurementEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeasurementTimelineAdapter extends RecyclerView.Adapter<MeasurementTimelineViewHolder> {
    private Context context;
    private List<MeasurementEntry> measurements;
    private OnTimelineItemClickListener listener;

    public MeasurementTimelineAdapter(Context context, List<MeasurementEntry> measurements) {
        this.context = context;
        this.measurements = measurements;
    }

    @Override
    public MeasurementTimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.measurement_timeline_item, parent, false);
        return new MeasurementTimelineViewHolder(view);
    }

    public void setOnTimelineItemClickListener(OnTimelineItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return measurements.size();
    }

    @Override
    public void onBindViewHolder(MeasurementTimelineViewHolder holder, int index) {
        MeasurementEntry entry = measurements.get(index);
        // Two decimals in the default locale: 72.456 with unit "kg" shows "72.46 kg", with the
        // decimal separator set by the locale.
        holder.valueView.setText(String.format(Locale.getDefault(), "%.2f", entry.getValue()) + " " + entry.getUnit());
        String date  = entry.getDate();

        // Stored dates are expected as two-digit day, month and four-digit year joined by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date convertedDate = sdf.parse(date);

            // Display form: day, short month name, four-digit year.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
            if (convertedDate != null) {
                String dateToShow = displayFormat.format(convertedDate);

                holder.dateView.setText(dateToShow);
            }
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the date text stays as it was.
            e.printStackTrace();
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is captured at bind time, and the listener must be set before an icon
                // is tapped.
                listener.onTimelineItemClicked(index);
            }
        });
    }


    public interface OnTimelineItemClickListener {
        void onTimelineItemClicked(int position);
    }
}
