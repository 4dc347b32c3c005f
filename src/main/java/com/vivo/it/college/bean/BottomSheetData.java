package com.vivo.it.college.bean;

/**
 * An action of a bottom sheet. id is the string resource id of its label.
 */
public class BottomSheetData implements IBottomSheetPartShadow {
    private int id;
    private String name;
    private int nameStyle;
    private String subTitle;
    private int subTItleStyle;
    private boolean enable;

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getNameStyle() {
        return nameStyle;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int getSubTItleStyle() {
        return subTItleStyle;
    }

    public boolean isEnable() {
        return enable;
    }
}
