/*
 * Lists meal names as rows with a single title and reports the tapped row's position to
 * OnMealSelectedListener. Both mealNames and listener are public fields that callers may replace
 * directly; a changed list shows only after the caller notifies the adapter.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class MealListAdapter  extends RecyclerView.Adapter<MealListAdapter.MealViewHolder> {
        public List<String> mealNames;
        public OnMealSelectedListener listener;

        public MealListAdapter(List<String> mealNames) {
            this.mealNames = mealNames;
        }

        @Override
        public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_meal_adapter_item, parent, false);
            return new MealViewHolder(view);
        }


    public void setOnMealSelectedListener(OnMealSelectedListener listener) {

            this.listener = listener;
    }

        @Override
        public void onBindViewHolder(MealViewHolder holder, final int position) {
            final  String name = mealNames.get(position);
            holder.titleView.setText(name);

            // The position is captured at bind time, while the listener is read at click time, so
            // one set after binding still gets clicks but must not be null when a row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onMealSelected(position);
                }
            });




        }

        @Override
        public int getItemCount() {
            return mealNames.size();
        }

        public interface OnMealSelectedListener {
            void onMealSelected(int position);
        }

        class MealViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;


            public MealViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.title);


            }
        }
    }
