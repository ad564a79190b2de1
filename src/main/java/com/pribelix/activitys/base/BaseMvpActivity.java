/*
 * Adds a presenter to BaseActivity's lifecycle. createPresenter's result is attached before
 * super.onCreate, so initViews and initData already see an attached presenter, and it is detached
 * in onDestroy before the base class disposes requests and unbinds views.
 */
package com.pribelix.activitys.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A BaseActivity with a presenter, attached before initViews and detached in onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // A null presenter is allowed; the screen then runs without one.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
