package com.pribelix.activitys.base.listener;

/**
 * CommRecyclerView calls onRefresh on a pull and onLoadMore when the list is scrolled to its end.
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
