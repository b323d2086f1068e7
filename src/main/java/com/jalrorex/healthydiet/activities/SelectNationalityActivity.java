/*
 * Lets the user pick a nationality from a list with flag images and stores a matching country
 * name. onCreate fills countryByNationality, sets up the list and records the tapped name in
 * selectedNationality. On proceed the name is looked up in the map, and the country is logged and
 * saved in AppPrefs along with fixed language settings. Opened from setup, the screen continues to
 * InterestScreenActivity or WeightGoalActivity depending on RegionUtils.isIndia; otherwise it
 * simply closes.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ItemClickListener;
import adapters2.PurposeAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SelectNationalityActivity extends AppCompatActivity {

   /**
    * Twelve names paired by position with twelve images. The names are also the keys of
    * countryByNationality.
    */
   private String[] nationalityNames = {"Indian", "American", "European", "Canadian", "Italian","French", "Australian", "African", "Asian", "Middle Eastern", "South East Asian", "Chinese"};
   private Integer[] nationalityImages = {R.drawable.indian, R.drawable.united_states, R.drawable.european, R.drawable.canada, R.drawable.italy, R.drawable.france, R.drawable.australia, R.drawable.south_africa, R.drawable.united_arab_emirates, R.drawable.jordan, R.drawable.indonesia, R.drawable.china};

   /**
    * Null until a row is tapped, and proceed refuses to continue while it is null.
    */
   private String selectedNationality;

   /**
    * Maps each shown name to the country string that is logged and saved. Values need not be
    * distinct.
    */
   private HashMap<String, String> countryByNationality = new HashMap<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The divider's onDraw is overridden to draw nothing, so DividerItemDecoration still adds its
     * spacing between rows but no line appears.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL){
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Do Nothing
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_nationality);
        AppInitializer.initialize(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        // Keys must match nationalityNames exactly. A missing key makes get return null, and that
        // null would then be logged and stored.
        countryByNationality.put("Indian", "India");
        countryByNationality.put("American", "United States");
        countryByNationality.put("European", "England");
        countryByNationality.put("Canadian", "Canada");
        countryByNationality.put("Italian", "Italy");
        countryByNationality.put("French", "France");
        countryByNationality.put("Australian", "Australia");
        countryByNationality.put("African", "Africa");
        countryByNationality.put("Asian", "Canada");
        countryByNationality.put("Middle Eastern", "Egypt");
        countryByNationality.put("South East Asian", "Indonesia");
        countryByNationality.put("Chinese", "Canada");

        // Decides whether proceed continues the setup flow or just returns to the caller.
        boolean isFromSetup = getIntent().getBooleanExtra("is_from_setup", false);

        RecyclerView rv = findViewById(R.id.nationality_recyclerview);
        setupRecyclerView(rv, this);
        // Arrays.asList wraps the array, so positions reported by the adapter index the same
        // names.
        List<String> nationalities = Arrays.asList(nationalityNames);
        PurposeAdapter adapter = new PurposeAdapter(nationalities, nationalityImages);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedNationality = nationalities.get(position);
                adapter.setSelectedIndex(position);
            }
        });
        rv.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedNationality != null){
                    // Example: picking "European" stores "England" under "nation".
                    String country = countryByNationality.get(selectedNationality);
                    AnalyticsLogger.logEvent("country_selected", country);
                    AppPrefs.putString("nation", country);
                    // Whatever nationality was picked, the language settings are reset to English
                    // and non-Hindi.
                    AppPrefs.putBoolean("is_hindi", false);
                    AppPrefs.putString("lng", "English");
                    if(isFromSetup){
                        // RegionUtils.isIndia runs after the country is saved, and its result
                        // picks the next screen. Either way the launching intent is reused with
                        // its extras.
                        if(RegionUtils.isIndia(getApplicationContext())){
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), InterestScreenActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), WeightGoalActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Nationality", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
