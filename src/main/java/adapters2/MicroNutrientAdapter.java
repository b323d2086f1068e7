/*
 * Shows one row per ProgressItem2, with the nutrient's name, its current amount and a Material
 * Slider ranging from the item's start value to its goal. The unit is chosen from the item's name:
 * mg for Sodium, Calcium and Iron, mcg for VitaminC and VitaminA, and g for everything else. When
 * the slider changes and Prefs.getIsAppPurchased is true, the label is updated and the truncated
 * value is saved through AppPrefs under the item's label. Otherwise each change starts
 * BuyNowPageNonIndianActivity.
 */
package adapters2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import prefs.AppPrefs;

import java.util.List;

import app.diet.ProgressItem2;

public class MicroNutrientAdapter extends RecyclerView.Adapter<MicroNutrientAdapter.MicroNutrientViewHolder> {

/**
 * Read directly by getItemCount and onBindViewHolder, so any change to it must be followed by an
 * adapter notify call.
 */
public List<ProgressItem2> nutrients;

private Context context;

public MicroNutrientAdapter(Context context,List<ProgressItem2> nutrients) {
        this.nutrients = nutrients;
        this.context = context;
        }

@NonNull
@Override
public MicroNutrientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_nutrient_item, parent, false);
        return new MicroNutrientViewHolder(v);
        }

@Override
public int getItemCount() {
        return nutrients.size();
        }

@Override
public void onBindViewHolder(@NonNull MicroNutrientViewHolder holder, int position) {
        ProgressItem2 item = nutrients.get(position);

        holder.nameView.setText(item.getName());
        // The names are compared exactly and case-sensitively, so "sodium" falls through to grams.
        if(item.getName().equals("Sodium") || item.getName().equals("Calcium") || item.getName().equals("Iron")) {
                holder.valueView.setText(String.valueOf(item.getProgress()) + " mg");
        }
        else if(item.getName().equals("VitaminC") || item.getName().equals("VitaminA")) {
                holder.valueView.setText(String.valueOf(item.getProgress()) + " mcg");
        }
        else {

                holder.valueView.setText(String.valueOf(item.getProgress()) + " g");
        }
        holder.slider.setTickVisible(true);
        // Listeners from this holder's previous position are cleared before the value and range
        // are set. Otherwise those calls could fire a listener that saves the new value under
        // another item's label. The new listener is attached only after setup, so these calls do
        // not trigger it either.
        holder.slider.clearOnChangeListeners();
        holder.slider.setValue(item.getProgress());
        holder.slider.setValueTo(item.getGoal());
        holder.slider.setStepSize(item.getStepSize());
        holder.slider.setValueFrom(item.getValueFrom());



        // A listener is added on every bind, after listeners from earlier positions have been
        // cleared above.
        holder.slider.addOnChangeListener(new Slider.OnChangeListener() {
                // fromUser is not checked, so programmatic changes to the slider also run this
                // code.
                @Override
                public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {

                        if(Prefs.getIsAppPurchased(context)) {
                                if(item.getName().equals("Sodium") || item.getName().equals("Calcium") || item.getName().equals("Iron")) {
                                        holder.valueView.setText(String.valueOf(value) + " mg");
                                }
                                else if(item.getName().equals("VitaminC") || item.getName().equals("VitaminA")) {
                                        holder.valueView.setText(String.valueOf(value) + " mcg");
                                }
                                else {

                                        holder.valueView.setText(String.valueOf(value) + " g");
                                }
                                // The value is truncated before saving: a slider at 12.7 shows
                                // "12.7 mg" but stores 12.
                                AppPrefs.saveNutrientValue(item.getLabel(), (int)value);
                        }
                        else {
                                // In this branch, the label and the stored value stay unchanged.
                                context.startActivity(new Intent(context, BuyNowPageNonIndianActivity.class));
                        }

                }
        });

}

/**
 * Holds the name label, the value label and the slider of one row, looked up once when the row is
 * inflated.
 */
class MicroNutrientViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;




        public Slider slider;

        public MicroNutrientViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
                slider = itemView.findViewById(R.id.slider);
                valueView=itemView.findViewById(R.id.value);





        }

}
}
