/*
 * Shows three ingredient-count options as a single-choice list and forwards the chosen range to
 * SelectTimeActivity. Each tap resets the selection to the tapped index, records its range string
 * in selectedIngred and redraws the checks. Proceed copies the launching intent, adds the range
 * under "selected_ingred" and starts the next screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.SelectItemAdapter;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectIngredActivity extends AppCompatActivity {

    /**
     * options and images are parallel arrays of three entries each, and the adapter pairs them by
     * position.
     */
    private String[] options = {"Upto 0-5", "Upto 5-10", "More than 10"};
    private Integer[] images = {R.drawable.ingred, R.drawable.ingred, R.drawable.ingred};

    private List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Stays null until an option is tapped; the proceed handler puts whatever value it holds at
     * that moment.
     */
    private String selectedIngred;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.select_meat_activity);

        RecyclerView rv = findViewById(R.id.recyclerview);
        SelectItemAdapter adapter = new SelectItemAdapter(options, images);

        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // single choice: only the tapped option stays selected
                selectedIndexes.clear();
                if (selectedIndexes.contains(index)) {
                    selectedIndexes.remove(Integer.valueOf(index));
                } else {
                    selectedIndexes.add(index);
                }

                // Maps the tapped position to the stored range: 0 gives "0-5", 1 gives "5-10", and
                // 2, labelled "More than 10", gives "10-20".
                if(index == 0){
                    selectedIngred = "0-5";
                } else if(index == 1){
                    selectedIngred = "5-10";
                } else if(index == 2){
                    selectedIngred = "10-20";
                }

                adapter.setCheckedPositions(selectedIndexes);
            }
        });

        rv.setAdapter(adapter);


        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing the launching intent keeps every extra set by earlier screens.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                intent.putExtra("selected_ingred", selectedIngred);
                startActivity(intent);
            }
        });

    }


}
