// Stand-in for the ShareSDK sign-in/share SDK (2.x API), written from this app's callers:
// sign-in completes with an account a test put on the platform (setAccount), and the share sheet
// (OnekeyShare) only records what would be shared.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    void set(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    // "m"/"f"/null
    public String getUserGender() {
        return userGender;
    }
}
