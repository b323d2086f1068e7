/*
 * Lists ReminderItem entries with a title, a time text and an enable switch, and edits the items
 * in place. Flipping the switch writes isEnabled, and tapping the time of an enabled reminder
 * opens a TimePickerDialog whose result is formatted as 12-hour text and stored in timeSelected.
 * The adapter keeps no copy and reads and writes the public fields of the items in the passed
 * list, so the caller sees each change at once; nothing here saves them elsewhere.
 */
package adapters2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.ReminderItem;

import java.util.Calendar;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {
    public List<ReminderItem> reminders;
    public Context context;

    public ReminderAdapter(Context context, List<ReminderItem> reminders) {
        this.reminders = reminders;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, final int position) {

        holder.titleView.setText(reminders.get(position).getTitle());
        holder.timeView.setText(reminders.get(position).timeSelected);
        // The old listener is removed first so that setting a recycled row's state does not fire
        // it and write that state into the previous row's item.
        holder.enabledSwitch.setOnCheckedChangeListener(null);
        if (reminders.get(position).isEnabled) {
            // The switch reflects the stored flag; toggling it writes back to the ReminderItem.
            holder.enabledSwitch.setChecked(true);
        } else {
            holder.enabledSwitch.setChecked(false);
        }
        holder.enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured at bind time, and the listener is replaced on every
                // bind.
                reminders.get(position).isEnabled = isChecked;
            }
        });

        holder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on a disabled reminder do nothing.
                if (reminders.get(position).isEnabled) {
                    // The dialog opens at the current clock time, not at the time already stored.
                    Calendar currentTime = Calendar.getInstance();
                    int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = currentTime.get(Calendar.MINUTE);

                    TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            String AM_PM = " AM";
                            String minutePrefix = "";


                            // Converts 0 to 23 hours into 12-hour form: 0 becomes 12 AM, 1 to 11
                            // stay AM, 12 stays 12 PM, and 13 to 23 lose 12 and become PM, so 15
                            // becomes 3 PM.
                            if (selectedHour >= 12) {
                                AM_PM = " PM";
                                if (selectedHour >= 13 && selectedHour < 24) {
                                    selectedHour -= 12;
                                } else {
                                    selectedHour = 12;
                                }
                            } else if (selectedHour == 0) {
                                selectedHour = 12;
                            }


                            // Pads minutes to two digits: 7 becomes "07".
                            if (selectedMinute >= 10) {
                                minutePrefix = "";
                            } else {
                                minutePrefix = "0";
                            }
                            String hourPrefix = "";

                            // Pads the 12-hour value to two digits, so 15:05 ends up as "03:05 PM"
                            // and 0:30 as "12:30 AM".
                            if (selectedHour < 10) {
                                hourPrefix = "0";
                            } else {
                                hourPrefix = "";
                            }


                            String timeText = hourPrefix + selectedHour + ":" + minutePrefix + selectedMinute + AM_PM;

                            // The chosen time is stored in the reminder list and shown in the view.
                            reminders.get(position).timeSelected = timeText;
                            // The view is updated directly, without notifying the adapter.
                            holder.timeView.setText(timeText);
                        }
                    }, hour, minute, false);
                    timePickerDialog.show();
                }
            }
        });

    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_items, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    class ReminderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public Switch enabledSwitch;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.item);
            enabledSwitch = itemView.findViewById(R.id.switch_btn);
            timeView = itemView.findViewById(R.id.percent);
        }
    }


}
