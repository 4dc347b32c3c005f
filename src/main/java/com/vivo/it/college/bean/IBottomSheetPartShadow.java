package com.vivo.it.college.bean;

/**
 * A row of BottomSheetPartShadowAdapter: a title and an optional subtitle, each with an optional
 * text appearance style (0 for the default).
 */
public interface IBottomSheetPartShadow {
    String getName();

    int getNameStyle();

    String getSubTitle();

    int getSubTItleStyle();
}
