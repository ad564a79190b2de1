package com.pribelix.activitys.utils;

/**
 * The listener returned by Helper.shareOpen for the share it opened.
 */
public interface CustomShareListener {
}
