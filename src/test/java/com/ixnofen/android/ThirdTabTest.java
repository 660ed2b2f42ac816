/*
 * Tests for the 攻略 tab's screens and the notice pages reached from 我的. Most tests go through
 * openThirdTabRow, which starts the app, selects the tab, waits for its four rows and taps one;
 * list then waits for the opened screen's data rows. Requests are counted as shown dialogs
 * (requests), data rows as adapter items that getItem returns (dataCount), and load-more state as
 * the footer's text. checkFailedEmptyAndLeft runs one shared failure, empty-reply and leave-early
 * sequence for the two paged list screens. Shared fields carry state between helpers: main is read
 * by selectTab and openThirdTabRow, asked by the empty-list test.
 */
package com.ixnofen.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.activity.NoticeDetailActivity;
import com.ixnofen.android.activity.StrategyDetailActivity;
import com.ixnofen.android.fragment.fifthTab.NoticeFragment;
import com.ixnofen.android.fragment.thirdTab.HotRaidersFragment;
import com.ixnofen.android.fragment.thirdTab.StrategyListFragment;
import com.ixnofen.android.util.AndroidToJS;
import com.ixnofen.android.view.TitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 攻略 tab (hot raiders, a raiders type list, the raider's detail page) and the notices
 * reached from the 我的 tab's header.
 */
public class ThirdTabTest extends AppTestBase {
    /**
     * Expected page URLs are this prefix plus a kind and id, such as PAGE + "raiders&id=413".
     */
    private static final String PAGE = "http://www.shopnews.example/home/Page?kind=";

    /**
     * Set by startApp in openThirdTabRow or in the notice test; selectTab and top(main) read it,
     * so it must be set first.
     */
    private MainActivity main;
    // loading dialogs shown before the last 攻略 row was tapped
    private int asked;

    // 热门攻略 row -> first page of the hot list -> tapped item's detail
    @Test
    public void hotRaidersOpensStrategyDetail() {
        Fragment hot = openThirdTabRow(0);
        assertTrue(hot instanceof HotRaidersFragment);
        // Ten data rows is the first page of the hot list.
        RecyclerView rv = list(hot, R.id.rv_hot_raiders, 10);
        assertEquals("海淘入门必读", item(rv, 0).Title);

        tapRow(rv, 1);
        Activity detail = followStartedActivity(StrategyDetailActivity.class);
        // Row 1 is the second item, so its id is 402, one after the first item's.
        assertEquals("402", detail.getIntent().getStringExtra("id"));
    }

    // Paging end: 10 + 4, then an empty page ends load-more and nothing more is asked
    @Test
    public void hotRaidersStopsAfterLastPage() {
        RecyclerView rv = list(openThirdTabRow(0), R.id.rv_hot_raiders, 10);
        // Taken after the first page, so only load-more requests are counted from here.
        final int before = requests();

        scrollToEnd(rv);
        // The second page adds 4 rows to the first 10, giving 14; item 13 is the last and its ID
        // is 414.
        waitFor("the second page", () -> dataCount(rv) == 14);
        assertEquals("414", item(rv, 13).ID);
        scrollToEnd(rv);
        waitFor("the end footer", () -> "没有更多了".equals(footerText(rv)));
        // Two requests: the second page and the empty page that ended load-more.
        assertEquals(before + 2, requests());

        rv.scrollToPosition(0);
        scrollToEnd(rv);
        // If nothing was asked, the latest dialog is the one already closed and this returns at
        // once; if a request was sent, it waits for that request to finish.
        waitFor("the list to settle", () -> !latestDialog().isShowing());
        // a load-more request would have disabled the pull refresh at once
        assertTrue(((View) rv.getParent()).isEnabled());
        assertEquals(before + 2, requests());
        assertEquals(14, dataCount(rv));
    }

    // A failed load-more shows the retry footer and a failed refresh stops its spinner; an empty
    // refresh stops it too; a reply after the screen is gone is ignored
    @Test
    public void hotRaidersFailedEmptyAndLeftPages() throws Exception {
        Fragment f = openThirdTabRow(0);
        RecyclerView rv = list(f, R.id.rv_hot_raiders, 10);
        // Each of the two paged lists passes its own refresh layout and its own endpoint, so the
        // shared checks fail only that list's request.
        checkFailedEmptyAndLeft(f, rv, (SwipeRefreshLayout) f.getView().findViewById(R.id.refresh_hot_raiders),
                "HotRaidersList");
    }

    @Test
    public void strategyListFailedEmptyAndLeftPages() throws Exception {
        Fragment f = openThirdTabRow(1);
        RecyclerView rv = list(f, R.id.recycler, 10);
        checkFailedEmptyAndLeft(f, rv, (SwipeRefreshLayout) f.getView().findViewById(R.id.refresh),
                "RaidersTypeList");
    }

    // 海淘攻略 list; the row's collect toggle (login first, then 收藏 / 取消收藏); row -> detail
    @Test
    public void strategyListCollectToggleAndDetail() throws Exception {
        Fragment f = openThirdTabRow(1);
        assertTrue(f instanceof StrategyListFragment);
        assertEquals("海淘攻略", ((TitleView) f.getView().findViewById(R.id.title_strategy_list))
                .getCenter_tv().getText().toString());
        RecyclerView rv = list(f, R.id.recycler, 10);
        assertEquals("401", item(rv, 0).ID);

        View collect = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_collection);
        final TextView label = (TextView) collect.findViewById(R.id.tv_collection);
        tap(rv, collect);
        // Read from the application's shadow, where the login start is expected to appear.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn("13800000001");
        tap(rv, collect);
        waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the 收藏 toast the same row's label flips to 取消收藏, and the second tap flips it back.
        assertEquals("取消收藏", label.getText().toString());

        tap(rv, collect);
        waitFor("取消收藏成功", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", label.getText().toString());

        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        // The scroll above puts row 2 at the top so it has a bound holder; its item has id 403.
        tapRow(rv, 2);
        Activity detail = followStartedActivity(StrategyDetailActivity.class);
        assertEquals("403", detail.getIntent().getStringExtra("id"));
    }

    // An empty type (护肤攻略): after the reply the list shows its empty view only
    @Test
    public void emptyStrategyListShowsEmptyView() {
        Fragment f = openThirdTabRow(3);
        assertEquals("护肤攻略", ((TitleView) f.getView().findViewById(R.id.title_strategy_list))
                .getCenter_tv().getText().toString());
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recycler);
        // requests() above asked means a loading dialog opened after the row was tapped; the
        // latest one being closed means the list reply was handled.
        waitFor("the type list reply", () -> requests() > asked && !latestDialog().isShowing());
        waitFor("the empty view", () -> rv.findViewHolderForAdapterPosition(0) != null);

        // A single adapter item and no data means the only view is the empty view.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(hasText(rv.findViewHolderForAdapterPosition(0).itemView, "暂无攻略"));
    }

    // The detail page loads GetRaidersDetail's ShoreUrl and keeps its links; the page's
    // gotoTaobao opens the trade page; title back finishes
    @Test
    public void strategyDetailShowsPageAndOpensTradePage() {
        // Row 2 (省钱攻略) has two rows, and the first one opens raider 413.
        RecyclerView rv = list(openThirdTabRow(2), R.id.recycler, 2);
        tapRow(rv, 0);
        Activity detail = followStartedActivity(StrategyDetailActivity.class);
        final WebView web = (WebView) detail.findViewById(R.id.webView_strategy_detail);
        waitFor("the raider's page", () -> (PAGE + "raiders&id=413").equals(shadowOf(web).getLastLoadedUrl()));
        // 页面里的链接在同一个 web view 里打开
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "raiders&id=414"));
        assertEquals(PAGE + "raiders&id=414", shadowOf(web).getLastLoadedUrl());

        // The object the page reaches as "android"; calling gotoTaobao directly acts as the page's
        // script, and the id it is given becomes the trade page's URL.
        AndroidToJS js = (AndroidToJS) shadowOf(web).getJavascriptInterface("android");
        js.gotoTaobao("556677");
        assertEquals("556677", AlibcTrade.lastPage.getUrl());
        assertEquals("mm_12345_678_910", AlibcTrade.lastExParams.get("pid"));

        click(((TitleView) detail.findViewById(R.id.title_strategy_detail)).getLeft_ibtn());
        // The title's left button finishes the detail activity.
        assertTrue(detail.isFinishing());
    }

    // 我的 header's 公告 -> notice list -> notice page, shared from the title's right text
    @Test
    public void noticeListOpensDetailAndShares() {
        main = startApp();
        selectTab(3);
        // The 我的 screen is a child fragment of the top fragment, found by its tag.
        final Fragment fifth = top(main).getChildFragmentManager().findFragmentByTag("我的");
        waitFor("the 我的 header", () -> fifth.getView().findViewById(R.id.ll_announcement) != null);
        click(fifth.getView().findViewById(R.id.ll_announcement));
        waitFor("the notice list", () -> top(main) instanceof NoticeFragment);

        RecyclerView rv = list(top(main), R.id.rv_notice, 10);
        // The first notice has id 501, whose page URL is then expected in the web view.
        assertEquals("版本更新公告", texts(rv, R.id.tv_title).get(0));
        tapRow(rv, 0);
        Activity detail = followStartedActivity(NoticeDetailActivity.class);
        assertEquals("501", detail.getIntent().getStringExtra("id"));
        final WebView web = (WebView) detail.findViewById(R.id.webView_notice);
        waitFor("the notice page", () -> (PAGE + "notices&id=501").equals(shadowOf(web).getLastLoadedUrl()));

        // The title's right text is the share action; OnekeyShare.lastShared records the title and
        // URL it shared.
        click(((TitleView) detail.findViewById(R.id.title_notice)).getRight_tv());
        assertNotNull(OnekeyShare.lastShared);
        assertEquals("版本更新公告", OnekeyShare.lastShared.title);
        assertEquals(PAGE + "notices&id=501", OnekeyShare.lastShared.url);
    }

    // Share waits for the notice; a recreated page still loads its links in place
    @Test
    public void noticeDetailSharesNothingBeforeItArrivesAndKeepsItsLinksWhenRecreated() {
        // Failed before launch, so the detail request gets no notice to share.
        server.fail("GetNotice_Detail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("id", "501");
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, intent);
        // The wait ends once the latest dialog is a request's ProgressDialog and has closed.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        click(((TitleView) detail.findViewById(R.id.title_notice)).getRight_tv());
        assertNull(OnekeyShare.lastShared);

        // recreate returns the new activity; link handling is checked on its fresh web view.
        WebView web = (WebView) recreate(detail).findViewById(R.id.webView_notice);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "notices&id=502"));
        assertEquals(PAGE + "notices&id=502", shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers ----

    private void checkFailedEmptyAndLeft(Fragment f, RecyclerView rv, SwipeRefreshLayout refresh, String endpoint)
            throws Exception {
        // The next load-more request to this endpoint fails, so the footer switches to the retry
        // text and the list keeps pull refresh enabled.
        server.fail(endpoint);
        scrollToEnd(rv);
        waitFor("the retry footer", () -> "加载失败，点击重试".equals(footerText(rv)));
        assertTrue(refresh.isEnabled());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // A pull made while the endpoint still fails has to stop the spinner on its own.
        pull(refresh, f);
        waitFor("the failed refresh to stop", () -> !refresh.isRefreshing());

        server.reset();
        // After the reset and clear("raiders") the refresh is expected to return no rows, so
        // dataCount falls to 0 with refresh still enabled.
        server.clear("raiders");
        pull(refresh, f);
        waitFor("the empty refresh to stop", () -> !refresh.isRefreshing() && dataCount(rv) == 0);
        assertTrue(refresh.isEnabled());

        final int before = requests();
        pull(refresh, f);
        // The sleep lets the refresh request get under way; commitNow then removes the screen
        // before its reply arrives.
        Thread.sleep(500);
        f.getFragmentManager().beginTransaction().remove(f).commitNow();
        // The wait passes once a new dialog was shown and has closed, so the late reply is handled
        // with the screen already removed.
        waitFor("the reply after leaving", () -> requests() > before && !latestDialog().isShowing());
    }

    /** Starts the app, shows the 攻略 tab and taps its row at the position; returns the screen. */
    private Fragment openThirdTabRow(int position) {
        main = startApp();
        selectTab(2);
        // The 攻略 screen is a child fragment of the top fragment, found by its tag.
        final Fragment third = top(main).getChildFragmentManager().findFragmentByTag("攻略");
        final RecyclerView rows = (RecyclerView) third.getView().findViewById(R.id.rv_third_tab);
        waitFor("the 攻略 rows", () -> rows.getAdapter().getItemCount() == 4);
        // The adapter count can reach 4 before rows are bound, so the titles are awaited
        // separately.
        waitFor("bound rows", () -> texts(rows, R.id.tv_title).size() == 4);
        assertEquals(Arrays.asList("热门攻略", "海淘攻略", "省钱攻略", "护肤攻略"), texts(rows, R.id.tv_title));
        final Fragment home = top(main);
        // Recorded just before the tap, so requests() above asked means the opened screen has sent
        // its first request.
        asked = requests();
        tapRow(rows, position);
        // The opened screen counts as ready once it has replaced the home fragment on top.
        waitFor("the opened screen", () -> top(main) != home);
        return top(main);
    }

    private void selectTab(int index) {
        ((TabLayout) main.findViewById(R.id.tl_main)).getTabAt(index).select();
        waitFor("tab " + index, () -> true);
    }

    /** The screen's list, once it holds the given number of data rows. */
    private RecyclerView list(Fragment f, int id, final int rows) {
        final RecyclerView rv = (RecyclerView) f.getView().findViewById(id);
        // Also waits for row 0 to be bound, so callers can read its views at once.
        waitFor(rows + " rows", () -> dataCount(rv) == rows && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    private int dataCount(RecyclerView rv) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // getItem returns null past the data, so headers, the footer and the empty view are not
        // counted: 14 data rows plus a footer give 14, and an empty list gives 0.
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    private com.ixnofen.android.netModel.thirdTab.ResultDataBean item(RecyclerView rv, int position) {
        // The cast holds only for the 攻略 lists, whose items are this bean.
        return (com.ixnofen.android.netModel.thirdTab.ResultDataBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(position);
    }

    private void scrollToEnd(final RecyclerView rv) {
        // Counts every adapter item, including the footer, so scrolling reaches the footer and
        // starts load-more; on an empty adapter last is -1.
        final int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        waitFor("row " + last + " shown", () -> rv.findViewHolderForAdapterPosition(last) != null);
    }

    /** The load-more footer's text, or null when none is shown. */
    private String footerText(RecyclerView rv) {
        int last = rv.getAdapter().getItemCount() - 1;
        // Only a LOADING_VIEW as the last item is the footer; an unbound footer also gives null.
        if (rv.getAdapter().getItemViewType(last) != BaseQuickAdapter.LOADING_VIEW) return null;
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(last);
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    /** Requests made with a loading dialog: each one shows a new dialog. */
    private int requests() {
        // Shown dialogs are never removed from the list, so the count only grows; each request
        // with a loading dialog adds one.
        return ShadowDialog.getShownDialogs().size();
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private boolean hasText(View view, String text) {
        // Depth-first search; a TextView matches only on exactly equal text.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
