/*
 * Shows a list of images, given as strings for GlideImageLoader, in a swipeable Banner inside a
 * centered popup with a current/total counter. init binds the banner and counter views during
 * construction. setData configures and starts the banner, and a page-change listener keeps the
 * counter and the stored position in step with the visible page.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribelix.activitys.R;
import com.pribelix.activitys.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ImagesPop extends BasePopupWindow {

    private List<String> imageList;
    private Banner banner;
    private TextView tvNowItem, tvTotalItem;
    private ImageView imageLeft, imageRight;
    private int position = 0;

    public ImagesPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        banner = findViewById(R.id.banner_image);

        tvNowItem = findViewById(R.id.tv_now_item);
        tvTotalItem = findViewById(R.id.tv_total_item);
        // Shows 1 before any page is selected, since position starts at 0.
        tvNowItem.setText(String.valueOf(position + 1));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_images);
    }

    public void setData(List<String> image) {

        imageList = image;

        // The total is shown with a leading slash beside the current number, e.g. "3" and "/5" for
        // the third of five images.
        tvTotalItem.setText("/" + imageList.size());

        banner.setImageLoader(new GlideImageLoader());//设置图片加载器
        banner.setImages(imageList);                   //设置图片集合
        banner.setBannerAnimation(Transformer.Accordion);       //设置banner动画效果
        // Auto-play is off, so pages change only by swiping.
        banner.isAutoPlay(false);                        //设置是否自动轮播
        banner.setViewPagerIsScroll(true);//是否开启滚动

        banner.setIndicatorGravity(6);   //设置指示器的位置
        banner.start();                             //banner设置方法全部调用完毕时最后调用

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page index to 1-based, e.g. index 2 shows 3.
                tvNowItem.setText(String.valueOf(position + 1));
                ImagesPop.this.position = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
