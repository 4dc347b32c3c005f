/*
 * Creates vlayout layout helpers with a white background for sectioned RecyclerView pages, in
 * grid, linear and single-item forms. Some take padding or margins from arguments or resources.
 */
package com.vivo.it.college.utils;

import android.graphics.Color;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class LayoutHelperFactory {

  public static GridLayoutHelper createSquareHelper(int rows) {
    // The same count is passed as both the span count and the item count.
    GridLayoutHelper layoutHelper = new GridLayoutHelper(rows, rows);
    layoutHelper.setBgColor(Color.parseColor("#ffffff"));
    return layoutHelper;
  }

  public static GridLayoutHelper createStyledHelper(int rows, int height, int initRadius) {
    GridLayoutHelper layoutHelper = new GridLayoutHelper(rows, height);
    layoutHelper.setBgColor(Color.parseColor("#ffffff"));
    // initRadius is treated as a dp value and converted to pixels for the horizontal gap. Left and
    // right padding come from the college_item_home_title_margin dimension, and auto expand is
    // turned off.
    layoutHelper.setHGap(DisplayMetricsUtil
        .dip2px(LearningApp.getInstance().getApplicationContext(), initRadius));
    int mergin = (int) LearningApp.getInstance().getResources().getDimension(R.dimen.college_item_home_title_margin);
    layoutHelper.setPaddingLeft(mergin);
    layoutHelper.setPaddingRight(mergin);
    layoutHelper.setAutoExpand(false);
    return layoutHelper;
  }

  public static LinearLayoutHelper createBlankHelper() {
    LinearLayoutHelper useLayoutHelper = new LinearLayoutHelper();
    useLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
    return useLayoutHelper;
  }

  public static LinearLayoutHelper createBlankHelperWithMargin(int top,int bottom) {
    LinearLayoutHelper useLayoutHelper = new LinearLayoutHelper();
    useLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
    // The first argument becomes the left padding and the second the right padding; no vertical
    // padding is set.
    useLayoutHelper.setPaddingLeft(top);
    useLayoutHelper.setPaddingRight(bottom);
    return useLayoutHelper;
  }

  public static LinearLayoutHelper createBlankHelperWithPadding(int[] padding) {
    LinearLayoutHelper useLayoutHelper = new LinearLayoutHelper();
    useLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
    // The array must hold at least four values, used in order as setMargin's left, top, right and
    // bottom margins; a shorter array throws ArrayIndexOutOfBoundsException.
    useLayoutHelper.setMargin(padding[0],padding[1],padding[2],padding[3]);
    return useLayoutHelper;
  }

  public static SingleLayoutHelper createFrameHelper() {
    SingleLayoutHelper frameLayoutHelper = new SingleLayoutHelper();
    frameLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
    return frameLayoutHelper;
  }

  public static SingleLayoutHelper createFrameHelperWithPadding(int[] padding) {
    SingleLayoutHelper frameLayoutHelper = new SingleLayoutHelper();
    frameLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
    // Needs the same four-value array as createBlankHelperWithPadding.
    frameLayoutHelper.setMargin(padding[0],padding[1],padding[2],padding[3]);
    return frameLayoutHelper;
  }
}
