/*
 * Robolectric tests that drive the app's account screens through their views and then check the
 * outcome twice, on screen and by calling the backend's HTTP endpoints directly with api and user.
 * Most tests open MainActivity through the splash screen with startApp and select the fourth home
 * tab with openMineTab. Logged-in state is set up by storing a user_id in SPUtils, either through
 * logIn or as the login screen does. Waits go through waitFor, which idles the main looper until
 * replies from the server have been handled. Code-sending screens run their countdown on a
 * background thread, which the tests find by stack trace and push forward by interrupting its
 * sleeps.
 */
package com.ixnofen.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.activity.StrategyDetailActivity;
import com.ixnofen.android.fragment.Main.MainFragment;
import com.ixnofen.android.fragment.fifthTab.FifthTabFragment;
import com.ixnofen.android.fragment.fifthTab.IndentFragment;
import com.ixnofen.android.fragment.fifthTab.MineFragment;
import com.ixnofen.android.fragment.fifthTab.MobileFragment;
import com.ixnofen.android.fragment.fifthTab.NoticeFragment;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.view.TitleView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab: login by SMS code and third-party account, collections, profile, mobile, orders.
 */
public class AccountTest extends AppTestBase {

    @After
    public void removeAccounts() {
        // 平台是静态单例, 不留账号给别的测试
        for (String name : new String[]{Wechat.NAME, SinaWeibo.NAME, QQ.NAME}) {
            ShareSDK.getPlatform(name).setAccount(null, null, null, null);
        }
    }

    // Header avatar -> LoginActivity, code with countdown, login; the header shows the user
    @Test
    public void loginBySmsCode() throws Exception {
        // The first launch goes through SplashActivity, so the home tabs are already built when
        // the avatar is tapped.
        MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(fifth.getView().findViewById(R.id.img_user));
        // The avatar only asks for LoginActivity, so the test launches the requested intent
        // itself.
        final LoginActivity login = (LoginActivity) followStartedActivity(LoginActivity.class);

        ((EditText) login.findViewById(R.id.ed_mobile)).setText("13800138000");
        final Button obtain = (Button) login.findViewById(R.id.btn_obtain);
        click(obtain);
        // The countdown starts at 60, and the button stays unclickable while it runs.
        assertEquals("重新发送(60)", obtain.getText().toString());
        assertFalse(obtain.isClickable());
        waitFor("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's record for that number, so the login below uses a
        // real issued code.
        final String code = server.lastCode("13800138000");
        click(obtain);
        // A second request during the countdown is refused with a toast rather than sent.
        assertEquals("请稍后再获取手机验证码！", ShadowToast.getTextOfLatestToast());

        // 倒计时线程每秒 sleep 一次; 打断 sleep 就是过了一秒
        final Thread countdown = countdownThread(LoginActivity.class);
        // One interrupt ends one sleep, so the label should move below 60, e.g. to 重新发送(59); the
        // regex accepts any value from 0 to 59.
        countdown.interrupt();
        waitFor("the countdown to tick", () -> obtain.getText().toString().matches("重新发送\\(([1-5]\\d|\\d)\\)"));
        // The countdown is run to its end; after that the button must read 获取验证码 again and be
        // clickable.
        runOut(countdown);
        waitFor("the button back", () -> "获取验证码".equals(obtain.getText().toString()) && obtain.isClickable());

        ((EditText) login.findViewById(R.id.ed_auth_code)).setText(code);
        click(login.findViewById(R.id.btn_submit));
        waitFor("the login", login::isFinishing);
        String uid = SPUtils.getStrSharePre(login, "user_id");
        // The account is checked on the server by the id the app stored, not only on screen.
        assertEquals("13800138000", user(uid).get("user_mobile").getAsString());
        final TextView nick = (TextView) fifth.getView().findViewById(R.id.tv_nick);
        // The server's default nick is 用户 followed by the last four digits of the mobile:
        // 13800138000 gives 用户8000, and 13700137000 gives 用户7000 in a later test.
        waitFor("the header's nick", () -> "用户8000".equals(nick.getText().toString()));
        assertEquals("13800138000", ((TextView) fifth.getView().findViewById(R.id.tv_mobile)).getText().toString());
    }

    // The countdown runs out while another app is in front; a new code can be asked for
    @Test
    public void codeCanBeAskedForAgainWhenTheCountdownEndsInTheBackground() throws Exception {
        final LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_mobile)).setText("13800138000");
        Button obtain = (Button) login.findViewById(R.id.btn_obtain);
        click(obtain);
        // The running-tasks list is set to report an activity of another package on top, so the
        // app sees itself in the background when the countdown ends.
        ActivityManager am = (ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo sms = new ActivityManager.RunningTaskInfo();
        sms.topActivity = new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList");
        shadowOf(am).setTasks(Collections.singletonList(sms));
        runOut(countdownThread(LoginActivity.class));
        // Idling runs the UI updates that the finished countdown posted while it was in the
        // background.
        shadowOf(Looper.getMainLooper()).idle();

        // Emptying the task list again means the button checks that follow no longer see another
        // app in front.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        assertTrue(obtain.isClickable());
        click(obtain);
        assertEquals("重新发送(60)", obtain.getText().toString());
        // This second countdown is run out so that its thread does not outlive the test.
        runOut(countdownThread(LoginActivity.class));
    }

    // Wrong input: empty fields, a bad number, a wrong code
    @Test
    public void loginRejectsBadInput() throws Exception {
        final LoginActivity login = launch(LoginActivity.class, null);
        EditText mobile = (EditText) login.findViewById(R.id.ed_mobile);
        EditText code = (EditText) login.findViewById(R.id.ed_auth_code);
        Button obtain = (Button) login.findViewById(R.id.btn_obtain);
        View submit = login.findViewById(R.id.btn_submit);

        // With both fields empty, a single toast covers both fields and no request is made.
        click(submit);
        assertEquals("手机号和验证码均不能为空！", ShadowToast.getTextOfLatestToast());
        click(obtain);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        // This number fails the app's format check, so no code is requested and the button keeps
        // its idle label.
        mobile.setText("12800138000");
        click(obtain);
        assertEquals("请输入正确的手机号格式！", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", obtain.getText().toString());
        code.setText("123456");
        // The toast is reset so that the assertion below can only pass on a new toast from the
        // submit, not on the one left over from the obtain click.
        ShadowToast.reset();
        click(submit);
        assertEquals("请输入正确的手机号格式！", ShadowToast.getTextOfLatestToast());

        // A code is issued for this number on the server, so that 000000 reaches the server as a
        // wrong code and is not refused for a missing one.
        api("GetCode", "mobile=13900139000");
        mobile.setText("13900139000");
        code.setText("000000");
        click(submit);
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An empty user_id is how the shared preferences read when nobody is logged in.
        assertEquals("", SPUtils.getStrSharePre(login, "user_id"));
        // No code was ever recorded for the rejected number, which proves the app never sent the
        // request.
        assertEquals(null, server.lastCode("12800138000"));
    }

    // WeChat sign-in -> Login type 2 with the open id; the header shows the nick
    @Test
    public void wechatLogin() throws Exception {
        // The account is set before the app starts, so the WeChat button finds an authorised
        // platform; the fourth argument f ends up as user_sex 0.
        ShareSDK.getPlatform(Wechat.NAME).setAccount("wx-open-1", "微信小王", "", "f");
        MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(fifth.getView().findViewById(R.id.img_user));
        final LoginActivity login = (LoginActivity) followStartedActivity(LoginActivity.class);
        click(login.findViewById(R.id.ll_login_wechat));
        waitFor("the login", login::isFinishing);

        String uid = SPUtils.getStrSharePre(login, "user_id");
        JsonObject user = user(uid);
        assertEquals("微信小王", user.get("user_nick").getAsString());
        // Under the mapping asserted here, f gives 0 and m gives 1, as the QQ test below shows.
        assertEquals("0", user.get("user_sex").getAsString());
        final TextView nick = (TextView) fifth.getView().findViewById(R.id.tv_nick);
        waitFor("the header's nick", () -> "微信小王".equals(nick.getText().toString()));
    }

    // No account -> error toast; QQ -> Login type 3
    @Test
    public void thirdPartyLoginWithoutAccountAndQq() throws Exception {
        final LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.ll_login_wechat));
        // Without an account on the platform the login fails on the spot: the screen stays open
        // and no id is stored.
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getStrSharePre(login, "user_id"));

        ShareSDK.getPlatform(QQ.NAME).setAccount("qq-open-7", "QQ小李", "", "m");
        click(login.findViewById(R.id.ll_login_qq));
        waitFor("the login", login::isFinishing);
        String uid = SPUtils.getStrSharePre(login, "user_id");
        // The QQ account was set with m, so the user_sex stored on the server is 1.
        assertEquals("1", user(uid).get("user_sex").getAsString());
    }

    // Header, the three collection lists, remove one, open one (a tall screen shows every row)
    @Test
    @Config(qualifiers = "h1000dp")
    public void mineTabCollections() throws Exception {
        // The user and its collections are made over HTTP before the app starts, so the first load
        // of the tab already returns them.
        String uid = logIn("13700137000");
        api("DetailedCollection", "uid=" + uid + "&cid=101");
        api("DetailedCollection", "uid=" + uid + "&cid=102");
        api("CollocationCollection", "uid=" + uid + "&cid=203");
        api("RaidersCollection", "uid=" + uid + "&cid=401");
        MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        View root = fifth.getView();
        final TextView nick = (TextView) root.findViewById(R.id.tv_nick);
        waitFor("the header", () -> "用户7000".equals(nick.getText().toString()));
        assertEquals("13700137000", ((TextView) root.findViewById(R.id.tv_mobile)).getText().toString());

        final RecyclerView rv = (RecyclerView) root.findViewById(R.id.rv_fifthTab);
        // Titles are compared in order: 日式陶瓷碗碟 is cid 102 and is listed before 不锈钢锅具套装, cid 101.
        waitFor("清单收藏", () -> texts(rv, R.id.tv_title).equals(Arrays.asList("日式陶瓷碗碟", "不锈钢锅具套装")));
        // Adapter position 0 holds no tv_title row, so position 1 is the first collection, here
        // 102.
        tapRow(rv, 1);
        assertStarted(InventoryDetailActivity.class, "102");

        // 删除 101: 确认后行没有了, 服务器上也没有了
        click(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_delete));
        // A loading dialog may be shown after the confirm dialog, so the confirm is looked up by
        // its positive button instead of taking the latest dialog.
        Dialog confirm = confirmDialog();
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.positive));
        waitFor("the row removed", () -> texts(rv, R.id.tv_title).equals(Arrays.asList("日式陶瓷碗碟")));
        // Besides the row disappearing, the server's own list must now hold only 102.
        assertEquals(Arrays.asList("102"), ids(api("DetailedCollectionList", "uid=" + uid + "&Num=0")));

        TabLayout tabs = (TabLayout) root.findViewById(R.id.tl_fifthTab);
        // Tabs 1 and 2 refill the same RecyclerView with the other two kinds of collection, each
        // opening its own detail activity.
        tabs.getTabAt(1).select();
        waitFor("搭配收藏", () -> texts(rv, R.id.tv_title).equals(Arrays.asList("小香风套装")));
        tapRow(rv, 1);
        assertStarted(MatchDetailActivity.class, "203");

        tabs.getTabAt(2).select();
        waitFor("攻略收藏", () -> texts(rv, R.id.tv_title).equals(Arrays.asList("海淘入门必读")));
        tapRow(rv, 1);
        assertStarted(StrategyDetailActivity.class, "401");
    }

    // Profile from GetUser; name, nick, sex, birthday saved on back
    @Test
    public void mineProfileSavedOnBack() throws Exception {
        String uid = logIn("13600136000");
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        // In the 我的 tab the title's left button is the settings entry, which is why its content
        // description is checked before it is clicked.
        ImageButton settings = ((TitleView) fifth.getView().findViewById(R.id.title_fifth_tab)).getLeft_ibtn();
        assertEquals("设置", settings.getContentDescription());
        click(settings);
        View root = topView(main, MineFragment.class);
        final EditText nick = (EditText) root.findViewById(R.id.ed_user_nick);
        waitFor("the profile", () -> "用户6000".equals(nick.getText().toString()));
        // The profile shows the mobile masked, with the first three and last four digits kept:
        // 13600136000 becomes 136****6000.
        assertEquals("136****6000", ((TextView) root.findViewById(R.id.tv_user_mobile)).getText().toString());

        ((EditText) root.findViewById(R.id.ed_user_name)).setText("王小明");
        nick.setText("小明");
        click(root.findViewById(R.id.ll_user_sex));
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem does not go through click(), so the double-click guard has to be reset by
        // hand or the choice may be dropped.
        NoDoubleClickUtils.initLastClickTime();
        // Item 1 of the sex list is 男, which the server later stores as user_sex 1.
        shadowOf(sex).clickOnItem(1);
        assertEquals("男", ((TextView) root.findViewById(R.id.tv_user_sex)).getText().toString());
        click(root.findViewById(R.id.ll_user_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the label reads 1990-05-06.
        picker.updateDate(1990, 4, 6);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-06", ((TextView) root.findViewById(R.id.tv_user_birthday)).getText().toString());

        // Nothing is saved until the user goes back, so the server is only checked after the tabs
        // are on top again.
        main.onBackPressed();
        waitFor("back to the tabs", () -> top(main) instanceof MainFragment);
        JsonObject user = user(uid);
        assertEquals("王小明", user.get("user_name").getAsString());
        assertEquals("小明", user.get("user_nick").getAsString());
        assertEquals("1", user.get("user_sex").getAsString());
        assertEquals("1990-05-06", user.get("user_birthday").getAsString());
    }

    // Avatar from the gallery, cropped and uploaded; logout -> 清单 tab
    @Test
    public void mineAvatarUploadAndLogout() throws Exception {
        final String uid = logIn("13500135000");
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(fifth.getView().findViewById(R.id.img_user));
        // A logged-in tap on the avatar opens the profile page rather than LoginActivity.
        View root = topView(main, MineFragment.class);

        click(root.findViewById(R.id.ll_user_img));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.btn_select_photo));
        // Choosing the gallery closes the popup and starts a pick intent for a result.
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Idling lets the app handle the picked image and start the crop request that is read
        // next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The cropped image comes back as a 300 by 300 bitmap under the extra data, the way the
        // crop result is returned.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The upload is done once the server's user_img path starts with /upload/users/.
        waitFor("the upload", () -> user(uid).get("user_img").getAsString().startsWith("/upload/users/"));
        // The stored file is fetched back from the image host by the path the server returned, so
        // its content can be checked.
        byte[] img = download("http://www.shopnews.example" + user(uid).get("user_img").getAsString());
        assertEquals((byte) 0xFF, img[0]);
        assertEquals((byte) 0xD8, img[1]);

        click(root.findViewById(R.id.btn_exit));
        // The exit button asks for confirmation first, in the same dialog layout as the delete
        // confirm.
        Dialog confirm = confirmDialog();
        assertEquals("确认退出", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        click(confirm.findViewById(R.id.positive));
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        // Logging out returns to home tab 0, 清单, with the user_id cleared.
        waitFor("the 清单 tab", () -> top(main) instanceof MainFragment && tabs.getSelectedTabPosition() == 0);
        assertEquals("", SPUtils.getStrSharePre(main, "user_id"));
        assertFalse(homeTab(main, "清单").isHidden());
        assertTrue(homeTab(main, "我的").isHidden());
        // 我的 tab's header no longer shows the user who left
        final TextView headNick = (TextView) fifth.getView().findViewById(R.id.tv_nick);
        final TextView headMobile = (TextView) fifth.getView().findViewById(R.id.tv_mobile);
        waitFor("the header cleared", () -> headNick.length() == 0 && headMobile.length() == 0);
    }

    // Bind a mobile number with a code; a wrong code shows the server's message
    @Test
    public void mobileBoundWithCode() throws Exception {
        // The user is made by a type 2 login straight against the server, so it has a nick but no
        // mobile; the nick is URL-encoded because it goes into a query string.
        String uid = api("Login", "type=2&wx_OpenId=wx-mobile&wx_NickName=" + URLEncoder.encode("阿杰", "UTF-8"))
                .getAsJsonObject("ResultData").get("user_id").getAsString();
        SPUtils.setSharePre(RuntimeEnvironment.getApplication(), "user_id", uid);
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(((TitleView) fifth.getView().findViewById(R.id.title_fifth_tab)).getLeft_ibtn());
        View mineRoot = topView(main, MineFragment.class);
        final EditText nick = (EditText) mineRoot.findViewById(R.id.ed_user_nick);
        waitFor("the profile", () -> "阿杰".equals(nick.getText().toString()));
        final TextView mineMobile = (TextView) mineRoot.findViewById(R.id.tv_user_mobile);
        // A user without a mobile shows an empty mobile line rather than a masked one.
        assertEquals("", mineMobile.getText().toString());

        click(mineRoot.findViewById(R.id.ll_user_mobile));
        View root = topView(main, MobileFragment.class);
        assertEquals("绑定手机号", ((TitleView) root.findViewById(R.id.title_mobile)).getCenter_tv().getText().toString());
        ((EditText) root.findViewById(R.id.et_mobile)).setText("13500135000");
        final Button obtain = (Button) root.findViewById(R.id.btn_obtain);
        click(obtain);
        waitFor("the code", () -> server.lastCode("13500135000") != null);
        // The countdown of this screen is run out first, so the button is usable again before the
        // codes are submitted.
        runOut(countdownThread(MobileFragment.class));
        waitFor("the button back", () -> "获取验证码".equals(obtain.getText().toString()) && obtain.isClickable());

        EditText code = (EditText) root.findViewById(R.id.et_auth_code);
        code.setText("000000");
        // Each submit goes through the confirm dialog that submitMobile accepts.
        submitMobile(root);
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the bind page stays on top.
        assertTrue(top(main) instanceof MobileFragment);

        code.setText(server.lastCode("13500135000"));
        submitMobile(root);
        waitFor("back to the profile", () -> top(main) instanceof MineFragment);
        // Once the bind succeeds, the profile page behind it shows the new number masked at once.
        assertEquals("135****5000", mineMobile.getText().toString());
        assertEquals("13500135000", user(uid).get("user_mobile").getAsString());
    }

    // 我的订单 opens the trade SDK's my-orders page with the taoke id
    @Test
    public void indentOpensMyOrdersPage() {
        final MainActivity main = startApp();
        waitFor("the taoke id", () -> !SPUtils.getStrSharePre(main, "").isEmpty());
        FifthTabFragment fifth = openMineTab(main);
        click(fifth.getView().findViewById(R.id.ll_indent));
        // AlibcTrade.lastPage is cleared before each test, so a non-null value here can only come
        // from this click.
        waitFor("the orders page", () -> AlibcTrade.lastPage != null);
        assertTrue(top(main) instanceof IndentFragment);
        AlibcMyOrdersPage page = (AlibcMyOrdersPage) AlibcTrade.lastPage;
        // The page is the all-orders view with status 0.
        assertEquals(0, page.status);
        assertTrue(page.allOrder);
        assertEquals("mm_12345_678_910", AlibcTrade.lastExParams.get("pid"));
    }

    // Back from login while logged out -> 清单 tab; logged in -> stays
    @Test
    public void backFromLoginGoesHomeWhenLoggedOut() {
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(fifth.getView().findViewById(R.id.img_user));
        LoginActivity login = (LoginActivity) followStartedActivity(LoginActivity.class);
        // onKeyDown returns true because the app handles the back key itself.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(login.isFinishing());
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        // Logged out, leaving login shows the 清单 tab again and hides the 我的 tab.
        waitFor("the 清单 tab", () -> tabs.getSelectedTabPosition() == 0 && !homeTab(main, "清单").isHidden());
        assertTrue(fifth.isHidden());

        openMineTab(main);
        // With a user_id stored, back from login must leave the selected tab at 3, the 我的 tab.
        SPUtils.setSharePre(main, "user_id", "1");
        LoginActivity again = launch(LoginActivity.class, null);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs whatever the back key posted before the selected tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    // A failed page stops the spinner and offers a retry; a reply after the tab's view is gone is dropped
    @Test
    public void mineTabCollectionFailureAndLeaving() throws Exception {
        String uid = logIn("13300133000");
        // Eleven collections, cids 101 through 111, so the first page has rows; the failing
        // request that follows comes from scrolling to the end.
        for (int cid = 101; cid <= 111; cid++) api("DetailedCollection", "uid=" + uid + "&cid=" + cid);
        MainActivity main = startApp();
        final FifthTabFragment fifth = openMineTab(main);
        final RecyclerView rv = (RecyclerView) fifth.getView().findViewById(R.id.rv_fifthTab);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) fifth.getView().findViewById(R.id.refresh_fifthTab);
        waitFor("the first page", () -> !texts(rv, R.id.tv_title).isEmpty());

        // From here every DetailedCollectionList call fails until server.reset().
        server.fail("DetailedCollectionList");
        // scrolledToEnd always returns true; it sits inside the condition so the list is scrolled
        // again on every poll until the retry footer is bound.
        waitFor("the retry footer", () -> scrolledToEnd(rv) && "加载失败，点击重试".equals(footer(rv)));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertFailedRefreshStops(refresh, fifth);

        server.reset();
        // The 我的 tab lives in MainFragment's child fragment manager, so it has to be removed
        // through the manager that owns it.
        leaveWhileLoading(fifth, fifth.getFragmentManager());
    }

    // Logged out, the title's back and the back key leave the settings page; logged in, a save
    // before the profile loaded keeps the profile, and a failed save says so
    @Test
    public void mineBackLoggedOutUnloadedAndFailing() throws Exception {
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        ImageButton settings = ((TitleView) fifth.getView().findViewById(R.id.title_fifth_tab)).getLeft_ibtn();
        click(settings);
        // The settings page reuses the title id of the 我的 tab, so its back button is found the
        // same way.
        click(((TitleView) topView(main, MineFragment.class).findViewById(R.id.title_fifth_tab)).getLeft_ibtn());
        waitFor("back to the tabs", () -> top(main) instanceof MainFragment);
        click(settings);
        topView(main, MineFragment.class);
        main.onBackPressed();
        waitFor("back to the tabs again", () -> top(main) instanceof MainFragment);

        // The user is logged in only now, after the app has started, so the next opening of the
        // settings page loads a profile.
        logIn("13200132000");
        // With GetUser failing, the profile never loads, yet back still ends on the tabs.
        server.fail("GetUser");
        click(settings);
        topView(main, MineFragment.class);
        main.onBackPressed();
        waitFor("saved and back", () -> top(main) instanceof MainFragment);

        // With the save endpoint failing, back shows the failure and leaves the page open.
        server.fail("sexbirthday");
        click(settings);
        topView(main, MineFragment.class);
        main.onBackPressed();
        waitFor("the failure shown", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(main) instanceof MineFragment);
        // The user is read back through Login with the last code; the nick must still be the
        // default, so saving before the profile loaded did not overwrite it.
        JsonObject user = api("Login", "type=1&mobile=13200132000&code=" + server.lastCode("13200132000"));
        assertEquals("用户2000", user.getAsJsonObject("ResultData").get("user_nick").getAsString());
    }

    // A code countdown that ends while the page is hidden still gives the button back
    @Test
    public void mobileCountdownEndsWhileHidden() throws Exception {
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        click(((TitleView) fifth.getView().findViewById(R.id.title_fifth_tab)).getLeft_ibtn());
        click(topView(main, MineFragment.class).findViewById(R.id.ll_user_mobile));
        View root = topView(main, MobileFragment.class);
        Fragment mobile = top(main);
        ((EditText) root.findViewById(R.id.et_mobile)).setText("13100131000");
        Button obtain = (Button) root.findViewById(R.id.btn_obtain);
        click(obtain);
        waitFor("the code", () -> server.lastCode("13100131000") != null);

        // commitNow hides the page at once, so the countdown ends while it is hidden.
        main.getSupportFragmentManager().beginTransaction().hide(mobile).commitNow();
        runOut(countdownThread(MobileFragment.class));
        // Idling runs the updates the countdown posted while the page was hidden, before it is
        // shown again.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().beginTransaction().show(mobile).commitNow();
        assertEquals("获取验证码", obtain.getText().toString());
        assertTrue(obtain.isClickable());
    }

    // The notice list stops its spinner on a failed or empty reply, and outlives its view
    @Test
    public void noticeListFailureEmptyAndLeaving() throws Exception {
        final MainActivity main = startApp();
        FifthTabFragment fifth = openMineTab(main);
        // The announcement entry opens the notice list as a fragment of MainActivity.
        click(fifth.getView().findViewById(R.id.ll_announcement));
        View root = topView(main, NoticeFragment.class);
        NoticeFragment notice = (NoticeFragment) top(main);
        final RecyclerView rv = (RecyclerView) root.findViewById(R.id.rv_notice);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.refresh_notice);
        waitFor("the first page", () -> !texts(rv, R.id.tv_title).isEmpty());

        server.fail("GetNotice");
        waitFor("the retry footer", () -> scrolledToEnd(rv) && "加载失败，点击重试".equals(footer(rv)));
        // After the failed load-more, pull-to-refresh must still be enabled so that a reload stays
        // possible.
        assertTrue(refresh.isEnabled());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertFailedRefreshStops(refresh, notice);

        server.reset();
        // With the notices cleared, the next reload gets an empty page and must still stop the
        // spinner.
        server.clear("notices");
        pull(refresh, notice);
        waitFor("the spinner stopped on an empty page", () -> !refresh.isRefreshing());

        // Unlike the 我的 tab, the notice list is removed through the activity's own fragment
        // manager.
        leaveWhileLoading(notice, main.getSupportFragmentManager());
    }

    // ---- helpers ----

    private Fragment homeTab(MainActivity main, String title) {
        // MainFragment is tagged with its class name, and each home tab inside it is tagged with
        // its title.
        return main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(title);
    }

    /**
     * Index 3 of the main TabLayout is the 我的 tab.
     */
    private FifthTabFragment openMineTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tl_main)).getTabAt(3).select();
        final Fragment fifth = homeTab(main, "我的");
        // The wait also needs img_user in the view, so the tab's layout is in place before callers
        // look up its views.
        waitFor("the 我的 tab", () -> fifth.isVisible() && fifth.getView().findViewById(R.id.img_user) != null);
        return (FifthTabFragment) fifth;
    }

    private View topView(final MainActivity main, final Class<? extends Fragment> cls) {
        // top() can change while replies are handled, so the class check is polled rather than
        // asserted once.
        waitFor(cls.getSimpleName(), () -> cls.isInstance(top(main)));
        return top(main).getView();
    }

    private void assertStarted(Class<? extends Activity> cls, String id) {
        // This takes the next started intent off the application's queue, so each call checks one
        // start in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    private void submitMobile(View root) {
        click(root.findViewById(R.id.btn_submit));
        // The confirm dialog is taken as the latest dialog, so it must be the last one shown when
        // this runs.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
    }

    /** The countdown thread started by the given screen (its Runnable is an inner class of it). */
    private Thread countdownThread(final Class<?> owner) {
        // A one-element array carries the result out of the lambda, since a captured local cannot
        // be assigned.
        final Thread[] found = new Thread[1];
        waitFor("the countdown thread", () -> {
            // Every live thread's stack is scanned for a frame of an inner class of owner; if
            // several match, the last one scanned wins.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith(owner.getName() + "$")) found[0] = t;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the countdown to its end: each interrupted sleep counts as a second gone. */
    private void runOut(Thread countdown) throws InterruptedException {
        // Each pass interrupts and then waits up to 5 ms, so a 60-second countdown ends after
        // about 60 passes, and a thread already ended returns at once.
        while (countdown.isAlive()) {
            countdown.interrupt();
            countdown.join(5);
        }
    }

    /** Pulls to refresh while the list endpoint fails: the spinner stops and the failure is shown. */
    private void assertFailedRefreshStops(final SwipeRefreshLayout refresh, Fragment list) {
        // Without the reset, an earlier 网络请求失败 toast would make the wait below pass on the first
        // poll.
        ShadowToast.reset();
        pull(refresh, list);
        waitFor("the spinner stopped", () -> !refresh.isRefreshing() && "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Refreshes, then removes the list before its reply is handled: the reply finds the view gone. */
    private void leaveWhileLoading(Fragment list, FragmentManager fm) throws InterruptedException {
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // The sleep does not idle the main looper, so any reply posted back in that time waits in
        // the queue until after the removal.
        Thread.sleep(500);
        fm.beginTransaction().remove(list).commitNow();
        // Idling now delivers the queued reply to a fragment whose view is gone; the test fails if
        // handling it throws.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getView() == null);
    }

    private JsonObject user(String uid) throws Exception {
        // GetUser returns the user's fields under ResultData; callers read them as strings.
        return api("GetUser", "uid=" + uid).getAsJsonObject("ResultData");
    }

    private static List<String> ids(JsonObject reply) {
        List<String> ids = new ArrayList<>();
        JsonArray data = reply.getAsJsonArray("ResultData");
        // Each item of the ResultData array gives its ID as a string, so the result compares
        // directly with lists such as [102].
        for (JsonElement e : data) ids.add(e.getAsJsonObject().get("ID").getAsString());
        return ids;
    }

    /** The app's latest confirm dialog (loading dialogs of requests may be shown after it). */
    private Dialog confirmDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialogs are scanned newest first and the first with a positive button is returned;
        // with none found the result is null.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.positive) != null) return shown.get(i);
        }
        return null;
    }
}
