package com.ixnofen.android.util;

/**
 * 网络请求回调（在主线程回调）
 */
public abstract class HttpHandler {

    /**
     * 请求成功
     *
     * @param statusCode  HTTP状态码
     * @param requestCode 请求标识（目前为0）
     * @param json        返回内容
     */
    public abstract void onSuccess(int statusCode, int requestCode, String json);

    /**
     * 请求失败
     *
     * @param statusCode  HTTP状态码
     * @param requestCode 请求标识（目前为0）
     * @param msg         返回内容（可能为null）
     * @param e           异常
     */
    public abstract void onFailure(int statusCode, int requestCode, String msg, Throwable e);
}
