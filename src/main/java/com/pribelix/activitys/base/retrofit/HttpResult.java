package com.pribelix.activitys.base.retrofit;

/**
 * The server envelope {code, msg, data}. code 1 is success; ConfirmSubActivity reads 2 as
 * "already paid".
 */
public class HttpResult<T> {

    public int code;

    public String msg;

    public T data;
}
