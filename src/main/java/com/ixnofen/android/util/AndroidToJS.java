/*
 * Bridge object for WebView JavaScript. gotoTaobao forwards a non-null goods id to the registered
 * JsListener, and calls made with no listener or with a null id are dropped.
 */
package com.ixnofen.android.util;

import android.webkit.JavascriptInterface;

public class AndroidToJS {
    private JsListener mListener;

    public void setJSListener(JsListener listener) {
        this.mListener = listener;
    }

    @JavascriptInterface
    public void gotoTaobao(String goodsId) {
        if (mListener != null) {
            if (goodsId != null) {
                mListener.getUrl(goodsId);
            }
        }
    }


    public interface JsListener {
        void getUrl(String url);
    }
}
