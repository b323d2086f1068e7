/*
 * Declares a Room database with one accessor returning its NewMeasurementDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.NewMeasurementDao;

public abstract class NewMeasurementDb extends RoomDatabase {
  public abstract NewMeasurementDao getNewMeasurementDao();
}
