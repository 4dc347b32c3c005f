package com.vivo.it.college.ui.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator for the comment list: inserts and removals animate, in-place changes (a like, a
 * reply count) do not, so a row does not flash when it is rebound.
 */
public class LearningDefaultAnimate extends DefaultItemAnimator {

    public LearningDefaultAnimate() {
        setSupportsChangeAnimations(false);
    }
}
