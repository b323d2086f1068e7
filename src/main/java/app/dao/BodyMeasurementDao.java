/*
 * Declares reading one body measurement record by key, reading all records, and inserting one.
 */
package app.dao;

import com.jalrorex.healthydiet.model.BodyMeasurementData;

import java.util.List;

public interface BodyMeasurementDao {

  BodyMeasurementData getById(int key);


  List<BodyMeasurementData> getAll();

  void insert(BodyMeasurementData bodyMeasurementData);

}
