/*
 * Room access to food details. Rows can be read by name, category, group or a keyword checked
 * against several columns, either as one-off lists or as LiveData that Room refreshes when the
 * table changes, and written singly or in bulk.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;

@Dao
public interface FoodDetailDao {

    @Query("SELECT * FROM FoodDetail ORDER BY name")
    LiveData<List<FoodDetail>> observeAllFoodDetails();

    @Query("SELECT * FROM FoodDetail where name LiKE :userName")
    LiveData<List<FoodDetail>> observeFoodDetailsByName(String userName);


    @Query("SELECT * FROM FoodDetail where name LiKE :userName")
    List<FoodDetail> findFoodDetailsByName(String userName);

    @Query("SELECT * FROM FoodDetail where category LiKE :category")
    List<FoodDetail> findFoodDetailsByCategory(String category);

    /**
     * The one keyword is bound to all five placeholders, so a row matches when any of those
     * columns is LIKE it; "%oat%" finds a row through its brand even if its name differs.
     */
    @Query("SELECT * FROM FoodDetail where name LiKE :keyword OR categoryName LiKE :keyword OR category LIKE :keyword OR servingSize LIKE :keyword OR brand LIKE :keyword")
    List<FoodDetail> findFoodDetailsByKeyword(String keyword);


    /**
     * group is quoted with backticks because GROUP is an SQL keyword.
     */
    @Query("SELECT * FROM FoodDetail where `group` LiKE :group")
    List<FoodDetail> findFoodDetailsByGroup(String group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insertFoodDetails(List<FoodDetail> foodDetailList);

    /**
     * Rows that hit a conflict are skipped and get -1 at their place in the returned array, where
     * the REPLACE variant above would overwrite them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public long[] insertFoodDetailsIgnored(List<FoodDetail> foodDetailList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertFoodDetail(FoodDetail foodDetail);



    @Update(onConflict = OnConflictStrategy.REPLACE)
    public int updateFoodDetail(FoodDetail foodDetail);


    @Delete
    public int deleteFoodDetail(FoodDetail foodDetail);

}
