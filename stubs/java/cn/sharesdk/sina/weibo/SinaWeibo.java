// Stand-in for the ShareSDK sign-in/share SDK (2.x API), written from this app's callers:
// sign-in completes with an account a test put on the platform (setAccount), and the share sheet
// (OnekeyShare) only records what would be shared.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
