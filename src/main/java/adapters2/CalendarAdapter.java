/*
 * Renders a list of dates as cells showing the day number and weekday name, and highlights the
 * cell at selectedPosition. Tapping a cell stores its position and passes that date to the
 * registered OnDateSelectedListener. It then calls notifyDataSetChanged so every cell rebinds and
 * the highlight moves. setSelectedPosition only changes the index, so the new highlight appears on
 * the next bind.
 */
package adapters2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DateViewHolder>{

    /**
     * Kept by reference from the constructor, and getItemCount reads its size live, so adding or
     * removing dates needs a notify call before it shows.
     */
    public List<Date> dates;
    /**
     * Index into dates of the highlighted cell. It starts at 0, so the first date is highlighted
     * until a tap or setSelectedPosition changes it.
     */
    public int selectedPosition=0;
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public OnDateSelectedListener dateListener;

    public void setDateSelectedListener( OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * Stores the index without notifying the adapter, so cells that are already bound keep their
     * old look until they are rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public CalendarAdapter(List<Date> dates) {
        super();
        this.dates = dates;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_recycler_view_adapter_item, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, final int position) {
            // Both branches set the background and both text colors, because a recycled holder
            // would otherwise keep the style of the cell it showed before.
            if (position == selectedPosition) {
                holder.container.setBackgroundResource(R.drawable.selected_calendar_item_background_white_new);
                holder.dateNumber.setTextColor(Color.WHITE);
                holder.dayName.setTextColor(Color.WHITE);
            } else {
                holder.container.setBackgroundResource(R.drawable.calendar_item_background_grey);
                holder.dateNumber.setTextColor(Color.BLACK);
                holder.dayName.setTextColor(Color.BLACK);
            }
        // "dd" gives a two-digit day of the month, such as 05. "EEE" gives the short weekday name
        // in the default locale.
        holder.dateNumber.setText(new SimpleDateFormat("dd").format(dates.get(position)));
        holder.dayName.setText(new SimpleDateFormat("EEE").format(dates.get(position)));

        // Handle item click
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged then restyles the
                // old and new selected cells in one pass.
                selectedPosition =position;
                dateListener.onDateSelected(dates.get(selectedPosition));
                // Notify the adapter to update item views
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        public  LinearLayout container;
        public TextView dateNumber;
        public TextView dayName;

        public DateViewHolder(View view) {
            super(view);
            dateNumber = view.findViewById(R.id.tv_date_calendar_item);
            dayName = view.findViewById(R.id.tv_day_calendar_item);
            container = view.findViewById(R.id.parent_layout);
        }
    }
}
