// Stand-in for the ShareSDK sign-in/share SDK (2.x API), written from this app's callers:
// sign-in completes with an account a test put on the platform (setAccount), and the share sheet
// (OnekeyShare) only records what would be shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
