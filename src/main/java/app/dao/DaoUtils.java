/*
 * Returns the shared immutable empty list of classes to any caller that needs one.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class DaoUtils {
  public static List<Class<?>> emptyClasses() {
    return Collections.emptyList();
  }
}
