/*
 * Declares tag lookup, full listing, deletion by key and insertion of measurement entries.
 */
package app.dao;

import java.util.List;

import model.MeasurementEntry;

public interface NewMeasurementDao {

  List<MeasurementEntry> findByTag(String tag);

  List<MeasurementEntry> getAll();

  int deleteByKey(int key);

  long insert(MeasurementEntry measurementEntry);

}
