// Stand-in for the banner library (com.ms.banner): makes one holder per page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
