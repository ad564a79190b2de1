/*
 * Drives the app's screens under Robolectric against the backend stub, following each job from tap
 * to result. The jobs covered are splash consent and routing, the agreement page, login,
 * registration with its code countdown, password reset, phone binding, WeChat login, pay and
 * message callbacks, the main tabs, and logout. Helpers from JobTest open screens, type, click,
 * read toasts and wait for answers that arrive later. Within a test, the user stored by UserHelper
 * and the server's settings carry over from step to step, so each test signs in or clears the user
 * before relying on either.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribelix.activitys.base.widget.web.ComWebView;
import com.pribelix.activitys.ui.SplashActivity;
import com.pribelix.activitys.ui.account.view.BindPhoneActivity;
import com.pribelix.activitys.ui.account.view.ForgetActivity;
import com.pribelix.activitys.ui.account.view.LoginActivity;
import com.pribelix.activitys.ui.account.view.RegisterActivity;
import com.pribelix.activitys.ui.account.view.SetNewPsd;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.ui.subscribe.view.PaySuccessActivity;
import com.pribelix.activitys.ui.userinfo.view.SettingActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.wxapi.WXEntryActivity;
import com.pribelix.activitys.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendStub;

/** Jobs: start-up, account, WeChat callbacks and the main tabs. */
public class AccountJobsTest extends JobTest {

    /**
     * The asset page that both privacy links and the login clause must load.
     */
    private static final String AGREEMENT = "file:///android_asset/user_agger.html";

    /**
     * The latest dialog is the consent dialog the splash shows on opening; tapping agree lets the
     * splash route onward.
     */
    private SplashActivity agreeOnSplash() {
        SplashActivity splash = open(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        return splash;
    }

    // ------------------------------------------------------------------ 1. launch

    @Test
    public void launchAgreeRoutesByStoredUserAndLeanSwitch() {
        // With no user stored yet, agreeing leads to login and closes the splash.
        SplashActivity splash = agreeOnSplash();
        started(LoginActivity.class);
        assertTrue(splash.isFinishing());

        // The same consent with a signed-in user leads to the main screen instead.
        signIn(SEEDED);
        splash = agreeOnSplash();
        started(MainActivity.class);
        assertTrue(splash.isFinishing());

        String url = server.baseUrl() + "pages/banner/1";
        // With the switch on, the splash hands the URL to a browser view intent instead of opening
        // its own screens. The finally block turns the switch off even if an assert fails, so
        // later steps see the default.
        server.setLeanSwitch(1, url);
        try {
            splash = agreeOnSplash();
            Intent browser = waitStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        } finally {
            server.setLeanSwitch(0, "");
        }
    }

    @Test
    public void launchDeclineToastsAndClosesSplash() {
        SplashActivity splash = open(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_used).performClick();
        assertEquals("不同意隐私政策，无法正常使用App，请退出App，重新进入", toast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 2. user agreement

    @Test
    public void userAgreementOpensAsPageFromDialogAndLogin() {
        SplashActivity splash = open(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both links in the consent dialog, and the login screen's clause below, must open the
        // same agreement page.
        for (int link : new int[]{R.id.tv_privacy_policy, R.id.tv_privacy_policy2}) {
            dialog.findViewById(link).performClick();
            assertAgreementPage(next(ComWebActivity.class));
        }
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_clause);
        assertAgreementPage(next(ComWebActivity.class));
    }

    private static void assertAgreementPage(ComWebActivity web) {
        ComWebView view = web.findViewById(R.id.web_com);
        assertEquals(AGREEMENT, shadowOf(view.getWebView()).getLastLoadedUrl());
        // The page must be loaded by URL, not from an HTML string passed to loadData.
        assertNull(shadowOf(view.getWebView()).getLastLoadData());
    }

    // ------------------------------------------------------------------ 3. login

    private LoginActivity loginWith(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.ed_account, account);
        type(login, R.id.ed_password, password);
        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        // The consent box was checked just above; without it, the tap stops at the privacy toast,
        // as loginChecksFieldsBoxAndShowsServerMessage shows.
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginWithPhoneAndWithEmail() {
        LoginActivity login = loginWith(BackendStub.USER_PHONE, BackendStub.USER_PASSWORD);
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        // The stored id is the stub's numeric user id, kept as a string.
        assertEquals(String.valueOf(BackendStub.USER_ID), UserHelper.getUserInfo(login).id);

        // An e-mail account takes the other login route and must store its own id.
        login = loginWith(BackendStub.EMAIL_USER_EMAIL, BackendStub.EMAIL_USER_PASSWORD);
        started(MainActivity.class);
        assertEquals(String.valueOf(BackendStub.EMAIL_USER_ID), UserHelper.getUserInfo(login).id);
    }

    @Test
    public void loginChecksFieldsBoxAndShowsServerMessage() {
        LoginActivity login = open(LoginActivity.class);
        // The checks run in order: empty account, then empty password, then the consent box. Each
        // has its own toast, and none of them starts a screen.
        click(login, R.id.btn_login);
        assertEquals(str(R.string.input_account), toast());
        type(login, R.id.ed_account, BackendStub.USER_PHONE);
        click(login, R.id.btn_login);
        assertEquals(str(R.string.input_password), toast());
        type(login, R.id.ed_password, BackendStub.USER_PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(str(R.string.privacy_tips), toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The server's refusal arrives later, so the test waits for its message; nothing may be
        // stored and no screen may start.
        login = loginWith(BackendStub.USER_PHONE, "wrong-t5");
        LoginActivity shown = login;
        waitFor(() -> "密码错误".equals(toast()));
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertNull(UserHelper.getUserInfo(login));
    }

    // ------------------------------------------------------------------ 4. register

    private void registerThroughScreens(String account) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.ed_phone, account);
        // Tapping for a code starts the button's countdown, and countdown returns the seconds it
        // shows.
        click(reg, R.id.tv_code);
        int left = countdown(reg);
        // Moving the main looper clock three seconds must lower the label by exactly three, for
        // example from 59 to 56.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(str(R.string.code_time, String.valueOf(left - 3)), text(reg, R.id.tv_code));
        // The code is read back from the stub, which keeps the one it issued for this account.
        type(reg, R.id.ed_code, server.codeFor(account));
        type(reg, R.id.ed_set_password, "t5pass");
        type(reg, R.id.ed_confirm_password, "t5pass");
        click(reg, R.id.btn_register);
        started(MainActivity.class);
        assertTrue(reg.isFinishing());
        // Registering closes both the register screen and the login screen behind it.
        assertTrue(login.isFinishing());
        String id = UserHelper.getUserInfo(reg).id;
        // An id above EMAIL_USER_ID shows that a new account was created, not a seeded one reused.
        assertTrue(id, Integer.parseInt(id) > BackendStub.EMAIL_USER_ID);
    }

    /** Waits for the code button to count down and gives the seconds it shows. */
    private static int countdown(Activity a) {
        TextView code = a.findViewById(R.id.tv_code);
        waitFor(() -> !str(R.string.get_code).equals(code.getText().toString()));
        String shown = code.getText().toString();
        // All non-digits are dropped, so a label showing 58 seconds yields 58. The range check
        // allows up to four seconds to pass before the label is read.
        int left = Integer.parseInt(shown.replaceAll("\\D", ""));
        assertEquals(str(R.string.code_time, String.valueOf(left)), shown);
        assertTrue(shown, left > 55 && left <= 60);
        return left;
    }

    @Test
    public void registerWithPhoneAndWithEmail() {
        registerThroughScreens("13955500001");
        // The same screens register an e-mail address as well as a phone number.
        registerThroughScreens("t5-register@example.com");
    }

    @Test
    public void registerRefusesDifferentPasswords() {
        // The code is arbitrary here: the password mismatch alone must stop registration, keep the
        // screen open and store no user.
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.ed_phone, "13955500004");
        type(reg, R.id.ed_code, "123456");
        type(reg, R.id.ed_set_password, "t5pass");
        type(reg, R.id.ed_confirm_password, "t5pas5");
        click(reg, R.id.btn_register);
        assertEquals(str(R.string.psd_nor_equals), toast());
        assertFalse(reg.isFinishing());
        assertNull(UserHelper.getUserInfo(reg));
    }

    @Test
    public void aSecondCodeTapLeavesOneCountdownThatAPauseStops() {
        // A controller is used so the screen can be paused later.
        ActivityController<RegisterActivity> c = controller(RegisterActivity.class, intent(RegisterActivity.class)).setup();
        RegisterActivity reg = c.get();
        type(reg, R.id.ed_phone, "13955500006");
        click(reg, R.id.tv_code);
        countdown(reg);
        // Ten seconds on, the label reads about 50, so a reading above 55 after the second tap
        // means the count restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(reg, R.id.tv_code);
        waitFor(() -> Integer.parseInt(text(reg, R.id.tv_code).replaceAll("\\D", "")) > 55);
        // After the pause, three more seconds must leave the plain get-code label, which shows
        // that no timer outlives the pause to rewrite it.
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(str(R.string.get_code), text(reg, R.id.tv_code));
    }

    // ------------------------------------------------------------------ 5. forgotten password

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = "13955500002";
        // Creates the account with the old password first.
        registerPhone(phone, "old111");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetActivity forget = next(ForgetActivity.class);
        View confirm = forget.findViewById(R.id.btn_confirm);
        // Confirm stays disabled until a phone number and a code are entered.
        assertFalse(confirm.isEnabled());
        type(forget, R.id.ed_phone, phone);
        click(forget, R.id.tv_code);
        countdown(forget);
        type(forget, R.id.ed_code, server.codeFor(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(confirm.isEnabled());
        click(forget, R.id.btn_confirm);
        // The first step only launches the second with the phone as an extra, so the test opens
        // SetNewPsd with that intent itself.
        Intent step2 = waitStarted();
        assertEquals(phone, step2.getStringExtra("phone"));
        SetNewPsd set = open(SetNewPsd.class, step2);
        type(set, R.id.ed_new_psd, "new222");
        type(set, R.id.ed_confirm_psd, "new222");
        click(set, R.id.btn_confirm);
        // Success is reported in an AlertDialog that appears once the server answers, and its
        // positive button closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.reset_password_success), text(done.getWindow().getDecorView(), android.R.id.message));
        done.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(set.isFinishing());

        // The old password must now fail, and the new one must sign in.
        loginWith(phone, "old111");
        waitFor(() -> "密码错误".equals(toast()));
        loginWith(phone, "new222");
        started(MainActivity.class);
    }

    // ------------------------------------------------------------------ 6. bind a phone

    @Test
    public void bindPhoneFromMeTabShowsNumber() throws Exception {
        String email = "t5-bind@example.com";
        // An account made by e-mail has no phone yet, so the Me tab offers binding.
        signIn(registerEmail(email, "t5pass"));
        MainActivity main = open(MainActivity.class);
        View me = meTab(main);
        waitFor(() -> str(R.string.bind_title).equals(text(me, R.id.tv_phone)));
        me.findViewById(R.id.tv_phone).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        String phone = "13955500003";
        type(bind, R.id.ed_phone, phone);
        click(bind, R.id.tv_code);
        // The code request is answered later, so the test waits until the stub has issued a code.
        waitFor(() -> server.codeFor(phone) != null);
        type(bind, R.id.ed_code, server.codeFor(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        // On success, the bind screen closes and the Me tab shows the bound number after its label
        // prefix.
        waitFor(() -> ("手机号:" + phone).equals(text(me, R.id.tv_phone)));
    }

    /** Clicks the Me tab and gives its view. */
    private static View meTab(MainActivity main) {
        click(main, R.id.rb_me);
        // Tab fragments are tagged by index, from home "0" to Me "3".
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("3");
        assertTrue(me.isVisible());
        return me.getView();
    }

    // ------------------------------------------------------------------ 7. WeChat login

    @Test
    public void wechatLoginAnswerLogsInOnStoppedLoginScreen() {
        // Taps the other-login entry, then pause and stop put the login screen in the background,
        // as when WeChat is in front.
        ActivityController<LoginActivity> c = controller(LoginActivity.class, null).setup();
        LoginActivity login = c.get();
        click(login, R.id.tv_other_login);
        c.pause().stop();

        WXEntryActivity wx = open(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "login";
        resp.code = "t5-wx-code";
        // A successful answer with state "login" must sign in even though the login screen is
        // stopped: main starts, both screens close, and a new user id is stored.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(Integer.parseInt(UserHelper.getUserInfo(login).id) > BackendStub.EMAIL_USER_ID);

        wx = open(WXEntryActivity.class);
        resp = new SendAuth.Resp();
        // A cancelled answer shows the cancel toast and closes only the callback screen.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "login";
        wx.onResp(resp);
        assertEquals("登录取消", toast());
        assertTrue(wx.isFinishing());
    }

    // ------------------------------------------------------------------ 8. WeChat pay and message

    @Test
    public void wechatPaySuccessOpensPaySuccessAndClosesConfirm() {
        signIn(SEEDED);
        ConfirmSubActivity confirm = open(ConfirmSubActivity.class, intent(ConfirmSubActivity.class, "orderId", 1));
        assertFalse(confirm.isFinishing());
        WXPayEntryActivity pay = open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // 0 is WeChat's success code. A paid order closes the confirm screen waiting behind and
        // opens the success screen.
        resp.errCode = 0;
        pay.onResp(resp);
        started(PaySuccessActivity.class);
        assertTrue(confirm.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatShowMessageOpensSplash() {
        WXEntryActivity wx = open(WXEntryActivity.class);
        // A message request from WeChat opens the app at its splash.
        wx.onReq(new ShowMessageFromWX.Req());
        started(SplashActivity.class);
        assertTrue(wx.isFinishing());
    }

    // ------------------------------------------------------------------ 9. main screen

    @Test
    public void mainTabsSwitchAndKeepTheirFragments() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        // Home is tag "0", and the other tabs follow as "1" to "3" in tab order.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        View homeView = home.getView();
        int[] tabs = {R.id.rb_subject, R.id.rb_found, R.id.rb_me};
        Fragment[] shown = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            shown[i] = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i + 1));
            assertTrue(shown[i].isVisible());
            // Switching tabs hides home rather than removing it.
            assertTrue(home.isHidden());
        }
        View me = shown[2].getView();
        waitFor(() -> "星友小明".equals(text(me, R.id.tv_name)));
        click(main, R.id.rb_home);
        assertTrue(home.isVisible());
        // Getting the same view instance back means home was neither recreated nor its view
        // rebuilt.
        assertSame(homeView, home.getView());
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // A second round must reuse each fragment rather than add new ones.
            assertSame(shown[i], main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i + 1)));
        }
        assertSame(me, shown[2].getView());
        // The name is still shown without waiting, because the Me view kept its loaded state.
        assertEquals("星友小明", text(me, R.id.tv_name));
    }

    @Test
    public void loginFromSignedOutMeTabLeavesOneMainShowingUser() throws Exception {
        // Starts signed out, so the Me tab must offer login.
        UserHelper.clear(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> c = controller(MainActivity.class, null).setup();
        MainActivity main = c.get();
        View me = meTab(main);
        assertEquals(str(R.string.login), text(me, R.id.tv_type));
        me.findViewById(R.id.tv_type).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_account, BackendStub.USER_PHONE);
        type(login, R.id.ed_password, BackendStub.USER_PASSWORD);
        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        click(login, R.id.btn_login);
        // Login finishes and asks for a main screen.
        Intent back = started(MainActivity.class);
        assertTrue(login.isFinishing());
        // MainActivity is singleTask, so the system hands the intent to the running one.
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent passes that intent to the already running main screen instead of a new one.
        // The Me tab must then show the user and the change-image control.
        c.newIntent(back);
        waitFor(() -> "星友小明".equals(text(me, R.id.tv_name)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.image_change).getVisibility());
    }

    // ------------------------------------------------------------------ 10. log out

    @Test
    public void logoutFromSettingsThenRelaunchAsGuest() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        View me = meTab(main);
        waitFor(() -> "星友小明".equals(text(me, R.id.tv_name)));
        me.findViewById(R.id.image_set).performClick();
        SettingActivity settings = next(SettingActivity.class);
        // Logging out from settings asks for confirmation in an AlertDialog first.
        click(settings, R.id.tv_out);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Logout closes settings and resets the Me tab in place: login label, empty name, and main
        // no longer logged in.
        assertTrue(settings.isFinishing());
        assertEquals(str(R.string.login), text(me, R.id.tv_type));
        assertEquals("", text(me, R.id.tv_name));
        assertFalse(main.isLogin());

        // After logout a user with id "0" is still stored, so the splash goes straight to main
        // rather than to login.
        SplashActivity splash = agreeOnSplash();
        started(MainActivity.class);
    }
}
