/*
 * Displays each string of items as one row, parsing it as HTML so that tags in the text render as
 * styled text rather than raw markup. Rows come from one layout, and the text view with id item
 * receives the parsed result.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class HtmlListAdapter extends RecyclerView.Adapter<HtmlListAdapter.HtmlItemHolder> {
    public List<String> items;


    public HtmlListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HtmlItemHolder holder, int position) {
        // items is read on every bind, so after changing the list the caller must notify the
        // adapter before shown rows update.
        holder.textView.setText(Html.fromHtml(items.get(position)));
    }

    @NonNull
    @Override
    public HtmlItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_recyclerview_what_to_do,parent,false);
        return new HtmlItemHolder(view);
    }

    class HtmlItemHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public HtmlItemHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.item);

        }
    }
}
