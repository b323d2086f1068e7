/*
 * Lists custom foods with a capitalized name, a measure prefixed with a count of 1 when it has no
 * '1', and a calorie value in the user's unit. Row taps go to the CustomFoodClickListener. The
 * edit and delete icons and the popup menu call the SuggestionActionListener, so both listeners
 * must be set before those taps. hideActions only sets a flag that later binds read.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import analytics.CustomFoodClickListener;

public class SuggestionFoodAdapter extends RecyclerView.Adapter<SuggestionFoodAdapter.SuggestionHolder> {

    /**
     * Edit receives the whole CustomFood, while delete receives only its name from getCustomfood.
     */
    public interface SuggestionActionListener {
        void onEdit(CustomFood item);
        void onDelete(String name);
    }

    private final NumberFormat numberFormat;

    public class SuggestionHolder extends RecyclerView.ViewHolder {

        public TextView name,calorie,measure;

        public ImageView moreItem,plusIcon,editIcon,deleteIcon;

        public TextView placeHolder;

        public SuggestionHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_name);
            calorie = itemView.findViewById(R.id.calorie);
            moreItem = itemView.findViewById(R.id.more_item);
            plusIcon = itemView.findViewById(R.id.plus_icon);
            placeHolder=itemView.findViewById(R.id.food_place_holder);
            editIcon=itemView.findViewById(R.id.edit);
            deleteIcon=itemView.findViewById(R.id.delete);
            measure=itemView.findViewById(R.id.measure);
        }
    }

    private CustomFoodClickListener clickListener;
    private Context context;
    private List<CustomFood> foods;
    private boolean showMenu;
    private SuggestionActionListener actionListener;
    /**
     * Once true it stays true, and binds after that hide the edit and delete icons.
     */
    private boolean actionsHidden = false;

    public SuggestionFoodAdapter(Context context, List<CustomFood> foods, boolean showMenu) {

        this.context = context;
        this.foods = foods;
        this.showMenu = showMenu;
        this.numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }

    /**
     * Calls the listener without a null check, so setClickListener must run before any row can be
     * tapped. The position passed is the one captured at bind time.
     */
    private void notifyItemClick(SuggestionFoodAdapter.SuggestionHolder holder, int position, View v){

        clickListener.onCustomFoodClick(holder.itemView, position, null);
    }

    /**
     * Affects only rows bound after the call, since it triggers no notify. Call it before the list
     * binds, or follow it with a notify call.
     */
    public void hideActions() {
        actionsHidden = true;
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, final int position) {

        if (holder instanceof SuggestionHolder) {
            final CustomFood customFood = foods.get(position);

            String name = customFood.getCustomfood();
            name = name.toLowerCase();

            // The name must be non-empty, or substring(0, 1) throws. "GREEK yogurt" becomes "Greek
            // yogurt".
            String capitalizedName = name.substring(0,1).toUpperCase() + name.substring(1).toLowerCase();

            String measure = customFood.getMeasure();

            holder.name.setText(capitalizedName);
            String measureText = customFood.getMeasure();
            String count = "1";

            // A measure that contains the digit '1' is shown as is, such as "1 cup". Otherwise
            // "cup" becomes " 1 cup".
            if(measureText.contains("1"))
                holder.measure.setText(customFood.getMeasure());
            else
                holder.measure.setText(" " + count + " " + customFood.getMeasure());
            // A string calorie value takes precedence over the int one and is shown with two
            // decimals in the device locale. It must parse as a float, or Float.parseFloat throws
            // NumberFormatException.
            if(customFood.getKclInString() != null){

                String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
                float converted= CalorieUnitUtils.convertCaloriesFloat(context,Float.parseFloat(customFood.getKclInString()));

                String calorieText = String.format(Locale.getDefault(),"%.2f", converted)+ " " +units_of_calorie;
                holder.calorie.setText(calorieText);
            }else {
                String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
                int converted = CalorieUnitUtils.convertCalories(context, customFood.getCalorie());

                holder.calorie.setText(converted + " " + units_of_calorie);
            }

            holder.placeHolder.setVisibility(View.VISIBLE);
            holder.placeHolder.setText("C");

            holder.itemView.setOnClickListener(view -> notifyItemClick(holder,position,view));

            // Both values of showMenu hide the more and plus icons.
            if(showMenu){
                holder.moreItem.setVisibility(View.GONE);
                holder.plusIcon.setVisibility(View.GONE);

            }else {
                holder.plusIcon.setVisibility(View.GONE);
                holder.moreItem.setVisibility(View.GONE);
            }

            // actionListener must be set before this tap, because it is called without a null
            // check.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDelete(customFood.getCustomfood());
                }
            });

            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onEdit(customFood);
                }
            });

            // Opens the actions menu anchored to the tapped icon, and sends edit or delete for
            // this row's food to actionListener.
            holder.moreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context,v);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if(item.getItemId() == R.id.edit){
                                actionListener.onEdit(customFood);
                            }else if(item.getItemId() == R.id.delete){
                                actionListener.onDelete(customFood.getCustomfood());
                            }
                            // Returning false reports the menu click as not consumed, and the
                            // action has already been dispatched above.
                            return false;
                        }
                    });
                    popup.inflate(R.menu.actions);
                    popup.show();
                }
            });

            // Leaves the placeholder hidden, overriding the VISIBLE state set earlier in this
            // bind.
            holder.placeHolder.setVisibility(View.GONE);
            holder.placeHolder.setText("C");

            // Visibility is only ever set to GONE here, so icons hidden on a holder are not
            // restored when that holder is bound again.
            if (actionsHidden){
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggestion_food_list_item, parent, false);
        return new SuggestionHolder(itemView);
    }

    public void setClickListener(CustomFoodClickListener customFoodClickListener) {
        this.clickListener = customFoodClickListener;
    }

    public void setActionListener(SuggestionActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }
}
