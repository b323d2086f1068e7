/*
 * Shows each suggestion string as a tappable row and reports the tapped position to the listener
 * given at construction. The listener receives only the index, which refers into suggestions.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    public List<String> suggestions;

    private OnSuggestionClickListener listener;

    public SuggestionAdapter(List<String> suggestions, OnSuggestionClickListener listener) {
        this.suggestions = suggestions;
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fat_secret_suggesstion_adapter, viewGroup, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder viewHolder, final int i) {
        viewHolder.text.setText(suggestions.get(i));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured when the row was bound.
                listener.onSuggestionClick(i);
            }
        });
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public SuggestionViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item);
        }
    }

    /**
     * Implemented by the list's owner to handle a tapped suggestion by its index.
     */
    public interface OnSuggestionClickListener {
        void onSuggestionClick(int i);
    }
}
