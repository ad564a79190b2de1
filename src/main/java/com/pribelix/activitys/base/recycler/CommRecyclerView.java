package com.pribelix.activitys.base.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.listener.RefreshListener;

import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a loading state, an empty text and a
 * load-more footer, all from base_recycler_view.
 * <p>
 * Pull to refresh is on only once a RefreshListener is set; scrolling to the last row then calls
 * onLoadMore. The layout manager comes from the XML attributes layoutManager ("GridLayoutManager"
 * or the default "LinearLayoutManager"), spanCount and android:orientation.
 * <p>
 * loadSuccess types: 1 refresh, 2 first load, 3 load more.
 */
public class CommRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private View loadingView;
    private View footerView;

    private RefreshListener refreshListener;
    private RecyclerView.Adapter<?> adapter;

    /**
     * Between loadStart and the next loadSuccess or loadMoreComplete.
     */
    private boolean loading;
    private boolean loadingMore;
    /**
     * Set by loadMoreComplete: no further onLoadMore until the list is loaded again.
     */
    private boolean noMore;
    /**
     * The empty text is shown only after a load has been reported.
     */
    private boolean loaded;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    public CommRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CommRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.base_recycler_view, this, true);
        swipeRefreshLayout = findViewById(R.id.base_swipe);
        recyclerView = findViewById(R.id.base_recycler);
        emptyView = findViewById(R.id.base_empty);
        loadingView = findViewById(R.id.base_loading);
        footerView = findViewById(R.id.base_footer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommRecyclerView);
        String manager = a.getString(R.styleable.CommRecyclerView_layoutManager);
        int spanCount = a.getInt(R.styleable.CommRecyclerView_spanCount, 1);
        int orientation = a.getInt(R.styleable.CommRecyclerView_android_orientation, RecyclerView.VERTICAL);
        a.recycle();
        if (manager != null && "GridLayoutManager".equals(manager.substring(manager.lastIndexOf('.') + 1))) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, orientation, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.c_main);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMore = false;
                loadingMore = false;
                footerView.setVisibility(GONE);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dx <= 0 && dy <= 0) {
                    return;
                }
                if (refreshListener == null || loading || loadingMore || noMore
                        || swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int count = layoutManager.getItemCount();
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (count > 0 && last >= count - 1) {
                    loadingMore = true;
                    footerView.setVisibility(VISIBLE);
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        swipeRefreshLayout.setEnabled(refreshListener != null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the loading state until the next loadSuccess.
     */
    public void loadStart() {
        loading = true;
        noMore = false;
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void loadSuccess() {
        finishLoad();
    }

    /**
     * A page from a first load or refresh, as loadSuccess(list, 1).
     */
    public void loadSuccess(List<?> list) {
        loadSuccess(list, 1);
    }

    /**
     * A refresh or first load (type 1 or 2) makes scrolling to the end load more again, and when
     * its page is empty or null the list keeps none of the old rows: the empty text shows.
     */
    public void loadSuccess(List<?> list, int type) {
        if (type == 1 || type == 2) {
            noMore = false;
            if ((list == null || list.isEmpty()) && adapter instanceof CommRecyclerAdapter) {
                ((CommRecyclerAdapter<?>) adapter).replaceAll(null);
            }
        }
        finishLoad();
    }

    /**
     * The last page has been loaded: the footer goes and scrolling to the end loads no more.
     */
    public void loadMoreComplete() {
        finishLoad();
        noMore = true;
    }

    private void finishLoad() {
        loading = false;
        loadingMore = false;
        loaded = true;
        swipeRefreshLayout.setRefreshing(false);
        loadingView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        updateEmpty();
    }

    private void updateEmpty() {
        if (!loaded || loading) {
            return;
        }
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * The SwipeRefreshLayout of base_recycler_view. It also wraps its list when the height is
     * wrap_content (e.g. inside a scroll view), where a plain SwipeRefreshLayout has no height.
     */
    public static class RefreshLayout extends SwipeRefreshLayout {

        public RefreshLayout(@NonNull Context context) {
            super(context);
        }

        public RefreshLayout(@NonNull Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                View target = null;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof RecyclerView) {
                        target = getChildAt(i);
                    }
                }
                if (target != null) {
                    int horizontal = getPaddingLeft() + getPaddingRight();
                    int vertical = getPaddingTop() + getPaddingBottom();
                    target.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, LayoutParams.MATCH_PARENT),
                            getChildMeasureSpec(heightMeasureSpec, vertical, LayoutParams.WRAP_CONTENT));
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(target.getMeasuredHeight() + vertical,
                            MeasureSpec.EXACTLY);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
