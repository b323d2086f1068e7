/*
 * Binds each ProgressItem to a row that shows its title, its percentage with a percent sign, its
 * consumed calories and its goal. The list is read live through the public items field, so a
 * caller that changes it must notify the adapter before the rows update.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diet.ProgressItem;

import com.jalrorex.diety.R;

import java.util.List;

public class MealDistributionAdapter extends RecyclerView.Adapter<MealDistributionAdapter.MealDistributionViewHolder> {
    private Context context;
    public List<ProgressItem> items;


    public MealDistributionAdapter(Context context,List<ProgressItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, and onBindViewHolder is then never called.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(MealDistributionViewHolder holder, int position) {

        // Each line fetches the same item by position, so all four views describe one
        // ProgressItem.
        holder.title.setText(items.get(position).getTitle());
        // A percentage of 25 renders as "25%"; String.valueOf converts the returned number to
        // text.
        holder.percentageText.setText(String.valueOf(items.get(position).getPercentage())+"%");
        // Consumed calories and the goal are shown as bare numbers with no unit label.
        holder.consumedText.setText(String.valueOf(items.get(position).getCalorie()));
        holder.goalText.setText(String.valueOf(items.get(position).getGoal()));

    }

    @Override
    public MealDistributionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meal_dist_adapter_item, parent, false);
        return new MealDistributionViewHolder(v);
    }

    class MealDistributionViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public ImageView colorIndicator;
        public TextView percentageText;
        public TextView consumedText;
        public TextView goalText;


        public MealDistributionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            colorIndicator=itemView.findViewById(R.id.color);
            percentageText=itemView.findViewById(R.id.percentage);
            consumedText=itemView.findViewById(R.id.consumed);
            goalText=itemView.findViewById(R.id.goal);

        }
    }
}
