/*
 * Declares the data-access operations on StepsAndExerciseData records: listing, filtering,
 * inserting one or many, deleting and updating, with long results for inserts and int results for
 * deletes and updates.
 */
package app.dao;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.List;

public interface StepsAndExerciseDao {
    List<StepsAndExerciseData> getAll();

    /**
     * Filters records by the two arguments, date and type.
     */
    List<StepsAndExerciseData> getByDateAndType(String date,String type);

    long insertOne(StepsAndExerciseData record);

    long[] insertAll(List<StepsAndExerciseData> records);

    int deleteOne(StepsAndExerciseData record);

    int updateOne(StepsAndExerciseData record);
}
