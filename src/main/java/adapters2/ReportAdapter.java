/*
 * Lists report reasons as a single-choice radio list with nothing chosen at first, since
 * selectedPosition starts at -1. A tap on a row stores its position, redraws every row so only
 * that row's radio button is checked, and then passes the index to the listener set through
 * setListener.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    public List<String> reports;
    public ReportSelectListener listener;
    private int selectedPosition = -1;

    public ReportAdapter(List<String> reports) {
        this.reports = reports;
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_adapter, parent, false);
        return new ReportHolder(view);
    }

    public void setListener(ReportSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.labelView.setText(reports.get(position));
        // The checked state is set both ways on every bind, because a recycled holder may still
        // show the radio of a different row.
        if (position == selectedPosition)
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full redraw is needed to clear the radio of the previously chosen row, which
                // is not tracked separately.
                notifyDataSetChanged();
                // Called without a null check, so setListener must run before the first tap.
                listener.onReportSelected(position);
            }
        });
    }

    public interface ReportSelectListener {
        void onReportSelected(int index);
    }

    class ReportHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public RadioButton radioButton;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.item);
            radioButton = itemView.findViewById(R.id.report_radio);
        }
    }
}
