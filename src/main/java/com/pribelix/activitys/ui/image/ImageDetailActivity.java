/*
 * Shows a swipeable gallery of image paths passed in the launching intent's extras. initViews
 * reads the "path" string list and the "position" int, then sets up the Banner with a Glide
 * loader, an accordion transition and manual swiping. It calls start last so that all the settings
 * take effect. With no extras the banner is left unconfigured.
 */
package com.pribelix.activitys.ui.image;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {
    @BindView(R.id.banner_image)
    Banner banner;

    @Override
    protected int createLayout() {
        return R.layout.activity_image;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            ArrayList<String> list = bundle.getStringArrayList("path");
            // The gallery opens at the tapped image.
            banner.setStartPosition(bundle.getInt("position", 0));
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(list);
//设置轮播的动画效果
            banner.setBannerAnimation(Transformer.Accordion);
//设置是否为自动轮播
            banner.isAutoPlay(false);
            // Auto-play is off, so pages change only when the user swipes.
            banner.setViewPagerIsScroll(true);
//设置指示器的位置
            banner.setIndicatorGravity(6);
//banner设置方法全部调用完毕时最后调用
            banner.start();


        }

    }

}
