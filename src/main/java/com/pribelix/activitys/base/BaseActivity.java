/*
 * Gives every screen one lifecycle skeleton and a set of shared helpers. onCreate registers the
 * activity with AppManager, sets the layout from createLayout, binds views with ButterKnife,
 * registers with EventBus only when a public @Subscribe method exists, and then calls initViews
 * and initData. onDestroy undoes these in reverse order, dropping running requests first. The
 * screen and its fragments share one lazily built LoadDialog, and requests added through
 * addSubscriber run on io threads with results delivered on the main thread.
 */
package com.pribelix.activitys.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.permission.PermissionsChecker;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.utils.AppManager;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.LoadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: setContentView(createLayout()), ButterKnife.bind, initViews, initData.
 * Requests started with addSubscriber are dropped in onDestroy before the views are unbound.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Two taps closer together than this count as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME = 500;

    /**
     * Set in onCreate and nulled in onDestroy after unbinding, so unbind runs at most once.
     */
    private Unbinder unbinder;

    /**
     * Created on the first addSubscriber; it stays null for a screen that makes no request.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Built on the first showBaseLoading and reused afterwards.
     */
    private LoadDialog loadDialog;

    /**
     * Records whether register ran, so onDestroy unregisters only what was registered.
     */
    private boolean eventBusRegistered;

    /**
     * Time of the last single tap in milliseconds; reset to 0 after a double tap.
     */
    private long lastClickTime;

    protected abstract int createLayout();

    public void initViews() {

    }

    public void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(createLayout());
        unbinder = ButterKnife.bind(this);
        // EventBus.register throws for a class without a public @Subscribe method.
        if (hasSubscribeMethod()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        // Subclass setup runs last, once the views are bound.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Requests are disposed before the views are unbound, so no late result reaches a released
        // view.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        // A loading dialog that is still open is dismissed so its window does not outlive the
        // activity.
        hideBaseLoading();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private boolean hasSubscribeMethod() {
        // getMethods lists only public methods but includes inherited ones, so a subscriber
        // declared in a parent class also counts.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showBaseLoading() {
        // A finishing activity's window is going away, so it gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        // Repeated calls while the dialog is showing keep a single dialog.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void hideBaseLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void showLoading() {
        showBaseLoading();
    }

    public void hideLoading() {
        hideBaseLoading();
    }

    /**
     * A message with one OK button. With a null title the dialog has no title line.
     */
    public void showBaseDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.base_dialog_ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * The bundle is put even when it is empty, so the started screen sees non-null extras.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle gives an intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * True when a user is stored with a non-empty id other than "0".
     */
    public boolean isLogin() {
        return UserHelper.isLogin(this);
    }

    /**
     * True on the second tap of a double tap.
     */
    public boolean isClickTwo() {
        long now = System.currentTimeMillis();
        // Example: taps at 1000 and 1300 ms differ by 300 < 500, so the second returns true and
        // the time resets to 0; a third tap at 1600 is compared with 0, returns false and starts a
        // new pair.
        if (now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * A permission was refused: offer the app's settings page.
     */
    public void startAlertDialog() {
        new PermissionsChecker(this, getPackageName()).showMissingPermissionDialog(this);
    }

    public <T extends HttpResult> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the subscriber itself as a Disposable, and the composite holds it
        // until onDestroy.
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public String createJsonBody(Map<?, ?> map) {
        // Plain Gson defaults, the same way BaseModel builds its bodies.
        return new Gson().toJson(map);
    }
}
