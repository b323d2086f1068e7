/*
 * Lets the user edit the target weight kept in AppPrefs under "target_weight". onCreate shows the
 * stored value to two decimals. The update button parses the entry, accepting a comma or a dot,
 * checks it against a range, then saves it and closes. An empty, unparsable or out-of-range entry
 * only shows a toast and keeps the screen open.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import analytics.AppInitializer;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import prefs.AppPrefs;

import java.util.Locale;

public class EditTargetWeightActivity extends AppCompatActivity {

    /**
     * Starts true and nothing in this class sets it, so the metric range is the one applied.
     */
    private boolean isMetric=true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_target_weight);
        AppInitializer.initialize(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        EditText weightEditText=findViewById(R.id.weight_edittext);


        // With no stored value the default 0 is shown as "0.00", or "0,00" in a comma locale.
        float weight= AppPrefs.getFloat("target_weight",0);
        weightEditText.setText(String.format(Locale.getDefault(),"%.2f",weight));

        findViewById(R.id.update_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    float weight=0;
                    String weightText=weightEditText.getText().toString();
                    if(weightText.isEmpty()){
                        Toast.makeText(getApplicationContext(),"Please enter your weight",Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The separator is normalised first, so "72,5" parses as 72.5 rather than
                    // throwing.
                    weight=Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(weightText));


                    // The accepted metric range is 35 to 200 inclusive. For 37 the outer test is
                    // false, so it passes. For 34 the outer test is true and 34 is below 40, so it
                    // is rejected. For 200.5 the upper check rejects it.
                    if(isMetric) {
                        if (weight < 35 || weight > 200) {
                            if(weight<40){
                                Toast.makeText(getApplicationContext(),"Weight not supported",Toast.LENGTH_LONG).show();
                                return;
                            }

                            if(weight>200){
                                Toast.makeText(getApplicationContext(),"Weight not supported",Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                    // The accepted non-metric range is 100 to 400 inclusive; for example 99.5 and
                    // 400.1 are both rejected.
                    if(!isMetric) {
                        if(weight< 100|| weight>400){
                            if(weight<100){
                                Toast.makeText(getApplicationContext(),"Weight not supported",Toast.LENGTH_LONG).show();
                                return;
                            }
                            if(weight>400){
                                Toast.makeText(getApplicationContext(),"Weight not supported",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    // The value is saved only after every check has passed; finish then closes
                    // without setting a result.
                    AppPrefs.putFloat("target_weight",weight);
                    finish();

                }
                catch (NumberFormatException e){
                    Toast.makeText(getApplicationContext(),"Please enter valid number",Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

    }
}
