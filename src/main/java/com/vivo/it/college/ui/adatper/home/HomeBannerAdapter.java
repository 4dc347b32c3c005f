/*
 * Shows each item, a List of Banner, as a single auto-playing, looping carousel of cover images.
 * On bind, the banners' cover URLs become the carousel pages, and BannerImageLoader creates each
 * page view and loads its image. A tap on a page calls openBanner with the item position and page
 * index, which builds a Bundle from that banner and opens it through CourseDetailLauncher. When a
 * holder is recycled its carousel is released, so the next bind sets the pages and starts it
 * again; lifecycle callbacks are logged along the way.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Banner;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.transform.ScalePageTransformer;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BaseListAdapter<List<Banner>, HomeBannerAdapter.BannerViewHolder> {

    public HomeBannerAdapter(Context activity) {
        super(activity);
        this.layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_banner;
    }

    /**
     * Each call returns a fresh loader, so every loader keeps its own imageView.
     */
    private com.ms.banner.holder.BannerViewHolder createImageLoader() {
        return new HomeBannerAdapter.BannerImageLoader();
    }

    private void openBanner(int position, int index) {
        Bundle bundle = new Bundle();
        // "courseId" starts as getCourseId(); for type 23 the putLong below overwrites the same
        // key, so a type 23 banner with courseId 5 and businessId 9 sends 9. Type 24 adds WEB_URL
        // from the link, and other types send only getCourseId().
        bundle.putLong("courseId", items.get(position).get(index).getCourseId());
        Banner banner = items.get(position).get(index);
        if (banner.getType() == 24) {
            bundle.putString("WEB_URL", banner.getLinkUrl());
        } else if (banner.getType() == 23) {
            bundle.putLong("courseId", banner.getBusinessId());
        }
        CourseDetailLauncher.openCourseDetail(activity, bundle, items.get(position).get(index).getType());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtils.error("cxy", "onDetachedFromRecyclerView");
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        LogUtils.error("cxy", "onBindViewHolder");
        List<String> res = new ArrayList<>();
        // A null list leaves res empty, so the carousel is given no pages rather than failing.
        if (null != items.get(position)) {
            for (Banner banner : items.get(position)) {
                res.add(banner.getCoverUrl());
            }
        }
        final com.ms.banner.Banner banner = holder.banner;
        banner.setAutoPlay(true);
        // The method reference is passed as the creator of page views, so the carousel can get a
        // new BannerImageLoader whenever it needs one.
        banner.setPages(res, this::createImageLoader);
        banner.setBannerStyle(1);
        banner.setBannerAnimation(ScalePageTransformer.class);
        banner.setLoop(true);
        // index is the page within this item's list, and position is captured from this bind, so
        // the pair selects exactly one Banner in openBanner.
        banner.setOnBannerClickListener(index -> openBanner(position, index));
        // start() comes last, after pages, style, animation, loop and click listener are set, so
        // the carousel begins with the full configuration.
        banner.start();
    }

    @Override
    protected void onBindViewHolderWithOffset(BannerViewHolder holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        LogUtils.error("cxy", "onBindViewHolderWithOffset");
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BannerViewHolder holder = new BannerViewHolder(inflater.inflate(R.layout.college_item_banner, parent, false));
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull BannerViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.error("cxy", "onViewRecycled");
        // Releasing here stops the carousel of a holder that has left the screen; onBindViewHolder
        // starts it again if the holder is reused.
        if (null != holder.banner) {
            holder.banner.releaseBanner();
        }
    }

    /**
     * imageView keeps only the view from the latest createView() call, and onBind() always loads into that view.
     */
    public class BannerImageLoader implements com.ms.banner.holder.BannerViewHolder<String> {
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context activity) {
            // Inflating with a null parent means the root's layout_* attributes from
            // college_banner_item are not applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.college_banner_item, null);
            imageView = view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(Context activity, int position, String path) {

            ImageLoadUtils.displayThumbnailDefault(activity, imageView, path);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        com.ms.banner.Banner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
}
