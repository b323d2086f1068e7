/*
 * Loads the meal list from the stored JSON or from the defaults and shows it in an editable
 * adapter together with the daily calorie goal. On save it rebuilds the list from the row views
 * that are currently bound. The meals and mealsList fields link onCreate to saveMeals, which reads
 * widget state directly rather than asking the adapter.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import adapters2.EditMealsAdapter;
import analytics.DefaultMealList;
import app.diet.MealItem2;
import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The meals of the day (AppPrefs "meal_list", else the default meals): each meal's name, whether
 * it is on, and its share of the daily calorie goal. "Edit" unlocks the names; "Save" stores the
 * list as the diary's meals.
 */
public class MyCustomMealsActivity extends AppCompatActivity {

    /**
     * Kept so saveMeals can find each row's bound view holder.
     */
    private RecyclerView mealsList;
    private List<MealItem2> meals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_custom_meals_activity);
        // An empty stored value, including the default when nothing was ever saved, selects the
        // default meals.
        String stored = AppPrefs.getString("meal_list", "");
        if (stored.isEmpty()) {
            meals = DefaultMealList.getDefaultMeals();
        } else {
            meals = new Gson().fromJson(stored, new TypeToken<List<MealItem2>>() {}.getType());
        }
        final EditMealsAdapter adapter = new EditMealsAdapter(this, meals, Prefs.getDailyCalorieValue(this));
        mealsList = findViewById(R.id.meals_recyclerview);
        mealsList.setLayoutManager(new LinearLayoutManager(this));
        mealsList.setAdapter(adapter);
        findViewById(R.id.edit_meals).setOnClickListener(v -> adapter.setEditMode(true));
        findViewById(R.id.save_meals).setOnClickListener(v -> saveMeals());
    }

    /** Reads every row as shown (name, on/off, percentage) and stores the list. */
    private void saveMeals() {
        List<MealItem2> edited = new ArrayList<>();
        for (int i = 0; i < meals.size(); i++) {
            // Returns null for rows that are not laid out, for example rows scrolled off screen;
            // those keep their loaded values unchanged.
            RecyclerView.ViewHolder holder = mealsList.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                edited.add(meals.get(i));
                continue;
            }
            View row = holder.itemView;
            String title = ((EditText) row.findViewById(R.id.item)).getText().toString();
            boolean enabled = ((Switch) row.findViewById(R.id.switch_btn)).isChecked();
            String pct = ((EditText) row.findViewById(R.id.percent)).getText().toString();
            // An emptied name falls back to the old title and the tag is always kept. A
            // switched-off meal or a blank percentage saves 0; otherwise the text goes through
            // normalizeDecimalSeparator and is parsed and rounded, so 12.6 becomes 13.
            edited.add(new MealItem2(title.isEmpty() ? meals.get(i).getTitle() : title, meals.get(i).getTag(),
                    enabled, !enabled || pct.isEmpty() ? 0 : Math.round(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(pct)))));
        }
        // Overwrites the whole stored list; the next load reads this list instead of the defaults.
        AppPrefs.putString("meal_list", new Gson().toJson(edited));
        Toast.makeText(this, R.string.home_meals_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
