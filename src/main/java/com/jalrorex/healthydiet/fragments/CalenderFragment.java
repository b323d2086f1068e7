/*
 * Shows one day's food diary: a list of logged foods and a calorie total, both pushed in by
 * MyFeedPresenter through the MyFeedView callbacks. The fragment registers itself with the
 * presenter while building its view. It then asks the presenter for the stored day in
 * onViewCreated, and again whenever setSelectedDate runs while a view is present. Only the list
 * and calorie callbacks change the screen; the other nutrient and water callbacks do nothing.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.FoodDiaryAdapter;
import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.FoodNutrientModal;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.presentar.ExercisePresenter;
import com.jalrorex.healthydiet.presentar.MeasurementHistoryPresenter;
import com.jalrorex.healthydiet.presentar.MyFeedPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The food diary tab of the day screen (CalorieTrackerFragment), also opened by
 * WeightLossDietFragment's food diary button: the foods logged on the selected day (today until
 * setSelectedDate picks another) and that day's calories, loaded through MyFeedPresenter.
 * The @Inject fields keep the names CalenderFragmentInjector writes.
 */
public class CalenderFragment extends Fragment implements AppInjectorMarker, MyFeedPresenter.MyFeedView {
    @Inject
    FoodDetailDao stepsRepository;
    @Inject
    ExercisePresenter dietPresenter;
    @Inject
    MeasurementHistoryPresenter trackerPresenter;
    @Inject
    MyFeedPresenter feedPresenter;

    /**
     * The backing list handed to FoodDiaryAdapter. showFoodList refills this same object instead
     * of replacing it, then notifies the adapter.
     */
    private final List<FoodDetail> foods = new ArrayList<>();
    private FoodDiaryAdapter adapter;
    private TextView calorieText;
    /**
     * Today in the device's default time zone, in the same yyyy-MM-dd form that setSelectedDate
     * receives.
     */
    private String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Shows the diary of the picked day; formattedDate is that day as yyyy-MM-dd. */
    public void setSelectedDate(Date date, String formattedDate) {
        selectedDate = formattedDate;
        // Without a view, getViewLifecycleOwner would throw. In that case the date is only stored,
        // and onViewCreated loads it once the view exists.
        if (getView() != null) {
            feedPresenter.getSavedRecipeForSelectedDay(getViewLifecycleOwner(), selectedDate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.calender_fragment, container, false);
        calorieText = root.findViewById(R.id.calender_calories);
        RecyclerView list = root.findViewById(R.id.calender_food_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FoodDiaryAdapter(getContext(), foods);
        list.setAdapter(adapter);
        // Registered here, before onViewCreated makes its request, so the presenter has a view to
        // call back.
        feedPresenter.setView(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        feedPresenter.getSavedRecipeForSelectedDay(getViewLifecycleOwner(), selectedDate);
    }

    @Override
    public void showFoodList(List<? extends FoodDetail> list) {
        foods.clear();
        // A null list shows an empty diary instead of failing.
        if (list != null) {
            foods.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCalorie(double calorie) {
        // Calories are truncated, not rounded: 512.8 shows as 512 after the label string.
        calorieText.setText(getString(R.string.calories) + ": " + (int) calorie);
    }

    @Override
    public void showCarb(double carb) { }

    @Override
    public void showProtein(double protein) { }

    @Override
    public void showFat(double fat) { }

    @Override
    public void showNutrients(FoodNutrientModal nutrients) { }

    @Override
    public void showWater(WaterData water) { }

    @Override
    public void showFiber(double fiber) { }
}
