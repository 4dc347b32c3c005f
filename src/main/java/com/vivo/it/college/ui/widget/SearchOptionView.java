/*
 * Groups package-visible references to three LinearLayouts, an EditText and two ImageViews; it has
 * no methods and assigns nothing.
 */
package com.vivo.it.college.ui.widget;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchOptionView {
    LinearLayout llSearch ;
    EditText etSearch ;
    LinearLayout llFilter  ;
    LinearLayout llSearchEdit;
    ImageView ivDelete ;
    ImageView ivSearch ;
}
