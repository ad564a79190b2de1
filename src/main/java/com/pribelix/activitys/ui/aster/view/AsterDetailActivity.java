/*
 * Shows one aster's detail screen. It reads "aster_id" from the intent extras and asks the
 * presenter for the detail in initViews and on every resume. When the detail arrives, it fills the
 * title, the HTML description, the image, the collected checkbox and the album list, then requests
 * the comments. Presenter callbacks feed the views, while clicks, the comment widget and the
 * checkbox send collect, comment and like requests back through the presenter. Every request
 * carries the user id read once in initViews, and aster_id -1 makes the detail, comment and
 * collect requests return early.
 */
package com.pribelix.activitys.ui.aster.view;

import android.os.Bundle;
import android.view.Gravity;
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
import com.pribelix.activitys.entity.AsterDetailEntity;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.CommentViewListener;
import com.pribelix.activitys.ui.account.view.ChooseIdentityActivity;
import com.pribelix.activitys.ui.aster.AsterContract;
import com.pribelix.activitys.ui.aster.presenter.AsterDetailPresenter;
import com.pribelix.activitys.ui.comment.view.CommentActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.utils.CustomShareListener;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.ShareCallback;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.CommentView;
import com.pribelix.activitys.widgets.pop.EditPop;
import com.pribelix.activitys.widgets.pop.ImagesPop;

import java.util.ArrayList;
import java.util.List;

public class AsterDetailActivity extends BaseMvpActivity<AsterDetailPresenter>
    implements CompoundButton.OnCheckedChangeListener, EditPop.EditListener, AsterContract.AsterDetailView,
    CommentViewListener {
    @BindView(R.id.image_aster)
    ImageView imageViewAster;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.aster_view)
    CommentView commentView;
    @BindView(R.id.include_tv)
    TextView tvTitle;
    @BindView(R.id.like_box)
    CheckBox box;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Stays -1 when the extra is absent, which the request methods treat as "nothing to load".
     */
    private int aster_id = -1;
    /**
     * Sent with every comment request; no method here changes it, so comments are always fetched
     * from offset 0.
     */
    private int offset = 0;
    /**
     * Empty until the first detail arrives; imagesBig opens whatever value it holds at click time.
     */
    private String asterBigImage = "";
    /**
     * tvRight puts this in the share title, and sub forwards it only when it is non-empty.
     */
    private String asterName = "";
    /**
     * Read once in initViews, so initViews must run before any presenter request that uses its id.
     */
    private UserEntity userEntity;

    @Override
    protected AsterDetailPresenter createPresenter() {
        return new AsterDetailPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_aster_detail;
    }

    /**
     * Built on the first sendComment and reused; its sure callback posts the text.
     */
    private EditPop editPop;

    /**
     * imageList must exist before getDetailSuccess clears it. The checkbox listener is attached
     * here, before any detail is shown, which is why setAsterInfo detaches it while applying the
     * loaded state.
     */
    @Override
    public void initViews() {
        imageList = new ArrayList<>();
        userEntity = UserHelper.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aster_id = bundle.getInt("aster_id", -1);
        }
        commentView.setObjectId(aster_id, CommentActivity.ASTER_TYPE);
        commentView.setCommentViewListener(this);
        box.setOnCheckedChangeListener(this);
        getDetail();
        tvRight.setText("分享");
        tvRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloads the detail, and through getDetailSuccess the comments, each time the screen comes
     * back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    private void getDetail() {
        if (aster_id == -1) {
            return;
        }

        mPresenter.getAsterDetail(userEntity.id, aster_id);
    }

    /**
     * Called after each detail load and after a posted comment, so the list is refetched from the
     * current offset.
     */
    private void getComment() {
        if (aster_id == -1) {
            return;
        }
        mPresenter.getAsterComment(userEntity.id, aster_id, offset);
    }

    private void setDiscussion(List<CommentViewEntity> commentViewEntities) {
        // commentView is cleared by unbind, so a late presenter callback must not touch it.
        if (commentView == null)
            return;
        commentView.setData(commentViewEntities);
    }

    /**
     * Applies one detail payload: the description is loaded into the WebView as HTML, and the
     * scrollbars are hidden.
     */
    private void setAsterInfo(AsterDetailEntity asterDetailEntity) {
        asterName = asterDetailEntity.name;
        tvTitle.setText(asterDetailEntity.name);
        if (tvContent != null) {
            tvContent.setHorizontalScrollBarEnabled(false);
            tvContent.setVerticalScrollBarEnabled(false);
            tvContent.getSettings().setDefaultTextEncodingName("UTF -8");
            tvContent.loadData(asterDetailEntity.describe, "text/html; charset=UTF-8", null);
        }
        // The listener is off while the loaded collected value is shown, so no scAster or
        // unScAster is sent for it.
        box.setOnCheckedChangeListener(null);
        box.setChecked(asterDetailEntity.collected == 1);
        box.setOnCheckedChangeListener(this);
        // The assignment inside the call also keeps the image source in url, which tvRight passes
        // to the share sheet.
        GlideUtils.getInstance().loadImage(this, imageViewAster, url = asterDetailEntity.src);
        asterBigImage = asterDetailEntity.src;
    }

    /**
     * Builds a share link from aster_id with asterName in the title and the last loaded image url;
     * both callback methods ignore the platform and result.
     */
    @OnClick(R.id.tv_right)
    public void tvRight() {
        customShareListener = Helper.getHelp().shareOpen(this,
            "http://www.share-host.example/index/share/celestial.html?id=" + aster_id, "【趣拍星】" + asterName,
            "下载趣拍星APP，开启你的星空之旅", url, R.mipmap.ic_launcher, new ShareCallback() {
                @Override
                public void onShareType(String platform) {
                }

                @Override
                public void onShareResult(String platform, int result) {
                }
            });
    }

    CustomShareListener customShareListener;
    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.image_aster)
    public void imagesBig() {
        WatchImageActivity.start(this, asterBigImage, true);
    }

    private ImagesPop imagesPop;
    private List<String> imageList;

    /**
     * Does nothing while the album list is empty. The popup is built on first open with imageList
     * and is not shown again while it is already showing or the activity is finishing.
     */
    @OnClick(R.id.image_more)
    public void images() {
        if (imageList == null || imageList.size() == 0)
            return;
        if (imagesPop == null) {
            imagesPop = new ImagesPop(this);
            imagesPop.setData(imageList);
        }
        if (imagesPop.isShowing() || isFinishing())
            return;
        imagesPop.showPopupWindow(Gravity.CENTER);
    }

    String url;

    /**
     * Requires login; the editor text is cleared on each open so a previous draft is not reused.
     */
    @Override
    public void sendComment() {
        if (!isLogin())
            return;
        if (editPop == null) {
            editPop = new EditPop(this);
            editPop.setEditListener(this);
        }
        editPop.setContent("");
        editPop.showPopupWindow();
    }

    /**
     * Opens the full comment list for this aster, keyed by id and the aster type.
     */
    @Override
    public void allComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", aster_id);
        bundle.putInt("type", CommentActivity.ASTER_TYPE);
        startActivity(CommentActivity.class, bundle);
    }

    /**
     * After the login check it only shows a toast.
     */
    @OnClick(R.id.tv_share)
    public void share() {
        if (!isLogin())
            return;
        showToast("敬请期待");
    }

    @OnClick(R.id.tv_sub)
    public void sub() {
        if (!isLogin())
            return;
        Bundle bundle = new Bundle();
        // Both extras are skipped until a detail has set asterName, so a click before loading
        // starts ChooseIdentityActivity with an empty bundle.
        if (aster_id != 0 && !asterName.isEmpty()) {
            bundle.putInt("celestial_bodyId", aster_id);
            bundle.putString("name", asterName);
        }
        startActivity(ChooseIdentityActivity.class, bundle);
    }

    // 点赞
    @Override
    public void like(CommentViewEntity entity, int position) {
        if (!isLogin())
            return;
        // liked == 1 sends an unlike, any other value sends a like; position is passed along so
        // likeCommentSuccess can update that row.
        if (entity.liked == 1) {
            // 已经点过赞了，再点一次取消留言点赞
            mPresenter.unLikeAsterComment(userEntity.id, entity.id, position);
        } else {
            // 点赞
            mPresenter.likeAsterComment(userEntity.id, entity.id, position);
        }
    }

    /**
     * A null detail is ignored. The album is copied into imageList after clearing it, so repeated
     * resumes do not duplicate entries, and comments are requested only once the detail is in
     * place.
     */
    @Override
    public void getDetailSuccess(AsterDetailEntity detailEntity) {
        if (detailEntity != null) {
            setAsterInfo(detailEntity);
            imageList.clear();
            if (detailEntity.album != null && detailEntity.album.size() > 0) {
                for (String image : detailEntity.album) {
                    imageList.add(image);
                }
            }
            getComment();
        }
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    /**
     * Sets the total and the visible list from the same response; a null response leaves both
     * unchanged.
     */
    @Override
    public void getCommentDataSuccess(ComCommentEntity commentData) {
        if (commentData != null) {
            commentView.setTotal(commentData.total);
            setDiscussion(commentData.list);
        }
    }

    @Override
    public void commentSuccess() {
        getComment();
    }

    /**
     * Refreshes only the row at position, using the liked value returned by the server.
     */
    @Override
    public void likeCommentSuccess(CommentLikeEntity commentLikeEntity, int position) {
        commentView.notifyAdapterItem(position, commentLikeEntity.liked);
    }

    /**
     * position is ignored, and -1 is sent as the third argument of every new comment.
     */
    @Override
    public void sure(String text, int position) {
        if (aster_id == -1) {
            return;
        }
        mPresenter.asterComment(userEntity.id, aster_id, -1, text);
    }

    /**
     * Runs only on user taps, since setAsterInfo detaches the listener while applying the loaded
     * state. Checking sends scAster and unchecking sends unScAster, and both are skipped when
     * aster_id is -1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (aster_id == -1) {
                return;
            }
            mPresenter.scAster(userEntity.id, aster_id);
        } else {
            if (aster_id == -1) {
                return;
            }
            mPresenter.unScAster(userEntity.id, aster_id);
        }
    }
}
