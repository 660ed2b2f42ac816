/*
 * Exercises the second main tab: its category pager, the 精选 row list, the screens those rows open,
 * and MatchDetailActivity's popup actions. Every screen runs against the test server, which each
 * test can fail, reset or clear. openMatchTab stores the started MainActivity in the main field,
 * which openChoiceRow, the lookups and the package manager calls then read, so a test must call it
 * first. Paged screens share checkPagedRequests, which takes a fragment, its refresh and list ids,
 * the endpoint to fail, the data key to clear and the first page's adapter row count. Several
 * waits rely on loading dialogs: waitForReply treats a newer ProgressDialog that has closed as the
 * sign that a reply was handled.
 */
package com.ixnofen.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnofen.android.activity.BannerActivity;
import com.ixnofen.android.activity.FashionDetailActivity;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.fragment.secondTab.CollocationSlideListFragment;
import com.ixnofen.android.fragment.secondTab.FashionListFragment;
import com.ixnofen.android.fragment.secondTab.ShowFragment;
import com.ixnofen.android.fragment.secondTab.TideFragment;
import com.ixnofen.android.fragment.secondTab.TopListFragment;
import com.ixnofen.android.view.TitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 拼搭 tab, its 精选 rows and the screens they open, and the collocation detail.
 */
public class SecondTabTest extends AppTestBase {
    /**
     * Page URL prefix; a kind and an ID follow, as in PAGE + "collocations&id=203" or PAGE +
     * "fashions&id=302".
     */
    private static final String PAGE = "http://www.shopnews.example/home/Page?kind=";
    /**
     * Set by openMatchTab, and null until it runs.
     */
    private MainActivity main;

    // ---- category tabs ----

    @Test
    public void matchTabShowsChoiceAndOneTabPerCategoryWhosePageOpensTheDetail() {
        // The tab titles are 精选 followed by one per category, four in all, and the 精选 page lists
        // six rows in a fixed order.
        ViewPager pager = openMatchTab();
        SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.tl_match);
        assertEquals(Arrays.asList("精选", "通勤", "约会", "度假"), tabTitles(tabs));
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_choice);
        waitFor("精选 rows", () -> rows.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("七天专题", "潮流", "排行榜", "流行资讯", "春夏新搭", "街头潮流"), texts(rows, R.id.tv_title));

        // Tapping title 2, 约会, must move the pager to the same index.
        click(tabs.getTitleView(2));
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = categoryList(pager, 2);
        // header, the two 约会 items, the end footer
        waitFor("约会 items", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("运动风卫衣套装", "工装裤配马丁靴"), itemTitles(list));
        // Position 2 is the second item after the header, and it opens the detail for ID 214.
        tapRow(list, 2);
        assertStartedDetail("214");
    }

    @Test
    public void categoryPageLoadsMorePagesOfItsTypeAndAnEmptyTypeShowsNoRows() {
        ViewPager pager = openMatchTab();
        click(((SlidingTabLayout) main.findViewById(R.id.tl_match)).getTitleView(1));
        RecyclerView list = categoryList(pager, 1);
        // The first page gives twelve adapter rows: the header, ten items and the load-more
        // footer.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("白衬衫配阔腿裤", itemTitles(list).get(0));
        // Scrolling to the footer at position 11 asks for page two, which brings the last two
        // items: 1 + 12 + 1 = 14 rows.
        list.scrollToPosition(11);
        // 12 通勤 items in pages of 10, then an empty page ends loading
        waitFor("second page", () -> list.getAdapter().getItemCount() == 14);
        // Scrolling to position 13 asks again; the empty page turns the footer into the end text
        // and adds no rows.
        list.scrollToPosition(13);
        waitFor("end footer", () -> footerText(list).equals("没有更多了"));
        assertEquals(14, list.getAdapter().getItemCount());

        // The latest dialog is kept so that waitForReply can tell the 度假 request's dialog from
        // older ones.
        Dialog before = ShadowDialog.getLatestDialog();
        click(((SlidingTabLayout) main.findViewById(R.id.tl_match)).getTitleView(3));
        RecyclerView empty = categoryList(pager, 3);
        waitForReply(before);
        // only the header: no rows and no footer
        assertEquals(1, empty.getAdapter().getItemCount());
    }

    // ---- ranked list and slide list ----

    @Test
    public void topListOpensTheDetailOfTheTappedItem() {
        // Row 2 of 精选 is 排行榜, which opens the ranked list.
        TopListFragment top = openChoiceRow(2, TopListFragment.class);
        RecyclerView list = (RecyclerView) top.getView().findViewById(R.id.rv_top_list);
        // More than ten adapter rows means a full first page of ten has been bound.
        waitFor("top list", () -> list.getAdapter().getItemCount() > 10);
        assertEquals(Arrays.asList("白衬衫配阔腿裤", "针织开衫叠穿"), texts(list, R.id.tv_title).subList(0, 2));
        // Tapping position 1 must start the detail for ID 202.
        tapRow(list, 1);
        assertStartedDetail("202");
    }

    @Test
    public void slideListShowsItsSlideTypeAndOpensTheDetail() {
        // Row 5 is 街头潮流; the slide list shows only its slide type, the same two items as the 约会
        // category.
        CollocationSlideListFragment slide = openChoiceRow(5, CollocationSlideListFragment.class);
        RecyclerView list = (RecyclerView) slide.getView().findViewById(R.id.rv_top_list);
        waitFor("街头潮流 items", () -> texts(list, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("运动风卫衣套装", "工装裤配马丁靴"), texts(list, R.id.tv_title));
        tapRow(list, 1);
        assertStartedDetail("214");
    }

    // ---- fashion list and detail ----

    @Test
    public void fashionListOpensTheDetailPageWhichShares() {
        // Row 3 is 流行资讯, which opens the fashion list.
        FashionListFragment fashion = openChoiceRow(3, FashionListFragment.class);
        RecyclerView list = (RecyclerView) fashion.getView().findViewById(R.id.rv_fashion_list);
        waitFor("fashion list", () -> list.getAdapter().getItemCount() > 10);
        assertEquals(Arrays.asList("今夏流行色盘点", "复古港风回潮"), texts(list, R.id.tv_title).subList(0, 2));
        tapRow(list, 1);
        // The fashion detail receives the ID 302 and loads the page kind fashions for it.
        Activity detail = followStartedActivity(FashionDetailActivity.class);
        assertEquals("302", detail.getIntent().getStringExtra("id"));
        WebView web = (WebView) detail.findViewById(R.id.webView_fashion_detail);
        waitFor("fashion page", () -> (PAGE + "fashions&id=302").equals(shadowOf(web).getLastLoadedUrl()));

        // This screen shares from the title's right text view, not from a popup; the share carries
        // the title, page URL and item picture.
        click(((TitleView) detail.findViewById(R.id.title_fashion_detail)).getRight_tv());
        assertEquals("复古港风回潮", OnekeyShare.lastShared.title);
        assertEquals(PAGE + "fashions&id=302", OnekeyShare.lastShared.url);
        assertEquals("http://www.shopnews.example/upload/fashion/21.jpg", OnekeyShare.lastShared.imageUrl);
    }

    // ---- seven-day topics ----

    @Test
    public void showChipsReloadTheGridAndBannerAndGridOpenTheirPages() {
        // Row 0 is 七天专题: a chip row above a grid, with the first chip's items loaded first.
        ShowFragment show = openChoiceRow(0, ShowFragment.class);
        RecyclerView grid = (RecyclerView) show.getView().findViewById(R.id.rv_show);
        RecyclerView chips = (RecyclerView) show.getView().findViewById(R.id.recycler);
        waitFor("chips and grid", () -> chips.getAdapter().getItemCount() == 2 && !itemTitles(grid).isEmpty());
        assertEquals(Arrays.asList("本周精选", "上周回顾"), texts(chips, R.id.tv_title));
        assertEquals("白衬衫配阔腿裤", itemTitles(grid).get(0));

        // Tapping the second chip reloads the grid with that chip's items, led by 亚麻衬衫度假风.
        tapRow(chips, 1);
        waitFor("上周回顾 items", () -> "亚麻衬衫度假风".equals(itemTitles(grid).get(0)));
        assertEquals(Arrays.asList("亚麻衬衫度假风", "吊带裙配草帽"), itemTitles(grid).subList(0, 2));
        // a page shorter than 8 is the last one: header and four items, no load-more footer
        assertEquals(5, grid.getAdapter().getItemCount());

        // The banner widget's first child is the ViewPager that holds its pages; two banners are
        // expected.
        ViewPager banner = (ViewPager) ((ViewGroup) show.getView().findViewById(R.id.banner_show)).getChildAt(0);
        waitFor("banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        // Clicking the first banner page starts BannerActivity with that banner's title and the
        // sevenBanners page for ID 1.
        click(banner.getChildAt(0));
        Activity page = followStartedActivity(BannerActivity.class);
        assertEquals("七天穿搭挑战", ((TitleView) page.findViewById(R.id.title_banner_detail)).getCenter_tv().getText().toString());
        assertEquals(PAGE + "sevenBanners&id=1", shadowOf((WebView) page.findViewById(R.id.banner_detail)).getLastLoadedUrl());

        // Tapping grid position 1 must start the detail for ID 211.
        tapRow(grid, 1);
        assertStartedDetail("211");
    }

    @Test
    public void sevenDayGridLoadsMoreAfterAFullPageOfEightAndEndsOnAShortPage() {
        ShowFragment show = openChoiceRow(0, ShowFragment.class);
        RecyclerView grid = (RecyclerView) show.getView().findViewById(R.id.rv_show);
        // header, eight items and the load-more footer
        waitFor("first page", () -> grid.getAdapter().getItemCount() == 10);
        // The page size here is eight. The full first page makes the footer at position 9 ask for
        // more, and a short second page of two gives 1 + 10 + 1 = 12 rows.
        grid.scrollToPosition(9);
        waitFor("second page", () -> grid.getAdapter().getItemCount() == 12);
        // The next request at the footer ends loading, so the count stays at twelve.
        grid.scrollToPosition(11);
        waitFor("end footer", () -> footerText(grid).equals("没有更多了"));
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    // ---- the static tide grid ----

    @Test
    public void tideTileOpensTheShoppingLinkOrAsksToInstallTheApp() {
        // Row 1 is 潮流, a fixed grid that needs no paging; seven or more adapter rows means the
        // tiles are in.
        TideFragment tide = openChoiceRow(1, TideFragment.class);
        RecyclerView grid = (RecyclerView) tide.getView().findViewById(R.id.rv_tide);
        waitFor("tiles", () -> grid.getAdapter().getItemCount() >= 7);
        String url = main.getString(R.string.url);

        // With nothing registered to resolve the view intent for R.string.url, the tap shows the
        // install toast and starts nothing.
        tapRow(grid, 1);
        assertEquals("请先安装相应的手机应用客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.taobao.taobao";
        app.activityInfo.name = "com.taobao.taobao.Main";
        // Only a ResolveInfo is registered here, with no installed package, and the test expects
        // that to let the tile's view intent start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
        tapRow(grid, 2);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    // ---- failed, empty and late replies of the paged lists ----

    @Test
    public void categoryPageSurvivesFailedEmptyAndLateReplies() {
        ViewPager pager = openMatchTab();
        click(((SlidingTabLayout) main.findViewById(R.id.tl_match)).getTitleView(1));
        // The category page's fragment is taken from the pager adapter; categoryList then only
        // waits for it to have a view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        categoryList(pager, 1);
        // header, ten 通勤 items and the load-more footer
        checkPagedRequests(page, R.id.refresh_other_match, R.id.rv_other_match, "GetCollocationSevenDayTypeList", "collocations", 12);
    }

    @Test
    public void topListSurvivesFailedEmptyAndLateReplies() {
        TopListFragment top = openChoiceRow(2, TopListFragment.class);
        // The ranked list's first page counts as eleven adapter rows.
        checkPagedRequests(top, R.id.refresh_top_list, R.id.rv_top_list, "GetCollocationTideTopList", "collocations", 11);
    }

    @Test
    public void slideListSurvivesFailedEmptyAndLateReplies() {
        CollocationSlideListFragment slide = openChoiceRow(4, CollocationSlideListFragment.class);
        // Row 4, 春夏新搭, opens the same slide list screen as row 5, with its own type.
        checkPagedRequests(slide, R.id.refresh_top_list, R.id.rv_top_list, "GetCollocationSlideTypeList", "collocations", 11);
    }

    @Test
    public void fashionListSurvivesFailedEmptyAndLateReplies() {
        FashionListFragment fashion = openChoiceRow(3, FashionListFragment.class);
        // The fashion list fails GetFashion and clears the fashions data rather than collocations.
        checkPagedRequests(fashion, R.id.refresh_fashion_list, R.id.rv_fashion_list, "GetFashion", "fashions", 11);
    }

    @Test
    public void sevenDayGridSurvivesFailedEmptyAndLateReplies() {
        ShowFragment show = openChoiceRow(0, ShowFragment.class);
        // header, eight items and the load-more footer
        checkPagedRequests(show, R.id.refresh_show, R.id.rv_show, "GetSevenDayTypeList", "collocations", 10);
    }

    // ---- collocation detail ----

    @Test
    public void matchDetailLoadsItsPageSharesAndSendsLoggedOutUsersToLogin() {
        // openDetail returns only after the detail page has loaded, so the popup acts on a loaded
        // detail.
        MatchDetailActivity detail = openDetail("203");
        View popup = openPopup(detail);
        click(popup.findViewById(R.id.ll_collection));
        // Logged out, the collection tap starts LoginActivity.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Share passes the detail's title, its description text, the page URL and the picture URL.
        click(openPopup(detail).findViewById(R.id.ll_share));
        assertEquals("小香风套装", OnekeyShare.lastShared.title);
        assertEquals("小香风套装，轻松穿出好气质", OnekeyShare.lastShared.text);
        assertEquals(PAGE + "collocations&id=203", OnekeyShare.lastShared.url);
        assertEquals("http://www.shopnews.example/upload/collocation/31.jpg", OnekeyShare.lastShared.imageUrl);
    }

    @Test
    public void matchDetailCollectsUncollectsOnlyAfterConfirmAndTogglesTheLikeCount() throws Exception {
        // Logging in lets collection and like requests reach the server.
        logIn("13800138000");
        MatchDetailActivity detail = openDetail("203");
        View popup = openPopup(detail);
        assertEquals("收藏", ((TextView) popup.findViewById(R.id.tv_collection)).getText().toString());
        click(popup.findViewById(R.id.ll_collection));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        popup = openPopup(detail);
        assertEquals("取消收藏", ((TextView) popup.findViewById(R.id.tv_collection)).getText().toString());
        click(popup.findViewById(R.id.ll_collection));
        // The negative button keeps the collection: a fresh popup still reads 取消收藏.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.negative));
        assertFalse(confirm.isShowing());
        popup = openPopup(detail);
        assertEquals("取消收藏", ((TextView) popup.findViewById(R.id.tv_collection)).getText().toString());
        click(popup.findViewById(R.id.ll_collection));
        // The positive button sends the removal, and the label returns to 收藏.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        waitFor("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", ((TextView) openPopup(detail).findViewById(R.id.tv_collection)).getText().toString());

        // The like count starts at 3; liking raises it to 4, and tapping again removes the like
        // and brings it back to 3.
        View likePopup = openPopup(detail);
        TextView goods = (TextView) likePopup.findViewById(R.id.tv_goods);
        assertEquals("3", goods.getText().toString());
        click(likePopup.findViewById(R.id.ll_goods));
        waitFor("liked", () -> "4".equals(goods.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        View unlikePopup = openPopup(detail);
        // again reads the counter in the new popup, which must show the count the like left
        // behind.
        TextView again = (TextView) unlikePopup.findViewById(R.id.tv_goods);
        click(unlikePopup.findViewById(R.id.ll_goods));
        waitFor("unliked", () -> "3".equals(again.getText().toString()));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
    }

    // Before the detail has arrived (here it fails) the popup's actions do nothing
    @Test
    public void matchDetailPopupDoesNothingBeforeTheDetailArrives() throws Exception {
        String uid = logIn("13800138000");
        // With GetCollocationDetail failing, the detail never arrives; waitForReply(null) returns
        // once any closed ProgressDialog is the latest dialog.
        server.fail("GetCollocationDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("id", "203");
        MatchDetailActivity detail = launch(MatchDetailActivity.class, intent);
        waitForReply(null);

        // Collect, share and like are each tapped in a new popup; share must record nothing.
        click(openPopup(detail).findViewById(R.id.ll_collection));
        click(openPopup(detail).findViewById(R.id.ll_share));
        assertNull(OnekeyShare.lastShared);
        click(openPopup(detail).findViewById(R.id.ll_goods));
        // The pause and the main looper idle give any like request time to be sent and handled
        // before the server is asked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // no like was sent: the server's toggle still likes
        assertEquals("点赞成功", api("InsetGoods", "uid=" + uid + "&cid=203").get("Msg").getAsString());
    }

    // ---- helpers ----

    /**
     * After the first page (rowCount rows with footer): a failed load-more offers a retry and frees
     * refresh, a failed or empty refresh stops its spinner (empty: no rows left), and a reply that
     * comes after the page is gone is dropped.
     */
    private void checkPagedRequests(Fragment page, int refreshId, int listId, String endpoint, String seedKey, int rowCount) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(refreshId);
        RecyclerView list = (RecyclerView) page.getView().findViewById(listId);
        // rowCount counts adapter rows, header and footer included, so scrolling to rowCount - 1
        // reaches the footer and asks for the next page.
        waitFor("first page", () -> list.getAdapter().getItemCount() == rowCount);
        server.fail(endpoint);
        list.scrollToPosition(rowCount - 1);
        waitFor("failed load-more", () -> footerText(list).equals("加载失败，点击重试"));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Refresh must be enabled again after a failed load-more, so that the pull that follows
        // can start.
        assertTrue(refresh.isEnabled());
        // This refresh fails too, since the endpoint is still failing; only the spinner stopping
        // is checked.
        pull(refresh, page);
        waitFor("failed refresh", () -> !refresh.isRefreshing());

        server.reset();
        // seedKey names the server data to empty, "collocations" or "fashions", so the next
        // refresh returns no rows.
        server.clear(seedKey);
        pull(refresh, page);
        waitFor("empty refresh", () -> !refresh.isRefreshing() && itemTitles(list).isEmpty());

        // A refresh is started and its fragment removed at once. waitForReply waits for a newer
        // progress dialog to close, so the late reply is handled with the page gone and must throw
        // nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        pull(refresh, page);
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        waitForReply(before);
    }

    /** Starts the app and selects the 拼搭 tab; waits for its four category tabs. */
    private ViewPager openMatchTab() {
        // Stores the activity in main for the other helpers and the tests.
        main = startApp();
        ((TabLayout) main.findViewById(R.id.tl_main)).getTabAt(1).select();
        final SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.tl_match);
        waitFor("category tabs", () -> tabs.getTabCount() == 4);
        return (ViewPager) main.findViewById(R.id.vp_match);
    }

    /** Taps a row of the 精选 page and returns the screen that it starts. */
    private <T extends Fragment> T openChoiceRow(int position, final Class<T> screen) {
        openMatchTab();
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_choice);
        waitFor("精选 rows", () -> rows.getAdapter().getItemCount() == 6);
        tapRow(rows, position);
        // Returns only once the top screen is an instance of the wanted class, cast to it.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return screen.cast(top(main));
    }

    private RecyclerView categoryList(ViewPager pager, int page) {
        // getItem gives the adapter's fragment for that position; the wait holds until that
        // instance has a view, and its rv_other_match list is returned.
        final Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor("category page " + page, () -> f.getView() != null);
        return (RecyclerView) f.getView().findViewById(R.id.rv_other_match);
    }

    /** The titles of the bound data rows (the header's chips are skipped). */
    private List<String> itemTitles(RecyclerView rv) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Header rows are skipped so that chip titles never mix with item titles.
            if (rv.getChildViewHolder(row).getItemViewType() == BaseQuickAdapter.HEADER_VIEW) continue;
            View v = row.findViewById(R.id.tv_title);
            // Rows with no tv_title TextView, such as the footer, add nothing, so the result holds
            // the titles of the bound items only.
            if (v instanceof TextView) result.add(((TextView) v).getText().toString());
        }
        return result;
    }

    /** Waits until a loading dialog newer than the given one has come and gone (the reply is in). */
    private void waitForReply(final Dialog before) {
        waitFor("reply", () -> {
            // A null before accepts any closed ProgressDialog; a newer dialog that is still
            // showing keeps the wait going.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof ProgressDialog && !d.isShowing();
        });
    }

    private List<String> tabTitles(SlidingTabLayout tabs) {
        String[] titles = new String[tabs.getTabCount()];
        // Reads each title view's text in tab order.
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTitleView(i).getText().toString();
        return Arrays.asList(titles);
    }

    /** The text of the list's load-more footer, or "" when it is not bound. */
    private String footerText(RecyclerView list) {
        // The footer sits at the last adapter position. Its holder is null when it is not laid
        // out, and the text is read only when the item view is itself a TextView.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        if (last == null || !(last.itemView instanceof TextView)) return "";
        return ((TextView) last.itemView).getText().toString();
    }

    private void assertStartedDetail(String id) {
        // The started activity must be MatchDetailActivity, carrying the expected ID as its "id"
        // extra.
        Activity detail = followStartedActivity(MatchDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("id"));
    }

    /** Opens the detail screen as the lists do, and waits for its page. */
    private MatchDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("id", id);
        MatchDetailActivity detail = launch(MatchDetailActivity.class, intent);
        WebView web = (WebView) detail.findViewById(R.id.webView_match_detail);
        // Waits for PAGE + "collocations&id=" + id, for example PAGE + "collocations&id=203".
        waitFor("detail page", () -> (PAGE + "collocations&id=" + id).equals(shadowOf(web).getLastLoadedUrl()));
        return detail;
    }

    /** Taps the title's right button and returns the popup's content. */
    private View openPopup(MatchDetailActivity detail) {
        click(((TitleView) detail.findViewById(R.id.title_match_detail)).getRight_ibtn());
        // Walks the window views newest first and returns the first that holds ll_collection, so
        // the latest popup wins over older ones; if none holds it, an AssertionError is thrown.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(R.id.ll_collection) != null) return windows.get(i);
        }
        throw new AssertionError("no popup");
    }
}
