/*
 * Shows a single-choice list of language labels, each with a radio button that is checked only on
 * the row at selectedPosition. Tapping a row's label records that position, reports it to the
 * registered listener and rebinds all rows so the earlier choice is unchecked. A listener must be
 * set before the first tap, because it is called without a null check.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public List<String> languages;

    public OnLanguageSelectedListener listener;

    /**
     * Starts at 0, so the first language shows as checked until a label is tapped.
     */
    private int selectedPosition = 0;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_adapter_label, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder viewHolder, final int i) {
        viewHolder.label.setText(languages.get(i));

        if (i == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }

        // Only the label gets a click handler, not the radio button, and i is the position
        // captured when the row was bound.
        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = i;
                listener.onLanguageSelected(i);
                notifyDataSetChanged();
            }
        });

    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int i);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public RadioButton radioButton;

        public LanguageViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item);
            radioButton = view.findViewById(R.id.lng_radio);
        }
    }
}
