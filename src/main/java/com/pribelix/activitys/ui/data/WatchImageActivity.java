/*
 * Full-screen image viewer. start puts the image URL and a save-button flag into the intent, and
 * initViews reads them back and hosts a WatchImageFragment that receives the URL. Tapping the save
 * button requests storage write permission. When it is granted the image is downloaded; otherwise
 * the missing-permission dialog is shown. The permission subscription is kept in a field so
 * onDestroy can dispose of it.
 */
package com.pribelix.activitys.ui.data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribelix.activitys.App;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.permission.PermissionsChecker;
import com.pribelix.activitys.ui.subscribe.view.DonwloadSaveImg;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WatchImageActivity extends BaseActivity {
    /**
     * Serves as both the intent key and the fragment argument key for the image URL.
     */
    public static final String EXTRA_URL = "url";
    private WatchImageFragment watchImageFragment;
    private String path;
    private RxPermissions rxPermissions;
    private Disposable disposable;

    @BindView(R.id.tv_right)
    TextView tvRight;

    private static final String[] NEEDED_PERMISSIONS = {
            // WRITE_EXTERNAL_STORAGE 权限用于写入 sd 卡。
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static void start(Context context, String url, boolean isRight) {
        Log.e("TAG", "start: >>>>" + url);
        Intent intent = new Intent(context, WatchImageActivity.class);
        // NEW_TASK lets callers start this activity from a non-Activity context. CLEAR_TOP
        // together with SINGLE_TOP brings an existing instance forward instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_URL, url);
        // initViews reads this with a default of false, so the save button stays hidden unless a
        // caller passes true.
        intent.putExtra("isShowRight", isRight);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending permission request keeps its callback from running after the
        // activity is gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initViews() {
        rxPermissions = new RxPermissions(this);

        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(EXTRA_URL);
            boolean showRight = intent.getBooleanExtra("isShowRight", false);

            if (showRight) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }

            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_URL, path);
            Log.e("TAG", "initViews: >>>>>>" + path);
            watchImageFragment = new WatchImageFragment();
            watchImageFragment.setArguments(bundle);
            // replace, rather than add, leaves exactly one viewer fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_web, watchImageFragment).commit();

        } else {
            // Without an intent there is no URL to show, so the activity closes.
            finish();
        }
    }

    @OnClick(R.id.tv_right)
    public void save() {
        permissions();
    }

    private void permissions() {
        // RxPermissions emits one Boolean, which is true only when every requested permission is
        // granted.
        disposable = rxPermissions
                .request(NEEDED_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // path is null when the intent carried no URL, and then nothing is
                            // downloaded.
                            if (path != null) {
                                DonwloadSaveImg.downloadImg(WatchImageActivity.this, path);
                            }
                        } else {
                            PermissionsChecker mPermissionsChecker = new PermissionsChecker(
                                    WatchImageActivity.this, App.getInstance().getPackage());
                            mPermissionsChecker.showMissingPermissionDialog(WatchImageActivity.this);
                        }
                    }
                });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_watch_iamge;
    }

}
