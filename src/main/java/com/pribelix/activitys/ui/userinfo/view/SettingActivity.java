/*
 * Settings screen that shows the stored user's avatar, nickname and app version, and lets the user
 * change the avatar or nickname, open other screens, or log out. An avatar change passes through
 * permission checks into an image picker, and a nickname change goes through ChangeNameActivity.
 * Both results arrive in onActivityResult, which updates the view at once and asks InfoPresenter
 * to save the change. Presenter callbacks report success with a toast and an UpDataUserEvent, or
 * show the failure message. The stored user loaded in initViews supplies the id for every update,
 * so initViews must run before any of these flows.
 */
package com.pribelix.activitys.ui.userinfo.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribelix.activitys.App;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.permission.PermissionsChecker;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.LogOutEvent;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.ui.account.view.ForgetActivity;
import com.pribelix.activitys.ui.userinfo.InfoEditContract;
import com.pribelix.activitys.ui.userinfo.presenter.InfoPresenter;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseMvpActivity<InfoPresenter> implements InfoEditContract.View {

    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Requested together through RxPermissions in permissions(); the result is a single Boolean
     * that is true only when all three are granted.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The rename flow uses this as both request code and result code.
     */
    public static final int CHANGE_NAME = 103;
    /**
     * Kept distinct from CHANGE_NAME so onActivityResult can tell the picker's result from the
     * rename result.
     */
    private static final int PICK_IMAGE_CODE = 102;
    private UserEntity userEntity;
    private List<MediaEntity> pickedMedia;
    /**
     * Holds the RxPermissions subscription so onDestroy can dispose it; each permissions() call
     * replaces it.
     */
    private Disposable disposable;
    private RxPermissions rxPermissions;

    @Override
    protected int createLayout() {
        return R.layout.activity_info;
    }

    @Override
    protected InfoPresenter createPresenter() {
        return new InfoPresenter();
    }

    @Override
    public void initViews() {
        // Everything else on this screen reads userEntity, including the id sent with both
        // updates.
        userEntity = UserHelper.getUserInfo(this);
        pickedMedia = new ArrayList<>();
        rxPermissions = new RxPermissions(this);
        setUserInfo();
        setCache();
    }

    private void setUserInfo() {
        GlideUtils.getInstance().loadImage(this, imageAvatar, userEntity.headimg, R.drawable.avatar_normal);
        tvName.setText(userEntity.nickname);
        tvVersion.setText(AppUtil.getVersionName(this));
    }

    private void setCache() {

    }

    @OnClick(R.id.ll_avatar)
    public void changeAvatar() {
        // The framework request is made only when camera and storage writing are both still
        // denied. If either one is granted, the flow goes straight to the RxPermissions request,
        // which asks for whatever is still missing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        } else {
            permissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 from changeAvatar is handled. The camera entry, first in that request,
        // decides between continuing to permissions() and showing the alert.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.CAMERA) ){
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    //权限被拒绝,给出提示
                  startAlertDialog();
                }
            }
        }
    }

    @OnClick(R.id.ll_name)
    public void changeName() {
        startActivityForResult(ChangeNameActivity.class, null, CHANGE_NAME);
    }

    @OnClick(R.id.ll_psd)
    public void changePsd() {
        startActivity(ForgetActivity.class);
    }

    @OnClick(R.id.ll_clear)
    public void agreement() {
        ComWebActivity.start(this, "file:///android_asset/user_agger.html", true);
    }

    @OnClick(R.id.ll_version)
    public void version() {
        showToast("申请成功，稍微请留意结果");
    }

    @OnClick(R.id.ll_about)
    public void about() {
    }

    private AlertDialog.Builder outBuilder;

    @OnClick(R.id.tv_out)
    public void logOut() {
        // The builder and its two listeners are created on the first tap and reused afterwards;
        // only the message is set again each time.
        if (outBuilder == null) {
            outBuilder = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored user data is cleared before LogOutEvent goes out, and then
                            // the screen closes.
                            showToast("退出登陆");
                            UserHelper.clear(SettingActivity.this);
                            dialog.dismiss();
                            EventBus.getDefault().post(new LogOutEvent());
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        outBuilder.setMessage(getString(R.string.log_out_tips));
        outBuilder.create();
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the show is skipped in that case.
        if (!isFinishing()) {
            outBuilder.show();
        }
    }


    private void permissions() {
        disposable = rxPermissions
                .request(NEEDED_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // granted is true only when every permission in NEEDED_PERMISSIONS is
                        // held. Otherwise a dialog about the missing permissions is shown and the
                        // picker is not opened.
                        if (granted) {
                            album();
                        } else {
                            PermissionsChecker checker = new PermissionsChecker(SettingActivity.this, App.getInstance().getPackage());
                            checker.showMissingPermissionDialog(SettingActivity.this);
                        }
                    }
                });
    }

    /**
     * Clearing pickedMedia opens the picker with nothing preselected. Exactly one image is picked and
     * compressed, and it returns under PICK_IMAGE_CODE.
     */
    private void album() {
        pickedMedia.clear();
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)
                .fileType(MimeType.ofImage())
                .maxPickNumber(1)
                .minPickNumber(1)
                .enableCamera(true)
                .recordVideoTime(30)
                .spanCount(4)
                .enablePreview(true)
                .enableAnimation(true)
                .enableCompress(true)
                .compressPictureFilterSize(100)
                .thumbnailHeight(160)
                .thumbnailWidth(160)
                .enableClickSound(false)
                .pickedMediaList(pickedMedia)
                .start(this, 1, PICK_IMAGE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required, so a cancelled pick, which returns another result code, is
        // ignored.
        if (requestCode == PICK_IMAGE_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                List<MediaEntity> resultList = Phoenix.result(data);
                if (resultList == null || resultList.size() == 0) {
                    return;
                }
                // Only the first entry is used because the picker allows one image; the new avatar
                // is displayed before the upload result is known.
                String path = resultList.get(0).getFinalPath();
                GlideUtils.getInstance().loadImageRound(this, imageAvatar, path, R.drawable.avatar_normal);
                mPresenter.upDateImage(userEntity.id, path);
            }
        } else if (requestCode == CHANGE_NAME) {
            if (data != null) {
                // The label shows the new name before the server answers; upDateNameSuccess or
                // showFails reports the outcome afterwards.
                tvName.setText(data.getStringExtra("newName"));
                goToChangeName(data.getStringExtra("newName"));
            }
        }
    }

    private void goToChangeName(String newName) {
        mPresenter.upDateName(userEntity.id, newName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the permission callback from opening the picker or a dialog on a
        // destroyed activity.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void upDateImageSuccess() {
        showToast(getString(R.string.change_success));
        // The event lets other screens reload user data; the same event follows both kinds of
        // update.
        EventBus.getDefault().post(new UpDataUserEvent());
    }

    @Override
    public void upDateNameSuccess() {
        showToast(getString(R.string.change_success));
        EventBus.getDefault().post(new UpDataUserEvent());
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }
}
