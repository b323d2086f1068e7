/*
 * Shows a list of strings in a RecyclerView, one inflated benefit_item row per string, and parses
 * each string as HTML so inline markup renders as styled text. The adapter keeps the list
 * reference it is given, so changes to that list appear only after a RecyclerView notify call.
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

public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.BenefitHolder> {

    public List<String> benefits;
    class BenefitHolder extends RecyclerView.ViewHolder {
        public TextView benefitText;

        public BenefitHolder(View itemView) {
            super(itemView);

            this.benefitText = itemView.findViewById(R.id.item);
        }
    }

    public BenefitAdapter(List<String> benefits) {
        this.benefits = benefits;
    }

    @Override
    public int getItemCount() {
        return this.benefits.size();
    }

    @Override
    public void onBindViewHolder(BenefitHolder holder, int position) {
        // Html.fromHtml turns tags such as <b> into styled spans, and plain text passes through
        // unchanged.
        holder.benefitText.setText(Html.fromHtml(this.benefits.get(position)));
    }

    @Override
    public BenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BenefitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.benefit_item, parent, false));
    }
}
