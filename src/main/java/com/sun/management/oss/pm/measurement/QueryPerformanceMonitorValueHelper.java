/*
 * Lazily holds the loaded QueryPerformanceMonitorValue class and rethrows a failed lookup as
 * NoClassDefFoundError with the cause attached.
 */
package com.sun.management.oss.pm.measurement;

class QueryPerformanceMonitorValueHelper {
  static Class queryPerformanceMonitorValueClass;

  static Class classForName(String pClassName) {
    try {
      return Class.forName(pClassName);
    }
    catch (ClassNotFoundException cnf) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
    }
  }
}
