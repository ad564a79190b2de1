/*
 * Callbacks for an item's use and share actions, keyed by list position.
 */
package com.pribelix.activitys.listener;

public interface YhListener {

    void onUse(int position);

    void onShare(int position);
}
