/*
 * Loads diet-and-exercise plans, filtered by tag and category, from a DAO on an AsyncTask
 * background thread. The list is handed to a callback in onPostExecute, which runs on the main
 * thread.
 */
package app.diet2;

import android.os.AsyncTask;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import app.dao.DietPlanDao;

import analytics.PlanLoadCallback;

import java.util.List;

public class MealPlanLoader{
    private DietPlanDao repository;
    private String tag;
    private String category;

    public MealPlanLoader(DietPlanDao repository) {
        this.repository = repository;
    }

    public void loadPlans(String tag, String category, PlanLoadCallback callback) {
        // The filter goes into shared fields that the task reads only when it runs, so a later
        // call made before an earlier task starts also replaces that task's filter.
        this.tag = tag;
        this.category = category;
        new PlanLoadTask().execute(callback);
    }

    private class PlanLoadTask extends AsyncTask<PlanLoadCallback, Void, List<DietAndExercisePlan>> {
        PlanLoadCallback callback;

        @Override
        protected List<DietAndExercisePlan> doInBackground(PlanLoadCallback... planLoadCallbacks) {
            // The callback is kept on the task so that onPostExecute can reach it; only the first
            // element passed to execute is used.
            callback = planLoadCallbacks[0];
            return repository.getByDateRange(tag,category);
        }

        @Override
        protected void onPostExecute(List<DietAndExercisePlan> plans) {
            super.onPostExecute(plans);
            callback.onPlansLoaded(plans);
        }
    }
}
