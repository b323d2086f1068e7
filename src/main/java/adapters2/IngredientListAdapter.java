/*
 * Supplies rows for a ListView from an ingredient list. It uses the same label-or-weight text rule
 * as the RecyclerView version. A checkbox in each row reflects whether that row's position is in
 * the checked list. Calling setCheckedPositions replaces that list and redraws the rows. getItem
 * returns null and every item id is zero, so callers work with positions only.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Ingrediant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IngredientListAdapter extends BaseAdapter {

    private List<Ingrediant> ingredients;
    private List<String> labels;
    /**
     * Starts empty, so no box is checked until setCheckedPositions is called.
     */
    private List<Integer> checkedPositions = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50" };
    private boolean showCheckboxes;

    public IngredientListAdapter(Context context, List<Ingrediant> ingredients, List<String> labels) {
        this.context = context;
        this.ingredients = ingredients;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When labels is null the field stays null, and getView then builds every row's text from
        // name and weight.
        if (labels != null) {
            this.labels = labels;
        }
    }

    public void setShowCheckboxes(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
    }

    public void setCheckedPositions(List<Integer> positions) {
        // Stores the caller's list itself, so later edits to it show up on the next redraw.
        this.checkedPositions = positions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v;
        // ListView passes back an old row when it can; inflating only when none is given keeps
        // scrolling cheap.
        if (convertView == null) {
            v = inflater.inflate(R.layout.ingred_view_item, null);
        } else {
            v = convertView;
        }
        TextView ingredientText = v.findViewById(R.id.day);

        float gWeight = Float.parseFloat(ingredients.get(position).weight);
        float oZweight = (float) (gWeight / 28.35);

        // Rows past the end of labels show name, grams and ounces: 56.7 g gives 56.70 g and 2.00
        // Oz.
        if (labels == null || position >= labels.size()) {
            ingredientText.setText(ingredients.get(position).text + " (" + String.format(Locale.getDefault(),"%.2f", gWeight) + "g) or ( " + String.format(Locale.getDefault(),"%.2f", oZweight) + " Oz)");
        } else {
            ingredientText.setText(labels.get(position));
        }

        CheckBox day = v.findViewById(R.id.checkbox_day);
        // A boxed Integer comparison, so contains matches by value. Both branches set the state
        // because a reused row may still carry the previous row's check.
        if (checkedPositions.contains(position)) {
            day.setChecked(true);
        } else {
            day.setChecked(false);
        }

        return v;
    }

}
