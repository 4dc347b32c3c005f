package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.fragement.ImageFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A course made of pictures: each entry of FLAG_LIST_PICS is one page, and the study time is
 * counted and reported like any document.
 */
public class ImageArrayActivity extends BaseDocumentActivity {
    List<String> picPaths;
    ViewPager viewPager;
    /**
     * Pre-scale per picture path, read by ImageFragment when its picture starts loading.
     */
    public Map<String, Float> scaleMap = new HashMap<>();

    @Override
    int getLayoutId() {
        return R.layout.college_activity_image_array;
    }

    @Override
    void initData() {
        super.initData();
        picPaths = intentExtras.getStringArrayList("FLAG_LIST_PICS");
        for (String path : picPaths) {
            scaleMap.put(path, 1.0F);
        }
    }

    @Override
    void initViews() {
        super.initViews();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("FLAG_PIC", picPaths.get(position));
                return ImageFragment.newInstance2(args);
            }

            @Override
            public int getCount() {
                return picPaths.size();
            }
        });
        startReportTimer();
        startProgressTimer();
    }
}
