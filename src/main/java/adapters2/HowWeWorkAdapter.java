/*
 * Shows a numbered list of step texts, numbering them from 1 by position. A tap on a row reports
 * its zero-based position to an OnStepClickListener when one is set.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class HowWeWorkAdapter extends RecyclerView.Adapter<HowWeWorkAdapter.StepViewHolder> {
    public List<String> steps;
    private OnStepClickListener stepClickListener;

    public HowWeWorkAdapter(List<String> steps) {
        this.steps = steps;

    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.how_we_work_item, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, final int position) {
        holder.stepText.setText(steps.get(position));
        // Display numbers are one-based: position 0 shows 1 and position 4 shows 5.
        holder.stepNumber.setText(String.valueOf(position + 1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (stepClickListener != null) {
                    stepClickListener.onStepClick(position);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so changes to steps need a notify call before they show.
        return steps.size();
    }

    class StepViewHolder extends RecyclerView.ViewHolder {
        public TextView stepText;
        public TextView stepNumber;

        public StepViewHolder(View view) {
            super(view);
            stepText = view.findViewById(R.id.item);
            stepNumber = view.findViewById(R.id.counter);
        }
    }

    /**
     * Receives the zero-based adapter position, not the displayed step number.
     */
    public interface OnStepClickListener {
        void onStepClick(int position);
    }
}
