/*
 * Displays a list of strings one per row, with no click handling. Each row is inflated from
 * simple_recyclerview, and its single TextView gets the string at the bound position. The items
 * field is public and is read on every count and bind. Rows on screen change only after the
 * adapter is notified.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class GoalInfoAdapter extends RecyclerView.Adapter<GoalInfoAdapter.SimpleViewHolder> {

    public List<String> items;

    public GoalInfoAdapter(List<String> items){
       this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SimpleViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item);
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Positions run from 0 to items.size() - 1, because getItemCount reports the same list's
        // size.
        holder.label.setText(items.get(position));
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.simple_recyclerview, parent, false);
        return new SimpleViewHolder(v);
    }
}
