// Stand-in for youth banner 1.4 (OnBannerListener), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
