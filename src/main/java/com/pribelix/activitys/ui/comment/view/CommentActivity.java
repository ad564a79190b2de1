/*
 * Shows a paged list of comments for one content item, whose kind (observatory, information or
 * aster) comes from the "type" extra and picks which presenter calls are made. Loads go out
 * through loadData with a load type and come back in getCommentSuccess, which replaces or appends
 * rows and moves the shared offset forward. Like taps go to the presenter, and the matching
 * like*Success callback flips the row's liked flag and adjusts its total in place. Tapping a row
 * opens CommentDetailActivity with the content id, the comment id and the type.
 */
package com.pribelix.activitys.ui.comment.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.CommentViewAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.presenter.CommentPresenter;
import com.pribelix.activitys.utils.UserHelper;

public class CommentActivity extends BaseMvpActivity<CommentPresenter> implements CommentContract.CommentView, RefreshListener, OnItemClickListener, CommentViewAdapter.LikeListener {
    @BindView(R.id.recycle_all_comment)
    CommRecyclerView recyclerView;
    private CommentViewAdapter adapter;
    /**
     * Id of the content item whose comments are listed; stays 0 when the intent has no extras.
     */
    private int id = 0;
    /**
     * Compared with the three type constants below; if it matches none, neither loadData nor like
     * sends any request.
     */
    private int typeContent;
    private UserEntity userEntity;
    /**
     * Count of comments received since the last reset, passed to the presenter as the paging
     * start. For example, a first page of 10 rows gives 10, and the next load-more asks from 10.
     */
    private int offset = 0;
    public static final int OBSERVATORY_TYPE = 1;
    public static final int INFORMATION_TYPE = 2;
    public static final int ASTER_TYPE = 3;

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }


    @Override
    public void initViews() {
        // Read before any load because every presenter call passes userEntity.id.
        userEntity = UserHelper.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            typeContent = bundle.getInt("type");
        }
        adapter = new CommentViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
        adapter.setLikeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, including coming back from the detail
        // screen, the list is reloaded from the start.
        recyclerView.loadStart();
        loadData(2);
    }

    // loadType: 1 = refresh, 2 = initial load, 3 = load more
    private void loadData(int loadType) {
        // Refresh and initial load restart paging at 0, while load-more (3) keeps the current
        // offset.
        if (loadType == 2 || loadType == 1) {
            offset = 0;
        }
        if (typeContent == OBSERVATORY_TYPE) {
            mPresenter.getObservatoryComment(userEntity.id, id, offset, loadType);
        } else if (typeContent == INFORMATION_TYPE) {
            mPresenter.getInformationComment(userEntity.id, id, offset, loadType);
        } else if (typeContent == ASTER_TYPE) {
            mPresenter.getAsterComment(userEntity.id, id, offset, loadType);
        }
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_observatory_comment;
    }

    @Override
    public void getCommentSuccess(ComCommentEntity entity, int loadType) {
        if (entity.list != null && entity.list.size() > 0) {
            // The offset grows by the page size before the adapter changes: 10 rows at offset 10
            // gives 20.
            offset += entity.list.size();
            if (loadType == 1 || loadType == 2) {
                adapter.replaceAll(entity.list);
            } else if (loadType == 3) {
                adapter.addAll(entity.list);
            }
            recyclerView.loadSuccess(entity.list, loadType);
        } else {
            // An empty load-more page ends the load-more state without touching the rows already
            // shown.
            if (loadType == 3) {
                if (entity.list == null || entity.list.size() == 0) {
                    recyclerView.loadMoreComplete();
                }
            } else {
                // An empty or null refresh or initial result still goes to the one-argument
                // loadSuccess so the view can leave its loading state.
                recyclerView.loadSuccess(entity.list);
            }
        }
    }

    @Override
    public void likeSuccess(int position, CommentLikeEntity entity) {
        // Observatory responses carry the new state in "like", the other two kinds in "liked". A
        // value of 0 takes one from the total and anything else adds one, so a total of 5 with
        // like = 1 becomes 6.
        adapter.getItem(position).liked = entity.like;
        if (entity.like == 0) {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total - 1;
        } else {
            adapter.getItem(position).like.total = adapter.getItem(position).like.total + 1;
        }
        // Redraws only the affected row.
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
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The detail screen needs all three extras and finishes if any is missing.
        bundle.putInt("commentId", adapter.getItem(position).id);
        bundle.putInt("type", typeContent);
        startActivity(CommentDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(3);
    }

    @Override
    public void like(int position) {
        if (!isLogin()) return;
        // Observatory comments use a single like call with the comment id before the user id. The
        // other kinds pick like or unlike from the row's current liked value, where 1 means
        // already liked.
        if (typeContent == OBSERVATORY_TYPE) {
            //天文台评论点赞
            mPresenter.like(adapter.getItem(position).id, userEntity.id, position);
        } else if (typeContent == INFORMATION_TYPE) {
            //资讯评论点赞
            if (adapter.getItem(position).liked == 1) {
                mPresenter.unlikeInformationComment(userEntity.id, adapter.getItem(position).id, position);
            } else {
                mPresenter.likeInformationComment(userEntity.id, adapter.getItem(position).id, position);
            }
        } else if (typeContent == ASTER_TYPE) {
            //活动评论的点赞
            if (adapter.getItem(position).liked == 1) {
                mPresenter.unLikeAsterComment(userEntity.id, adapter.getItem(position).id, position);
            } else {
                mPresenter.likeAsterComment(userEntity.id, adapter.getItem(position).id, position);
            }
        }
    }
}
