/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.pribelix.activitys.wxapi;

public class WxContract {
}
