// Stand-in for the ShareSDK sign-in/share SDK (2.x API), written from this app's callers:
// sign-in completes with an account a test put on the platform (setAccount), and the share sheet
// (OnekeyShare) only records what would be shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME};

    // 最近一次show()要分享的内容
    public static OnekeyShare lastShared;

    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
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

    /**
     * This setter and the three below drop their argument, while OnekeyShare keeps each as a share
     * parameter.
     */
    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageArray(String[] imageArray) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * 不弹分享面板: 记下要分享的内容, 并让回调按四个平台各改一次各自的分享参数
     */
    public void show(Context context) {
        lastShared = this;
        if (customizeCallback == null) return;
        for (String name : PLATFORMS) {
            customizeCallback.onShare(ShareSDK.getPlatform(name), new Platform.ShareParams());
        }
    }
}
