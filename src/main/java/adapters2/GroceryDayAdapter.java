/*
 * Shows one card per day, each holding a nested list of that day's ingredients, and turns a check
 * event inside any day into one running row index across all days. Entries of days are integer
 * strings that are also the keys of groceryByDay. Each bind builds a fresh ShoppingListAdapter for
 * that day and wraps its listener, so the outer listener receives the row offset by all earlier
 * days' rows.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Ingrediant;

import java.util.HashMap;
import java.util.List;

public class GroceryDayAdapter extends RecyclerView.Adapter<GroceryDayAdapter.DayViewHolder> {
    public List<String> days;
    private final Context context;
    private final HashMap<String, List<Ingrediant>> groceryByDay;
    private final ShoppingListAdapter.OnItemCheckedListener listener;

    public GroceryDayAdapter(Context context, List<String> days, HashMap<String, List<Ingrediant>> groceryByDay, ShoppingListAdapter.OnItemCheckedListener listener) {
        this.context = context;
        this.days = days;
        this.groceryByDay = groceryByDay;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grocery_item, parent, false);

        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        // Keys are zero-based, so key "0" shows as "Day 1 Grocery List"; a key that is not an
        // integer makes parseInt throw NumberFormatException.
        holder.dayTitle.setText("Day " + (Integer.parseInt(days.get(position)) + 1) + " Grocery List");
        ShoppingListAdapter adapter = new ShoppingListAdapter(context, groceryByDay.get(days.get(position)));
        int rowsBefore = 0;
        // Sums the ingredient counts of every earlier day to get this day's first global row; for
        // example, earlier days of 3 and 4 items give the third day an offset of 7. Every key in
        // days must be present in groceryByDay, since a missing key returns null here.
        for (int i = 0; i < position; i++) rowsBefore += groceryByDay.get(days.get(i)).size();
        // Copied into a final local so the anonymous listener below can capture it.
        final int firstRow = rowsBefore;
        adapter.setOnItemCheckedListener(new ShoppingListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position) {
                // Forwards the row's place among all days' rows, taken day after day.
                listener.onItemChecked(firstRow + position);
            }
        });
        holder.groceryList.setAdapter(adapter);

    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayTitle;
        public RecyclerView groceryList;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTitle = itemView.findViewById(R.id.item);
            groceryList = itemView.findViewById(R.id.grocery_recyclerview);
        }
    }
}
