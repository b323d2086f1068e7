/*
 * Holds an app database handle and a water-data DAO, both supplied through its single constructor
 * and kept in private fields.
 */
package app.diet2;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.WaterDataDao;

public class PlanStorage {
    private WaterDataDao waterDataDao;
    private AppDatabase database;

    public PlanStorage(AppDatabase appDatabase, WaterDataDao waterDataDao){
        this.database = appDatabase;
        this.waterDataDao = waterDataDao;
    }
}
