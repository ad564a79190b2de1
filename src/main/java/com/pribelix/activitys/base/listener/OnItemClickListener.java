/*
 * Callback for a tap on a list row, given the row's position.
 */
package com.pribelix.activitys.base.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
