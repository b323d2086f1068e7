/*
 * Binds macro progress entries to rows that hold a title, a circular progress bar and a percent
 * label. Entries are looked up by map key equal to the row index, so the keys must run from 0 to
 * size minus one; the row count comes from the map's size.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.MacroProgress;

import com.jalrorex.diety.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.LinkedHashMap;

public class MacroItemAdapter extends RecyclerView.Adapter<MacroItemAdapter.MacroViewHolder> {

    /**
     * Keyed by row index: keys 0, 1 and 2 give three rows, and a missing key would give a null
     * entry at bind.
     */
    private LinkedHashMap<Integer, MacroProgress> macros;

    public MacroItemAdapter(LinkedHashMap<Integer, MacroProgress> macros) {
        this.macros = macros;
    }

    @Override
    public int getItemCount() {
        return macros.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MacroViewHolder holder, int position) {
        MacroProgress macro = macros.get(position);
        holder.title.setText(macro.getTitle());
        holder.progressCircle.setProgress(macro.getProgress());
        // One progress value drives both the bar and the label, so 45 fills the bar to 45 and
        // shows the text "45%".
        holder.percentText.setText(String.valueOf(macro.getProgress()) + "%");
    }

    @NonNull
    @Override
    public MacroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.macro_item, parent, false);
        return new MacroViewHolder(view);
    }

    class MacroViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CircularProgressBar progressCircle;
        public TextView percentText;

        public MacroViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            progressCircle = itemView.findViewById(R.id.circularProgressBar_protein);
            percentText = itemView.findViewById(R.id.circular_progress_protein_textview);
        }
    }
}
