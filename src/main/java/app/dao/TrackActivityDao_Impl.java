/*
 * Empty implementation of TrackActivityDao; getRequiredConverters reports no required type
 * converters.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class TrackActivityDao_Impl implements TrackActivityDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
