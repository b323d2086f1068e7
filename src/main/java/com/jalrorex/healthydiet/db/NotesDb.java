/*
 * Declares a Room database with one accessor returning its NotesDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.NotesDao;

public abstract class NotesDb extends RoomDatabase {
  public abstract NotesDao getNotesDao();
}
