/*
 * Binds each MealItem2 to a row with an editable title, an on/off switch, a percentage field and a
 * calories field, where calories come from targetCalories and the row's percentage. Binding reads
 * the item's title, enabled flag and percentage. After that, the switch listener enables or locks
 * the percentage field and the text watcher recomputes calories as the user types. Titles can be
 * edited only while edit mode is on; setEditMode turns it on or off and then rebinds every row.
 * Rows are dimmed or restored by alpha only when Prefs reports the app as purchased.
 */
package adapters2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import app.diet.MealItem2;

import java.util.List;

public class EditMealsAdapter extends RecyclerView.Adapter<EditMealsAdapter.EditMealViewHolder> {

    public List<MealItem2> items;
    /**
     * Starts false, so titles are read-only until setEditMode(true) is called.
     */
    private boolean editable = false;
    /**
     * Daily calorie target, fixed at construction, to which every row's percentage is applied.
     */
    private int targetCalories;
    private Context context;

    public EditMealsAdapter(Context context, List<MealItem2> items, int targetCalories) {

        this.items = items;
        this.targetCalories = targetCalories;
        this.context = context;
    }

    @Override
    public EditMealViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edit_meals_adapter_item, viewGroup, false);
        return new EditMealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditMealViewHolder viewHolder, final int i) {

        viewHolder.title.setText(items.get(i).getTitle());
        // A title is editable only in edit mode, and a rebind after setEditMode applies the new
        // value.
        if (editable)
            viewHolder.title.setEnabled(true);
        else
            viewHolder.title.setEnabled(false);
        if (items.get(i).isEnabled()) {

            // Full opacity is set only for purchased apps; otherwise alpha is left as the layout
            // or an earlier bind set it.
            if (Prefs.getIsAppPurchased(context)) {
                viewHolder.itemView.setAlpha(1);
            }
            viewHolder.percentField.setText(String.valueOf(items.get(i).getPct()));
            float pctValue = items.get(i).getPct();
            // A zero percentage is skipped. The share is the target times the percentage over
            // 100, so with a 2000 target 25% shows 500 and 30% shows 600.
            if (pctValue != 0) {
                // calories of this meal's percentage share of the target
                int amount = (int) (targetCalories * pctValue / 100);
                viewHolder.caloriesField.setText(String.valueOf(amount));
                viewHolder.switchButton.setChecked(true);
                viewHolder.percentField.setEnabled(true);
            }
        } else {

            // Disabled rows are faded to 30% opacity, again only when the app is purchased.
            if (Prefs.getIsAppPurchased(context)) {
                viewHolder.itemView.setAlpha((float) 0.3);
            }
            // The switch is turned off and the percentage field is locked, but any text already in
            // the percentage and calories fields is kept.
            viewHolder.switchButton.setChecked(false);
            viewHolder.percentField.setEnabled(false);
        }

        // The listener is attached after the checked state is set, so the setChecked calls above
        // do not reach this new listener.
        viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    if (Prefs.getIsAppPurchased(context)) {
                        viewHolder.itemView.setAlpha(1);
                    }
                    viewHolder.percentField.setEnabled(true);
                } else {

                    if (Prefs.getIsAppPurchased(context)) {
                        viewHolder.itemView.setAlpha((float) 0.3);
                    }
                    viewHolder.percentField.setEnabled(false);
                    // Turning a row off clears both fields, so turning it back on leaves them
                    // empty until a new percentage is typed.
                    viewHolder.percentField.setText("");
                    viewHolder.caloriesField.setText("");
                }
            }
        });

        // Recomputes calories from the percentage field's current text after every edit.
        viewHolder.percentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String calString = viewHolder.percentField.getText().toString();
                // An empty field leaves the calories field unchanged.
                if (!calString.isEmpty()) {
                    // Decimal percentages such as "12.5" are accepted; text that is not yet a
                    // number is skipped.
                    float pctValue;
                    try {
                        pctValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calString));
                    } catch (NumberFormatException e) {
                        // The calories field keeps the last value shown.
                        return;
                    }
                    if (pctValue != 0) {
                        // The int cast truncates: with an 1850 target, 33 gives 1850 × 33 / 100 =
                        // 610.5, which is shown as 610.
                        int amount = (int) (targetCalories * pctValue / 100);
                        viewHolder.caloriesField.setText(String.valueOf(amount));
                    }
                }
            }
        });

    }

    /**
     * Only title editability depends on this flag; notifyDataSetChanged rebinds every row so
     * visible rows pick up the new mode.
     */
    public void setEditMode(boolean mode) {
        editable = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four row views, looked up by id once per inflated row.
     */
    class EditMealViewHolder extends RecyclerView.ViewHolder {

        public EditText title;
        public Switch switchButton;
        public EditText percentField;
        public EditText caloriesField;

        public EditMealViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item);
            switchButton = view.findViewById(R.id.switch_btn);
            percentField = view.findViewById(R.id.percent);
            caloriesField = view.findViewById(R.id.calories);

        }
    }
}
