/*
 * Serves ObjectNames from one array in batches, moving a cursor forward on each call; remove drops
 * the list, so later calls return empty arrays.
 */
package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.RemoveException;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import javax.management.ObjectName;

/**
 * Hands out a fixed list of observable objects in batches; an empty array marks the end.
 */
public class ObservableObjectIteratorImpl
        implements ObservableObjectIterator {

    private ObjectName[] objects;
    private int next = 0;

    public ObservableObjectIteratorImpl(ObjectName[] objects) {
        this.objects = objects == null ? new ObjectName[0] : objects;
    }

    public ObjectName[] getNext(int n) {
        // Clamps the batch to what is left: with 5 objects, next at 3 and n of 4, count is 2; a
        // zero or negative n gives 0.
        int count = Math.max(0, Math.min(n, objects.length - next));
        ObjectName[] batch = new ObjectName[count];
        System.arraycopy(objects, next, batch, 0, count);
        next += count;
        return batch;
    }

    public void remove()
            throws RemoveException {
        objects = new ObjectName[0];
        next = 0;
    }
}
