/*
 * Hands out class names in batches: getNext takes a count and returns a String array, and remove
 * may fail with RemoveException.
 */
package com.sun.management.oss.pm.util;

import com.sun.management.oss.RemoveException;

public interface ObservableObjectClassIterator
        extends java.io.Serializable {

    String[] getNext(int n);

    void remove()
            throws RemoveException;
}
