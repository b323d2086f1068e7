/*
 * Room access to diet records: insert one and get its rowid, or list the records whose servedDate
 * matches a LIKE pattern, highest id first.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.diet.DietRecord;

@Dao
public interface DietRecordDao {

    @Insert
    long insert(DietRecord dietRecord);


    @Query("SELECT * FROM dietLogger where servedDate LIKE :queryDate ORDER BY id DESC")
    List<DietRecord> findByDate(String queryDate);

}
