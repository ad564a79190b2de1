/*
 * A login screen with account and password fields and an agreement checkbox. login validates the
 * fields and the checkbox, then hands the credentials to LoginPresenter, which reports back
 * through loginSuccess or loginFail. A second path starts WX login through WXEntryActivity; its
 * result arrives as a WxLoginEvent on the main thread, and its code goes to the presenter. On
 * success only the user id is saved before MainActivity opens and this screen closes.
 */
package com.pribelix.activitys.ui.account.view;

import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.LoginEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.WxLoginEvent;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.presenter.LoginPresenter;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements AccountContract.LoginView {
    @BindView(R.id.ed_account)
    ClearEditText edAccount;
    @BindView(R.id.ed_password)
    ClearEditText edPassword;
    @BindView(R.id.box)
    CheckBox box;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Both getters trim, so a password entered as " abc " is sent as "abc"; blank input gives
     * null.
     */
    private String getAccount() {
        if (edAccount.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edAccount.getText().toString().trim();
        }
    }

    private String getPassword() {
        if (edPassword.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edPassword.getText().toString().trim();
        }
    }

    @OnClick(R.id.tv_clause)
    public void ys() {
        // 政策
        // Opens a page bundled in the app's assets as a URL in ComWebActivity.
        ComWebActivity.start(this, "file:///android_asset/user_agger.html", true);
    }

    @OnClick(R.id.tv_register)
    public void register() {
        AppUtil.hideInput(this, edAccount);
        startActivity(RegisterActivity.class);
    }

    /**
     * Checks run in order (account, then password, then the checkbox), and only the first failure
     * is shown; for example, an empty account with the box unchecked shows only the account
     * message.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        if (getAccount() == null) {
            showToast(getString(R.string.input_account));
            return;
        }
        if (getPassword() == null) {
            showToast(getString(R.string.input_password));
            return;
        }
        if (!box.isChecked()) {
            showToast(getString(R.string.privacy_tips));
            return;
        }

        // The presenter gets the trimmed values; its reply comes back through loginSuccess or
        // loginFail.
        mPresenter.login(getAccount(), getPassword());
    }

    @OnClick(R.id.tv_forget)
    public void forget() {
        try {
            AppUtil.hideInput(this, edAccount);
            startActivity(ForgetActivity.class);
        } catch (Exception e) {

        }
    }


    @OnClick(R.id.tv_other_login)
    public void vxLogin() {
        try {
            AppUtil.hideInput(this, edAccount);
            WXEntryActivity.wxLogin(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void loginSuccess(LoginEntity loginEntity) {
        try {
            showToast(getString(R.string.login_success));

            AppUtil.hideInput(this, edAccount);

            // The saved UserEntity carries only the id taken from the login response.
            UserEntity temp = new UserEntity();
            temp.id = loginEntity.user_id;
            UserHelper.saveUserInfo(this, temp);

            startActivity(MainActivity.class);
            // Finishing keeps back from MainActivity from returning to the login screen.
            finish();
        } catch (Exception err) {
            ;
        }

    }

    @Override
    public void loginFail(String error) {
        showToast(error);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResult(WxLoginEvent event) {
        // Only the event's code is forwarded; a null event is ignored.
        if (event != null) {
            mPresenter.wxLogin(event.getCode());
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_login;
    }
}
