// Stand-in for the Banner library's com.youth.banner.Transformer (1.4.x API), which no registry here
// serves. Each constant is a page transformer class that Banner.setBannerAnimation instantiates.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /**
     * Pages fold like an accordion: the leaving page shrinks towards its outer edge while the next
     * one unfolds from its own.
     */
    public static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleX(1f);
                return;
            }
            page.setPivotY(page.getHeight() / 2f);
            if (position < 0) {
                page.setPivotX(0f);
                page.setScaleX(1f + position);
            } else {
                page.setPivotX(page.getWidth());
                page.setScaleX(1f - position);
            }
        }
    }
}
