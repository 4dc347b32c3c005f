package com.vivo.it.college.bean;

/**
 * A sort or type option in the teacher filters. leftDrawable is a drawable id, 0 for none.
 */
public class TeacherSortType implements IPartShadow {
    private String name;
    private int leftDrawable;

    public TeacherSortType(String name, int leftDrawable) {
        this.name = name;
        this.leftDrawable = leftDrawable;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getLeftDrawable() {
        return leftDrawable;
    }
}
