package com.ixnofen.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.baichuan.android.trade.AlibcTrade;

import com.ixnofen.android.activity.MainActivity;
import com.ixnofen.android.activity.SplashActivity;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, started in process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        // The server is reset for each test, so no codes, users or failures carry over.
        server = BackendServer.start();
        server.reset();
        // The double-click guard is static, so a click time left by the last test could drop the
        // first click.
        NoDoubleClickUtils.initLastClickTime();
        // what the stand-ins recorded belongs to the test that made it
        AlibcTrade.lastPage = null;
        AlibcTrade.lastExParams = null;
        OnekeyShare.lastShared = null;
    }

    @After
    public void closeActivities() {
        // Activities are closed newest first; one the app already finished throws and is skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    /** Idles the main looper until the condition holds, as replies arrive from the server. */
    protected void waitFor(String what, Callable<Boolean> condition) {
        // Waits up to 15 seconds, idling and polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A condition that throws, such as one whose view is not there yet, counts as not
                // yet true.
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                // not there yet
            }
        }
        fail("timed out waiting for " + what);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, and idling runs what they posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Recreates a launched activity with its saved state, as after a rotation; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                // The controller stays the same, so closeActivities still closes the new instance.
                c.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) c.get();
            }
        }
        throw new AssertionError("not launched here");
    }

    /** The launcher activity, then the MainActivity that it opens. */
    protected MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Splash starts MainActivity, and that intent is launched as the system would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return launch(MainActivity.class, next);
    }

    /** Opens the activity that the app asked to start last, as the system would. */
    protected Activity followStartedActivity(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return launch(expected, intent);
    }

    /** The fragment on top of the activity's own fragment stack. */
    protected Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // The support manager's list can hold nulls; hidden or viewless fragments are never
            // taken as the top.
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }

    protected void click(View view) {
        // Reset before every click so that consecutive clicks are not taken as a double click.
        NoDoubleClickUtils.initLastClickTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the given adapter position, as a finger would. */
    protected void tapRow(RecyclerView rv, int adapterPosition) {
        waitFor("row " + adapterPosition, () -> rv.findViewHolderForAdapterPosition(adapterPosition) != null);
        tap(rv, rv.findViewHolderForAdapterPosition(adapterPosition).itemView);
    }

    /** Taps the centre of a view inside the RecyclerView. */
    protected void tap(RecyclerView rv, View view) {
        // a finger pauses between taps, so two taps on one list never make a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        NoDoubleClickUtils.initLastClickTime();
        int[] rvAt = new int[2];
        int[] at = new int[2];
        rv.getLocationInWindow(rvAt);
        view.getLocationInWindow(at);
        // Coordinates are relative to the list: a view 200 wide at window x 120, in a list at x
        // 20, is tapped at x 200.
        float x = at[0] - rvAt[0] + view.getWidth() / 2f;
        float y = at[1] - rvAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 10 ms after down, which makes a short tap and not a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down as a finger would: the spinner shows and the list reloads. */
    protected void pull(SwipeRefreshLayout refresh, Fragment list) {
        // The spinner is set first, as a pull would set it, because calling onRefresh alone does
        // not show it.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
    }

    /** Scrolls to the last row, as a finger would, so that load-more fires. */
    protected static boolean scrolledToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Always true, so it can run inside a waitFor condition and scroll again on each poll.
        return true;
    }

    /** The load-more footer's text, when it is bound. */
    protected static String footer(RecyclerView rv) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        View v = holder == null ? null : holder.itemView;
        // The footer is a plain TextView without an id; a normal row, or a last position that is
        // not bound, gives null.
        return v instanceof TextView && v.getId() == View.NO_ID ? ((TextView) v).getText().toString() : null;
    }

    /** The texts of the views with the given id in the RecyclerView's bound rows. */
    protected List<String> texts(RecyclerView rv, int id) {
        List<String> result = new ArrayList<>();
        // Only bound children are read, so rows off screen are missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) result.add(((TextView) v).getText().toString());
        }
        return result;
    }

    /** Makes a user on the server by the SMS-code login and keeps its id as the app does. */
    protected String logIn(String mobile) throws Exception {
        api("GetCode", "mobile=" + mobile);
        // The code is read from the server, as the SMS would bring it.
        String uid = api("Login", "type=1&mobile=" + mobile + "&code=" + server.lastCode(mobile))
                .getAsJsonObject("ResultData").get("user_id").getAsString();
        SPUtils.setSharePre(RuntimeEnvironment.getApplication(), "user_id", uid);
        return uid;
    }

    protected static JsonObject api(String endpoint, String query) throws Exception {
        byte[] body = download("http://api.example/home/" + endpoint + "?" + query);
        // The reply body is UTF-8 JSON with an object at the root.
        return JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject();
    }

    protected static byte[] download(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Reads in 8 KB chunks until the stream ends.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            // Disconnects even when reading fails.
            c.disconnect();
        }
    }
}
