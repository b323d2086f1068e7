/*
 * Card that shows one macro split (carb, protein and fat as percentages with gram totals) and
 * starts the screen that applies that split. The host configures it through setters: setIndex,
 * setMacros, setTitle and the three flag setters. The flags are read only when apply is tapped, so
 * they must be set first. Index 0 is open to everyone. Any other index without a purchase sends
 * the user to the purchase screen. setIndex uses the same test to decide whether expandIcon shows.
 */
package com.jalrorex.healthydiet.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.SelectedMacrosInfoActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

public class MacrosCollapsibleCardView extends FrameLayout {

	private TextView titleView;
	private TextView descView;
	private Button learnMoreButton;
	private ImageView expandIcon;
	private ProgressBar proteinProgress;
	private ProgressBar carbProgress;
	private ProgressBar fatProgress;
	private TextView carbsTotal;
	/**
	 * Gram amounts derived in setMacros; they only feed the total labels.
	 */
	private int carbGrams;
	private int proteinGrams;
	private int fatGrams;
	private TextView proteinTotal;
	private TextView fatTotal;
	private Button applyButton;
	/**
	 * Position of this macro split, passed on by applyPlan as selected_macros_index; 0 is the only
	 * index usable without a purchase.
	 */
	private int macrosIndex;
	/**
	 * These three flags are forwarded unchanged as extras by applyPlan.
	 */
	private boolean isCustomDiet;
	private boolean isFromPl;
	private boolean isMealPlanning;

	public MacrosCollapsibleCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The title comes from styleable index 1 and only feeds the accessibility description; the
	 * visible title text is set later through setTitle.
	 */
	public MacrosCollapsibleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// isExpanded is assigned nowhere else in this class, so the description always uses the
		// collapsed string.
		isExpanded = false;
		isCustomDiet=false;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MacrosCollapsibleCardViewOptions, 0, 0);
		String title = array.getString(1);
		String content = array.getString(0);
		array.recycle();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.macros_collapsible_card_content, this, true);

		view.findViewById(R.id.title_container);
		titleView = view.findViewById(R.id.card_title);
		descView = view.findViewById(R.id.desc);
		learnMoreButton = view.findViewById(R.id.learn_more);
		proteinProgress = view.findViewById(R.id.progress_bar_protien);
		carbProgress = view.findViewById(R.id.progress_bar_carb);
		fatProgress = view.findViewById(R.id.progress_bar_fat);
		carbsTotal = view.findViewById(R.id.total_carbs);
		proteinTotal = view.findViewById(R.id.total_protien);
		fatTotal = view.findViewById(R.id.total_fat);
		applyButton = view.findViewById(R.id.apply);

		// Must run after the titleView lookup, because it writes to that view.
		setTitleContentDescription(title);
        expandIcon = view.findViewById(R.id.expand_icon);

		applyButton.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				applyPlan();
			}
		});

		// Set the click listeners
		findViewById(R.id.learn_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the join-now screen with a bare intent; no card state is passed.
				Intent joinNowIntent = new Intent(getContext(), DietPlanJoinNowActivity.class);
				getContext().startActivity(joinNowIntent);
			}
		});

	}

	/**
	 * Routes an apply tap: a non-zero index without a purchase goes to the purchase screen;
	 * otherwise the selection goes to the macros info screen. setIndex uses the same test for
	 * expandIcon.
	 */
	public void applyPlan()
	{
		if(!Prefs.getIsAppPurchased(getContext()) && macrosIndex!=0)
		{
			Intent mainActyIntent = new Intent(getContext(), BuyAppActivity.class);
			getContext().startActivity(mainActyIntent);

		}
		else
		{
			// The stored query diet plan, and below it the custom-macros flag, are reset before
			// the launch.
			Prefs.setSelectedQueriesDietPlan(getContext(),null);
			int mSelectedGoalsCal = Prefs.getDailyCalorieValue(getContext());
			Intent intent = new Intent(getContext(), SelectedMacrosInfoActivity.class);
			intent.putExtra("is_for_custom_diet_plan", isCustomDiet);
			intent.putExtra("slected_goals_cal", mSelectedGoalsCal);
			intent.putExtra("selected_macros_index", macrosIndex);
			intent.putExtra("is_from_pl",isFromPl);
			intent.putExtra("is_meal_planning_enabled",isMealPlanning);

			// When the card sits directly in MacrosActivity, that activity's extras are copied in
			// after the explicit puts. Any host extra with the same key, such as
			// selected_macros_index, therefore replaces the value set above.
			if(getContext() instanceof MacrosActivity)
			{
				Activity mA=(MacrosActivity)getContext();
				if(mA!=null && mA instanceof MacrosActivity)
				{
					if( mA.getIntent()!=null)
					{
						Bundle extras= mA.getIntent().getExtras();
						if(extras!=null)
						{
							intent.putExtras(extras);
						}
					}
				}
			}
			Prefs.setIsCustomMacrosEnabled(getContext(),false);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Only restyles the button and reveals learn more; no state changes, so later taps still run
	 * applyPlan.
	 */
	public void showApplied()
	{
		applyButton.setTextColor(getResources().getColor(R.color.white));
		applyButton.setText("APPLIED");
		learnMoreButton.setVisibility(VISIBLE);
	}

	/**
	 * Turns percentages of the daily calorie value into grams, using 4 kcal/g for carbs and
	 * protein and 9 for fat. All of it is integer division, so results truncate. For example, with
	 * 2000 kcal, 50% carbs gives 1000/4 = 250 g and 30% fat gives 600/9 = 66 g. The progress bars
	 * take the raw percentages, so they assume a 0–100 range.
	 */
	public void setMacros(int carbPercant,int proteinPercent,int fatPercent)
	{
		int goalCalories = Prefs.getDailyCalorieValue(getContext());
		carbGrams=(carbPercant*goalCalories)/100;
		carbGrams=carbGrams/4;
		proteinGrams=(proteinPercent*goalCalories)/100;
		proteinGrams=proteinGrams/4;
		fatGrams=(fatPercent*goalCalories)/100;
		fatGrams=fatGrams/9;

		carbProgress.setProgress(carbPercant);
		proteinProgress.setProgress(proteinPercent);
		fatProgress.setProgress(fatPercent);

		// With 50% carbs of 2000 kcal, the label reads 50%(250g).
		carbsTotal.setText(String.valueOf(carbPercant)+"%"+"("+carbGrams+"g"+")");
		proteinTotal.setText(String.valueOf(proteinPercent)+"%"+"("+proteinGrams+"g"+")");
		fatTotal.setText(String.valueOf(fatPercent)+"%"+"("+fatGrams+"g"+")");

	}

	public void setDesc(String desc)
	{
		descView.setText(desc);
	}

	/**
	 * The purchase state is checked only here, so expandIcon does not change if the purchase state
	 * changes after this call.
	 */
	public void setIndex(int index)
	{
		macrosIndex=index;
		if(!Prefs.getIsAppPurchased(getContext()) && macrosIndex!=0)
		{
			expandIcon.setVisibility(VISIBLE);
		}
		else
		{
			expandIcon.setVisibility(GONE);
		}


	}

	public void setIsCustomDiet(boolean isCustom)
	{
		isCustomDiet=isCustom;
	}

	public void setIsFromPl(boolean isFromPl)
	{
		this.isFromPl=isFromPl;
	}

	public void setMealPlanning(boolean isMealPlanning)
	{
		this.isMealPlanning=isMealPlanning;
	}


	/**
	 * An exact title of Balanced Diet hides expandIcon, but a later setIndex call can show it
	 * again, so call order matters. The title must be non-null, or equals throws.
	 */
	public  void setTitle(String title) {
		if(title.equals("Balanced Diet"))
		{
			expandIcon.setVisibility(GONE);
		}
		titleView.setText(title);
	}

	/**
	 * Set false in the constructor and read only by setTitleContentDescription.
	 */
	private boolean isExpanded;

	/**
	 * Sets the title's content description to the title, a comma, and the expanded or collapsed
	 * string resource.
	 */
	public void setTitleContentDescription(String title) {
		Resources resources = getResources();

		titleView.setContentDescription(title + ", " + resources.getString(isExpanded ? R.string.expanded
				: R.string.collapsed));
	}
}
