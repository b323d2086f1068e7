package app.dao;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

/**
 * Data access for DietAndExercisePlan rows. Every text filter is applied with SQL LIKE, so a % or
 * _ in an argument acts as a wildcard.
 */
public interface DietPlanDao {
    /**
     * Inserts or replaces the whole list in one transaction and returns one row id per element, in
     * list order.
     */
    long[] insertAll(List<DietAndExercisePlan> dietPlanList);
    /**
     * Aborts on an existing key; a key of 0 gets a new generated key.
     */
    long insert(DietAndExercisePlan dietName);
    /**
     * Matches on selecteddate with LIKE.
     */
    List<DietAndExercisePlan> getByDate(String selecteddate);
    // Matches on dayName and dietType.
    List<DietAndExercisePlan> getByDateAndType(String dayname,String dietType);
    // Overwrites the stored plan with the same key.
    int update(DietAndExercisePlan dietPlan);
    // Deletes the plans matching selecteddate and dietType; returns the removed row count.
    int deleteByDateAndType(String selecteddate,String dietType);
    // Removes the stored plan with the same key.
    int delete(DietAndExercisePlan dietPlan);
    // Matches on selecteddate and dietType.
    List<DietAndExercisePlan> getByDateRange(String selecteddate,String dietType);
    /**
     * Deletes the plans whose selecteddate matches; returns the removed row count.
     */
    int deleteByDate(String selecteddate);
    /**
     * Matches on dietType.
     */
    List<DietAndExercisePlan> getByType(String filter);
    // Deletes the plans whose dayName matches; returns the removed row count.
    int deleteByDayName(String dayName);
    /**
     * Matches on dayName.
     */
    List<DietAndExercisePlan> getByName(String filter);
    // Deletes every plan; returns the removed row count.
    public int deleteAll();
}
