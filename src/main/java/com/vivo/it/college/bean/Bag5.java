/*
 * Immutable group of five values in public final fields; the constructor takes them in the order
 * k, t, v, m, n.
 */
package com.vivo.it.college.bean;

public class Bag5<K, T, V, M, N> {
    public  final K k;
    public  final T t;
    public  final N n;
    public  final V v;
    public  final M m;

    public Bag5(K k, T t, V v, M m,N n) {
        this.k = k;
        this.t = t;
        this.v = v;
        this.m = m;
        this.n = n;
    }
}
