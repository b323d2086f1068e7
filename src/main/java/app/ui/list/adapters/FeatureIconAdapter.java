/*
 * Binds the purchase screens' feature list to rows, pairing feature text and icon resource by
 * index. The feature list alone sets the row count. Each row is inflated from the feature layout
 * and holds its icon and text views, which are looked up once in the holder rather than on every
 * bind.
 */
package app.ui.list.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

/**
 * The purchase screens' feature lines, each with its icon (icons are matched by position).
 */
public class FeatureIconAdapter extends RecyclerView.Adapter<FeatureIconAdapter.FeatureViewHolder> {
    private final List<String> features;
    private final Integer[] icons;

    public FeatureIconAdapter(List<String> features, Integer[] icons) {
        this.features = features;
        this.icons = icons;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feature_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        // Feature strings are parsed as HTML, so markup in them, such as bold tags, is rendered
        // rather than shown as text.
        holder.text.setText(Html.fromHtml(features.get(position)));
        // The icons array may be shorter than the feature list; this guard keeps a later feature
        // from indexing past its end.
        if (position < icons.length) {
            holder.icon.setImageResource(icons[position]);
        }
    }

    @Override
    public int getItemCount() {
        // Only the features count here, so extra icons beyond the feature list are never shown.
        return features.size();
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        FeatureViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.feature_icon);
            text = itemView.findViewById(R.id.item);
        }
    }
}
