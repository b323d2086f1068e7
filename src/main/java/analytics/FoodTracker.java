package analytics;

import android.app.Activity;

import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Quick add: logs a food from a saved or recent list straight into the diary, for the day and
 * meal the add-food screen was opened for (its "tag" extra, "yyyy-MM-dd$Meal"); a screen opened
 * without one logs it for today.
 */
public class FoodTracker {

    public static void track(FoodDetail foodDetail, Activity activity,
                             FoodDetailPresenter foodDetailPresenter, DietPresenter dietPresenter) {
        // Locale.ENGLISH keeps Western digits whatever the device locale is, so the day string
        // matches the format of the tag.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date now = new Date();
        String tag = activity.getIntent().getStringExtra("tag");
        // Without a tag, today's day string is used, and the entry then has no meal part.
        if (tag == null) {
            tag = dayFormat.format(now);
        }
        // The day is the text before "$". A tag with no "$" is used whole.
        String date = tag.split("\\$")[0];
        // If the day string does not parse, week and month are worked out from now.
        Date day = now;
        try {
            day = dayFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        foodDetail.setTag(tag);
        foodDetail.setDate(date);
        foodDetail.setWeek(CalendarUtils.getWeekLabelForDate(day));
        foodDetail.setMonth(CalendarUtils.formatMonthYear(day));
        // The moment of logging, in epoch milliseconds, even when the entry is for a past day.
        foodDetail.setLogged_time(String.valueOf(now.getTime()));
        foodDetailPresenter.saveFoodDetail(foodDetail);
    }

    public static void trackFood(FoodDetail foodDetail, Activity activity,
                                 FoodDetailPresenter foodDetailPresenter, DietPresenter dietPresenter) {
        track(foodDetail, activity, foodDetailPresenter, dietPresenter);
    }
}
