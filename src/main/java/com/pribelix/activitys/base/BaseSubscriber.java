package com.pribelix.activitys.base;

import com.pribelix.activitys.App;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.retrofit.HttpResult;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Splits the server envelope: code 1 goes to onSuccess, any other code to onFail with the server's
 * msg and code, and a network or parse error to onFail with code -1.
 */
public abstract class BaseSubscriber<T extends HttpResult> extends DisposableSubscriber<T> {

    public static final int SUCCESS = 1;

    @Override
    public void onNext(T result) {
        if (result.code == SUCCESS) {
            onSuccess(result, result.code);
        } else {
            onFail(result.msg, result.code, result);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFail(App.getInstance().getString(R.string.base_network_error), -1, null);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T result, int code);

    /**
     * data is the whole HttpResult for a server failure and null for a network error.
     */
    protected void onFail(String message, int code, Object data) {

    }
}
