/*
 * Lists HTML-formatted feature strings in a RecyclerView, one text row per string. RecyclerView
 * creates rows through onCreateViewHolder, whose holder finds the text view once, then
 * onBindViewHolder renders the string at each position; the row count is the size of the features
 * list.
 */
package adapters2;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    /**
     * Public and read directly for both count and binding, so after changing it the adapter must
     * be notified before rows redraw with the new content.
     */
    public List<String> features;
    private FeatureClickListener listener;


    public FeatureAdapter(List<String> features){
        this.features = features;
    }

    public void setListener(FeatureClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        // The string is parsed as HTML, so markup in a feature line is shown as formatting, not as
        // raw tags.
        holder.itemText.setText(Html.fromHtml(features.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    public interface FeatureClickListener{
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_recyclerview_buy_now_feature, parent, false));
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder{
        public TextView itemText;
        public FeatureViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item);
        }
    }
}
