package com.vivo.it.college.bean;

/**
 * A reply envelope whose paged payload also carries "extra", a second object of type K beside
 * the list.
 */
public class ExtraResponse<T, K> extends Response<T> {
    private K extra;

    public K getExtra() {
        return extra;
    }

    public int getCurrentPage() {
        return getIndex();
    }
}
