/*
 * Shows a numbered list of text steps and draws each step's text blurred until unlock() is called
 * or the purchase flag read from Prefs is true. onCreateViewHolder inflates a row holding the step
 * text and its number, and onBindViewHolder fills both and decides on every bind whether to apply
 * the blur mask. unlock() does not notify the adapter, so rows change only when they are next
 * bound.
 */
package adapters2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

public class BlurredStepAdapter extends RecyclerView.Adapter<BlurredStepAdapter.StepViewHolder> {
    /**
     * Public, so callers may replace it; getItemCount treats a null list as empty.
     */
    public List<String> steps;
    private final Context context;
    /**
     * Starts false, and no method sets it back to false once unlock() has run.
     */
    private boolean unlocked = false;

    public BlurredStepAdapter(final Context context, final List<String> steps) {
        this.steps = steps;
        this.context = context;
    }

    public void unlock() {
        unlocked = true;
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        holder.itemView.setText(steps.get(position));

        // The flag is read on every bind, so a purchase recorded in Prefs shows on the next bind
        // without a new adapter.
        boolean isPremium = Prefs.getIsAppPurchased(context);

        // Blur the step text unless it was unlocked or the app is purchased
        if (!unlocked && !isPremium) {
            // BlurMaskFilter is not drawn by hardware acceleration, so the text view switches to a
            // software layer first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.itemView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // The radius grows with the text size in pixels: 48 px text gives a 16 px blur.
            float radius = holder.itemView.getTextSize() / 3;
            BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            holder.itemView.getPaint().setMaskFilter(filter);
        }

        // Step numbers are 1-based, so position 0 shows "1".
        holder.stepView.setText(String.valueOf(position + 1));
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ins_simple_recyclerview, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return steps == null ? 0 : steps.size();
    }

    class StepViewHolder extends RecyclerView.ViewHolder {
        public TextView itemView;
        public TextView stepView;

        public StepViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView.findViewById(R.id.item);
            this.stepView = itemView.findViewById(R.id.step);
        }
    }
}
