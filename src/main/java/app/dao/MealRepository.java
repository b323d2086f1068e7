package app.dao;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.List;

/**
 * The recently used workouts in recent_exercise.db, one row per exercise name.
 */
public interface MealRepository {
    /**
     * Replaces the stored row of the same exercise.
     */
    long saveWorkout(StepsAndExerciseData workout);

    /**
     * Gives one entry per exercise, because saving an existing exercise replaces its row.
     */
    List<StepsAndExerciseData> getRecentExercises();
}
