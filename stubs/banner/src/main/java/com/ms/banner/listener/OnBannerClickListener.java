// Stand-in for the banner library (com.ms.banner): a tap on the page at position.
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
