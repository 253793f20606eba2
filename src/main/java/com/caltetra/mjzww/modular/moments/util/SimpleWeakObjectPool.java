package com.caltetra.mjzww.modular.moments.util;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * A small pool of reusable objects held by weak references: put keeps an object for reuse, get
 * hands back one that has not been collected yet, or null when none is left.
 */
public class SimpleWeakObjectPool<T> {

    private final LinkedList<WeakReference<T>> mPool = new LinkedList<>();

    public T get() {
        while (!mPool.isEmpty()) {
            T object = mPool.removeFirst().get();
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    public void put(T object) {
        if (object != null) {
            mPool.addLast(new WeakReference<>(object));
        }
    }
}
