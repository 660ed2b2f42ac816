/*
 * Tests what starting the app through startApp brings up: the four main tabs and the first tab's
 * rows, an update prompt that leads to UpdateService and an install intent, the taoke id stored
 * and then passed as pid to the trade page, and a warning when the system finishes activities at
 * once. Each test reads Robolectric shadows of shown dialogs, started services and started
 * activities instead of driving a real device. alertDialogs narrows the shown dialogs to the app's
 * support AlertDialogs, so request loading dialogs never shift the index the tests read.
 */
package com.ixnofen.android;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.update.UpdateConstant;
import com.ixnofen.android.update.UpdateService;
import com.ixnofen.android.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the update check, the taoke id and the "don't keep activities" warning.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheFourTabsAndTheFirstTabsRowsFromTheServer() {
        MainActivity main = startApp();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("我的", tabs.getTabAt(3).getText());
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_first_tab);
        // The count must be exactly 7 before the titles are read, so the list comparison below
        // sees the whole server reply and not a partial bind.
        waitFor("rows", () -> rows.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("头条", "更多", "厨房", "卫浴", "客厅", "潮流单品", "收纳好物"), texts(rows, R.id.tv_title));
    }

    @Test
    public void newerVersionAsksThenDownloadsAndOpensTheInstaller() throws Exception {
        MainActivity main = startApp();
        waitFor("update dialog", () -> alertDialogs().size() == 1);
        AlertDialog dialog = alertDialogs().get(0);
        assertEquals("1. 新增七天穿搭专题\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));

        // getNextStartedService removes the intent from the shadow's queue. Robolectric does not
        // run a started service by itself, so the next line builds it from that intent and drives
        // onStartCommand with flags 0 and startId 1.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it;
        // getNextStartedActivity takes it once the VIEW intent is seen.
        waitFor("install intent", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(UpdateConstant.APK_PATH, install.getData().getPath());
        // The long length is widened to double and compared with a delta of 1024, so any size from
        // 64512 to 66560 bytes passes (64 * 1024 = 65536).
        assertEquals(64 * 1024, new File(UpdateConstant.APK_PATH).length(), 1024);
    }

    @Test
    public void taokeIdIsStoredAndSentAsPidToTheTradePage() {
        MainActivity main = startApp();
        waitFor("taoke id", () -> "mm_12345_678_910".equals(SPUtils.getStrSharePre(main, "")));
        // The detail page is opened only after the stored id matches, so the pid checked at the
        // end does not race the start's request.
        InventoryDetailActivity detail = launch(InventoryDetailActivity.class,
                new Intent(main, InventoryDetailActivity.class).putExtra("id", "101"));
        WebView web = (WebView) detail.findViewById(R.id.webView_detail);
        // Calling the client's shouldOverrideUrlLoading directly acts as a link tap; AlibcTrade's
        // static lastPage and lastExParams record what the page passed to the trade call.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.example/101");
        assertEquals("https://item.example/101", AlibcTrade.lastPage.getUrl());
        assertEquals("mm_12345_678_910", AlibcTrade.lastExParams.get("pid"));
    }

    @Test
    public void dontKeepActivitiesWarnsAndOpensDeveloperSettings() {
        // The global setting is written before startApp so the start sees it.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
        MainActivity main = startApp();
        // Read without waiting, so the warning must already be the first AlertDialog when startApp
        // returns.
        AlertDialog dialog = alertDialogs().get(0);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("不保留活动"));
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void noWarningWhenActivitiesAreKept() {
        startApp();
        waitFor("update dialog", () -> alertDialogs().size() == 1);
        // R.id.alertTitle is the support dialog's title view; the only AlertDialog being the
        // update prompt shows no warning was shown ahead of it.
        assertEquals("升级提示", ((TextView) alertDialogs().get(0).findViewById(R.id.alertTitle)).getText().toString());
    }

    /** The app's own dialogs, without the loading dialogs of its requests. */
    private List<AlertDialog> alertDialogs() {
        List<AlertDialog> result = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends the framework AlertDialog, not the support one checked here,
            // so loading dialogs are skipped.
            if (d instanceof AlertDialog) result.add((AlertDialog) d);
        }
        return result;
    }
}
