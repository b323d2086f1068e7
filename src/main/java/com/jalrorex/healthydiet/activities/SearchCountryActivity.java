/*
 * Country picker that returns one country name to its caller in the "result" extra with RESULT_OK.
 * onCreate sets up the list and search field, then loads names from an asset JSON file on an io
 * thread and shows them on the main thread. Typing hands filtering to SearchCountryTextWatcher,
 * which calls filterCountries and showCountries through its callable and callback. Tapping a row
 * returns that name at once; the proceed button returns selectedCountry only if a row has set it,
 * otherwise it shows a toast.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.CountryAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import org.json.JSONArray;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchCountryActivity extends AppCompatActivity {


    private RecyclerView countryList;
    /**
     * Full list of names; package-visible so the text watcher can read it, and null until the
     * async load delivers.
     */
    List<String> countries;
    /**
     * Set only when a row is tapped; the proceed button treats the empty value as "nothing
     * chosen".
     */
    private String selectedCountry = "";


    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and collects
     * the "country" string of each array element. For example, [{"country":"India"}] gives
     * ["India"]. Read and JSON errors are printed, and whatever names were parsed before the error
     * are returned.
     */
    private List<String> loadCountries() {
        String json = null;
        List<String> countries = new ArrayList<>();
        try {
            InputStream is = getAssets().open("country-by-continent.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();

        }

        try {
            JSONArray itemSource = new JSONArray(json);
            for (int i = 0; i < itemSource.length(); i++) {
                countries.add(itemSource.getJSONObject(i).getString("country"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return countries;
    }

    /**
     * Case-insensitive prefix match against the full list, in list order: query "in" keeps "India"
     * and "Indonesia" but not "Spain". toLowerCase uses the default locale, and an empty query
     * keeps every name.
     */
    final List<String> filterCountries(String query) {
        List<String> filteredCountries = new ArrayList<>();

        for (int i = 0; i < countries.size(); i++) {
            String country = countries.get(i);
            if (country.toLowerCase().startsWith(query.toLowerCase())) {
                filteredCountries.add(country);
            }
        }
        return filteredCountries;
    }

    private void onNavigateBack(View view) {
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Country");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));

    }

    /**
     * Builds a new adapter for each list shown; pos indexes the list passed in, which may be a
     * filtered one, so the name is read from that list.
     */
    final void showCountries(List<String> countries) {
        CountryAdapter adapter = new CountryAdapter(countries);
        adapter.setListener(new CountryAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(int pos) {
                selectedCountry = countries.get(pos);

                Intent intent = new Intent();
                intent.putExtra("result", selectedCountry);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        countryList.setAdapter(adapter);
    }

    private void loadCountriesAsync() {
        // subscribeOn runs the file read on an io thread and observeOn delivers the list on the
        // main thread, where the full list is stored and shown.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return loadCountries();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                countries = strings;
                showCountries(countries);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_country_activity);

        AppInitializer.initialize(this);

        countryList = findViewById(R.id.search_country_recyclerview);

        // The layout manager must be set before the async load attaches an adapter.
        setupRecycler(countryList, this);

        EditText searchField = findViewById(R.id.search_country_edittext);
        // Installed before the countries load; the watcher skips filtering until the list has
        // arrived.
        searchField.addTextChangedListener(new SearchCountryTextWatcher(this, searchField));

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedCountry.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", selectedCountry);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Country", Toast.LENGTH_LONG).show();
                }

            }
        });

        setupToolbar();

        loadCountriesAsync();

    }

    public void setupRecycler(RecyclerView rv, Context context) {
        rv.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);
        // The empty onDraw hides divider lines while the decoration still leaves a divider-height
        // gap under each row.
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
    }
}
