package com.pribelix.activitys.utils;

/**
 * What Helper.shareOpen learns from the share chooser.
 */
public interface ShareCallback {

    /**
     * The package name of the app the user picked in the chooser.
     */
    void onShareType(String shareType);

    /**
     * The picked app's package name and Activity.RESULT_OK once the text has been handed to it.
     * The chooser tells nothing of what the app then does with it.
     */
    void onShareResult(String shareType, int code);
}
