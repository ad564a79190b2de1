// Stand-in for the Banner library's com.youth.banner.listener.OnBannerListener (1.4.x API), which no
// registry here serves: told which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
