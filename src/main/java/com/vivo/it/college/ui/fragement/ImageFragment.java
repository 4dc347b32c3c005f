package com.vivo.it.college.ui.fragement;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.shizhefei.view.largeimage.LargeImageView;
import com.vivo.it.college.ui.activity.ImageArrayActivity;

public class ImageFragment extends PictureViewFragment {

    public static ImageFragment newInstance2(Bundle args) {
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void initData2() {
        // imagePath is also the key looked up in the host's scaleMap in onLoadStart.
        imagePath = fragmentArgs.getString("FLAG_PIC");

    }

    @Override
    void initViews(View rootView) {
        // Assigned before super.initViews, so the listener is already set when the parent's setup
        // runs.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LargeImageView largeImageView = imageView;
            }
        };
        super.initViews(rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("ImageFragment", "onPause()");
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadStart() {
        // The host must be an ImageArrayActivity with an entry for imagePath. A missing entry
        // returns null, and floatValue then throws.
        imageView.setPreScale(((ImageArrayActivity)getActivity()).scaleMap.get(imagePath).floatValue());
    }
}
