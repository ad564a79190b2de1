package com.pribelix.activitys.base;

/**
 * The view side of every contract. Presenters drive the shared loading dialog through these two
 * calls; BaseActivity and BaseFragment implement them.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
