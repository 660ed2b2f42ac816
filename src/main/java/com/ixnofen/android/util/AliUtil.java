/*
 * Opens Alibaba Baichuan trade pages with a commission id read from shared preferences. showDetail
 * wraps a URL in an AlibcPage and delegates to showPage. showPage builds the extra parameters and
 * shows the page in native mode, reporting to the caller's callback.
 */
package com.ixnofen.android.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.HashMap;
import java.util.Map;

public class AliUtil {

    public static void showDetail(Activity context, String url, AlibcTradeCallback callback) {
        showPage(context, new AlibcPage(url), callback);
    }

    /**
     * 打开百川的页面（商品详情、我的订单），带上淘客id
     */
    public static void showPage(Activity context, AlibcBasePage alibcBasePage, AlibcTradeCallback callback) {
        //获取sp中的taokeId
        String taokeId = "";
        // The stored id is used only when the key exists and its value is non-empty. Otherwise
        // taokeId stays an empty string.
        if (SPUtils.contains(context, "") && !TextUtils.isEmpty(SPUtils.getStrSharePre(context, ""))) {
            taokeId = SPUtils.getStrSharePre(context, "");
        }
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        // pid is always sent, either with the stored id or with an empty string.
        exParams.put("pid", taokeId);

        // OpenType.Native asks Baichuan to open the page natively rather than in a web view.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(context, alibcBasePage, showParams, null, exParams, callback);
    }
}
