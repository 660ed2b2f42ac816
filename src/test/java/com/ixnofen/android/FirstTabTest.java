/*
 * Drives the first tab's row screens and the inventory detail activity end to end under
 * Robolectric. It uses the inherited AppTestBase helpers and a server field whose replies each
 * test can fail, reset or clear. List tests start the app, open a row with openRow and wait for
 * ids() to reach a row count. They then check paging, pull-to-refresh, footers and the detail
 * intent that a tap starts. listRecovers runs one failure, empty-page and late-reply sequence
 * against three screens, given their view ids and endpoint name. Detail tests launch
 * InventoryDetailActivity with an id extra, wait for its WebView URL, then work the title popup,
 * sharing, the collection dialog and link routing.
 */
package com.ixnofen.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.fragment.firstTab.HeadlinesFragment;
import com.ixnofen.android.fragment.firstTab.InventoryListFragment;
import com.ixnofen.android.fragment.firstTab.InventoryMoreFragment;
import com.ixnofen.android.fragment.firstTab.SlideListFragment;
import com.ixnofen.android.netModel.firstTab.ResultDataBean;
import com.ixnofen.android.view.TitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 清单 tab's rows, their lists and the inventory detail page.
 */
public class FirstTabTest extends AppTestBase {
    /**
     * Detail page prefix; the item ID is appended, so item 101 loads PAGE + "101" and item 103
     * loads PAGE + "103".
     */
    private static final String PAGE = "http://www.shopnews.example/home/Page?kind=detailed&id=";

    /**
     * Pages hold ten rows: the first request gives IDs 101 to 110, the next end scroll adds 111
     * and 112, and one more end scroll shows the end footer, so the list stops at twelve rows.
     */
    @Test
    public void typeRowListsRefreshesPagesToTheEndAndOpensTheDetail() {
        MainActivity main = startApp();
        final Fragment list = openRow(main, "厨房", InventoryListFragment.class);
        final RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv_inventory_list);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getView().findViewById(R.id.refresh_inventory_list);
        // The first page alone must be exactly ten rows, with the first title from item 101.
        waitFor("first page", () -> ids(rv).size() == 10);
        assertEquals(range(101, 110), ids(rv));
        assertEquals("不锈钢锅具套装", texts(rv, R.id.tv_title).get(0));

        // The second page holds only two rows, so after it the list reads range(101, 112), twelve
        // IDs.
        waitFor("second page", () -> scrolledToEnd(rv) && ids(rv).size() == 12);
        assertEquals(range(101, 112), ids(rv));
        // Reaching the end again must not add rows; the footer text 没有更多了 marks the end and the
        // count stays at twelve.
        waitFor("end of the list", () -> scrolledToEnd(rv) && "没有更多了".equals(footer(rv)));
        assertEquals(12, ids(rv).size());

        // pull to refresh at the top: back to the first page, and paging starts again from page 1
        rv.scrollToPosition(0);
        // The pull happens at the top of the list; after it the list must be back to ten rows,
        // which shows the refresh replaced the rows rather than appending to them.
        pull(refresh, list);
        waitFor("refreshed", () -> !refresh.isRefreshing() && ids(rv).size() == 10);
        // Paging restarts from page two after the refresh: the next end scroll brings 111 and 112
        // again, not a third page.
        waitFor("second page again", () -> scrolledToEnd(rv) && ids(rv).size() == 12);
        assertEquals(range(101, 112), ids(rv));

        // Row 0 is brought back into view before it is tapped, since the list was last scrolled to
        // its end.
        rv.scrollToPosition(0);
        tapRow(rv, 0);
        // The tapped row's ID travels as the string extra "id", and the page URL is built from it.
        InventoryDetailActivity detail = (InventoryDetailActivity) followStartedActivity(InventoryDetailActivity.class);
        assertEquals("101", detail.getIntent().getStringExtra("id"));
        waitForPage(detail, PAGE + "101");
    }

    /**
     * Items 101 and 102 bind different row layouts; a tap on either must still start the detail
     * for its own ID.
     */
    @Test
    public void typeListRowsOfBothLayoutsOpenTheirItem() {
        MainActivity main = startApp();
        Fragment list = openRow(main, "厨房", InventoryListFragment.class);
        final RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv_inventory_list);
        waitFor("first page", () -> ids(rv).size() == 10);
        // 101 has three pictures (ll_item_inventory_three), 102 one (ll_item_inventory_one)
        tapRow(rv, 0);
        // nextStartedDetailId consumes the queued intent, so the second tap's intent is the next
        // one read.
        assertEquals("101", nextStartedDetailId());
        tapRow(rv, 1);
        assertEquals("102", nextStartedDetailId());
    }

    @Test
    public void headlinesListOpensTheDetail() {
        MainActivity main = startApp();
        Fragment headlines = openRow(main, "头条", HeadlinesFragment.class);
        final RecyclerView rv = (RecyclerView) headlines.getView().findViewById(R.id.rv_headlines);
        // The headlines list reads the same item data: ten rows, 101 to 110.
        waitFor("headlines", () -> ids(rv).size() == 10);
        assertEquals(range(101, 110), ids(rv));
        assertEquals("不锈钢锅具套装", texts(rv, R.id.tv_title).get(0));
        // Position 2 is the third row, item 103, and it opens the detail page for 103.
        tapRow(rv, 2);
        InventoryDetailActivity detail = (InventoryDetailActivity) followStartedActivity(InventoryDetailActivity.class);
        assertEquals("103", detail.getIntent().getStringExtra("id"));
        waitForPage(detail, PAGE + "103");
    }

    /**
     * A second page of four rows, fewer than ten, is the last one: 10 + 4 = 14 rows, IDs 101 to
     * 114.
     */
    @Test
    public void headlinesPageOfFewerThanTenIsTheLast() {
        MainActivity main = startApp();
        Fragment headlines = openRow(main, "头条", HeadlinesFragment.class);
        final RecyclerView rv = (RecyclerView) headlines.getView().findViewById(R.id.rv_headlines);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) headlines.getView().findViewById(R.id.refresh_headlines);
        waitFor("headlines", () -> ids(rv).size() == 10);
        waitFor("second page of 4", () -> scrolledToEnd(rv) && ids(rv).size() == 14);
        assertEquals(range(101, 114), ids(rv));
        // no third request: the footer ends the list and pull-to-refresh is back on
        waitFor("end of the list", () -> scrolledToEnd(rv) && "没有更多了".equals(footer(rv)));
        // Once paging has ended, pull-to-refresh is enabled again.
        assertTrue(refresh.isEnabled());
        assertEquals(14, ids(rv).size());
    }

    @Test
    public void slideRowListsItsItemsAndOpensTheDetail() {
        MainActivity main = startApp();
        // The slide row opens its own list screen, which reuses the rv_inventory_list id.
        Fragment slide = openRow(main, "潮流单品", SlideListFragment.class);
        final RecyclerView rv = (RecyclerView) slide.getView().findViewById(R.id.rv_inventory_list);
        waitFor("slide list", () -> ids(rv).size() == 10);
        assertEquals(range(101, 110), ids(rv));
        // Position 1 is the second row, item 102.
        tapRow(rv, 1);
        InventoryDetailActivity detail = (InventoryDetailActivity) followStartedActivity(InventoryDetailActivity.class);
        assertEquals("102", detail.getIntent().getStringExtra("id"));
        waitForPage(detail, PAGE + "102");
    }

    /**
     * The three recovery tests differ only in the row title, the screen class, the two view ids
     * and the endpoint the server is told to fail.
     */
    @Test
    public void headlinesRecoverFromFailuresEmptyPagesAndLeaving() throws Exception {
        listRecovers("头条", HeadlinesFragment.class, R.id.rv_headlines, R.id.refresh_headlines, "GetDetailedTopList");
    }

    @Test
    public void typeListRecoversFromFailuresEmptyPagesAndLeaving() throws Exception {
        listRecovers("厨房", InventoryListFragment.class, R.id.rv_inventory_list, R.id.refresh_inventory_list, "GetDetailedTypeList");
    }

    @Test
    public void slideListRecoversFromFailuresEmptyPagesAndLeaving() throws Exception {
        listRecovers("潮流单品", SlideListFragment.class, R.id.rv_inventory_list, R.id.refresh_inventory_list, "GetDetailedSlideTypeList");
    }

    /**
     * The grid starts the view intent for R.string.url only after the shopping app's package is
     * installed and an activity is registered to resolve that exact intent; before that it only
     * shows a toast.
     */
    @Test
    public void moreGridOpensTheShoppingLinkOnlyWhenTheShoppingAppIsThere() {
        MainActivity main = startApp();
        Fragment more = openRow(main, "更多", InventoryMoreFragment.class);
        final RecyclerView rv = (RecyclerView) more.getView().findViewById(R.id.rv_inventory_more);
        // a header, then eight items
        waitFor("grid", () -> ((BaseQuickAdapter) rv.getAdapter()).getItem(7) != null);
        String url = main.getString(R.string.url);

        // no taobao app: a toast, nothing started
        tapRow(rv, 1);
        assertEquals("请先安装手机淘宝", ShadowToast.getTextOfLatestToast());
        // No activity intent was queued by the tap without the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // with the app installed and answering the link, the link is viewed
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Both the installed package and a ResolveInfo for the same ACTION_VIEW intent are
        // registered before the second tap.
        shadowOf(main.getPackageManager()).installPackage(taobao);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.taobao.taobao";
        handler.activityInfo.name = "com.taobao.Detail";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), handler);
        tapRow(rv, 2);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /**
     * Logged out: share and link routing work, but collecting sends the user to login.
     */
    @Test
    public void detailShowsThePageSharesItAndSendsLinksOnLoggedOutCollectGoesToLogin() {
        InventoryDetailActivity detail = openDetail("101");
        WebView web = waitForPage(detail, PAGE + "101");

        PopupWindow popup = openPopup(detail);
        click(popup.getContentView().findViewById(R.id.ll_share));
        // lastShared holds what the share action passed: the first item's title, with both url
        // fields set to the loaded page.
        assertEquals("不锈钢锅具套装", OnekeyShare.lastShared.title);
        assertEquals(PAGE + "101", OnekeyShare.lastShared.url);
        assertEquals(PAGE + "101", OnekeyShare.lastShared.titleUrl);
        // Choosing either action closes the popup.
        assertFalse(popup.isShowing());

        popup = openPopup(detail);
        click(popup.getContentView().findViewById(R.id.ll_collection));
        // With no login, the collection tap starts LoginActivity instead of sending a request.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(popup.isShowing());

        // taobao links go to the system, others to the trade page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=7"));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=7", view.getDataString());
        // A store web link is handed to AlibcTrade instead, whose lastPage records the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://detail.tmall.com/item.htm?id=8"));
        assertEquals("https://detail.tmall.com/item.htm?id=8", AlibcTrade.lastPage.getUrl());
        // Only the earlier ACTION_VIEW was queued, and it has already been taken, so the store web
        // link started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailCollectsAndRemovesOnlyAfterConfirming() throws Exception {
        // Logging in first means the collection taps reach the server instead of the login screen.
        logIn("13800000001");
        InventoryDetailActivity detail = openDetail("102");
        waitForPage(detail, PAGE + "102");

        PopupWindow popup = openPopup(detail);
        // label belongs to the first popup; after a successful collect its text flips to 取消收藏.
        TextView label = (TextView) popup.getContentView().findViewById(R.id.tv_collection);
        assertEquals("收藏", label.getText().toString());
        click(popup.getContentView().findViewById(R.id.ll_collection));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏", label.getText().toString());
        assertFalse(popup.isShowing());

        // removing asks first; 取消 keeps the collection
        popup = openPopup(detail);
        // A new popup must read the collected state.
        assertEquals("取消收藏", ((TextView) popup.getContentView().findViewById(R.id.tv_collection)).getText().toString());
        click(popup.getContentView().findViewById(R.id.ll_collection));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button sends nothing: the latest toast is still the earlier 收藏成功.
        click(dialog.findViewById(R.id.negative));
        assertFalse(popup.isShowing());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        popup = openPopup(detail);
        final TextView label2 = (TextView) popup.getContentView().findViewById(R.id.tv_collection);
        click(popup.getContentView().findViewById(R.id.ll_collection));
        dialog = ShadowDialog.getLatestDialog();
        // The positive button sends the removal; the new popup's label2 flips back to 收藏 and the
        // dialog closes.
        click(dialog.findViewById(R.id.positive));
        waitFor("removed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", label2.getText().toString());
        assertFalse(dialog.isShowing());

        // the server agrees: a new detail page shows it uncollected
        InventoryDetailActivity again = openDetail("102");
        // A fresh activity loads the state again, so 收藏 here shows that the removal reached the
        // server.
        waitForPage(again, PAGE + "102");
        assertEquals("收藏", ((TextView) openPopup(again).getContentView().findViewById(R.id.tv_collection)).getText().toString());
    }

    // A recreated page keeps its link handling; a store link with no app to open it asks for the app
    @Test
    public void recreatedDetailKeepsItsLinksAndAStoreLinkWithoutTheAppAsksForIt() {
        // recreate returns the new instance; its WebView client must still hand store web links to
        // AlibcTrade.
        InventoryDetailActivity detail = recreate(openDetail("101"));
        WebView web = waitForPage(detail, PAGE + "101");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://detail.tmall.com/item.htm?id=8"));
        assertEquals("https://detail.tmall.com/item.htm?id=8", AlibcTrade.lastPage.getUrl());

        // With checkActivities(true), Robolectric makes startActivity throw when nothing resolves
        // the intent, so the app-scheme link ends in the install toast instead of a started
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=7"));
        assertEquals("请先安装手机淘宝", ShadowToast.getTextOfLatestToast());
    }

    // Turning the screen while the remove dialog is up: the recreated dialog has no content and closes
    @Test
    public void detailRemoveDialogClosesWhenRecreated() throws Exception {
        // The collection is created through the API before the page opens, so the detail starts as
        // collected and the tap brings up the remove dialog.
        api("DetailedCollection", "uid=" + logIn("13800000001") + "&cid=102");
        InventoryDetailActivity detail = openDetail("102");
        waitForPage(detail, PAGE + "102");
        click(openPopup(detail).getContentView().findViewById(R.id.ll_collection));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        detail = recreate(detail);
        waitForPage(detail, PAGE + "102");
        // Every dialog shown so far must now be closed, including any that was rebuilt with the
        // new activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // Nothing is kept in the framework fragment manager under the tag
        // "InventoryDetailActivity" after the recreate.
        assertNull(detail.getFragmentManager().findFragmentByTag("InventoryDetailActivity"));
    }

    // ---- helpers ----

    /** Taps the first tab's row with this title and returns the screen it opens. */
    private Fragment openRow(MainActivity main, String title, final Class<? extends Fragment> screen) {
        // The first tab has seven rows; the title's index among their tv_title texts picks the
        // row, and a title that is not listed gives index -1.
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_first_tab);
        waitFor("rows", () -> rows.getAdapter().getItemCount() == 7);
        tapRow(rows, texts(rows, R.id.tv_title).indexOf(title));
        // Returns only once the top screen is an instance of the wanted class, so the caller gets
        // that fragment already in place.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return top(main);
    }

    /**
     * A failed load-more offers a retry and a failed refresh stops its spinner; an empty page ends
     * the list and an empty refresh empties it; replies that come after the screen is left are dropped.
     */
    private void listRecovers(String row, Class<? extends Fragment> screen, int rvId, int refreshId, String endpoint) throws Exception {
        MainActivity main = startApp();
        final Fragment list = openRow(main, row, screen);
        final RecyclerView rv = (RecyclerView) list.getView().findViewById(rvId);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getView().findViewById(refreshId);
        waitFor("first page", () -> ids(rv).size() == 10);

        // With the endpoint failing, the next end scroll's load-more fails: the footer offers a
        // retry, refresh stays usable and a network toast shows.
        server.fail(endpoint);
        waitFor("load-more failed", () -> scrolledToEnd(rv) && "加载失败，点击重试".equals(footer(rv)));
        assertTrue(refresh.isEnabled());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // the retry finds an empty page: the list ends there
        server.reset();
        // clear("detailed") empties the seeded items, so the retried page comes back empty.
        server.clear("detailed");
        // The footer sits at the adapter's last position; clicking its item view retries the load.
        click(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        waitFor("end of the list", () -> "没有更多了".equals(footer(rv)));
        assertTrue(refresh.isEnabled());

        // a failed refresh keeps the rows, an empty one empties the list; both stop the spinner
        server.fail(endpoint);
        // This refresh fails while the endpoint is still failing, and it must keep the ten rows;
        // the next one, after the clear, empties the list. Both must stop the spinner.
        pull(refresh, list);
        waitFor("refresh failed", () -> !refresh.isRefreshing());
        assertEquals(10, ids(rv).size());
        server.reset();
        server.clear("detailed");
        pull(refresh, list);
        waitFor("empty refresh", () -> !refresh.isRefreshing() && ids(rv).isEmpty());

        // a page and a failure that arrive after the view is unbound
        server.reset();
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // onRefresh, then load-more with the server failing, are called directly with 300 ms
        // pauses. The fragment is then removed before the main looper is idled, so their replies
        // arrive after the view is gone; the test passes only if handling them throws nothing.
        Thread.sleep(300);
        server.fail(endpoint);
        ((BaseQuickAdapter.RequestLoadMoreListener) list).onLoadMoreRequested();
        Thread.sleep(300);
        // commitNow removes the fragment at once, before the looper runs the queued replies.
        main.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the detail the way the lists do, with the ID as the string extra "id".
     */
    private InventoryDetailActivity openDetail(String id) {
        return launch(InventoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryDetailActivity.class).putExtra("id", id));
    }

    private WebView waitForPage(InventoryDetailActivity detail, final String url) {
        final WebView web = (WebView) detail.findViewById(R.id.webView_detail);
        // Polls the shadow WebView's last loaded URL until it equals the expected page, then
        // returns the WebView for link checks.
        waitFor("page " + url, () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        return web;
    }

    private PopupWindow openPopup(InventoryDetailActivity detail) {
        // The title's right image button opens the popup; the shadow application's latest popup is
        // taken and must be showing.
        click(((TitleView) detail.findViewById(R.id.title_detail)).getRight_ibtn());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private String nextStartedDetailId() {
        // Takes the next queued intent, so each call consumes one; it fails if none was started or
        // if it is not for InventoryDetailActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no detail started", intent);
        assertEquals(InventoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    /** The IDs of the list's data rows. */
    private static List<String> ids(RecyclerView rv) {
        // Walks positions from 0 until getItem returns null, which BaseQuickAdapter does past its
        // data, so header and footer are never counted.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; adapter.getItem(i) != null; i++) ids.add(((ResultDataBean) adapter.getItem(i)).ID);
        return ids;
    }

    /**
     * Both ends are included: range(101, 112) gives twelve strings, "101" to "112".
     */
    private static List<String> range(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) ids.add(String.valueOf(i));
        return ids;
    }
}
