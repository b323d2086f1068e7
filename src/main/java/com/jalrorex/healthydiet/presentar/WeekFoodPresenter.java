/*
 * Collects food details for a run of consecutive days and reports them together once every day has
 * delivered. loadWeek builds the date list with buildDates, then registers one LiveData observer
 * per date; each observer stores its day's list in foodsByDate and, when the map holds limit
 * entries, passes the shared map and date list to the listener. Later changes to any day overwrite
 * that day's entry and notify again.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.dao.FoodDetailDao;
import rx.Scheduler;

public class WeekFoodPresenter {
    private final FoodDetailDao foodRepository;
    private final Scheduler schedulers;
    private final AppDatabase database;
    public WeekFoodListener listener;
    public HashMap<String, List<FoodDetail>> foodsByDate = new HashMap<>();
    /**
     * Current date window; observers registered by earlier loadWeek calls check it to ignore dates
     * no longer requested.
     */
    private List<String> dates = new ArrayList<>();
    private Calendar calendar;

    @Inject
    public WeekFoodPresenter(Scheduler schedulers, AppDatabase database,
                             FoodDetailDao foodRepository) {
        this.foodRepository = foodRepository;
        this.schedulers = schedulers;
        this.database = database;
        calendar = Calendar.getInstance();

    }

    private void loadFoodsForDate(final String date, LifecycleOwner lifecycleOwner,
                                  final int size) {
        foodRepository.observeFoodDetailsByName(date)
                .observe(lifecycleOwner, new Observer<List<FoodDetail>>() {
                    @Override
                    public void onChanged(List<FoodDetail> foodDetails) {
                        // Drops results for dates outside the current window, such as those from
                        // observers an earlier loadWeek registered.
                        if (!dates.contains(date)) {
                            return;
                        }
                        foodsByDate.put(date, foodDetails);
                        // Notify once foods for every requested date have arrived
                        if (foodsByDate.size() == size) {
                            listener.onWeekFoodLoaded(foodsByDate, dates);
                        }
                    }
                });
    }

    // Dates from the given day backwards, newest first
    public List<String> buildDates(Date date, int limit) throws ParseException {
        dates = new ArrayList<>();
        calendar.setTime(date);
        // Stepping one day forward first means the loop's first step back lands on date itself:
        // with limit 3 the list is date, date minus 1, date minus 2.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // A limit of 0 or below yields an empty list, so no observer is registered and the
        // listener is never called.
        for (int a = 0; a < limit; a++) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String formatted = dateFormat.format(calendar.getTime());
            dates.add(formatted);
        }

        return dates;
    }

    public void loadWeek(LifecycleOwner owner, Date date, int limit) {
        calendar = Calendar.getInstance();
        // Empties the list object returned by the previous buildDates call, which the listener may
        // still hold.
        dates.clear();
        foodsByDate.clear();
        try {
            dates = buildDates(date, limit);
            for (int i = 0; i < dates.size(); i++)
                loadFoodsForDate(dates.get(i), owner, limit);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setListener(WeekFoodListener weekFoodListener) {
        this.listener = weekFoodListener;
    }

    public interface WeekFoodListener {
        void onWeekFoodLoaded(HashMap<String, List<FoodDetail>> foodsMap, List<String> dates);
    }
}
