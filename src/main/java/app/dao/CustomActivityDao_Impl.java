/*
 * Empty implementation of CustomActivityDao; getRequiredConverters reports no required type
 * converters.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class CustomActivityDao_Impl implements CustomActivityDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
