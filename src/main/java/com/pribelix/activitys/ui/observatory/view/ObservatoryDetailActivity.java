/*
 * Shows one observatory's details, its comments and a collect checkbox, with buttons that lead to
 * all comments, the weather page, identity choice and sharing. The id comes from the intent extras
 * under "id". initViews hands the id to the comment view, and each onResume asks the presenter for
 * the detail again. getDetailSuccess fills in the texts, the image, the HTML description, the
 * checkbox and the comment list. Posting a comment reloads the whole detail, and liking a comment
 * updates only its row. Several actions return early when isLogin is false.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.base.widget.RoundImageView;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.ObservatoryDetailEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.CommentViewListener;
import com.pribelix.activitys.ui.account.view.ChooseIdentityActivity;
import com.pribelix.activitys.ui.comment.view.CommentActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.observatory.ObservatoryContract;
import com.pribelix.activitys.ui.observatory.presenter.ObservatoryDetailPresenter;
import com.pribelix.activitys.utils.CustomShareListener;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.ShareCallback;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.CommentView;
import com.pribelix.activitys.widgets.pop.EditPop;

import java.util.List;

public class ObservatoryDetailActivity extends BaseMvpActivity<ObservatoryDetailPresenter> implements
        CompoundButton.OnCheckedChangeListener, EditPop.EditListener,
        ObservatoryContract.ObservatoryDetailView, CommentViewListener {
    @BindView(R.id.sc_box)
    CheckBox box;
    @BindView(R.id.CommentView_observatory)
    CommentView commentView;
    @BindView(R.id.image)
    RoundImageView image;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.tv_introduce)
    WebView tvIntroduce;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private EditPop editPop;
    /**
     * Observatory name from the last detail reply, used in the share title.
     */
    String name;
    private UserEntity userEntity;
    /**
     * Stays 0 when no id was passed; sub then leaves the id and name out of its bundle.
     */
    private int observatoryId = 0;
    /**
     * Image address from the last detail reply, passed as the share image in tvRight.
     */
    String url;
    /**
     * The same image address as url, opened full screen by imageBig; it is set only when a detail
     * reply arrives.
     */
    private String observatoryBigImage = "";
    CustomShareListener customShareListener;

    @Override
    protected ObservatoryDetailPresenter createPresenter() {
        return new ObservatoryDetailPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_observatory_detail;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatoryId = bundle.getInt("id", 0);
        }
        userEntity = UserHelper.getUserInfo(this);
        commentView.setObjectId(observatoryId, CommentActivity.OBSERVATORY_TYPE);
        commentView.setCommentViewListener(this);
        box.setOnCheckedChangeListener(this);
        tvRight.setText("分享");
        // The share label text is set, but the view is kept invisible.
        tvRight.setVisibility(View.INVISIBLE);
    }

    private void setObservatory() {
        // Called from onResume and after a comment is posted, so the screen reloads each time it
        // comes back to the foreground.
        mPresenter.getObservatoryDetail(String.valueOf(observatoryId), userEntity.id);
    }

    private void setDiscussion(List<CommentViewEntity> data) {
        // commentView is null after the bindings are cleared, so a reply that arrives after that
        // is dropped.
        if (commentView == null) {
            return;
        }
        commentView.setData(data);
    }

    @Override
    public void sendComment() {
        if (!isLogin()) {
            return;
        }
        // The popup is created once and reused; its text is cleared before each show so an earlier
        // draft does not stay.
        if (editPop == null) {
            editPop = new EditPop(this);
            editPop.setEditListener(this);
        }
        editPop.setContent("");
        editPop.showPopupWindow();
    }

    @Override
    public void allComment() {
        // CommentActivity gets the id together with OBSERVATORY_TYPE, the same pair the embedded
        // comment view gets in initViews.
        Bundle bundle = new Bundle();
        bundle.putInt("id", observatoryId);
        bundle.putInt("type", CommentActivity.OBSERVATORY_TYPE);
        startActivity(CommentActivity.class, bundle);
    }

    @OnClick(R.id.tv_share)
    public void share() {
        if (!isLogin()) {
            return;
        }
        showToast("敬请期待");
    }

    @OnClick(R.id.image_tq)
    public void tq() {
        Bundle bundle = new Bundle();
        // TqActivity reads this key and treats a missing value as -1.
        bundle.putInt("observatory_id", observatoryId);
        startActivity(TqActivity.class, bundle);
    }

    @OnClick(R.id.image)
    public void imageBig() {
        WatchImageActivity.start(this, observatoryBigImage, true);
    }

    @OnClick(R.id.tv_right)
    public void tvRight() {
        // The returned listener is kept in customShareListener. The link carries observatoryId,
        // while the title and image come from name and url, which stay null until a detail reply
        // has arrived.
        customShareListener = Helper.getHelp().shareOpen(this,
                "http://www.share.example/index/share/observatory.html?id=" + observatoryId,
                "【趣拍星】" + name, "下载趣拍星APP，开启你的星空之旅", url, R.mipmap.ic_launcher, new ShareCallback() {
                    @Override
                    public void onShareResult(String share_media, int code) {

                    }

                    @Override
                    public void onShareType(String shareType) {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (customShareListener != null) {
        }
    }

    @OnClick(R.id.tv_sub)
    public void sub() {
        if (!isLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both extras are added only when the id is non-zero and a trimmed name is shown, so
        // ChooseIdentityActivity can receive an empty bundle.
        if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
            bundle.putInt("observatoryId", observatoryId);
            bundle.putString("name", tvName.getText().toString().trim());
        }
        startActivity(ChooseIdentityActivity.class, bundle);
    }

    @Override
    public void like(CommentViewEntity item, int position) {
        if (!isLogin()) {
            return;
        }
        // The comment id and row position go to the presenter; likeSuccess later receives a
        // position and updates that row.
        mPresenter.like(item.id, userEntity.id, position);
    }

    @Override
    public void getDetailSuccess(ObservatoryDetailEntity observatoryDetailEntity) {
        // Each view is checked for null because the reply can arrive after unbind has cleared the
        // bindings.
        if (tvName != null) {
            name = observatoryDetailEntity.item.name;
            tvName.setText(observatoryDetailEntity.item.name);
        }
        if (tvAddress != null) {
            tvAddress.setText(observatoryDetailEntity.item.address);
        }
        if (image != null) {
            GlideUtils.getInstance().loadImage(this, image, observatoryDetailEntity.item.src);
            // Both image fields hold the same src: one for the full-screen viewer and one for
            // sharing.
            observatoryBigImage = observatoryDetailEntity.item.src;
            url = observatoryDetailEntity.item.src;
        }
        if (tvIntroduce != null) {
            tvIntroduce.setHorizontalScrollBarEnabled(false);//水平不显示
            tvIntroduce.setVerticalScrollBarEnabled(false); //垂直不显示
            tvIntroduce.getSettings().setDefaultTextEncodingName("UTF -8");
            // With a null encoding the description is not treated as base64, and the charset is
            // taken from the MIME type.
            tvIntroduce.loadData(observatoryDetailEntity.item.describe, "text/html; charset=UTF-8", null);//这种写法可以正确解码
        }
        // The listener is off while the server value is shown, so no sc or cancelSc is sent for it.
        box.setOnCheckedChangeListener(null);
        if (observatoryDetailEntity.item.collected == 1) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        box.setOnCheckedChangeListener(this);
        // The comment count and the list both come from the detail reply, so they refresh whenever
        // the detail is reloaded.
        commentView.setTotal(observatoryDetailEntity.item.comment.total);
        setDiscussion(observatoryDetailEntity.item.comment.list);
    }

    @Override
    public void observatoryCommentSuccess() {
        // After a comment is posted, the whole detail is fetched again so the new comment and
        // count appear.
        setObservatory();
        showToast(getString(R.string.comment_success));
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void likeSuccess(CommentLikeEntity commentLikeEntity, int position) {
        // Only the liked row changes, using the like value from the reply.
        commentView.notifyAdapterItem(position, commentLikeEntity.like);
    }

    @Override
    public void sure(String content, int id) {
        // Posts the popup text as a comment on this observatory for the current user, with null as
        // the third argument.
        mPresenter.observatoryComment(observatoryId, userEntity.id, null, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setObservatory();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Every change the user makes sends one collect or cancel request.
            mPresenter.sc(observatoryId, userEntity.id);
        } else {
            mPresenter.cancelSc(observatoryId, userEntity.id);
        }
    }

    @Override
    public void scSuccess() {

    }

    @Override
    public void cancelScSuccess() {

    }
}
