/*
 * Lets the user set what percentage of daily calories goes to breakfast, lunch, snack and dinner.
 * Each field has a watcher that turns its percentage into a recommended calorie count from the
 * daily calorie goal. The update button saves all four values to AppPrefs only when the fields are
 * filled and add up to exactly 100, and then closes the screen.
 */
package com.jalrorex.healthydiet.activities;

import prefs.AppPrefs;
import analytics.AppInitializer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;

public class MealDistributionActivity extends AppCompatActivity {
	private EditText breakfastInput, lunchInput, dinnerInput, snackInput;
	private TextView breakfastRecommendation, lunchRecommendation, dinnerRecommendation, snackRecommendation;
	private Button updateButton;


	private void navigateBack(View view) {
		finish();
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Edit Meals Distribution");
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> navigateBack(view));
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meal_distribution_activity);
		AppInitializer.init(this);
		getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
		breakfastInput = findViewById(R.id.breakfast_percent);
		lunchInput = findViewById(R.id.lunch_percent);
		snackInput = findViewById(R.id.snack_percentage);
		dinnerInput = findViewById(R.id.dinner_percentage);
		breakfastRecommendation = findViewById(R.id.breakfast_recommended);
		lunchRecommendation = findViewById(R.id.lunch_recommendation);
		snackRecommendation = findViewById(R.id.snack_recommendation);
		dinnerRecommendation = findViewById(R.id.dinner_recommendation);
		updateButton = findViewById(R.id.update);
		// The goal is read once, when the screen is created. The watchers below capture this
		// value, so a goal changed elsewhere is not reflected while the screen stays open.
		int dailyCalories = Prefs.getDailyCalorieValue(getApplicationContext());
		breakfastInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


				}

				@Override
				public void afterTextChanged(Editable editable) {
					try {
						if (!breakfastInput.getText().toString().isEmpty()) {
							DecimalFormat decimalFormat = new DecimalFormat("#.#");
							// The percentage becomes a divisor rounded to one decimal place. For
							// example, 30 gives 100/30 = 3.333, formatted as "3.3"; a goal of 2000
							// then gives 2000/3.3 = 606.06, which is truncated to 606. Text that
							// is not a whole number makes parseInt throw, and the toast below is
							// shown instead.
							String decimalvalue = DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(100.0f / Integer.parseInt(breakfastInput.getText().toString())));
							float percent = Float.parseFloat(decimalvalue);
							int calories = (int) (dailyCalories / percent);
							breakfastRecommendation.setText(String.valueOf(calories) + " calories recommended");
						} else {
							// An emptied field shows 0 calories rather than leaving the previous
							// recommendation on screen.
							breakfastRecommendation.setText("0" + " calories recommended");
						}
					} catch (NumberFormatException ex) {
						Toast.makeText(MealDistributionActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
					}
				}
			});
		lunchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					try {
						if (!lunchInput.getText().toString().isEmpty()) {
							DecimalFormat decimalFormat = new DecimalFormat("#.#");
							// Same one-decimal divisor calculation as for breakfast, applied to
							// the lunch percentage.
							String decimalvalue = DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(100.0f / Integer.parseInt(lunchInput.getText().toString())));
							float percent = Float.parseFloat(decimalvalue);
							int calories = (int) (dailyCalories / percent);
							lunchRecommendation.setText(String.valueOf(calories) + " calories recommended");
						} else {
							lunchRecommendation.setText("0" + " calories recommended");
						}
					} catch (NumberFormatException ex) {
						Toast.makeText(MealDistributionActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
					}
				}
			});
		snackInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					try {
						if (!snackInput.getText().toString().isEmpty()) {
							DecimalFormat decimalFormat = new DecimalFormat("#.#");
							// Same one-decimal divisor calculation as for breakfast, applied to
							// the snack percentage.
							String decimalvalue = DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(100.0f / Integer.parseInt(snackInput.getText().toString())));
							float percent = Float.parseFloat(decimalvalue);
							int calories = (int) (dailyCalories / percent);
							snackRecommendation.setText(String.valueOf(calories) + " calories recommended");
						} else {
							snackRecommendation.setText("0" + " calories recommended");
						}
					} catch (NumberFormatException ex) {
						Toast.makeText(MealDistributionActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
					}
				}
			});
		dinnerInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					try {
						if (!dinnerInput.getText().toString().isEmpty()) {
							DecimalFormat decimalFormat = new DecimalFormat("#.#");
							// Same one-decimal divisor calculation as for breakfast, applied to
							// the dinner percentage.
							String decimalvalue = DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(100.0f / Integer.parseInt(dinnerInput.getText().toString())));
							float percent = Float.parseFloat(decimalvalue);
							int calories = (int) (dailyCalories / percent);
							dinnerRecommendation.setText(String.valueOf(calories) + " calories recommended");
						} else {
							dinnerRecommendation.setText("0" + " calories recommended");
						}
					} catch (NumberFormatException ex) {
						Toast.makeText(MealDistributionActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
					}
				}
			});
		setupToolbar();
		// The defaults 30, 40, 5 and 25 add up to 100. The watchers are attached before these
		// values are set, so setText fires them and every recommendation is already filled in when
		// the screen opens.
		int breakFastMeal = AppPrefs.getInt("breakfast_pct", 30);
		int lunchMeal = AppPrefs.getInt("lunch_pct", 40);
		int snackMeal = AppPrefs.getInt("snack_pct", 5);
		int dinnerMeal = AppPrefs.getInt("dinner_pct", 25);
		breakfastInput.setText(String.valueOf(breakFastMeal));
		lunchInput.setText(String.valueOf(lunchMeal));
		snackInput.setText(String.valueOf(snackMeal));
		dinnerInput.setText(String.valueOf(dinnerMeal));
		updateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is saved unless all four fields are non-empty and their whole-number
					// sum is exactly 100. A total of 99 or 101 shows a toast and keeps the screen
					// open.
					if (!breakfastInput.getText().toString().isEmpty() && !lunchInput.getText().toString().isEmpty() && !snackInput.getText().toString().isEmpty() && !dinnerInput.getText().toString().isEmpty()) {
						int totalPercent = Integer.parseInt(breakfastInput.getText().toString()) +
							Integer.parseInt(lunchInput.getText().toString()) +
							Integer.parseInt(snackInput.getText().toString()) +
							Integer.parseInt(dinnerInput.getText().toString());
						if (totalPercent == 100) {
							// The four values are saved only after the sum check passes, so the
							// stored values always add up to 100.
							AppPrefs.putInt("breakfast_pct", Integer.parseInt(breakfastInput.getText().toString()));
							AppPrefs.putInt("lunch_pct", Integer.parseInt(lunchInput.getText().toString()));
							AppPrefs.putInt("snack_pct", Integer.parseInt(snackInput.getText().toString()));
							AppPrefs.putInt("dinner_pct", Integer.parseInt(dinnerInput.getText().toString()));
							Toast.makeText(MealDistributionActivity.this, "Updated", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "Sum should be 100", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(MealDistributionActivity.this, "Please enter percentage for meal distribution", Toast.LENGTH_SHORT).show();
					}
				}
			});

	}


}
