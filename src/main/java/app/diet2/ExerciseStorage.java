/*
 * Holds an app database handle and a weight-logger DAO, both supplied through its single
 * constructor and kept in private fields.
 */
package app.diet2;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.WeightLoggerDao;

public class ExerciseStorage {
    private WeightLoggerDao weightLoggerDao;
    private AppDatabase database;

    public ExerciseStorage(AppDatabase db,WeightLoggerDao dao){
        this.database = db;
        this.weightLoggerDao = dao;
    }
}
