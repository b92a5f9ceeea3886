/*
 * Lazily holds the loaded QueryByDNValue class and turns a failed class lookup into
 * NoClassDefFoundError, keeping the cause.
 */
package com.sun.management.oss.pm.measurement;

class QueryByDNValueHelper {
  static Class queryByDNValueClass;

  static Class classForName(String pClassName) {
    try {
      return Class.forName(pClassName);
    }
    catch (ClassNotFoundException cnf) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
    }
  }
}
