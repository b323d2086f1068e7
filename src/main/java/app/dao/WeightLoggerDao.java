/*
 * Room access to weight records: insert one, replacing a conflicting row and returning its rowid,
 * or read every record.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.diet.WeightRecord;

@Dao
public interface WeightLoggerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(WeightRecord weightRecord);

    @Query("SELECT * FROM weightLogger")
    List<WeightRecord> getAll();

}
