/*
 * Declares saving one WaterData, which returns an id, and fetching one by a date string.
 */
package app.dao;

import com.jalrorex.healthydiet.model.WaterData;

public interface WaterDataDao {
    long insertWaterData(WaterData waterData);

    WaterData getWaterData(String date);
}
