/*
 * Shows a paged list of the logged-in user's messages and opens a detail screen when an item is
 * tapped. initViews wires the adapter, the pull-to-refresh and load-more callbacks, and item
 * clicks. initData and the refresh and load-more callbacks all go through setData. setData posts
 * user_id and offset to messageList, then replaces or appends the adapter's items according to a
 * request type. The offset field is shared between these calls: onRefresh resets it, and each
 * successful page updates it.
 */
package com.pribelix.activitys.ui.message;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.MessageAdapter;
import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.MessageResult;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 消息列表
 */
public class MessageActivity extends BaseMvpActivity<MessagePresenter> implements MessageContract.MessageView, RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_message)
    CommRecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * Number of messages already shown, sent as the server offset. For example, a first page of 20
     * gives 20, and a load-more page of 20 then makes it 40.
     */
    private int offset = 0;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        // The list enters its loading state before the first request, and the success and fail
        // callbacks end that state.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 = refresh, 2 = first load, 3 = load more
    private void setData(final int type) {

        UserEntity userEntity = UserHelper.getUserInfo(this);
        // When the user is not logged in, no request is made, so none of the recyclerView
        // completion calls below run.
        if (!isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The id is converted with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException here.
        map.put("user_id", Integer.valueOf(userEntity.id));
        map.put("offset", offset);
        addSubscriber(RetrofitHelper.createApi(MeApi.class).messageList(createJsonBody(map))
                , new BaseSubscriber<HttpResult<MessageResult>>() {
                    @Override
                    protected void onSuccess(HttpResult<MessageResult> messageResultHttpResult, int code) {
                        if (messageResultHttpResult.data.list != null && messageResultHttpResult.data.list.size() > 0) {
                            // Refresh and first load replace the whole list, so offset becomes
                            // just this page's size.
                            if (type == 1 || type == 2) {
                                adapter.replaceAll(messageResultHttpResult.data.list);
                                offset = messageResultHttpResult.data.list.size();
                            } else if (type == 3) {
                                // Load more appends, so the page size is added to the existing
                                // offset.
                                offset = offset + messageResultHttpResult.data.list.size();
                                adapter.addAll(messageResultHttpResult.data.list);
                            }
                            recyclerView.loadSuccess();
                        } else if (type == 3) {
                            // An empty load-more page only ends the load-more state and leaves the
                            // items and offset unchanged.
                            recyclerView.loadMoreComplete();
                        } else {
                            // For an empty or null first page or refresh, the list and the type
                            // are handed to loadSuccess to choose the display.
                            recyclerView.loadSuccess(messageResultHttpResult.data.list, type);
                        }
                    }

                    // A failure ends the loading, refresh or load-more state and shows the message.
                    @Override
                    protected void onFail(String msg, int code, Object data) {
                        recyclerView.loadSuccess();
                        showToast(msg);
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resetting offset before the request makes the refresh fetch from the start of the list.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // Load more sends the current offset unchanged, which is the count of items already shown.
        setData(3);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The "message" key must match the key MessageDetailActivity reads.
        bundle.putSerializable("message", adapter.getItem(position));
        startActivity(MessageDetailActivity.class, bundle);
    }
}
