/*
 * Shows one day's meal analysis, for a single meal or for all meals, as four tabs that each load a
 * fragment into the same container. The "tag" extra has the form date$meal, and setupToolbar
 * splits it into date and meal type before the first fragment is built. Each fragment receives tag
 * and type from the intent and date and heading from fields. Choosing another date or another meal
 * never updates this screen in place: it starts a fresh MealBreakUpActivity with a new tag and
 * finishes this one. The add-foods dialog opens AddFoodNewActivity for an enabled meal on the
 * current date.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.MealListAdapter;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DefaultMealList;
import app.dao.FoodDetailDao;
import app.diet.MealItem2;
import injection.HasFragmentInjector;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;
import rx.Scheduler;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.MacroRatioFragmentMealBreakup;
import com.jalrorex.healthydiet.fragments.MealAnalysisFragment;
import com.jalrorex.healthydiet.fragments.MealDistributionFragment;
import com.jalrorex.healthydiet.fragments.MyGoodBadMealBreakUpFragment;
import com.jalrorex.healthydiet.fragments.NutritionFragmentMealBreakup;
import com.jalrorex.healthydiet.prefs.Prefs;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MealBreakUpActivity extends AppCompatActivity
	implements HasFragmentInjector {

	/**
	 * tag holds the intent's date$meal string, type the meal being shown, date the part of tag
	 * before the "$", and heading the title passed in the intent.
	 */
	private String tag, type, date, heading;
	private TextView dateView;
	private int dailyCalorieGoal;
	private String mealType;
	private TextView headingView;
	/**
	 * Returned by fragmentInjector() so that Dagger can inject this activity's fragments.
	 */
	@Inject
	DispatchingAndroidInjector<Fragment> fragmentInjector;
	@Inject
	FoodDetailDao repository;
	@Inject
	Scheduler scheduler;
	/**
	 * After setupToolbar runs, index 0 holds the date and index 1 holds the meal from a date$meal
	 * tag.
	 */
	private String tagParts[];

	@Override
	public AndroidInjector<Fragment> fragmentInjector() {
		return fragmentInjector;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump intercept view inflation for this activity.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitializer.init(this);
		setContentView(R.layout.meal_breakup_activity);
		getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
		headingView=findViewById(R.id.edit_meal);
		TabLayout tabLayout = findViewById(R.id.meal_breakup_tab_segment);
		List<String> tabLabels=new ArrayList<>();
		tabLabels.add("Nutrients");
		tabLabels.add("Macro-Ratio");
		tabLabels.add("Distribution");
		tabLabels.add("Foods");
		for (int i = 0; i < tabLabels.size(); i++) {
			TabLayout.Tab tabItem = tabLayout.newTab().setText(tabLabels.get(i));
			tabLayout.addTab(tabItem);
		}
		// Each tab is matched by its label text, so these strings must stay identical to the
		// labels added above.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				String title = tab.getText().toString();
				if (title.equals("Nutrients")) {
					showNutritionFragment(title);
				}
				if (title.equals("Macro-Ratio")) {
					showMacroRatioFragment(title);
				}
				if (title.equals("Distribution")) {
					showDistributionFragment(title);
				}
				if (title.equals("Foods")) {
					showGoodBadFragment(title);
				}
				if (title.equals("Reports")) {
					showReportsFragment(title);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
		dateView = findViewById(R.id.toolbar_date);
		tag = getIntent().getStringExtra("tag");
		dailyCalorieGoal = Prefs.getDailyCalorieValue(getApplicationContext());
		mealType = getIntent().getStringExtra("type");
		heading = getIntent().getStringExtra("heading");
		// A missing type and the literal "All Meals" both resolve to "All Meals". If the tag
		// contains "$", setupToolbar later replaces this value with the meal part of the tag.
		if (mealType == null) {
			type = "All Meals";
		} else if (mealType.equals("All Meals")) {
			type = "All Meals";
		} else {
			type = mealType;
		}
		// The heading extra takes priority. Without it, the raw type extra is shown, which may be
		// null.
		if(heading!=null){
			headingView.setText(heading);
		}
		else{
			headingView.setText(mealType);
		}
		Button addMoreFoods = findViewById(R.id.add_more_foods_for_meal);
		addMoreFoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsLogger.logEvent("analyze_add_more_clicked", "");
					showAddMoreFoodsDialog();
				}
			});
		MealBreakUpActivity.this.findViewById(R.id.edit_meal_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showEditMealDialog();
				}
			});
		MealBreakUpActivity.this.findViewById(R.id.edit_date).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					AnalyticsLogger.logEvent("analyze_date_clicked", "");
					String MONTH_FORMAT = "MM";
					String DAY_FORMAT = "dd";
					String YEAR_FORMAT = "yyyy";
					// The picker opens on today's date. DatePickerDialog uses zero-based months,
					// so the month parsed from "MM" is reduced by one.
					final SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat(YEAR_FORMAT);
					String currentYear = simpleDateFormatYear.format(new Date());
					final SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat(MONTH_FORMAT);
					String currentMonth = simpleDateFormatMonth.format(new Date());
					final SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat(DAY_FORMAT);
					String currentDay = simpleDateFormatDay.format(new Date());;
					DatePickerDialog dateDialog = new DatePickerDialog(MealBreakUpActivity.this, new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int day) {
								// DatePicker reports months from 0, so one is added. The string
								// built next is unpadded, with single-digit months and days.
								month = month + 1;
								String selectedDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								try {
									// Parsing and then re-formatting with the same pattern adds
									// leading zeros to single-digit months and days, so the new
									// tag matches the zero-padded yyyy-MM-dd dates that other tags
									// carry.
									Date parsedDate = sdf.parse(selectedDate);
									SimpleDateFormat paddedFormat = new SimpleDateFormat("yyyy-MM-dd");
									String paddedDate = paddedFormat.format(parsedDate);
									MealBreakUpActivity.this.date = paddedDate;
									dateView.setText(date);
									type = "All Meals";
									MealBreakUpActivity.this.tag = MealBreakUpActivity.this.date + "$" + "Breakfast";
									String mealTag = date + "$" + "Breakfast";
									// The screen reloads with a tag of date$Breakfast and type
									// "All Meals", keeping the current heading. Because the
									// fragments read tag and type from the intent, only a new
									// activity picks up the chosen date, so this one finishes.
									Intent intent = new Intent(getApplicationContext(), MealBreakUpActivity.class);
									intent.putExtra("tag", mealTag);
									intent.putExtra("type", "All Meals");
									String heading = getIntent().getStringExtra("heading");
									if (heading != null) {
										intent.putExtra("heading", heading);
									}
									startActivity(intent);
									finish();


								} catch (ParseException e) {
									e.printStackTrace();
								}


							}}, Integer.parseInt(currentYear), Integer.parseInt(currentMonth) - 1, Integer.parseInt(currentDay));
					dateDialog.show();
				}

			});
		setupToolbar();
		// Tabs were added before the listener was registered, so selecting the first tab fired no
		// callback. The Nutrients fragment must therefore be shown explicitly. This call comes
		// after setupToolbar so that date is already set when the bundle is built.
		showNutritionFragment("Nutrients");
	}




	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		// The "$" is escaped because String.split takes a regular expression, and a bare "$" would
		// match only the end of the string. A tag without "$" leaves date null and the toolbar
		// title unset.
		tag = getIntent().getStringExtra("tag");
		// the tag has the form date$meal
		if (tag != null) {
			if (tag.contains("$")) {
				tagParts = tag.split("\\$");
				type = tagParts[1];
				date = tagParts[0];
				dateView.setText(date);
				toolbar.setTitle(tagParts[0]);

			}
		}
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> navigateBack(view));
	}

    private void navigateBack(View view) {
        finish();
    }

    private void showReportsFragment(String title) {

		// type and tag come from the intent rather than from the fields, so tab switches always
		// use the values this activity was started with.
		String type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "All Meals";
		}

		String tag = getIntent().getStringExtra("tag");
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("type", type);
		bundle.putString("date", date);
		bundle.putString("heading", heading);
		Fragment recipeListFragment = new MealAnalysisFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.meal_breakup_container, recipeListFragment);
		recipeListFragment.setArguments(bundle);
		fragmentTransaction.commit();
		
	}

	private void showAddMoreFoodsDialog() {
		AlertDialog.Builder addFoodsDialog = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View addFoodsDialogView = layoutInflater.inflate(R.layout.select_meal_dialog, null);
		RecyclerView mealListRecyclerView = addFoodsDialogView.findViewById(R.id.select_meal_recyclerview);
		//get meal list data
		String mealData = AppPrefs.getString("meal_list", "");
		List<MealItem2> mealList;
		if (mealData.isEmpty()) {
			mealList = DefaultMealList.getMeals();
		} else {
			Gson gson = new Gson();
			Type type = new TypeToken<List<MealItem2>>() {
			}.getType();
			mealList = gson.fromJson(mealData, type);
		}
		List<String> mealTitle = new ArrayList<>();
		List<String> mealTag = new ArrayList<>();
		// mealTitle and mealTag are filled in parallel from enabled meals only, so an adapter
		// position indexes both lists. Disabled meals cannot be chosen.
		for (int i = 0; i < mealList.size(); i++) {
			if (mealList.get(i).isEnabled()) {
				mealTitle.add(mealList.get(i).getTitle());
				mealTag.add(mealList.get(i).getTag());
			}
		}

		addFoodsDialog.setView(addFoodsDialogView);
		AlertDialog mealListDialog = addFoodsDialog.create();
		MealListAdapter mealListAdapter = new MealListAdapter(mealTitle);
		mealListAdapter.setOnMealSelectedListener(new MealListAdapter.OnMealSelectedListener() {
				@Override
				public void onMealSelected(int position) {
					openAddFood(mealTag.get(position));
					mealListDialog.dismiss();
				}
			});
		mealListRecyclerView.setAdapter(mealListAdapter);
		ImageView closeDialog = addFoodsDialogView.findViewById(R.id.close_dialog);
		closeDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mealListDialog.dismiss();
				}
			});
		mealListDialog.show();

	}

	private void openAddFood(String mealType) {
		// The new tag pairs this screen's date with the chosen meal, for example date$Lunch when
		// the Lunch meal is picked.
		String tag = date + "$" + mealType;
		AppPrefs.getString("nation", "");
		// This copies this activity's own intent rather than creating an empty one, so
		// its other extras travel along to the add-food screen.
		Intent intent = new Intent(getIntent());
		intent.setClass(getApplicationContext(), AddFoodNewActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("type_of_recipe", "Food");
		startActivity(intent);
	}

	private void showEditMealDialog() {
		AlertDialog.Builder editMeals = new AlertDialog.Builder(this);
		final View addFoodsDialogView = LayoutInflater.from(this).inflate(R.layout.edit_meal_dialog, null);
		ImageView close = addFoodsDialogView.findViewById(R.id.close_dialog);
		//get meal list data
		String mealData = AppPrefs.getString("meal_list", "");
		List<MealItem2> mealList;
		if (mealData.isEmpty()) {
			mealList = DefaultMealList.getMeals();
		} else {
			Gson gson = new Gson();
			Type type = new TypeToken<List<MealItem2>>() {
			}.getType();
			mealList = gson.fromJson(mealData, type);
		}
		// "All Meals" is placed at index 0 in both parallel lists, ahead of the enabled meals, so
		// it is always offered as a choice.
		final List<String> mealTitle = new ArrayList<String>();
		mealTitle.add("All Meals");
		final List<String> tag = new ArrayList<String>();
		tag.add("All Meals");
		for (int i = 0; i < mealList.size(); i++) {
			if (mealList.get(i).isEnabled()) {
				mealTitle.add(mealList.get(i).getTitle());
				tag.add(mealList.get(i).getTag());
			}
		}
		RecyclerView mealListRecyclerView = addFoodsDialogView.findViewById(R.id.select_meal_recyclerview);
		MealListAdapter mealListAdapter = new MealListAdapter(mealTitle);
		editMeals.setView(addFoodsDialogView);
		final AlertDialog mealListDialog = editMeals.create();
		mealListAdapter.setOnMealSelectedListener(new MealListAdapter.OnMealSelectedListener() {
				@Override
				public void onMealSelected(int position) {
					// Selecting a meal reloads this screen for the same date with tag date$meal
					// and the meal's title as the heading. The row at index 0 yields date$All
					// Meals.
					String mealTag = date + "$" + tag.get(position);
					Intent intent = new Intent(getApplicationContext(), MealBreakUpActivity.class);
					intent.putExtra("tag", mealTag);
					intent.putExtra("type", tag.get(position));
					String heading = mealTitle.get(position);
					if (heading != null) {
						intent.putExtra("heading", heading);
					}
					startActivity(intent);
					finish();
					mealListDialog.dismiss();
				}
			});

		mealListRecyclerView.setAdapter(mealListAdapter);
		close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mealListDialog.dismiss();
				}
			});
		mealListDialog.show();

	}

	private void showNutritionFragment(String title) {

		String type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "All Meals";
		}

		String tag = getIntent().getStringExtra("tag");
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("type", type);
		bundle.putString("date", date);
		bundle.putString("heading", heading);
		Fragment recipeListFragment = new NutritionFragmentMealBreakup();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.meal_breakup_container, recipeListFragment);
		recipeListFragment.setArguments(bundle);
		fragmentTransaction.commit();
		
	}

	private void showMacroRatioFragment(String title) {
		String type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "All Meals";
		}

		String tag = getIntent().getStringExtra("tag");
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("type", type);
		bundle.putString("date", date);
		bundle.putString("heading", heading);
		Fragment recipeListFragment = new MacroRatioFragmentMealBreakup();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.meal_breakup_container, recipeListFragment);
		recipeListFragment.setArguments(bundle);
		fragmentTransaction.commit();
		
	}

	private void showDistributionFragment(String title) {

		String type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "All Meals";
		}

		String tag = getIntent().getStringExtra("tag");
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("type", type);
		bundle.putString("date", date);
		bundle.putString("heading", heading);
		Fragment recipeListFragment = new MealDistributionFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.meal_breakup_container, recipeListFragment);
		recipeListFragment.setArguments(bundle);
		fragmentTransaction.commit();
		
	}

	private void showGoodBadFragment(String title) {

		String type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "All Meals";
		}

		String tag = getIntent().getStringExtra("tag");
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("type", type);
		bundle.putString("date", date);
		bundle.putString("heading", heading);
		Fragment recipeListFragment = new MyGoodBadMealBreakUpFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.meal_breakup_container, recipeListFragment);
		recipeListFragment.setArguments(bundle);
		fragmentTransaction.commit();
		
	}
	
}
