/*
 * Shows the signed-in user's profile (name, phone, avatar and email) and sends taps to other
 * screens, most of them only after isLogin() passes. The user is read from UserHelper storage, and
 * most methods read it again before use. getUserInfo fetches the latest copy through ComApi,
 * writes it back to storage and then redraws with upDataUI. EventBus events follow the same paths:
 * UpDataUserEvent fetches again and LogOutEvent redraws from storage. Binding an email goes from
 * an EditDialog to the presenter, and its bindEmailSuccess callback saves and shows the new
 * address.
 */
package com.pribelix.activitys.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.LogOutEvent;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.ui.FeedbackActivity;
import com.pribelix.activitys.ui.account.view.BindPhoneActivity;
import com.pribelix.activitys.ui.account.view.LoginActivity;
import com.pribelix.activitys.ui.cooperation.CooperationActivity;
import com.pribelix.activitys.ui.data.DataActivity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.presenter.MePresenter;
import com.pribelix.activitys.ui.kf.KfActivity;
import com.pribelix.activitys.ui.message.MessageActivity;
import com.pribelix.activitys.ui.myactivity.MyActivity;
import com.pribelix.activitys.ui.order.view.OrderActivity;
import com.pribelix.activitys.ui.sc.view.ScActivity;
import com.pribelix.activitys.ui.userinfo.view.SettingActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.yh.YhActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.EditDialog;
import com.pribelix.activitys.widgets.pop.SelectionFrame;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseMvpFragment<HomeContract.MePresenter>
        implements HomeContract.MeView {


    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.image_change)
    ImageView imageChange;
    /**
     * Cached copy of the stored user; it is read again from UserHelper at the start of most
     * methods rather than reused as is.
     */
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected HomeContract.MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserInfo(getContext());
        // A stored id of "0" skips the server request and draws straight from storage; any other
        // id fetches the latest profile first.
        if (userEntity.id.equals("0")) {
            upDataUI();
        } else {
            getUserInfo();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void out(LogOutEvent event){
        if (event != null){
            upDataUI();
        }
    }

    public void getUserInfo() {
        userEntity = UserHelper.getUserInfo(getContext());
        // The request body is built by createJsonBody from this single user_id entry.
        HashMap params = new HashMap<>();
        params.put("user_id", userEntity.id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getUser(createJsonBody(params))
                , new BaseSubscriber<HttpResult<UserEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<UserEntity> result, int code) {
                        // A success with no data leaves both storage and the screen unchanged.
                        if (result.data != null) {
                            UserHelper.updateUserInfo(getContext(), result.data);
                            upDataUI();
                        }
                    }

                    @Override
                    protected void onFail(String msg, int code, Object object) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void initData() {
        setData();
    }

    private void setData() {

    }

    @OnClick(R.id.tv_type)
    public void login() {
        userEntity = UserHelper.getUserInfo(getContext());
        // Only a stored id of "0" leads anywhere; for any other id the tap does nothing, because
        // upDataUI then uses this view to show the email.
        if (userEntity.id.equals("0")) {
            startActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_phone)
    public void bindPhone() {
        // The label text doubles as state: upDataUI sets it to bind_title only when the user has
        // no phone, so only then does a tap open BindPhoneActivity.
        String content = tvPhone.getText().toString().trim();
        if (content.equals(getString(R.string.bind_title))){
            startActivity(BindPhoneActivity.class);
    }
    }

    private void showZyDialog(){
        EditDialog editDialog = new EditDialog(getContext());
        editDialog.setmOnSelectionFrameClickListener(new EditDialog.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick(String email) {
                // The entered email is sent with the cached user id; nothing is sent if no user is
                // cached.
                if (userEntity != null){
                    mPresenter.bindEmail(userEntity.id,email);
                }
            }
        });
        if (!editDialog.isShowing() && !getActivity().isFinishing()){
            editDialog.show();
        }
    }

    /**
     * On confirm, calls changeMode with the stored id parsed as an int and mode 1.
     * Integer.valueOf throws NumberFormatException if the id is not numeric.
     */
    private void showNormalDialog(){
        SelectionFrame selectionFrame = new SelectionFrame(getContext());
        selectionFrame.setContent(null,getString(R.string.go_normal), new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {
            }

            @Override
            public void confirmClick() {
                userEntity = UserHelper.getUserInfo(getContext());
                mPresenter.changeMode(Integer.valueOf(userEntity.id),1);
            }
        });
        if (!getActivity().isFinishing() && !selectionFrame.isShowing()){
            selectionFrame.show();
        }
    }

    @OnClick(R.id.image_change)
    public void changeType() {
        // Opens the email-binding dialog, and only for a user who passes isLogin().
        if (!isLogin()) {
            return;
        }
        showZyDialog();
    }

    @OnClick(R.id.tv_order)
    public void order() {
        // Like the other menu handlers below it, this returns without navigating when isLogin()
        // fails; kf and ys are the only handlers that skip the check.
        if (!isLogin()) {
            return;
        }
        startActivity(OrderActivity.class);
    }

    @OnClick(R.id.tv_sub)
    public void sub() {
        if (!isLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passed to OrderActivity under the "position" key. tv_sub sends 2 and tv_complete sends
        // 4, the indexes of the booked and completed tabs.
        bundle.putInt("position", 2);
        startActivity(OrderActivity.class, bundle);
    }

    @OnClick(R.id.tv_complete)
    public void complete() {
        if (!isLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", 4);
        startActivity(OrderActivity.class, bundle);
    }

    @OnClick(R.id.image_set)
    public void set() {
        if (!isLogin()) {
            return;
        }
        startActivity(SettingActivity.class);
    }

    @OnClick(R.id.image_message)
    public void message() {
        if (!isLogin()) {
            return;
        }
        startActivity(MessageActivity.class);
    }

    @OnClick(R.id.tv_yh)
    public void yh() {
        if (!isLogin()) {
            return;
        }
        startActivity(YhActivity.class);
    }

    @OnClick(R.id.tv_sc)
    public void sc() {
        if (!isLogin()) {
            return;
        }
        startActivity(ScActivity.class);
    }

    @OnClick(R.id.tv_data)
    public void data() {
        if (!isLogin()) {
            return;
        }
        startActivity(DataActivity.class);
    }

    @OnClick(R.id.tv_activity)
    public void activity() {
        if (!isLogin()) {
            return;
        }
        startActivity(MyActivity.class);
    }

    @OnClick(R.id.tv_cooperation)
    public void cooperation() {
        if (!isLogin()) {
            return;
        }
        startActivity(CooperationActivity.class);
    }

    @OnClick(R.id.tv_shop)
    public void shop() {
        if (!isLogin()) {
            return;
        }
        // Opens FeedbackActivity with an explicit Intent instead of the class overload used
        // elsewhere, and passes no extras.
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.tv_kf)
    public void kf() {
        // Reachable without signing in, as is the policy page below.
        startActivity(KfActivity.class);
    }

    @OnClick(R.id.tv_ys)
    public void ys() {
        ComWebActivity.start(getContext(),"http://app.example/api/page/policy",true);
    }

    @Override
    public void changeModeSuccess(int mode) {

    }

    @Override
    public void bindEmailSuccess(String email) {
        // Stores the new email on the cached user, saves it, and then reads storage again so the
        // cache matches what was saved; only tvType is redrawn, not the whole profile.
        userEntity.email = email;
        UserHelper.updateUserInfo(getContext(),userEntity);
        userEntity = UserHelper.getUserInfo(getContext());
        tvType.setText(getString(R.string.email_content,email));
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    public void upDataUI() {
        // Read first, so a storage change made by logout or by getUserInfo shows up on screen.
        userEntity = UserHelper.getUserInfo(getContext());
        // In the signed-out state the text fields are cleared, the default avatar and the login
        // prompt are shown, and image_change is hidden so the email dialog cannot be opened.
        if (!isLogin()) {
            tvName.setText("");
            tvPhone.setText("");
            GlideUtils.getInstance()
                    .loadImage(getContext(), imageAvatar, "", R.drawable.avatar_normal);
            tvType.setText(getString(R.string.login));
            imageChange.setVisibility(View.GONE);
        } else {
            imageChange.setVisibility(View.VISIBLE);
            tvName.setText(userEntity.nickname);
            // Null and empty phone both show bind_title, which bindPhone compares against to know
            // a phone is missing.
            if (userEntity.phone == null || userEntity.phone.isEmpty()){
                tvPhone.setText(getString(R.string.bind_title));
            }else {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText("手机号:" + userEntity.phone);
            }
            GlideUtils.getInstance()
                    .loadImage(getContext(), imageAvatar, userEntity.headimg, R.drawable.avatar_normal);
            // A null or empty email fills email_content with not_set; otherwise it uses the stored
            // address, the same format bindEmailSuccess uses.
            if (userEntity.email == null || userEntity.email.isEmpty()){
                tvType.setText(getString(R.string.email_content,getString(R.string.not_set)));
            }else {
                tvType.setText(getString(R.string.email_content,userEntity.email));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UpDataUserEvent event) {
        // Fetches from the server again rather than only redrawing, unlike the logout handler.
        if (event != null) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
