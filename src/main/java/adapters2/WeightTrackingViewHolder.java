/*
 * Holds the views of a weight-tracking row, the title and value text plus the update and timeline
 * buttons, each looked up by id once when the row is created.
 */
package adapters2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

class WeightTrackingViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public Button updateButton;
    public TextView value;
    public Button timelineButton;

    public WeightTrackingViewHolder(View view) {

        super(view);
        title = view.findViewById(R.id.title);
        updateButton = view.findViewById(R.id.update_btn);
        value = view.findViewById(R.id.value);
        timelineButton = view.findViewById(R.id.timeline_weight);

    }
}
