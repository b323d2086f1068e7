package analytics;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.List;

/**
 * Receives the plans loaded for one meal of a day.
 */
public interface PlanLoadCallback {
    /**
     * Gets the list of plans loaded for that meal of the day.
     */
    void onPlansLoaded(List<DietAndExercisePlan> plans);
}
