// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade), written from
// this app's callers: no trade pages; AlibcTrade.show records the page and answers unpaid.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    // 没有要初始化的服务, 直接成功
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        // Runs before asyncInit returns, while Baichuan calls back later.
        callback.onSuccess();
    }
}
