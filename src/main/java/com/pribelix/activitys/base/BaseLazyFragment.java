package com.pribelix.activitys.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * For the pages of a ViewPager with FragmentPagerAdapter(fm): lazyLoad runs the first time the
 * page is visible with its view in place, onUserVisible each later time it becomes visible.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    private boolean isPrepared;

    private boolean isFirstLoad = true;

    protected abstract void lazyLoad();

    public void onUserVisible() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // A fragment outside a ViewPager keeps the default hint true and loads here.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    private void onVisible() {
        if (!isPrepared) {
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // A new view starts empty, so it loads again the first time it is visible.
        isPrepared = false;
        isFirstLoad = true;
        super.onDestroyView();
    }
}
