/*
 * Holds three values of any types in final public fields, set once.
 */
package com.vivo.it.college.bean;

public class Bag3<K, T, V> {
    public final K k;
    public final T t;
    public final V v;

    public Bag3(K k, T t, V v) {
        this.k = k;
        this.t = t;
        this.v = v;
    }
}
