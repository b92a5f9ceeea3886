/*
 * Hands out JMX ObjectName values in batches through getNext(n), with a remove operation that may
 * throw RemoveException.
 */
package com.sun.management.oss.pm.util;

import com.sun.management.oss.RemoveException;

import javax.management.ObjectName;

public interface ObservableObjectIterator
        extends java.io.Serializable {

    ObjectName[] getNext(int n);

    void remove()
            throws RemoveException;
}
