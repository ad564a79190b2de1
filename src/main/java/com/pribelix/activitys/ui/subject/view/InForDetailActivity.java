/*
 * Shows one information article and its comments, and lets the user like the article, like
 * comments, post a comment and share. initViews reads the article id and the stored user. Every
 * onResume asks InForDetailPresenter for the detail again. The presenter answers through the
 * InForDetailView callbacks: getDetailSuccess fills the text, HTML body, image, like box and
 * comment list, and the like, comment and failure callbacks update single rows or reload. inForId,
 * userEntity, title, url and inForBigImage are shared state that is set here and read by every
 * request and by the share and full-image actions.
 */
package com.pribelix.activitys.ui.subject.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.base.utils.NumUtils;
import com.pribelix.activitys.base.utils.SoftHideKeyBoardUtil;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.InformationDetailEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.RefreshInformationEvent;
import com.pribelix.activitys.listener.CommentViewListener;
import com.pribelix.activitys.ui.comment.view.CommentActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.subject.SubjectContract;
import com.pribelix.activitys.ui.subject.presenter.InForDetailPresenter;
import com.pribelix.activitys.utils.CustomShareListener;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.ShareCallback;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.CommentView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves as the like-box listener, the presenter's view and the comment widget's
 * listener, so all three kinds of callback read the same fields.
 */
public class InForDetailActivity extends BaseMvpActivity<InForDetailPresenter> implements CompoundButton.OnCheckedChangeListener, SubjectContract.InForDetailView, CommentViewListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_view)
    TextView tvView;

    /**
     * Article like state; user changes go to onCheckedChanged, which sends a like or an unlike
     * request.
     */
    @BindView(R.id.box_like)
    CheckBox box;

    @BindView(R.id.tv_content1)
    TextView tvContent1;

    /**
     * Shows the article's HTML body, taken from describe.
     */
    @BindView(R.id.tv_content)
    WebView tvContent;

    @BindView(R.id.image1)
    ImageView imageView1;

    @BindView(R.id.comment_information)
    CommentView discussionView;

    @BindView(R.id.ed_comment)
    EditText edComment;

    /**
     * Stays -1 only when the intent has no extras, and then setData and btnSendComment send
     * nothing; a bundle without the "inForId" key gives 0 instead.
     */
    private int inForId = -1;
    /**
     * Image source opened full-screen by imageBig; empty until the first detail arrives.
     */
    private String inForBigImage = "";
    private UserEntity userEntity;

    /**
     * Share thumbnail and share title, both null until getDetailSuccess has run once.
     */
    String url;
    String title;

    @Override
    protected InForDetailPresenter createPresenter() {
        return new InForDetailPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inForId = bundle.getInt("inForId");
        }

        // Read once; its id goes with every presenter request.
        userEntity = UserHelper.getUserInfo(this);
        SoftHideKeyBoardUtil.assistActivity(this);

        // INFORMATION_TYPE is the same object type that allComment passes to CommentActivity.
        discussionView.setObjectId(inForId, CommentActivity.INFORMATION_TYPE);
        discussionView.setCommentViewListener(this);

        box.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail again on every resume, so the page shows server state after the user
        // returns from another screen.
        setData();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_in_for_detail;
    }

    @Override
    public void sendComment() {

    }

    /**
     * Returns the trimmed text, or null when only whitespace was typed: "  " gives null and " hi "
     * gives "hi".
     */
    private String getEdContent() {
        if (edComment.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edComment.getText().toString().trim();
        }
    }

    @OnClick(R.id.image1)
    public void imageBig(){
        WatchImageActivity.start(this, inForBigImage, true);
    }

    private void setData() {
        if (inForId == -1) {
            return;
        }

        // The answer arrives in getDetailSuccess, or in showFails on error.
        mPresenter.getInformationDetail(userEntity.id, inForId);
    }

    private void setContent(InformationDetailEntity entity) {
        title = entity.item.title;
        tvTitle.setText(entity.item.title);

        tvTime.setText(entity.item.time);

        tvView.setText(NumUtils.getInstance().getNum(String.valueOf(entity.item.view_count)));

        tvContent1.setText(entity.item.subtitle);

        tvContent.setHorizontalScrollBarEnabled(false);
        tvContent.setVerticalScrollBarEnabled(false);
        if (tvContent != null) {
            tvContent.getSettings().setDefaultTextEncodingName("UTF -8");
            tvContent.loadData(entity.item.describe, "text/html; charset=UTF-8", null);
        }


        // One source serves as the share thumbnail, the small image and the full-screen image.
        url = entity.item.src;
        GlideUtils.getInstance().loadImage(InForDetailActivity.this, imageView1, entity.item.src);
        inForBigImage = entity.item.src;

        // Any liked value other than 1 leaves the box unchecked. The listener is off meanwhile, so
        // showing the loaded state sends no like.
        box.setOnCheckedChangeListener(null);
        if (entity.item.liked == 1) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        box.setOnCheckedChangeListener(this);
    }

    private void setDiscussion(List<CommentViewEntity> list) {
        discussionView.setData(list);
    }

    @Override
    public void allComment() {
        Bundle bundle = new Bundle();
        // CommentActivity reads the article under "id" and the object type under "type".
        bundle.putInt("id", inForId);
        bundle.putInt("type", CommentActivity.INFORMATION_TYPE);
        startActivity(CommentActivity.class, bundle);
    }

    @Override
    public void like(CommentViewEntity discussion, int adapterPosition) {
        if (!isLogin()) {
            return;
        }

        // Toggles: an already liked comment (1) is unliked, any other value is liked.
        // adapterPosition is passed through so the result updates that row only.
        if (discussion.liked == 1) //已点赞
        {
            mPresenter.unlikeInformationComment(userEntity.id, discussion.id, adapterPosition);
        } else {
            mPresenter.likeInformationComment(userEntity.id, discussion.id, adapterPosition);
        }
    }

    @Override
    public void getDetailSuccess(InformationDetailEntity entity) {
        // Posted on every successful load, and so once per resume, for any RefreshInformationEvent
        // subscriber.
        EventBus.getDefault().post(new RefreshInformationEvent());

        discussionView.setTotal(entity.item.comment.total);
        setContent(entity);
        setDiscussion(entity.item.comment.list);

    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    CustomShareListener customShareListener;

    @OnClick(R.id.iamge_share)
    public void share() {
        // The share link is built from inForId, and the title and thumbnail come from the last
        // loaded detail. Both callbacks do nothing, and the returned listener is only kept in a
        // field.
        customShareListener = Helper.getHelp().shareOpen(
                InForDetailActivity.this,
                "http://www.share-site.example/index/share/information.html?id=" + inForId,
                title,
                "下载趣拍星APP，开启你的星空之旅",
                url,
                R.mipmap.ic_launcher,
                new ShareCallback() {
                    @Override
                    public void onShareType(String value) {

                    }

                    @Override
                    public void onShareResult(String value, int bitmapId) {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_send)
    public void btnSendComment() {
        if (!isLogin()) {
            return;
        }
        // The keyboard is hidden before validation, so it also closes when the input is empty.
        AppUtil.hideInput(this, edComment);
        if (getEdContent() == null ) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inForId == -1) {
            return;
        }

        // getEdContent is read again here and returns the same trimmed text that passed the null
        // check.
        mPresenter.commentInformation(
                userEntity.id,
                inForId,
                -1,
                getEdContent());

        // The box is cleared once the request is sent, before the outcome is known; on success
        // commentSuccess reloads the detail.
        edComment.setText("");
    }

    @Override
    public void commentSuccess() {
        showToast(getString(R.string.comment_success));
        // Reloading brings in the new comment and the updated total.
        setData();
    }

    @Override
    public void likeCommentResult(CommentLikeEntity commentLike, int adapterPosition) {
        // Only the row at adapterPosition is refreshed, using the liked value the server returned.
        discussionView.notifyAdapterItem(adapterPosition, commentLike.liked);
    }

    @Override
    public void unLikeCommentResult(CommentLikeEntity commentLike, int adapterPosition) {
        // Same row refresh as a like, using the liked value the server returned.
        discussionView.notifyAdapterItem(adapterPosition, commentLike.liked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only for user taps, because setContent detaches this listener while it shows the
        // loaded state. Checked sends a like and unchecked sends an unlike.
        if (isChecked) {
            mPresenter.likeInformation(
                    userEntity.id,
                    inForId);
        } else {
            mPresenter.unlikeInformation(
                    userEntity.id,
                    inForId);
        }
    }

}
