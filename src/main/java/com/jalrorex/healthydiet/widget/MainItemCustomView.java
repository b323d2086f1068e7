/*
 * Renders the daily diary card: four meal rows, a paged nutrient breakdown with tab indicators and
 * previous and next arrows, a grams/percent toggle, and a menu that opens macro, micronutrient and
 * goal screens. The constructor wires these views and listeners and reads the daily protein, carb
 * and fat goals from Prefs. setTagForView gives each meal row a key such as <tag>$Breakfast.
 * setAllFoodNutrientModal attaches a four-page NutrientPagerAdapter, whose page-0 fragment is
 * remembered so the toggle can refresh it. setIntermittentFastingEnabled has to come before
 * setTagForView, because that flag decides how the rows are typed.
 */
package com.jalrorex.healthydiet.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsLogger;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.CustomMacrosActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.SetNutritionGoalActivity;
import com.jalrorex.healthydiet.fragments.MicronutrientFragment;
import com.jalrorex.healthydiet.fragments.NutrientBreakdownFragment;
import com.jalrorex.healthydiet.fragments.NutriThreeFragment;
import com.jalrorex.healthydiet.fragments.NutriTwoFragment;
import com.jalrorex.healthydiet.model.FoodNutrientModal;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.Locale;

import prefs.AppPrefs;

public class MainItemCustomView extends FrameLayout {

    /**
     * The four meal rows, typed and tagged together by setTagForView.
     */
    private final DividerItemCustomView breakfastItem;
    private final DividerItemCustomView lunchItem;
    private final DividerItemCustomView snacksItem;
    private final DividerItemCustomView dinnerItem;
    private String mealTag;
    private boolean intermittentFasting = false;
    /**
     * Starts as an empty model and is only ever replaced by a non-null one, so it is never null;
     * every pager fragment is created from it.
     */
    private FoodNutrientModal nutrients = new FoodNutrientModal();
    /**
     * Latest page-0 fragment built by the pager adapter, null until that page is first created.
     */
    private NutrientBreakdownFragment currentFragment;
    /**
     * Pager index kept in step with both swipes and arrow taps, ranging from 0 to 3.
     */
    private int currentPage = 0;
    private ImageView prevPageButton;
    private ImageView nextPageButton;
    private ViewPager2 nutrientsPager;
    private TabLayout tabLayout;
    private TextView netCarbLabel;
    /**
     * Daily macro goals read once here and again by loadDailyGoals.
     */
    private int proteinGoal;
    private int carbsGoal;
    private int fatGoal;
    private SegmentedButtonGroup gramPercentButton;

    public MainItemCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemCustomView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
// Layout Inflation
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.custom_item_layout, this, true);

        // Each construction logs a Firebase screen_view event whose screen name and class are this
        // class's simple name.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);


        breakfastItem = view.findViewById(R.id.breakfast);
        breakfastItem.setTitle(getContext().getString(R.string.breakfast));
        lunchItem = view.findViewById(R.id.lunch);
        lunchItem.setTitle(getContext().getString(R.string.lunch));
        snacksItem = view.findViewById(R.id.snacs);
        snacksItem.setTitle(getContext().getString(R.string.snacs));
        dinnerItem = view.findViewById(R.id.diner);
        dinnerItem.setTitle(getContext().getString(R.string.dinner));
        prevPageButton = view.findViewById(R.id.prev_page);
        nextPageButton = view.findViewById(R.id.next_page);
        TextView dietSelected = findViewById(R.id.diet_selected);
        nutrientsPager = view.findViewById(R.id.view_pager_nutrients);
        tabLayout = view.findViewById(R.id.tab_layout);
        netCarbLabel = findViewById(R.id.net_carb_label);
        // The net-carb label is made visible only when the app pref enables net carbs; otherwise
        // it keeps its layout visibility.
        if (AppPrefs.getBoolean("is_net_carb_enabled", false)) {
            netCarbLabel.setVisibility(VISIBLE);
        }
        proteinGoal = Prefs.getDailyProteinValue(getContext());
        carbsGoal = Prefs.getDailyCarbsValue(getContext());
        fatGoal = Prefs.getDailyFatValue(getContext());
        Button why_macros = findViewById(R.id.why_macros);
        Locale.getDefault();
        (findViewById(R.id.why_macros)).setOnClickListener(this::openDietGoal);
        (view.findViewById(R.id.menu_popup)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popupMenu = new PopupMenu(getContext(), v, Gravity.LEFT);

//registering popup with OnMenuItemClickListener
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns false, so the menu click is reported as not
                        // consumed.
                        if (item.getItemId() == R.id.edit) {
                            // open macros activity
                            AnalyticsLogger.logEvent("diary_edit_clicked", "");

                            Intent intent = new Intent(getContext(), MacrosActivity.class);
                            getContext().startActivity(intent);

                            return false;
                        } else if (item.getItemId() == R.id.edit_micro) {
                            AnalyticsLogger.logEvent("diary_edit_clicked", "");

                            Intent intent = new Intent(getContext(), SetNutritionGoalActivity.class);
                            getContext().startActivity(intent);

                            return false;
                        } else if (item.getItemId() == R.id.goal) {
                            // Index 6 opens CustomMacrosActivity and any other index opens
                            // DietPlanJoinNowActivity, both receiving the current index;
                            // openDietGoal routes the same way.
                            if (Prefs.getMacrosIndex(getContext()) == 6) {
                                Intent intent = new Intent(getContext(), CustomMacrosActivity.class);
                                intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getContext()));
                                getContext().startActivity(intent);

                            } else {
                                Intent intent = new Intent(getContext(), DietPlanJoinNowActivity.class);
                                intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getContext()));
                                getContext().startActivity(intent);
                            }
                        }
                        return false;
                    }
                });
                // Getting the popup menu from xml file
                popupMenu.inflate(R.menu.actions_divider);
                popupMenu.show();

            }
        });
        // Each matched index sets the same label; with custom macros on, indexes 1, 5 and 6 leave
        // the layout's text, and with them off only index 1 and unlisted indexes do.
        if (Prefs.getIsCustomMacrosEnabled(getContext())) {
            if (Prefs.getMacrosIndex(getContext()) == 0) {
                dietSelected.setText("Macro Ratio");
            } else if (Prefs.getMacrosIndex(getContext()) == 2) {
                dietSelected.setText("Macro Ratio");
            } else if (Prefs.getMacrosIndex(getContext()) == 3) {
                dietSelected.setText("Macro Ratio");
            } else if (Prefs.getMacrosIndex(getContext()) == 4) {
                dietSelected.setText("Macro Ratio");
            }
        } else if (Prefs.getMacrosIndex(getContext()) == 0) {
            dietSelected.setText("Macro Ratio");
        } else if (Prefs.getMacrosIndex(getContext()) == 2) {
            dietSelected.setText("Macro Ratio");
        } else if (Prefs.getMacrosIndex(getContext()) == 3) {
            dietSelected.setText("Macro Ratio");
        } else if (Prefs.getMacrosIndex(getContext()) == 4) {
            dietSelected.setText("Macro Ratio");
        } else if (Prefs.getMacrosIndex(getContext()) == 5) {
            dietSelected.setText("Macro Ratio");
        } else if (Prefs.getMacrosIndex(getContext()) == 6) {
            dietSelected.setText("Macro Ratio");
        }
        gramPercentButton = view.findViewById(R.id.gram_percent_button);
        // Switches the first nutrient page between grams and percentages
        gramPercentButton.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Only the first page reacts: position 0 redraws it in grams and any other
                // position in percent, and before that page exists the toggle has no effect.
                if (currentFragment != null) {
                    if (position == 0) {
                        currentFragment.refresh("g");
                    } else {
                        currentFragment.refresh("%");
                    }
                }
            }
        });
        // Keeps currentPage in step with swipes, so the arrows step from the page actually shown.
        nutrientsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });

        nextPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nutrients != null) {
                    // Clamps at 3, the last of the adapter's four pages; on page 3 another tap
                    // just re-selects page 3.
                    if (currentPage < 3) {
                        currentPage++;
                    }
                    nutrientsPager.setCurrentItem(currentPage);
                }
            }
        });

        prevPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nutrients != null) {
                    // Clamps at 0, so a tap on the first page re-selects it.
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    nutrientsPager.setCurrentItem(currentPage);
                }
            }
        });

    }

    /**
     * TabLayoutMediator callback that leaves every tab without text.
     */
    private static void clearTabText(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    private static void clearMainTabText(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    @Override
    public String getTag() {
        return mealTag;
    }

    /**
     * Re-reads the goals from Prefs, since the constructor reads them only once.
     */
    public void loadDailyGoals() {
        proteinGoal = Prefs.getDailyProteinValue(getContext());
        carbsGoal = Prefs.getDailyCarbsValue(getContext());
        fatGoal = Prefs.getDailyFatValue(getContext());
    }

    /**
     * A null argument keeps the current model. The toggle resets to grams and a fresh adapter is
     * attached, so every page is rebuilt from the model; the pager is only set up when the context
     * is a NewMainActivity, which the adapter needs as its FragmentActivity.
     */
    public void setAllFoodNutrientModal(FoodNutrientModal nutrients) {
        if (nutrients != null) {
            this.nutrients = nutrients;
        }
        if (this.nutrients != null) {

            gramPercentButton.setPosition(0, false);

            if (getContext() instanceof NewMainActivity) {
                NutrientPagerAdapter adapter = new NutrientPagerAdapter((NewMainActivity) getContext());
                nutrientsPager.setAdapter(adapter);
                new com.google.android.material.tabs.TabLayoutMediator(tabLayout, nutrientsPager, (MainItemCustomView::clearTabText)).attach();
            } else if (getContext() instanceof NewMainActivity) {
                NutrientPagerAdapter adapter = new NutrientPagerAdapter((NewMainActivity) getContext());
                nutrientsPager.setAdapter(adapter);
                new com.google.android.material.tabs.TabLayoutMediator(tabLayout, nutrientsPager, (MainItemCustomView::clearMainTabText)).attach();
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("FoodNutritionModalNull Case"));
        }
    }

    public void setIntermittentFastingEnabled(boolean value) {
        this.intermittentFasting = value;
    }

    /**
     * Example: tag X gives rows X$Breakfast, X$Lunch, X$Snacs and X$Dinner, the same suffixes the
     * keto plan view appends in its onItemClick.
     */
    public void setTagForView(String tag) {
        this.mealTag = tag;
        if (intermittentFasting) {
            breakfastItem.setTypeForfasting("Breakfast");
            lunchItem.setTypeForfasting("Lunch");
            snacksItem.setTypeForfasting("Snacs");
            dinnerItem.setTypeForfasting("Dinner");
        } else {
            breakfastItem.setType("Breakfast");
            lunchItem.setType("Lunch");
            snacksItem.setType("Snacs");
            dinnerItem.setType("Dinner");
        }

        breakfastItem.setTag(tag + "$" + "Breakfast");
        lunchItem.setTag(tag + "$" + "Lunch");
        snacksItem.setTag(tag + "$" + "Snacs");
        dinnerItem.setTag(tag + "$" + "Dinner");
    }

    public void setTotalCarbs(double carbs) {
        // The double is truncated toward zero before storing, so 12.9 becomes 12; the protein and
        // fat setters below do the same.
        this.nutrients.setCarb((int) carbs);
    }

    public void setTotalProtien(double protien) {
        this.nutrients.setProtein((int) protien);
    }

    public void setmTotalFat(double fat) {
        this.nutrients.setFat((int) fat);
    }

    private void openDietGoal(View v) {
        AnalyticsLogger.logEvent("diary_goal_clicked", "");
        if (Prefs.getMacrosIndex(getContext()) == 6) {
            Intent intent = new Intent(getContext(), CustomMacrosActivity.class);
            intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getContext()));
            getContext().startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), DietPlanJoinNowActivity.class);
            intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getContext()));
            getContext().startActivity(intent);

        }
    }

    /**
     * Inner class, so it reads the outer view's nutrients and records currentFragment on it.
     */
    public class NutrientPagerAdapter extends FragmentStateAdapter {

        public NutrientPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }


        @Override
        public Fragment createFragment(int position) {
            // Page 0 is stored in currentFragment for the grams/percent toggle, pages 1 and 2 give
            // the second and third nutrient pages, and any other position gives the micronutrient
            // page.
            if (position == 0) {
                currentFragment = NutrientBreakdownFragment.newInstance(nutrients);
                return currentFragment;
            } else if (position == 1) {
                return NutriTwoFragment.newInstance(nutrients);

            } else if (position == 2) {
                return NutriThreeFragment.newInstance(nutrients);

            }
            return MicronutrientFragment.newInstance(nutrients);

        }

        @Override
        public int getItemCount() {
            // The next arrow's upper bound of 3 relies on this count of four pages.
            return 4;
        }
    }

}
