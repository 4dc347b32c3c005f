package com.vivo.it.college.bean;

/**
 * An entry of the drop-down lists (LearningPartShadowAdapter): its label and an optional drawable
 * shown left of it (0 for none).
 */
public interface IPartShadow {
    String getName();

    int getLeftDrawable();
}
