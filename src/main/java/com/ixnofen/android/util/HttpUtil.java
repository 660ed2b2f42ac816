/*
 * Keeps one process-wide `AsyncHttpClient` behind a singleton. `get` and `post` each wrap the
 * caller's `HttpHandler` in a fresh text handler. That handler can show a progress dialog on start
 * and forwards success or failure with requestCode 0. It then dismisses the dialog on finish. The
 * dialog uses the Context from the most recent `getInstance` call made before the request was
 * created.
 */
package com.ixnofen.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求工具类（共用一个AsyncHttpClient）
 */
public class HttpUtil {

    /**
     * Created lazily inside the synchronized `getInstance`, so concurrent first calls still build
     * only one client.
     */
    private static HttpUtil instance;
    private AsyncHttpClient client;
    //最近一次传入的Context，用于显示加载框
    private Context mContext;

    private HttpUtil() {
        client = new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // 每个请求用自己的HttpContext：共用的那个会让同时进行的请求互相拿到对方的连接
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
    }

    public static synchronized HttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtil();
        }
        // Overwritten on every call, even when the instance already exists, so the last caller's
        // Context wins.
        instance.mContext = context;
        return instance;
    }

    /**
     * get请求
     *
     * @param url         地址（可以已带参数）
     * @param params      参数，可为null
     * @param showLoading 是否显示加载框
     * @param handler     回调
     */
    public void get(String url, RequestParams params, boolean showLoading, HttpHandler handler) {
        // `params` may be null, in which case the URL is requested as given.
        client.get(url, params, createHandler(showLoading, handler));
    }

    /**
     * post请求（参数里有File时为multipart）
     */
    public void post(String url, RequestParams params, boolean showLoading, HttpHandler handler) {
        client.post(url, params, createHandler(showLoading, handler));
    }

    private TextHttpResponseHandler createHandler(final boolean showLoading, final HttpHandler handler) {
        // Copied into a local at creation time, so later `getInstance` calls with another Context
        // cannot change this request's dialog.
        final Context context = mContext;
        return new TextHttpResponseHandler("UTF-8") {
            // Each handler has its own dialog field, so concurrent requests each manage their own
            // dialog.
            private ProgressDialog dialog;

            @Override
            public void onStart() {
                // A dialog is created only for a live Activity. For an Application context or a
                // finishing Activity, `dialog` stays null.
                if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialog = new ProgressDialog(context);
                    dialog.setMessage("加载中...");
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The library's headers are dropped, and requestCode is always 0.
                handler.onSuccess(statusCode, 0, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, 0, responseString, throwable);
            }

            @Override
            public void onFinish() {
                //关闭加载框
                if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
                // Cleared so a dismissed dialog is not kept by the handler.
                dialog = null;
            }
        };
    }
}
