/*
 * Plain container that carries an int matrix, a boolean array and an int array between callers;
 * setters store the given array references and getters hand them back unchanged.
 */
package com.vivo.it.college.utils;

/**
 * 数据存储类
 * 传递数据需要的bean
 * */
public class DataHolder {
    private int [][] matrix;
    private boolean [] flags;
    private int [] values;

    public int[][] getMatrix() {
        return matrix;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public int[] getValues() {
        return values;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }

    public void setFlags(boolean[] flags) {
        this.flags = flags;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
