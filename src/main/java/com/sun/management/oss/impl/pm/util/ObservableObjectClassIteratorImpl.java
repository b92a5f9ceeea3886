package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.RemoveException;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;

/**
 * Hands out a fixed list of observable class names in batches; an empty array marks the end.
 */
public class ObservableObjectClassIteratorImpl
        implements ObservableObjectClassIterator {

    private String[] classes;
    private int next = 0;

    public ObservableObjectClassIteratorImpl(String[] classes) {
        this.classes = classes == null ? new String[0] : classes;
    }

    public String[] getNext(int n) {
        int count = Math.max(0, Math.min(n, classes.length - next));
        String[] batch = new String[count];
        System.arraycopy(classes, next, batch, 0, count);
        next += count;
        return batch;
    }

    public void remove()
            throws RemoveException {
        classes = new String[0];
        next = 0;
    }
}
