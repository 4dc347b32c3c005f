/*
 * Pages through pictures full screen. initData reads the list of picture paths and the start index
 * from the intent extras, and initViews builds one PictureViewFragment per path in a ViewPager
 * opened at that index, so picPaths must be filled before the adapter counts its pages.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.PictureViewFragment;

import java.util.List;

public class PictureFlowActivity extends BaseActivity {
    List<String> picPaths;
    int startIndex=0;
    ViewPager viewPager;
    @Override
    void initViews() {
        viewPager=findViewById(R.id.viewPager);
        // Keeps up to 5 pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each fragment receives only its own path, under the FLAG_PIC key.
                args.putString("FLAG_PIC", picPaths.get(position));
                return PictureViewFragment.newInstance(args);
            }

            @Override
            public int getCount() {
                return picPaths.size();
            }
        });
        viewPager.setCurrentItem(startIndex);
        setTitleFromRes(R.string.college_image_flow);
    }


    @Override
    int getLayoutId() {
        return R.layout.college_activity_picture_flow;
    }

    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    void initData() {
        picPaths=intentExtras.getStringArrayList("FLAG_LIST_PICS");
        // Falls back to the first picture when no index extra is present.
        startIndex=intentExtras.getInt("FLAG_INDEX",0);
    }
}
