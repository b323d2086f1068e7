/*
 * Presents a fixed set of five options, each position's title, description and icon written
 * directly in the bind step, and lets the user tick up to three of them. selectedItems holds the
 * ticked positions and drives each row's checkbox. A tap toggles the position's membership,
 * rebinds the list, then passes the position to the listener through selectItem. The listener
 * learns only which position was tapped, not whether it was added or removed. A listener must be
 * set before any tap, because selectItem calls it without a null check.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

public class LookingForAdapter extends RecyclerView.Adapter<LookingForAdapter.LookingForViewHolder> {

    /**
     * Ticked positions in tap order; the check in the click handler keeps the list at three
     * entries or fewer.
     */
    private List<Integer> selectedItems = new ArrayList();
    private ItemClickListener listener;

    private final Context context;

    public LookingForAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LookingForViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.looking_for_adapter_item, viewGroup, false);
        return new LookingForViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the position to the listener, then rebinds every row; a call from outside does not
     * change selectedItems.
     */
    public void selectItem(int postion) {
        this.listener.onItemClick(postion);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at five to match the branches for positions 0 to 4 below.
        return 5;
    }

    @Override
    public void onBindViewHolder(LookingForViewHolder viewHolder, final int i) {

        if (selectedItems.contains(i)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Titles, descriptions and icons come from these branches, not from a data list.
        if (i == 0) {
            viewHolder.title.setText("Diet Plans");
            viewHolder.description.setText("Looking for diet plan for weight loss, weight gain and weight maintain.");
            viewHolder.icon.setBackgroundResource(R.drawable.diet_plan_icon_p);
        } else if (i == 1) {
            viewHolder.title.setText("Control Medical Issue");
            viewHolder.description.setText("Looking for control my my condition like PCOD/PCOS, Diabetes, Thyroid, Blood Pressure, Cholesterol etc.");
            viewHolder.icon.setBackgroundResource(R.drawable.medicine);
        } else if (i == 2) {
            viewHolder.title.setText("Dietitian & Coach Guidance");
            viewHolder.description.setText("Looking for Dietitians & Fitness Coach guidance to reach my fitness goal.");
            viewHolder.icon.setBackgroundResource(R.drawable.diet_and_coach_guidance);
        } else if (i == 3) {
            viewHolder.title.setText("Count Calories & Eat Right");
            viewHolder.description.setText("Looking for count my daily calories with this app and want to eat right");
            viewHolder.icon.setBackgroundResource(R.drawable.calories_calculator);
        } else if (i == 4) {
            viewHolder.title.setText("Intermittent Fasting");
            viewHolder.description.setText("Looking for intermittent fasting like 06:01, 05:02 and 04:03 and lose weight");
            viewHolder.icon.setBackgroundResource(R.drawable.fasting_p);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // at most 3 selections; a selected item can always be deselected
                if (selectedItems.size() < 3 || selectedItems.contains(i)) {
                    if (!selectedItems.contains(i)) {
                        selectedItems.add(i);
                    } else {
                        // Integer.valueOf makes this remove the value i rather than the element at
                        // index i: with [4, 0], remove(0) by index would drop 4, while
                        // remove(Integer.valueOf(0)) drops 0.
                        selectedItems.remove(Integer.valueOf(i));
                    }
                    notifyDataSetChanged();

                    selectItem(i);
                } else {
                    // Reached only when three positions are already ticked and the tapped one is
                    // not among them, such as tapping 1 with {0, 2, 4}; the selection stays as it
                    // was.
                    Toast.makeText(context, "You can select only 3 Items,Please deselect other items", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    class LookingForViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public TextView description;
        public CheckBox checkBox;

        public LookingForViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
            icon = view.findViewById(R.id.image_icon);
            description = view.findViewById(R.id.desc);
            checkBox = view.findViewById(R.id.selected_item);
        }
    }
}
