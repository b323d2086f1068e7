package app.dao;

import app.diet.ActivityEntry;

import java.util.List;

/**
 * The user's own activities (name and calories burned per hour) in the CustomActivity table of
 * diety.db.
 */
public interface AnalyticsRepository {
    /**
     * Replaces the stored activity of the same name.
     */
    long insert(ActivityEntry activityEntry);

    /**
     * Returns every stored activity, each with its name and calories burned per hour.
     */
    List<ActivityEntry> getAll();
}
