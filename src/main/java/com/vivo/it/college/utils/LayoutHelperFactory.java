package com.vivo.it.college.utils;

import android.graphics.Color;

import com.alibaba.android.vlayout.j.h;
import com.alibaba.android.vlayout.j.j;
import com.alibaba.android.vlayout.j.l;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.wuxiaolong.androidutils.library.c_2;

public class LayoutHelperFactory {

  public static h createSquareHelper(int rows) {
    h layoutHelper = new h(rows, rows);
    layoutHelper.R(Color.parseColor("#ffffff"));
    return layoutHelper;
  }

  public static h createStyledHelper(int rows, int height, int initRadius) {
    h layoutHelper = new h(rows, height);
    layoutHelper.R(Color.parseColor("#ffffff"));
    layoutHelper.Z(c_2
        .a(LearningApp.getInstance().getApplicationContext(), initRadius));
    int mergin = (int) LearningApp.getInstance().getResources().getDimension(R.dimen.college_item_home_title_margin);
    layoutHelper.C(mergin);
    layoutHelper.D(mergin);
    layoutHelper.Y(false);
    return layoutHelper;
  }

  public static j createBlankHelper() {
    j useLayoutHelper = new j();
    useLayoutHelper.R(Color.parseColor("#ffffff"));
    return useLayoutHelper;
  }

  public static j createBlankHelperWithMargin(int top,int bottom) {
    j useLayoutHelper = new j();
    useLayoutHelper.R(Color.parseColor("#ffffff"));
    useLayoutHelper.C(top);
    useLayoutHelper.D(bottom);
    return useLayoutHelper;
  }

  public static j createBlankHelperWithPadding(int[] padding) {
    j useLayoutHelper = new j();
    useLayoutHelper.R(Color.parseColor("#ffffff"));
    useLayoutHelper.x(padding[0],padding[1],padding[2],padding[3]);
    return useLayoutHelper;
  }

  public static l createFrameHelper() {
    l frameLayoutHelper = new l();
    frameLayoutHelper.R(Color.parseColor("#ffffff"));
    return frameLayoutHelper;
  }

  public static l createFrameHelperWithPadding(int[] padding) {
    l frameLayoutHelper = new l();
    frameLayoutHelper.R(Color.parseColor("#ffffff"));
    frameLayoutHelper.x(padding[0],padding[1],padding[2],padding[3]);
    return frameLayoutHelper;
  }
}
