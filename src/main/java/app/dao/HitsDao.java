/*
 * Room access to saved recipe hits: look them up by queryItem and foodType, observe them filtered
 * on bookmarked, or insert them so that they replace conflicting rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.Hits;

import java.util.List;

@Dao
public interface HitsDao {

    @Query("SELECT * FROM hits where queryItem LIKE :queryItem AND foodType LIKE :foodType")
    List<Hits> findHitsByQueryAndFoodType(String queryItem, String foodType);

    /**
     * The LiveData emits again after writes to the hits table while it is observed.
     */
    @Query("SELECT * FROM hits where bookmarked LIKE :dietType")
    LiveData<List<Hits>> observeHitsByBookmark(String dietType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertHit(Hits hit);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insertHitsList(List<Hits> hitsList);

}
