/*
 * Shows one comment as the single row of a header list, with its replies below, and lets the user
 * like that comment and post replies. It needs the "id", "type" and "commentId" extras and
 * finishes when any is missing. setReplayData fetches the detail through the type-matched
 * presenter call, and getReplayAsterSuccess turns the result into a CommentViewEntity row plus a
 * reply list. toUser_comment_id is shared state: it starts as the comment id, is moved to a
 * reply's id when that reply is tapped, and is sent as the target of each new reply. After a reply
 * is posted, replaySuccess reloads the whole detail.
 */
package com.pribelix.activitys.ui.comment.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.CommentViewAdapter;
import com.pribelix.activitys.adapter.ReplayAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.utils.SoftHideKeyBoardUtil;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.ReplayEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.presenter.CommentDetailPresenter;
import com.pribelix.activitys.utils.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentDetailActivity extends BaseMvpActivity<CommentDetailPresenter> implements CommentViewAdapter.LikeListener, ReplayAdapter.ReplayListener, CommentContract.CommentDetailView {
    @BindView(R.id.recycle_comment_detail)
    CommRecyclerView recyclerView;
    @BindView(R.id.recycle_replay)
    CommRecyclerView recyclerViewReplay;
    @BindView(R.id.tv_comment_total)
    TextView tvCommentTotal;
    @BindView(R.id.ed_comment)
    EditText edComment;
    private CommentViewAdapter adapter;
    private int id;
    private int typeContent;
    private UserEntity userEntity;
    /**
     * Id of the comment or reply the next posted text answers.
     */
    public int toUser_comment_id = -1;
    private int commentId = -1;
    private ReplayAdapter replayAdapter;

    @Override
    protected CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A default of -1 marks a missing extra for the check below.
            id = bundle.getInt("id", -1);
            typeContent = bundle.getInt("type", -1);
            commentId = bundle.getInt("commentId", -1);
        }
        setToUserId();
        // The return is needed because finish() does not stop this method, and the views below
        // would otherwise still be set up.
        if (id == -1 || typeContent == -1 || commentId == -1) {
            finish();
            return;
        }
        SoftHideKeyBoardUtil.assistActivity(this);
        userEntity = UserHelper.getUserInfo(this);
        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        adapter = new CommentViewAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLikeListener(this);
        replayAdapter = new ReplayAdapter(this);
        recyclerViewReplay.setAdapter(replayAdapter);
        replayAdapter.setReplayListener(this);
    }

    public void setToUserId() {
        toUser_comment_id = commentId;
    }

    /**
     * Gives the trimmed text, or null when it is blank; "  hi " gives "hi", and "   " gives null.
     */
    private String getEdContent() {
        if (edComment.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edComment.getText().toString().trim();
        }
    }

    @Override
    public void initData() {
        setReplayData();

    }

    private void setReplayData() {
        if (typeContent == CommentActivity.ASTER_TYPE) {
            mPresenter.asterCommentDetail(userEntity.id, commentId);
        } else if (typeContent == CommentActivity.INFORMATION_TYPE) {
            mPresenter.informationCommentDetail(userEntity.id, commentId);
        } else if (typeContent == CommentActivity.OBSERVATORY_TYPE) {
            mPresenter.observatoryCommentDetail(userEntity.id, commentId);
        }
    }

    @Override
    public void getReplayAsterSuccess(CommentDetailEntity detail) {
        // Copies the detail field by field into the row type the header adapter shows; the user's
        // nickname goes into name.
        CommentViewEntity commentViewEntity = new CommentViewEntity();
        commentViewEntity.id = detail.id;
        commentViewEntity.time = detail.time;
        commentViewEntity.content = detail.content;
        commentViewEntity.liked = detail.liked;
        CommentViewEntity.LikeBean likeBean = new CommentViewEntity.LikeBean();
        likeBean.total = detail.like.total;
        commentViewEntity.like = likeBean;
        CommentViewEntity.SubCommentBean subCommentBean = new CommentViewEntity.SubCommentBean();
        subCommentBean.total = detail.comment.total;
        commentViewEntity.subComment = subCommentBean;
        CommentViewEntity.UserBean userBean = new CommentViewEntity.UserBean();
        userBean.id = detail.user.id;
        userBean.headimg = detail.user.headimg;
        userBean.name = detail.user.nickname;
        commentViewEntity.user = userBean;
        setPublishData(commentViewEntity);
        // Caps the shown count, so 120 shows "99+" and 42 shows "42".
        if (detail.comment.total > 99) {
            tvCommentTotal.setText(getString(R.string.discussion_count, "99+"));
        } else {
            tvCommentTotal.setText(getString(R.string.discussion_count, String.valueOf(detail.comment.total)));
        }
        // Reverses the received list in place before display, so replies appear in the opposite
        // order to how they arrived.
        Collections.reverse(detail.comment.list);
        replayAdapter.replaceAll(detail.comment.list);
        recyclerViewReplay.loadSuccess();

    }

    private void setPublishData(CommentViewEntity commentViewEntity) {
        List<CommentViewEntity> list = new ArrayList<>();
        list.add(commentViewEntity);
        // The header adapter always holds exactly one item at position 0, so like() can send
        // commentId instead of reading the row's id.
        adapter.replaceAll(list);
    }


    @Override
    public void likeSuccess(int position, CommentLikeEntity entity) {
        adapter.getItem(position).liked = entity.like;
        if (entity.like == 0) {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total - 1;
        } else {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total + 1;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void likeInformationSuccess(int position, CommentLikeEntity entity) {
        adapter.getItem(position).liked = entity.liked;
        if (entity.liked == 0) {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total - 1;
        } else {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total + 1;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void likeAsterSuccess(int position, CommentLikeEntity entity) {
        adapter.getItem(position).liked = entity.liked;
        if (entity.liked == 0) {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total - 1;
        } else {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total + 1;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void replaySuccess() {
        // A successful reply refetches the full detail, which refreshes both the count text and
        // the reply list.
        setReplayData();
    }

    @Override
    public void like(int position) {
        if (!isLogin()) return;
        if (typeContent == CommentActivity.ASTER_TYPE) {
            // liked == 1 means the comment is already liked, so the tap unlikes it.
            if (adapter.getItem(position).liked == 1) {
                mPresenter.unLikeAsterComment(userEntity.id, commentId, position);
            } else {
                mPresenter.likeAsterComment(userEntity.id, commentId, position);
            }
        } else if (typeContent == CommentActivity.INFORMATION_TYPE) {
            if (adapter.getItem(position).liked == 1) {
                mPresenter.unlikeInformationComment(userEntity.id, commentId, position);
            } else {
                mPresenter.likeInformationComment(userEntity.id, commentId, position);
            }
        } else if (typeContent == CommentActivity.OBSERVATORY_TYPE) {
            //天文台评论点赞
            mPresenter.like(commentId, userEntity.id, position);
        }
    }

    @Override
    public void replay(int position) {
        // The target stays on this reply for every later send until another reply is tapped.
        toUser_comment_id = replayAdapter.getItem(position).id;
        AppUtil.showInput(this, edComment);
    }

    @OnClick(R.id.btn_send)
    public void sendComment() {
        if (!isLogin()) return;
        // A blank field only shows a prompt and sends nothing.
        if (getEdContent() == null) {
            showToast(getString(R.string.input_comment_content));
        } else {
            replayPublish(getEdContent());
            // The field is cleared as soon as the request is dispatched, before its result
            // arrives.
            edComment.setText("");
        }
    }

    private void replayPublish(String content) {
        if (typeContent == CommentActivity.ASTER_TYPE) {
            // id is the content item and toUser_comment_id is the comment or reply being answered.
            mPresenter.asterComment(userEntity.id, id, toUser_comment_id, content);
        } else if (typeContent == CommentActivity.INFORMATION_TYPE) {
            mPresenter.commentInformation(userEntity.id, id, toUser_comment_id, content);
        } else if (typeContent == CommentActivity.OBSERVATORY_TYPE) {
            mPresenter.observatoryComment(userEntity.id, id, toUser_comment_id, content);
        }

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }
}
