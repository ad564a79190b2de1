package com.pribelix.activitys.base;

import com.pribelix.activitys.base.retrofit.HttpResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the contract presenters. BaseMvpActivity and BaseMvpFragment attach their view before
 * initViews and detach it when the view goes away; detaching drops the requests still running.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected M mModel;

    private V mView;

    private CompositeDisposable mCompositeDisposable;

    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
        if (mModel == null) {
            mModel = createModel();
        }
    }

    public void detachView() {
        // clear (not dispose) keeps the presenter usable if the view is attached again.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    public <T extends HttpResult> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }
}
