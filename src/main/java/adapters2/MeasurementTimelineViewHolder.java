/*
 * Looks up the date, value and delete-icon views of one timeline row once, so
 * MeasurementTimelineAdapter can fill them on every bind.
 */
package adapters2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

class MeasurementTimelineViewHolder extends RecyclerView.ViewHolder {
    public TextView valueView;
    public TextView dateView;
    public ImageView deleteButton;

    public MeasurementTimelineViewHolder(View itemView) {
        super(itemView);

        dateView = itemView.findViewById(R.id.date);
        valueView = itemView.findViewById(R.id.value);
        deleteButton = itemView.findViewById(R.id.delete);

    }


}
