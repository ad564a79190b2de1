/*
 * Gives each fragment the same view lifecycle as BaseActivity. onCreateView inflates createLayout
 * without attaching it and binds views with ButterKnife, onViewCreated then runs initViews and
 * initData, and onDestroyView clears running requests and unbinds. The loading dialog belongs to
 * the host activity, so showLoading and hideLoading act only when the host is a BaseActivity. The
 * other helpers mirror BaseActivity's and use getContext where the activity used itself.
 */
package com.pribelix.activitys.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.utils.UserHelper;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the fragments: inflate createLayout(), ButterKnife.bind, then initViews and initData
 * once the view exists. Requests started with addSubscriber are dropped with the view.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The window for isClickTwo in milliseconds, the same as BaseActivity's.
     */
    private static final long DOUBLE_CLICK_TIME = 500;

    private Unbinder unbinder;

    private CompositeDisposable mCompositeDisposable;

    private long lastClickTime;

    protected abstract int createLayout();

    public void initViews() {

    }

    public void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(createLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup runs here, after onCreateView has returned the bound view.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (mCompositeDisposable != null) {
            // clear, not dispose: the composite stays usable for requests made by a view that is
            // created again later.
            mCompositeDisposable.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void showToast(String msg) {
        // getContext is null once the fragment is detached, and then no toast is shown.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The host's loading dialog, so an activity and its fragments share one.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showBaseLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBaseLoading();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * True when a user is stored with a non-empty id other than "0".
     */
    public boolean isLogin() {
        return UserHelper.isLogin(getContext());
    }

    public boolean isClickTwo() {
        long now = System.currentTimeMillis();
        // Same rule as BaseActivity: a second tap within 500 ms returns true and resets the time,
        // so a third tap starts a new pair.
        if (now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public <T extends HttpResult> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public String createJsonBody(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}
