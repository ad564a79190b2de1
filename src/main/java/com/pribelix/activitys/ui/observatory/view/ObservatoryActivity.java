/*
 * Shows a searchable, paged list of observatories and opens the detail screen for a tapped item.
 * Every load goes through setData to the presenter with the shared offset, the keyword and a type
 * code: 1 for a search typed in the box, 2 for the first load or a pull refresh, and 3 for loading
 * more. The presenter answers through getAllObservatorySuccess or showFails. The type code decides
 * whether the adapter list is replaced or extended and how the recycler view leaves its loading
 * state. Because offset and keyWords persist between calls, a later load-more continues the last
 * search.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ObservatoryAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.ObservatoryListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.observatory.ObservatoryContract;
import com.pribelix.activitys.ui.observatory.presenter.ObservatoryPresenter;
import com.pribelix.activitys.utils.UserHelper;

public class ObservatoryActivity extends BaseMvpActivity<ObservatoryPresenter> implements
        RefreshListener, ObservatoryContract.ObservatoryView, OnItemClickListener {
    private ObservatoryAdapter adapter;
    @BindView(R.id.recycle_observatory)
    CommRecyclerView recyclerView;
    @BindView(R.id.ed_search)
    ClearEditText editText;
    private UserEntity userEntity;
    /**
     * Count of items already shown, sent as the start of the next page; a search or a refresh puts
     * it back to 0 first.
     */
    private int offset = 0;
    /**
     * Last text typed in the search box, kept so refresh and load-more query the same filter.
     */
    private String keyWords = "";

    @Override
    protected ObservatoryPresenter createPresenter() {
        return new ObservatoryPresenter();
    }

    @Override
    public void initViews() {
        // The user is read once here, and its id goes into every list request made by setData.
        userEntity = UserHelper.getUserInfo(this);
        adapter = new ObservatoryAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
        // Each edit of the search box starts a new first-page search at once, with no delay
        // between keystrokes; only afterTextChanged does any work.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Offset goes to 0 before the request, so the search asks for results from the
                // top.
                offset = 0;
                keyWords = s.toString();
                setData(1, keyWords);

            }
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_observatory;
    }

    @OnClick(R.id.top_bar)
    public void tolBar() {
        // The list jumps back to its first row only when the base class's isClickTwo returns true.
        if (isClickTwo()) {
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void initData() {
        // The recycler view enters its loading state before the first request, and the keyword is
        // cleared so the first page has no filter.
        recyclerView.loadStart();
        keyWords = "";
        setData(2, keyWords);
    }

    /**
     * Callers that want the first page must set offset to 0 before calling, because the shared
     * value is sent as it is.
     */
    private void setData(int type, String key) {
        mPresenter.getAllObservatory(userEntity.id, offset, key, type);
    }


    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The tapped item's id goes under the key "id", which ObservatoryDetailActivity reads in
        // initViews.
        bundle.putInt("id", adapter.getItem(position).id);
        startActivity(ObservatoryDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // A pull reloads the first page with the current keyword and ends the refresh spinner.
        offset = 0;
        setData(2, keyWords);
    }

    @Override
    public void onLoadMore() {
        // Offset is not reset here, so the request asks for the items after those already shown.
        setData(3, keyWords);
    }


    @Override
    public void getAllObservatorySuccess(ObservatoryListEntity observatoryListEntity, int type) {
        if (observatoryListEntity.list != null && observatoryListEntity.list.size() > 0) {
            // The offset grows by the number of items received, from 0 for a replaced list. For
            // example, pages of 20 and 15 items make the next request start at 35.
            offset = (type == 3 ? offset : 0) + observatoryListEntity.list.size();
            // Types 1 and 2 both replace the list; for example, a search returning 8 items after
            // 35 were shown leaves offset at 8.
            if (type == 1 || type == 2) {
                adapter.replaceAll(observatoryListEntity.list);
            } else if (type == 3) {
                adapter.addAll(observatoryListEntity.list);
            }
            recyclerView.loadSuccess(observatoryListEntity.list, type);
        } else {
            // An empty load-more reply leaves the list as it is and only ends the load-more state,
            // while for types 1 and 2 the empty or null list goes to loadSuccess.
            if (type == 3) {
                if (observatoryListEntity.list == null || observatoryListEntity.list.size() == 0) {
                    recyclerView.loadMoreComplete();
                }

            } else {
                recyclerView.loadSuccess(observatoryListEntity.list);
            }
        }
    }


    @Override
    public void showFails(String msg) {
        // A failed request of any type still ends the recycler's loading state before the message
        // is shown.
        recyclerView.loadSuccess();
        showToast(msg);
    }
}
