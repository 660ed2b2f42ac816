// Stand-in for the ShareSDK sign-in/share SDK (2.x API), written from this app's callers:
// sign-in completes with an account a test put on the platform (setAccount), and the share sheet
// (OnekeyShare) only records what would be shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    // 测试放上去的账号(相当于手机上登录的第三方账号)
    private final PlatformDb testAccount = new PlatformDb();
    // 是否已经授权(showUser成功后为true, removeAccount清除)
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * 测试用: 放一个可以登录的账号, userId为null表示没有账号; gender为"m"/"f"/null
     */
    public void setAccount(String userId, String userName, String userIcon, String userGender) {
        testAccount.set(userId, userName, userIcon, userGender);
        if (userId == null) {
            removeAccount(true);
        }
    }

    public boolean isAuthValid() {
        return authorized;
    }

    /**
     * The removeCookie argument is ignored in this stub; in ShareSDK it also clears the stored web
     * sign-in cookies.
     */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db.set(null, null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * 同步完成: 有账号时填好PlatformDb并回调onComplete, 没有账号时回调onError
     */
    public void showUser(String account) {
        // This stub calls the listener synchronously and ignores the account argument, unlike
        // ShareSDK, which completes showUser asynchronously.
        if (testAccount.getUserId() != null) {
            authorized = true;
            db.set(testAccount.getUserId(), testAccount.getUserName(), testAccount.getUserIcon(), testAccount.getUserGender());
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + ": no account to sign in with"));
        }
    }

    /**
     * 分享内容, 由OnekeyShare的ShareContentCustomizeCallback修改
     */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
