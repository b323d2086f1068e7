/*
 * Shows a timeline of weight records in which each row compares a record's weight and date with
 * the entry after it in the list. The constructor reverses the list in place. From then on each
 * row treats position + 1 as the earlier record. The final row has no earlier record and instead
 * states the current weight and the date it was logged. Unit labels come from Prefs, and dates are
 * parsed from yyyy-MM-dd strings.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.ItemClickListener;
import app.diet.WeightRecord;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WeightLogAdapter extends RecyclerView.Adapter<WeightLogAdapter.WeightLogViewHolder> {

    private Context context;
    private List<WeightRecord> weights;
    private final NumberFormat numberFormat;
    private ItemClickListener listener = null;

    public WeightLogAdapter(Context context, List<WeightRecord> weights) {
        this.context = context;
        this.weights = weights;
        // Collections.reverse reorders the caller's own list rather than a copy, so the caller
        // sees the reversed order after construction.
        Collections.reverse(weights);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }

    /**
     * Returns whole days from startDate to endDate, negative when endDate is earlier, and 0 if
     * either date is null. TimeUnit truncates toward zero, so 36 hours gives 1 and minus 36 hours
     * gives -1.
     */
    public static long daysBetween(Date startDate, Date endDate) {
        if (startDate==null || endDate==null) {
            return 0;
        }

        //milliseconds
        long difference = endDate.getTime() - startDate.getTime();

        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
    }

    @Override
    public WeightLogAdapter.WeightLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weight_logger_recycler_view_item, parent, false);

        return new WeightLogAdapter.WeightLogViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return weights.size();
    }

    @Override
    public void onBindViewHolder(final WeightLogAdapter.WeightLogViewHolder holder, final int position) {
        // The last row ends the timeline, so its connecting dotted line is hidden. Other rows set
        // it visible again in case the holder was recycled from the last position.
        if (position == weights.size() - 1) {
            holder.dottedLine.setVisibility(View.GONE);
        } else {
            holder.dottedLine.setVisibility(View.VISIBLE);
        }

        WeightRecord currentWeight = weights.get(position);
        // nextDate holds the following record's weight, not a date, and stays 0 when there is no
        // following record.
        float nextDate = 0;
        if (weights.size() > position + 1) {
            nextDate = weights.get(position + 1).getWeight();
        }

        Date date = null,
                nextDateObj = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(currentWeight.getDate());
            if (weights.size() > position + 1)
                nextDateObj = new SimpleDateFormat("yyyy-MM-dd").parse(weights.get(position + 1).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String day = new SimpleDateFormat("dd").format(date);
        String month = new SimpleDateFormat("MMM").format(date);
        String year = new SimpleDateFormat("yyyy").format(date);

        String finalDate = day + " " + month + " " + year;

        int caloriesBurnt = 0;
        float last_weight = currentWeight.getWeight();
        // the next entry is the older one, so a positive difference is a loss
        float weight_gain = nextDate - last_weight;
        // The last row is checked first, because its nextDate of 0 would otherwise make
        // weight_gain negative and pick the gain branch.
        if (position == weights.size() - 1) {
            holder.weightText.setText(
                    String.format(Locale.getDefault(), "%.2f", currentWeight.getWeight()) + "\n" + Prefs.getMeasureUnit(context));
            holder.weightLostText.setText(context.getString(R.string.your_current_weight_is) + " "
                    + String.format(Locale.getDefault(), "%.2f", last_weight) + " " + Prefs.getMeasureUnit(context) + " " +
                    context.getString(R.string.logged_on) + " " + finalDate);
            holder.dateText.setText("");

        } else if (weight_gain > 0) {
            // Example: a following record of 72.50 and a current record of 71.00 give weight_gain
            // 1.50, shown as "-1.50" and reported as a loss. date is the newer record and
            // nextDateObj the older, so the day count comes out negative and is printed through
            // Math.abs: records 10 days apart show 10.
            long diffDays = daysBetween(date, nextDateObj);
            caloriesBurnt = (int) ((70 - last_weight) * 100 / 70);
            caloriesBurnt = (caloriesBurnt * (350)) / 100;

            holder.dateText.setText("-" + String.format(Locale.getDefault(), "%.2f", weight_gain) + "\n " + Prefs.getMeasureUnit(context));
            holder.weightLostText.setText(context.getString(R.string.you_have_lost) + " " + String.format(Locale.getDefault(), "%.2f", weight_gain) + " " + Prefs.getMeasureUnit(context) + " " + context.getString(R.string.in) + " " + Math.abs(diffDays) + " " + context.getString(R.string.days));
            holder.weightText.setText(String.format(Locale.getDefault(), "%.2f", currentWeight.getWeight()) + "\n" + Prefs.getMeasureUnit(context));

        } else {

            caloriesBurnt = (int) ((70 - last_weight) * 100 / 70);
            caloriesBurnt = (caloriesBurnt * (350)) / 100;

            // This branch covers both a gain and an unchanged weight, so equal weights show
            // "+0.00" as a gain. A following 70.00 and a current 70.80 show "+0.80".
            holder.dateText.setText("+" + String.format(Locale.getDefault(), "%.2f", (last_weight - nextDate)) + "\n " + Prefs.getMeasureUnit(context));
            long diffDays = daysBetween(date, nextDateObj);
            holder.weightLostText.setText(context.getString(R.string.you_have_gain) + " " + String.format(Locale.getDefault(), "%.2f", (last_weight - nextDate)) + " " + Prefs.getMeasureUnit(context) + " " + context.getString(R.string.in) + " " + Math.abs(diffDays) + " " + context.getString(R.string.days));
            holder.weightText.setText(String.format(Locale.getDefault(), "%.2f", currentWeight.getWeight()) + "\n" + Prefs.getMeasureUnit(context));
        }
    }


    public class WeightLogViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView weightText;
        public TextView weightLostText;
        public View rootView;
        public LinearLayout dottedLine;

        public WeightLogViewHolder(final View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.view);
            dateText = itemView.findViewById(R.id.weight_date);
            weightText = itemView.findViewById(R.id.weight);
            weightLostText = itemView.findViewById(R.id.weight_lost_info);
            dottedLine = itemView.findViewById(R.id.dotted_view);
        }
    }

}
