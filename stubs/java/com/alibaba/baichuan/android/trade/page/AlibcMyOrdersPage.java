// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade), written from
// this app's callers: no trade pages; AlibcTrade.show records the page and answers unpaid.
package com.alibaba.baichuan.android.trade.page;

/**
 * 我的订单页面(没有url)
 */
public class AlibcMyOrdersPage extends AlibcBasePage {
    public final int status;
    public final boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }
}
