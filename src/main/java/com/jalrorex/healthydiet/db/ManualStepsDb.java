/*
 * Declares a Room database with one accessor, getManualStepsDao, typed DietRecordDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.DietRecordDao;

public abstract class ManualStepsDb extends RoomDatabase {
  public abstract DietRecordDao getManualStepsDao();
}
