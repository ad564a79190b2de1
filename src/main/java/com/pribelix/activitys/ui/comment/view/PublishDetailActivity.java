/*
 * Shows one post with its replies and lets the user reply to the post or to one reply, and like or
 * unlike the post. initViews reads foundId from the intent and wires two adapters; initData asks
 * the presenter for the detail, and getReplaySuccess fills both lists. The reply target lives in
 * live_comment_id: replay sets it, sendComment sends it, and replaySuccess resets it and reloads
 * everything. likeSuccess updates the shown counts locally and posts UpDataFoundEvent on the
 * default EventBus.
 */
package com.pribelix.activitys.ui.comment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.FoundAdapter;
import com.pribelix.activitys.adapter.ReplayAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.utils.SoftHideKeyBoardUtil;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;
import com.pribelix.activitys.entity.ReplayEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.UpDataFoundEvent;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.presenter.PublishDetailPresenter;
import com.pribelix.activitys.utils.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishDetailActivity extends BaseMvpActivity<PublishDetailPresenter> implements FoundAdapter.PublishLikeListener, ReplayAdapter.ReplayListener, CommentContract.PublishDetailView {

    @BindView(R.id.recycle_comment_detail)
    CommRecyclerView recyclerView;
    @BindView(R.id.recycle_replay)
    CommRecyclerView recyclerViewReplay;
    @BindView(R.id.tv_comment_total)
    TextView tvCommentTotal;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.image_zd)
    ImageView imageZd;

    private FoundAdapter adapter;
    /**
     * -1 means no id was passed; initViews then finishes the screen and setReplayData skips the
     * fetch.
     */
    private int foundId = -1;
    private ReplayAdapter replayAdapter;
    /**
     * Id of the reply picked with replay(), sent as commentId with the next message; -1 while none
     * is picked, and reset only after a successful send.
     */
    public int live_comment_id = -1;
    private UserEntity userEntity;

    @Override
    protected PublishDetailPresenter createPresenter() {
        return new PublishDetailPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        userEntity = UserHelper.getUserInfo(this);
        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            foundId = bundle.getInt("foundId", -1);
        }
        // A missing extra and an explicit -1 are treated alike; the return keeps the adapters from
        // being set up after finish().
        if (foundId == -1) {
            finish();
            return;
        }
        adapter = new FoundAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setPublishLikeListener(this);

        replayAdapter = new ReplayAdapter(this);
        recyclerViewReplay.setAdapter(replayAdapter);
        replayAdapter.setReplayListener(this);
        // The post list starts visible, so the icon starts as ic_sl, the same pairing zd() uses.
        imageZd.setImageResource(R.drawable.ic_sl);
    }

    // Collapses or expands the post shown above the replies
    @OnClick(R.id.image_zd)
    public void zd() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            imageZd.setImageResource(R.drawable.ic_xl);
            recyclerView.setVisibility(View.GONE);
        } else {
            imageZd.setImageResource(R.drawable.ic_sl);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the trimmed text, or null when it is empty or only whitespace.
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
        // finish() in initViews does not stop later calls, so the fetch is skipped here too when
        // no id arrived.
        if (foundId == -1)
            return;
        mPresenter.getPublishDetail(userEntity.id, foundId);
    }

    private void replayPublish(String content, int commentId) {
        mPresenter.replayPublish(userEntity.id, foundId, content, commentId);
    }

    /**
     * Wraps the post in a one-element list, so the top list shows only this post.
     */
    private void setPublishData(FoundEntity foundEntity) {
        List<FoundEntity> list = new ArrayList<>();
        list.add(foundEntity);
        adapter.replaceAll(list);
    }

    @Override
    public void getReplaySuccess(PublishDetailEntity publishDetailEntity) {
        // Copies the post's own fields from the detail into a FoundEntity so FoundAdapter can show
        // it; the replies go to the second list.
        FoundEntity foundEntity = new FoundEntity();
        foundEntity.id = publishDetailEntity.id;
        foundEntity.headimg = publishDetailEntity.headimg;
        foundEntity.nickname = publishDetailEntity.nickname;
        foundEntity.time = publishDetailEntity.time;
        foundEntity.content = publishDetailEntity.content;
        foundEntity.liked = publishDetailEntity.liked;
        foundEntity.comment_total = publishDetailEntity.comment_total;
        foundEntity.like_total = publishDetailEntity.like_total;
        foundEntity.image = publishDetailEntity.image;
        foundEntity.video = publishDetailEntity.video;

        setPublishData(foundEntity);
        // Counts above 99 are capped: 150 shows as "99+", 42 as "42".
        if (publishDetailEntity.comment_total > 99)
            tvCommentTotal.setText(getString(R.string.discussion_count, "99+"));
        else
            tvCommentTotal.setText(getString(R.string.discussion_count, String.valueOf(publishDetailEntity.comment_total)));
        // Reverses comment_list in place on the received entity, so replies show in the opposite
        // of the order received; the list must not be null.
        Collections.reverse(publishDetailEntity.comment_list);
        replayAdapter.replaceAll(publishDetailEntity.comment_list);
        recyclerViewReplay.loadSuccess();
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void replaySuccess() {
        // Clears the reply target so the next message goes out with commentId -1, then reloads the
        // detail to show the new reply and count.
        live_comment_id = -1;
        setReplayData();
    }

    @Override
    public void likeSuccess(CommentLikeEntity commentLikeEntity, int position) {
        // Takes the liked flag from the response rather than flipping the local one; the total
        // moves by one, so 5 likes become 6 when liked is 1 and 4 otherwise.
        adapter.getItem(position).liked = commentLikeEntity.liked;
        if (commentLikeEntity.liked == 1) {
            adapter.getItem(position).like_total += 1;
        } else {
            adapter.getItem(position).like_total -= 1;
        }
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new UpDataFoundEvent());
    }

    @Override
    public void replay(int position) {
        // Remembers which reply was tapped and opens the keyboard on the input field.
        live_comment_id = replayAdapter.getItem(position).id;
        AppUtil.showInput(this, edComment);
    }

    @OnClick(R.id.btn_send)
    public void sendComment() {
        if (!isLogin())
            return;
        if (getEdContent() == null) {
            showToast(getString(R.string.input_comment_content));
            return;
        }
        // The field is cleared as soon as the request is issued, before its result arrives.
        replayPublish(getEdContent(), live_comment_id);
        edComment.setText("");
    }

    @Override
    public void like(int position) {
        if (!isLogin())
            return;
        // Chooses unlike when liked is 1 and like otherwise; the position is passed through so
        // likeSuccess can update that row.
        if (adapter.getItem(position).liked == 1) {
            mPresenter.unLikePublish(userEntity.id, adapter.getItem(position).id, position);
        } else {
            mPresenter.likePublish(userEntity.id, adapter.getItem(position).id, position);
        }
    }
}
