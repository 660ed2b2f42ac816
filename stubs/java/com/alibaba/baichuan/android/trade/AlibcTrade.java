// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade), written from
// this app's callers: no trade pages; AlibcTrade.show records the page and answers unpaid.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    public static final int CODE_UNPAID = -1;

    // 最近一次要打开的页面和参数
    public static AlibcBasePage lastPage;
    public static Map<String, String> lastExParams;
    // 测试设置后, 下一次show回调onTradeSuccess(然后清空)
    public static TradeResult nextResult;

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        lastPage = page;
        lastExParams = exParams;
        // Calls back at once, before returning; the real SDK opens the page and calls back only
        // after the user acts.
        if (nextResult != null) {
            TradeResult result = nextResult;
            nextResult = null;
            callback.onTradeSuccess(result);
        } else {
            callback.onFailure(CODE_UNPAID, "未支付");
        }
        return 0;
    }
}
