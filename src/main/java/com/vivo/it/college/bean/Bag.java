/*
 * Immutable pair; both values are fixed in the constructor and read back through getT and getK.
 */
package com.vivo.it.college.bean;

public class Bag<T, K> {
    private final T t;
    private final K k;

    public Bag(T t, K k) {
        this.t = t;
        this.k = k;
    }

    public K getK() {
        return k;
    }

    public T getT() {
        return t;
    }
}
