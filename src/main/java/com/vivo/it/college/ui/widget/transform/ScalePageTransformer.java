/*
 * Page transformer that narrows each ViewPager page in proportion to how far its centre sits from
 * the pager's centre, leaving page height unchanged.
 */
package com.vivo.it.college.ui.widget.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private ViewPager pager;

    @Override
    public void transformPage(View page, float pos) {
        // The pager is taken from the first page's parent and kept for later calls.
        if (pager == null) {
            pager = (ViewPager) page.getParent();
        }
        int left = page.getLeft();
        final float center = left - pager.getScrollX() + page.getMeasuredWidth() / 2
                - pager.getMeasuredWidth() / 2;// 滑动主要距离
        int direction = pos < 0 ? -1 : pos == 0 ? 0 : 1;
        final float rightScale = pos * 0f + 1;
        // Example: a pager 1000 px wide with a page centre 500 px off gives scale = 1 - 500 * 0.05
        // / 1000 = 0.975.
        float scale = 1 - Math.abs(center * 0.05f / pager.getMeasuredWidth());// 振幅
        if (scale > 0) {
            page.setScaleX(scale);
            // 上下滑动不变形
            page.setScaleY(rightScale);
        }
    }

}
