// Stand-in for SingleRowCalendar's SingleRowCalendarAdapter: one cell per date, inflated from the
// layout the view manager names and filled by it.
package com.michalsvec.singlerowcalendar.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

public class SingleRowCalendarAdapter extends RecyclerView.Adapter<SingleRowCalendarAdapter.CalendarViewHolder> {
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<Date> mDates;
    private final SingleRowCalendar mCalendar;

    SingleRowCalendarAdapter(List<Date> dates, SingleRowCalendar calendar) {
        mDates = dates;
        mCalendar = calendar;
    }

    @Override
    public int getItemViewType(int position) {
        return mCalendar.getCalendarViewManager().setCalendarViewResourceId(position, mDates.get(position), mCalendar.isSelected(position));
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        Date date = mDates.get(position);
        mCalendar.getCalendarViewManager().bindDataToCalendarView(holder, date, position, mCalendar.isSelected(position));
        holder.itemView.setOnClickListener(v -> mCalendar.select(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }
}
