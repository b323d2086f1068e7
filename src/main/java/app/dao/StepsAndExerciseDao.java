package app.dao;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.List;

/**
 * Data access for StepsAndExerciseData records.
 */
public interface StepsAndExerciseDao {
    List<StepsAndExerciseData> getAll();

    /**
     * Filters records by the two arguments, mdate and type.
     */
    List<StepsAndExerciseData> getByDateAndType(String mdate,String type);

    /**
     * Returns the rowid of the inserted record.
     */
    long insertOne(StepsAndExerciseData n);

    long[] insertAll(List<StepsAndExerciseData> n);

    int deleteOne(StepsAndExerciseData n);

    int updateOne(StepsAndExerciseData n);
}
