/*
 * Collects the logged foods for a run of consecutive days, keyed by yyyy-MM-dd string, and shows
 * them all at once. loadFoodsForDays builds the list of days ending at the given date and
 * registers one LiveData observer per day on the owner. Each observer fills foodsByDate, and the
 * view is called only once the map holds an entry for every requested day.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.FoodDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import app.dao.FoodDetailDao;
import rx.Scheduler;

public class DailyFoodPresenter {
    private Calendar calendar;
    /**
     * A TreeMap, so the yyyy-MM-dd keys come out in calendar order when the view iterates it.
     */
    public Map<String,List<FoodDetail>> foodsByDate;
    public DailyFoodView view;

    private final FoodDetailDao repository;
    private final Scheduler scheduler;
    private final AppDatabase database;

    private List<String> dates = new ArrayList<>();

    @Inject
    public DailyFoodPresenter(Scheduler scheduler, AppDatabase database,FoodDetailDao repository) {
        foodsByDate = new TreeMap<>();
        this.repository = repository;
        this.scheduler = scheduler;
        this.database = database;
        calendar = Calendar.getInstance();
    }



    private void loadFoodsForDay(final String day,LifecycleOwner owner,final  int length) {
        repository.observeFoodDetailsByName(day).observe(owner, new Observer<List<FoodDetail>>() {
            @Override
            public void onChanged(List<FoodDetail> foodDetails) {
                try {
                    Date dateParse =  new SimpleDateFormat("yyyy-MM-dd").parse(day);
                    // Observers from an earlier range stay attached to the owner, and a day
                    // outside the current dates is ignored here.
                    if (!dates.contains(day)) {
                        return;
                    }
                    // After every day has arrived, any later change to one day replaces its entry
                    // and republishes the whole map, since the size stays at length.
                    foodsByDate.put(day,foodDetails);
                    // Publish only once every requested day has been loaded.
                    if(foodsByDate.size()==length)
                    {
                        view.showFoodsByDate(foodsByDate);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public List<String> getDateRange(java.util.Date startDate, int length) throws ParseException {

       dates = new ArrayList<>();
        calendar.setTime(startDate);
        // Stepping forward one day first lets the loop's first backward step land on startDate
        // itself. Example: length 3 yields startDate, the day before it and the day before that,
        // newest first.
        calendar.add(Calendar.DAY_OF_YEAR,1);

        for (int i = 0;i < length;i++){
            calendar.add(Calendar.DAY_OF_YEAR,-1);
            String day  = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            dates.add(day);
        }
        return dates;

    }

    public void loadFoodsForDays(LifecycleOwner owner,java.util.Date date,int length) {
        calendar = Calendar.getInstance();
        dates.clear();
        foodsByDate.clear();
        try {
            dates = getDateRange(date,length);
            // Oldest day first, so the observers are registered in calendar order.
            Collections.reverse(dates);
            // With length 0 nothing is observed and the view is never called.
            for (int i = 0;i < dates.size() ;i++){
                loadFoodsForDay(dates.get(i),owner,length);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public void attachView(DailyFoodView view) {
        this.view = view;
    }

    public interface DailyFoodView {
        void showFoodsByDate(Map<String,List<FoodDetail>> foods);
    }
}
