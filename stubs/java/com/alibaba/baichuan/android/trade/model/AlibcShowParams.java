// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade), written from
// this app's callers: no trade pages; AlibcTrade.show records the page and answers unpaid.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    /**
     * Both arguments are dropped here, while Baichuan's AlibcShowParams keeps them.
     */
    public AlibcShowParams(OpenType openType, boolean isNeedPush) {
    }
}
