/*
 * Builds a week-based meal plan from recipe search results and shows it as a list of days, with a
 * circular progress ring for the current day. onCreateView reads the plan arguments and
 * preferences, then sends a breakfast search through the presenter. Each callback stores that
 * meal's hits and requests the next meal, breakfast then snack then dinner, and the dinner results
 * are split into dinner and lunch. After dinner the plan settings and start date are saved, and
 * refreshPlanAdapter builds the rows, derives today's index from the start date and starts the
 * ring animation. The ring series are created in prepareAnimation, and a finished plan chains a
 * spiral effect through SpiralExplodeListener and ExplodeEndListener.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MealAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.TryAnotherRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import network.NetworkUtils;
import app.diet.FoodSearchResult;
import analytics.AppInitializer;
import prefs.AppPrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class DietPlanFragment10 extends DecoViewFragment implements RecipePresenter.RecipeView, MealAdapter.OnTryAnotherRecipeListener {
	@Inject
	public RecipePresenter presenter;
	private RecyclerView planRecycler;
	

	private String dietType;
	private TextView weekValue;
	private TextView dietTypeView;
	/**
	 * Read from the selected_time_period argument (default 1) and used as a week count: the
	 * header, the row count and the ring length are all 7*planDays, so 2 means 14 days.
	 */
	private int planDays;
	private int dailyCalories;
	private int weightLossGoal;
	/**
	 * Replaced in onCreateView by the stored food type; buildHealthParam maps it to a health label
	 * and resets a null or empty value to veg.
	 */
	private String foodType = "veg";
	/**
	 * Each search callback replaces the breakfast and snack lists, while dinner and lunch are both
	 * filled with addAll from the single dinner search, so a repeated dinner result adds to the
	 * earlier entries instead of replacing them.
	 */
	private List<Hits> breakfastHits = new ArrayList<>();
	private List<Hits> lunchHits = new ArrayList<>();
	private List<Hits> snackHits = new ArrayList<>();
	private List<Hits> dinnerHits = new ArrayList<>();
	
	/**
	 * The callbacks compare these strings with the result query or meal type to pick the next
	 * step; lunch has no constant because it is never searched for separately.
	 */
	public static String MEAL_BREAKFAST = "breakfast";
	public static String MEAL_SNACK = "snack";
	public static String MEAL_DINNER = "dinner";
	private List<Integer> selectedIndexes = new ArrayList<>();
	private ProgressBar progressBar;
	/**
	 * Zero-based index of today within the plan, computed from the saved start date in
	 * refreshPlanAdapter and used for the list scroll, the adapter and the ring.
	 */
	private int currentDay;
	private List<Hits> pendingHitsA = new ArrayList<>();
	private List<Hits> pendingHitsB = new ArrayList<>();
	private TextView weightLossGoalView; 
	private LinearLayout placeHolderLayout;
	private Button createPlanButton;
	
	@Inject
	LoadingHelper planTracker;
	/**
	 * Plan length in days, set to 7*planDays in prepareAnimation; playAnimation compares
	 * currentDay with it to decide when the plan is finished.
	 */
	private int totalDays = 1;
	/**
	 * Index returned by addSeries for the white progress ring, which every progress event targets.
	 */
	private int progressSeriesIndex;

	

	/**
	 * Queues one DecoView event that moves the given series to value after loopDelay ms. The
	 * shared end listener fades the label and, if looping is requested, calls playAnimation again;
	 * both callers here pass false, so the ring animates once per call.
	 */
	private void animateProgress(DecoView decoView, int seriesIndex, float value, int loopDelay, final TextView textView, int drawableResId, final String text, final int color, final boolean isAnimationLooped, final boolean isFinished) {
		
		
        DecoEvent.ExecuteEventListener decoEventEndListener = new DecoEvent.ExecuteEventListener() {
			@Override
			public void onEventEnd(DecoEvent event) {
				fadeView(false, textView);
				
				if (isAnimationLooped)
					playAnimation();
			}
 
			@Override
			public void onEventStart(DecoEvent event) {
 
			}
        };
        
        // For a finished plan the 800 ms move hands its end to SpiralExplodeListener, which queues
        // a spiral explosion and then a refill; decoEventEndListener is passed along for the last
        // step of that chain.
        if(isFinished){  //spiral explode animation
        	DecoEvent seriesItem = new DecoEvent.Builder(value)
					.setIndex(seriesIndex)
					.setDelay(loopDelay)
					.setDuration(800)
					.setListener(new SpiralExplodeListener(this, decoView, seriesIndex, loopDelay, value, decoEventEndListener, color))
					.setColor(color)
					.build();
			decoView.addEvent(seriesItem);
        }
        else { 
			DecoEvent seriesItem = new DecoEvent.Builder(value)
					.setIndex(seriesIndex)
					.setDelay(loopDelay)
					.setDuration(500)
					.setListener(decoEventEndListener)
					.setColor(color)
					.build();
			decoView.addEvent(seriesItem);
       }
    }



/**
 * Lets the user drop the current plan: the delete button clears the created flag and the start
 * date before opening DietPlanInfoActivity to choose a new one.
 */
private void showChangePlanDialog() {
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	View view = LayoutInflater.from(getActivity()).inflate(R.layout.change_plan_dialog, null);
	builder.setView(view);
	
	final AlertDialog dialog = builder.create();
	
	view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Prefs.setIsDietPlanCreated(getActivity(), false);
			Prefs.setDietPlanStartingDate(getActivity(), null);
			Intent intent = new Intent(getActivity(), DietPlanInfoActivity.class);
			startActivity(intent);
			dialog.dismiss();
			dialog.dismiss();
		}
	});
	dialog.show();
}


/**
 * Builds one row per plan day, each holding four hits in the order breakfast, lunch, snack,
 * dinner, which is the itemIndex order onTryAnotherRecipe expects. Each list is cycled with i
 * modulo its size: with 5 snack hits, day 7 gets snack 2. If any list is empty the placeholder
 * layout is shown and an empty list is returned, so refreshPlanAdapter sets no adapter.
 */
private List<List<Hits>> buildMealPlan() {
	List<Hits> allHits = new ArrayList<>();
	List<List<Hits>> allMeals  = new ArrayList<>();
	
	// Counts days, not single meals: planDays 2 gives 14 rows.
	int totalMeals = 7*planDays;
	
	if(breakfastHits.size()!=0 && lunchHits.size()!=0 && snackHits.size()!=0 && dinnerHits.size()!=0){
	for (int i = 0; i < totalMeals; i++) {
		List<Hits> meals = new ArrayList<>();
		int hitIndex = i % breakfastHits.size();
		meals.add(breakfastHits.get(hitIndex));
		
		hitIndex = i % lunchHits.size();
		meals.add(lunchHits.get(hitIndex));
		
		hitIndex = i % snackHits.size();
		meals.add(snackHits.get(hitIndex));
		
		hitIndex = i % dinnerHits.size();
		meals.add(dinnerHits.get(hitIndex));
		
		
		allMeals.add(meals);
	}
	}
	else{
		
		placeHolderLayout.setVisibility(View.VISIBLE);
		
	}
	return allMeals;

}


/**
 * Maps a diet display name to the search diet value; Low Calorie shares low-carb, and a name not
 * listed yields an empty string. Detox is never reached through buildSearchParams, which sends it
 * as the query text instead.
 */
private String toDietParam(String displayName) {
	String result = "";
	if (displayName.equals("Low Fat"))
		result = "low-fat";
	else if (displayName.equals("High Protein"))
		result = "high-protein";
	else if (displayName.equals("Balanced"))
		result = "balanced";
	else if (displayName.equals("High Fiber"))
		result = "high-fiber";
	else if (displayName.equals("Low Sodium"))
		result = "low-sodium";
	else if (displayName.equals("Low Carb") || displayName.equals("Low Calorie"))
		result = "low-carb";
	else  if (displayName.equals("Detox"))
		result = "detox";
	return result;
}

/**
 * Collects health labels and joins them with the separator &health=, so plan index 1 with food
 * type veg gives vegan&health=vegetarian. A food type outside the listed ones, or pescatarian with
 * plan 1, leaves the result null.
 */
private String buildHealthParam(int selectedPlan) {
	String healthParam = null;
	Prefs.getSavedAllergiesList(getActivity());
	List<String> healthTypes = new ArrayList<>();
	if(selectedPlan == 1){      //vegan
		healthTypes.add("vegan");
	}
	
	if(selectedPlan == 5){      //keto plan
		healthTypes.add("keto-friendly");
	}
		// A missing food type is treated as veg and written back to the field, so later calls take
		// the veg branch.
		if(foodType == null || foodType.equals(""))
		{
			healthTypes.add("vegetarian");
			foodType = "veg";
			 healthParam = TextUtils.join("&health=", healthTypes);
		}
		else if(foodType.equals("veg")){
			healthTypes.add("vegetarian");
			 healthParam = TextUtils.join("&health=", healthTypes);
		}
		else if(foodType.equals("non-veg")){
			healthTypes.add("non-vegetarian");
			 healthParam = TextUtils.join("&health=", healthTypes);
		}
		else if(foodType.equals("vegan")){
			healthTypes.add("vegan");
			 healthParam = TextUtils.join("&health=", healthTypes);
		}
		else if(foodType.equals("pescatarian") && selectedPlan!=1){
			healthTypes.add("pescatarian");
			healthParam = TextUtils.join("&health=", healthTypes);
		}
	return healthParam;
}

	/**
	 * Builds the ordered search parameters for one meal type, reading the meal_plan_index argument
	 * for plan-specific filters. Keys written twice, such as q or calories, keep their first
	 * position in the LinkedHashMap but take the last value.
	 */
	private HashMap<String, String> buildSearchParams(String mealType, String diet, int goal) {
		int selectedPlan = getArguments().getInt("meal_plan_index");
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("q", "");
		params.put("mealType", mealType);
		if(diet.equals("Detox"))
	    params.put("q", "detox");
		else
		params.put("diet", toDietParam(diet));

		params.put("app_id", "YOUR_APP_ID");
		params.put("app_key", "YOUR_APP_KEY");
		// Dinner asks for 60 results, twice the 30 of other meals, because the dinner reply is
		// split into dinner and lunch halves.
		if(mealType.equals("dinner")){
			params.put("from", "0");
			params.put("to", "60");
			
		}
		else {
			params.put("from", "0");
			params.put("to", "30");
			
		}
		
		int dailyCal = Prefs.getDailyCalorieValue(getActivity());
		int quarterCalories = dailyCal/4;
			params.put("time", "1-20");
		String nation = null;
		if(diet.equals("Detox") || dietType.equals("High Protein")){
			if(dietType.equals("Low Calorie")){
				nation = Prefs.getNationality(getActivity());
				if(nation != null && !nation.equals(""))
				{
					if(nation.toLowerCase().contains("indian")) {
						params.put("cuisineType", "cuisineType=indian");
					}
					else{
						params.put("cuisineType", nation);

					}

				}
				params.put("calories", "100-400");
				params.put("ingr", "6");
			}

		}
		else
		{
			// For these diets the nationality chooses the cuisine and a calorie range, 50-200 for
			// snacks and 200-450 otherwise, with an ingredient limit of 6; a null or empty
			// nationality adds none of these keys.
			nation = Prefs.getNationality(getActivity());
			if(nation != null && !nation.equals(""))
			{
				if(nation.toLowerCase().contains("indian")) {
					if(mealType.equals("snack")){
						params.put("calories", "50-200");
					}
					else{
					
					params.put("calories", "200-450");
					}
					params.put("cuisineType", "cuisineType=indian");
				}
				else {
					if(mealType.equals("snack")){
						
						params.put("calories", "50-200");

					}
					else{
						
						params.put("calories", "200-450");

					}
					params.put("cuisineType", nation);
				}
				params.put("ingr", "6");
			}


		}
		
		// Plan index 0 always ends with calories 200-450, replacing any range chosen above.
		if(selectedPlan == 0)
      
			params.put("calories", "200-450");
		
		
		
		
		params.put("p", "0");
		
		// The vegan plan drops the diet filter and relies on the vegan health label added by
		// buildHealthParam.
		if(selectedPlan == 1){
			params.remove("diet");
		}
		
		params.put("dishType", "Salad&dishType=Main course&dishType=Preps&dishType=Sandwiches&dishType=Cereals");
		String healthParam = buildHealthParam(selectedPlan);
		
			params.put("health", healthParam);
		

		return params;
	}

	   /**
	    * Returns the plan title saved to Prefs from the diet type and plan index; any other
	    * combination, such as Low Carb with index 4 or a Detox diet, gives an empty string.
	    */
	   private String selectedDietPlanName()
	   {
		   String planName = "";
		   int selectedPlan = getArguments().getInt("meal_plan_index");

		   if(dietType.equals("High Protein")){
			   planName = "High Protein Diet Plan";
		   }
		   else if(dietType.equals("Balanced")){
			   if(selectedPlan==1){
				   planName = "Vegan Diet Plan";
			   }
			   else{
				planName = "Balanced Diet Plan";   
			   }
		   }
		   else if(dietType.equals("Low Carb")){
			   if(selectedPlan==3){
			   planName = "Keto easy Diet Plan";
			   }
			   if(selectedPlan==5){
			   planName = "Keto Medium Diet Plan";
			   }   
			   
		   }
		   else
		   planName = "";
			return planName;
	}

	
	
	/**
	 * Shown when the plan has run its full length. Back presses cannot dismiss it, so the user
	 * must either reset the plan and choose a new one, or dismiss it and keep viewing the finished
	 * plan.
	 */
	private void showPlanCompletedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.diet_plan_complted, null);
		builder.setView(view);
		
		TextView descriptionView = view.findViewById(R.id.description);
		Button againBtn = view.findViewById(R.id.check_again);
		Button proceedBtn = view.findViewById(R.id.proceed);
		
		final AlertDialog dialog = builder.create();
		
		proceedBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Prefs.setIsDietPlanCreated(getActivity(), false);
				Prefs.setDietPlanStartingDate(getActivity(), null);
				Intent i = new Intent(getActivity(), DietPlanInfoActivity.class);
				startActivity(i);
				dialog.dismiss();
				
			}
		});
		
		againBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
		
	}

	
private void fadeView(boolean isVisible, View view) {
	AlphaAnimation fadeAnimation = new AlphaAnimation(1, 1);
	fadeAnimation.setDuration(500);
	fadeAnimation.setFillAfter(true);
	view.startAnimation(fadeAnimation);
}



	/**
	 * Runs after the dinner results arrive. It builds the day rows and, only when there are rows
	 * and a start date is saved, computes today's index from that date and shows the list. A start
	 * date that fails to parse leaves the list without an adapter.
	 */
	private void refreshPlanAdapter() {
		planTracker.hideLoading();
		List<List<Hits>> allMeal = buildMealPlan();
		if(allMeal.size()>0){
		if(Prefs.getDietPlanStartingDate(getActivity()) != null)
        {
			 
			  String dateString = Prefs.getDietPlanStartingDate(getActivity());
			    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			    Date convertedDate = null;
				try {
					convertedDate = sdf.parse(dateString);
					Date today = new Date();
					// whole days elapsed since the plan started
					long days = (today.getTime() - convertedDate.getTime())/86400000; 
					// Integer division drops the partial day: a plan started three and a half days
					// ago gives day 3, the fourth row.
					currentDay =  (int)days;
					
					
				// Day 0 is already at the top, so scrolling is only needed from the second day on.
				if(currentDay>0)
					planRecycler.getLayoutManager().scrollToPosition(currentDay);
					// With planDays 2 the dialog appears from day 14 on, yet the adapter below is
					// still set so the finished plan stays visible.
					if((currentDay == planDays*7) || (currentDay>planDays*7)){
						
						showPlanCompletedDialog();
					}
					
		        MealAdapter mealAdapter = new MealAdapter(getActivity(), allMeal, currentDay);
				
				// Routes the rows' try-another taps to onTryAnotherRecipe.
				mealAdapter.setOnTryAnotherRecipeListener(this);
				mealAdapter.enableExpand();
				planRecycler.setAdapter(mealAdapter);
				// Starts the ring only now that currentDay is known.
				playAnimation();
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
		}
			
		}
	}

/**
 * The divider decoration overrides onDraw with an empty body, so no divider line is drawn.
 */
public void setupRecycler(RecyclerView recycler, Context context) {
	recycler.setHasFixedSize(false);
	recycler.setLayoutManager(new LinearLayoutManager(context));
	recycler.addItemDecoration(new DividerItemDecoration(
			context, DividerItemDecoration.VERTICAL) {
		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			
		}
	});
	recycler.setItemAnimator(new DefaultItemAnimator());
}

@Override
protected void playAnimation() {
	DecoView decoView = getDecoView();
	View view = getView();
	// Skips the animation if the view is gone or the DecoView is empty.
	if ((view == null) || (decoView == null) || (decoView.isEmpty())) {
		return;
	}

	TextView textPercentage = view.findViewById(R.id.imageViewAvatar);
	textPercentage.setTextColor(Color.WHITE);
	
	boolean finished = false;
	if(totalDays - currentDay != 0){
			textPercentage.setText(String.valueOf(currentDay+1));
	}
	else{
		
		finished = true;
	}

		// Past the end of the plan the target is capped at totalDays: currentDay 20 on a 14-day
		// plan moves the ring to 14.
		if(currentDay <= totalDays)
			animateProgress(decoView, progressSeriesIndex, currentDay + 1, 1000, textPercentage, R.drawable.ic_close,
				"Cycle %.0f Km", whiteColor, false, finished);
		else
			animateProgress(decoView, progressSeriesIndex, totalDays, 1000, textPercentage, R.drawable.ic_close,
					"Cycle %.0f Km", whiteColor, false, finished);
	}

@Override
protected void prepareAnimation() {
	updateVisibility(false);
	View view = getView();
	DecoView decoView = getDecoView();

	if ((view == null) || (decoView == null)) {
		return;
	}

	view.setBackgroundColor(Color.argb(255, 196, 196, 128));

	decoView.executeReset();
	decoView.deleteAll();

	totalDays = 7*planDays;
	if(totalDays>0){
	// Range 0 to totalDays with the initial value at totalDays draws the track as a complete
	// circle.
	SeriesItem seriesItem = new SeriesItem.Builder(darkShadowColor).setRange(0f, totalDays, totalDays)
			.setCapRounded(true)
			.setLineWidth(dpToPixels(17))
			.build();
	decoView.addSeries(seriesItem);
	 // Stays hidden at 0 until the first progress event from playAnimation moves it.
	 seriesItem = new SeriesItem.Builder(whiteColor).setRange(0, totalDays, 0).setInitialVisibility(false).setLineWidth(dpToPixels(17)).setCapRounded(true).setSpinClockwise(true).build();
	progressSeriesIndex = decoView.addSeries(seriesItem);
	}

}

	@Override
	public void showRecipes(FoodSearchResult recipeFoodResult) {
		if (recipeFoodResult.getQuery().equals(MEAL_BREAKFAST)) {
			breakfastHits = recipeFoodResult.getHits();
			HashMap<String, String> params = buildSearchParams(MEAL_SNACK, dietType, weightLossGoal);
			presenter.loadRecipes(params, foodType);
		} else if (recipeFoodResult.getQuery().equals(MEAL_SNACK)) {
			snackHits = recipeFoodResult.getHits();
			HashMap<String, String> params = buildSearchParams(MEAL_DINNER, dietType, weightLossGoal);
			presenter.loadRecipes(params, foodType);
		} else if (recipeFoodResult.getQuery().equals(MEAL_DINNER)) {
			// The first half of the dinner results becomes dinner, the rest becomes lunch. For
			// example, 60 hits give dinner 0 to 29 and lunch 30 to 58. With no hits both halves
			// are empty, and the upper bound of at least the half avoids an invalid sublist.
			dinnerHits.addAll(recipeFoodResult.getHits().subList(0, recipeFoodResult.getHits().size()/2));
			lunchHits.addAll(recipeFoodResult.getHits().subList(recipeFoodResult.getHits().size()/2, Math.max(recipeFoodResult.getHits().size()/2, recipeFoodResult.getHits().size()-1)));
			
			
			// These writes happen on every dinner result, so the start date becomes today and
			// currentDay restarts at 0.
			Prefs.setDietPlanDiet(getActivity(), dietType);
			Prefs.setDietPlanWeightLossGoal(getActivity(), weightLossGoal);
			Prefs.setDietPlanDays(getActivity(), planDays);
			Prefs.setDietPlanHealth(getActivity(), foodType);
			String pattern = "dd-MM-yyyy";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

			String date = simpleDateFormat.format(new Date());
			Prefs.setDietPlanStartingDate(getActivity(), date);
			Prefs.setIsDietPlanCreated(getActivity(), true);
			Prefs.setSelectedDietPlan(getActivity(), selectedDietPlanName());
			Prefs.setIsIntermittentFasting(getActivity(), false);
			refreshPlanAdapter();
		}
	}

	@Override
	public void onFailed(String errorMessage) {
		planTracker.hideLoading();
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "Error in fetching.. Please try again", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onTryAnotherRecipe(int itemIndex) {
		if(Prefs.getIsAppPurchased(getActivity())){
			String tag = null;
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			String dateString = dateFormat.format(date);
			if(itemIndex == 0){
				  tag =dateString+"$Breakfast";
				 String recipes = new Gson().toJson(breakfastHits);
				Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
				intent.putExtra("recipes", recipes);
				 intent.putExtra("tag", tag);
				
				startActivity(intent);
			}
			else if(itemIndex == 1){
				tag = dateString+"$Lunch";
				String recipes = new Gson().toJson(lunchHits);
				Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
				intent.putExtra("recipes", recipes);
				 intent.putExtra("tag", tag);
				startActivity(intent);
			}
			else if(itemIndex == 2){
				tag = dateString+"$Snacs";
				 String recipes = new Gson().toJson(snackHits);
				Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
				intent.putExtra("recipes", recipes);
				 intent.putExtra("tag", tag);
				startActivity(intent);
			}
			else if(itemIndex == 3){
				tag = dateString+"$Dinner";
				 String recipes = new Gson().toJson(dinnerHits);
				Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
				intent.putExtra("recipes", recipes);
				 intent.putExtra("tag", tag);
				startActivity(intent);
			}
		}
		else{
		Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
		startActivity(intent);
		}
		
	}

	@Override
	public void setLoading(boolean isLoading) {
		
	}
	
	@Override
	public void showHitsForMeal(String mealType, List<Hits> hits){
		if (mealType.equals(MEAL_BREAKFAST)) {
			breakfastHits = hits;
			
			// Reverses the list passed in, not a copy, since breakfastHits refers to it.
			Collections.reverse(breakfastHits);
			
			HashMap<String, String> params = buildSearchParams(MEAL_SNACK, dietType, weightLossGoal);
			presenter.loadRecipes(params, foodType);
		} else if (mealType.equals(MEAL_SNACK)) {
			snackHits = hits;
			HashMap<String, String> params = buildSearchParams(MEAL_DINNER, dietType, weightLossGoal);
			presenter.loadRecipes(params, foodType);
		} else if (mealType.equals(MEAL_DINNER)) {
			dinnerHits.addAll(hits.subList(0, hits.size()/2));
			lunchHits.addAll(hits.subList(hits.size()/2, Math.max(hits.size()/2, hits.size()-1)));
			
			// An existing plan keeps its settings and start date, so currentDay keeps counting
			// from the original start; a new plan only gets today's date if the stored date is
			// empty.
			if(!Prefs.getIsDietPlanCreated(getActivity())){
			Prefs.setDietPlanDiet(getActivity(), dietType);
			  if(Prefs.getDietPlanStartingDate(getActivity()).equals("")){
				  String pattern = "dd-MM-yyyy";
				  SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

				  String date = simpleDateFormat.format(new Date());
				  Prefs.setDietPlanStartingDate(getActivity(), date);
			  }
				Prefs.setIsDietPlanCreated(getActivity(), true);
				Prefs.setSelectedDietPlan(getActivity(), selectedDietPlanName());
				Prefs.setIsIntermittentFasting(getActivity(), false);
			}
			refreshPlanAdapter();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppInitializer.initialize(getActivity());
	}

	

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().setTheme(R.style.AppThemeGreen);
		getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
		final Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
		FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		View rootView = inflater.inflate(R.layout.healthy_diet_plan, null);
		planRecycler = rootView.findViewById(R.id.plans_recyclerview);
		weekValue = rootView.findViewById(R.id.week_value);
		weightLossGoalView = rootView.findViewById(R.id.weight_loss_goal);
		placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
		createPlanButton = rootView.findViewById(R.id.create_plan);
		dietTypeView = rootView.findViewById(R.id.diet_type);
		// Registered before the first loadRecipes call so the results come back to this fragment's
		// callbacks.
		presenter.setView(this);
		dietType = getArguments().getString("diet_type");
		weightLossGoal = getArguments().getInt("selected_weight_loss_goal", 1);
		dietTypeView.setText(dietType.toUpperCase());
		
		planDays = getArguments().getInt("selected_time_period", 1);
		weekValue.setText(String.valueOf(planDays*7));  //plan days * 7
		dailyCalories = Prefs.getDailyCalorieValue(getActivity());
		foodType = Prefs.getFoodType(getActivity());
		progressBar = rootView.findViewById(R.id.progressBar);
		// This view shows the food type, not the goal, and the stored food type must be non-null
		// here.
		weightLossGoalView.setText(foodType.toUpperCase());
		HashMap<String, String> params = buildSearchParams(MEAL_BREAKFAST, dietType, weightLossGoal);
	
		// Without a connection no request is sent and the plan list stays empty; nothing retries
		// here.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			presenter.loadRecipes(params, foodType);
            planTracker.showLoading(getActivity());
		}
		else{
			Toast.makeText(getActivity(), "Internet Connection not available", Toast.LENGTH_LONG).show();
		}
		
		setupRecycler(planRecycler, getActivity());
		rootView.findViewById(R.id.change_plan).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showChangePlanDialog();
				
			}
		});

		rootView.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DietPlanInfoActivity.class);
				startActivity(intent);

			}
		});

		rootView.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
				if(!isFreshUser)
					intent = new Intent(getActivity(), NewMainActivity.class);
				else
					intent = new Intent(getActivity(), NewMainActivity.class);

				// Finishing the host activity after starting NewMainActivity removes this screen
				// from the back stack.
				startActivity(intent);
				getActivity().finish();

			}
		});
		
		rootView.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DietPlanTipsActivity.class);
				startActivity(intent);
				
			}
		});
		
		return rootView;
	}
	
}
