/*
 * Static helpers that put server data into views. The text setters ignore a null view and write an
 * empty string for empty input. The image helpers prefix relative paths with a fixed host before
 * loading and fall back to an error drawable. Other helpers swap icon and colour pairs on toggle
 * labels, configure a OnekeyShare dialog per platform from a Share entity, turn a timestamp into a
 * relative age, and check whether another package's activity is on top.
 */
package com.ixnofen.android.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.netModel.All.Share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IxnoFenUtil {

    /**
     * 判断文字是否为空处理
     */

    public static String judgeIsNull(String str){
        // Maps any input that CheckUtils.isEmpty flags to "" and returns all other input
        // unchanged.
        String result;
        if (CheckUtils.isEmpty(str)) {
            result = "";
        }else {
            result = str;
        }
        return result;

    }

    /**
     * 文字为null处理
     */
    public static void showText (TextView textView, String str) {
        if (textView != null) {
            // Empty input clears the view rather than leaving it untouched, so a reused view does
            // not keep stale text.
            if (!CheckUtils.isEmpty(str)) {
                textView.setText(str);
            }else {
                textView.setText("");
            }
        }

    }

    /**
     * 手机号脱敏处理
     */

    public static void showMobileText (TextView textView, String MobileText) {
        if (textView != null) {
            if (!CheckUtils.isEmpty(MobileText)) {
                // Masks the number when its trimmed length exceeds 10, keeping the first three and
                // last four characters. For example, "13812345678" becomes "138****5678". Shorter
                // strings are shown unchanged.
                if (MobileText.trim().length() > 10) {
                    textView.setText(MobileText.substring(0, 3) + "****" + MobileText.substring(MobileText.length() - 4, MobileText.length()));
                } else {
                    textView.setText(MobileText);
                }
            }else {
                textView.setText("");
            }
        }
    }

    /**
     * 优惠卷去除".00"处理
     */
    public static void showCouponText (TextView textView, String str) {
        if (textView != null) {
            if(!CheckUtils.isEmpty(str)) {
                // Removes every ".00" occurrence, so "15.00" becomes "15", while "15.50" is left
                // as it is.
                textView.setText(str.replace(".00", ""));
            }else {
                textView.setText("");
            }
        }
    }

    /**
     * TextView 日期格式的处理
     */
    public static void showDateText(TextView textView, String str) {
        if (textView != null) {
            if (!CheckUtils.isEmpty(str)) {
                // Shows a relative age built by setDateTimeFormat. An unparsable date ends up as
                // empty text.
                textView.setText(setDateTimeFormat(str));
            }else {
                textView.setText("");
            }
        }
    }

    /**
     * 修改EditText的hint的提示
     */
    public static void showHintText (EditText editText, String hintText) {
        if (editText != null) {
            if (!CheckUtils.isEmpty(hintText)) {
                // Empty input leaves the existing hint in place, unlike the text setters, which
                // clear.
                editText.setHint(hintText);
            }

        }
    }


    /**
     * 日期格式.
     */
    private static String setDateTimeFormat(String time) {
        String temp = "";
        if (time != null) {
            // Input must match year/month/day hour:minute:second with slashes. On a ParseException
            // the stack trace is printed and "" is returned.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date d;
            try {
                d = sf.parse(time);
                Long dateTime = d.getTime();
                Long nowTime = new Date(System.currentTimeMillis()).getTime();
                // Elapsed whole minutes, with hours and days derived by integer division. For
                // example, 1500 minutes gives 25 hours and 1 day, shown as "1天前", while 90 minutes
                // gives "1小时前".
                int min = (int) ((nowTime - dateTime) / (1000 * 60));
                int hour = min / 60;
                int day = hour / 24;
                if (day > 0) {
                    temp = day + "天前";
                } else if (hour > 0) {
                    temp = hour + "小时前";
                } else {
                    // Any difference below one minute, including a non-positive one, is reported
                    // as 1 minute.
                    if (min > 0) {
                        temp = min + "分钟前";
                    } else {
                        min = 1;
                        temp = min + "分钟前";
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
            return temp;
    }

    /**
     * 加载图片的处理
     */
    public static void showImage (ImageView imageView , String imgPath) {
        if (imageView != null) {
            if(!CheckUtils.isEmpty(imgPath)) {
                // A path containing the _400x400.jpg suffix is treated as a complete URL. Any
                // other path is taken as relative and gets the host prefix.
                if (!imgPath.contains("_400x400.jpg")) {
                    imgPath = "http://www.shopnews.example" + imgPath;
                }
                ImageLoader.withDefault(MyApplication.getAppContext(), imgPath, imageView);
            } else {
                // With no path, the ic_error resource is loaded instead.
                ImageLoader.withResImg(MyApplication.getAppContext(), R.mipmap.ic_error, imageView);
            }
        }

    }

    /**
     * 加载头像的处理
     */
    public static void showImageAvator(ImageView imageView, String imagePath) {
        if (imageView != null) {
            if(!CheckUtils.isEmpty(imagePath)) {
                // Unlike showImage, an avatar path counts as absolute if it contains "http"
                // anywhere.
                if (!imagePath.contains("http")) {
                    imagePath = "http://www.shopnews.example" + imagePath;
                }
                ImageLoader.withAvator(MyApplication.getAppContext(), imagePath, imageView);
            } else {
                ImageLoader.withResImg(MyApplication.getAppContext(), R.mipmap.ic_error, imageView);
            }
        }
    }

    public static void showAvator(ImageView imageView, String imagePath) {
        if (imageView != null) {
            if(!CheckUtils.isEmpty(imagePath)) {
                // Loads the path exactly as given, with no host prefix.
                ImageLoader.withAvator(MyApplication.getAppContext(), imagePath, imageView);
            } else {
                ImageLoader.withResImg(MyApplication.getAppContext(), R.mipmap.ic_error, imageView);
            }
        }
    }

    /**
     * 设置图标的显示
     */

    public static void setStarTrueDrawable(TextView tvStar, Context context) {
        // The bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable with empty bounds. Each True/False pair gives the
        // selected icon with text_brown and the plain icon with text_gray.
        Drawable staredDrawable =context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_star_brown);
        staredDrawable.setBounds(0, 0, staredDrawable.getMinimumWidth(), staredDrawable.getMinimumHeight());
        tvStar.setTextColor(context.getResources().getColor(R.color.text_brown));
        // Puts the icon only in the left slot and clears the top, right and bottom slots.
        tvStar.setCompoundDrawables(staredDrawable, null, null, null);
    }

    public static void setStarFalseDrawable(TextView tvStar, Context context) {
        Drawable normalDrawable = context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_star_gray);
        normalDrawable.setBounds(0, 0,normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        tvStar.setTextColor(context.getResources().getColor(R.color.text_gray));
        tvStar.setCompoundDrawables(normalDrawable, null, null, null);
    }

    /**
     * Same pattern as the star pair, applied to the collection label.
     */
    public static void setCollectionTrueDrawable(TextView tvCollection, Context context) {
        Drawable selectCollection = context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_collection_brown);
        selectCollection.setBounds(0, 0, selectCollection.getMinimumWidth(), selectCollection.getMinimumHeight());
        tvCollection.setTextColor(context.getResources().getColor(R.color.text_brown));
        tvCollection.setCompoundDrawables(selectCollection, null, null, null);

    }

    public static void  setCollectionFalseDrawable(TextView tvCollection, Context context) {
        Drawable collection = context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_collection);
        collection.setBounds(0, 0, collection.getMinimumWidth(), collection.getMinimumHeight());
        tvCollection.setTextColor(context.getResources().getColor(R.color.text_gray));
        tvCollection.setCompoundDrawables(collection, null,null,null);
    }

    /**
     * Same pattern for the thumb label: ic_thumb with brown text when true, ic_thumb_gray with
     * gray text when false.
     */
    public static void setGoodsTrueDrawable(TextView tvGoods, Context context) {
        Drawable selectGoods = context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_thumb);
        selectGoods.setBounds(0, 0, selectGoods.getMinimumWidth(), selectGoods.getMinimumHeight());
        tvGoods.setTextColor(context.getResources().getColor(R.color.text_brown));
        tvGoods.setCompoundDrawables(selectGoods, null, null, null);
    }

    public static void setGoodsFalseDrawable(TextView tvGoods, Context context) {
        Drawable goods = context.getApplicationContext().getResources().getDrawable(R.mipmap.ic_thumb_gray);
        goods.setBounds(0, 0, goods.getMinimumWidth(), goods.getMinimumHeight());
        tvGoods.setTextColor(context.getResources().getColor(R.color.text_gray));
        tvGoods.setCompoundDrawables(goods, null,null, null);
    }

    /**
     * 分享的处理
     */

    public static void showShare(final Context context, final Share entity) {
        // The fields set here are the defaults for every platform, and the image URLs are the host
        // prefix plus entity.pic. The callback below overrides them per platform just before
        // sharing.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(entity.title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(entity.shoreUrl);
        // text是分享文本
        oks.setText(entity.intro);
        // imageUrl是分享图片的网络地址
        oks.setImageUrl("http://www.shopnews.example" + entity.pic);
        // url是分享的网页链接
        oks.setUrl(entity.shoreUrl);
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(entity.shoreUrl);
        //分享图片的网络路径
        oks.setImageArray(new String[]{"http://www.shopnews.example" + entity.pic});
        // The callback runs for the chosen platform only, and a platform outside the three checks
        // keeps the defaults.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                //微信
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(entity.shoreUrl);
                    paramsToShare.setText(entity.intro);
                    paramsToShare.setImageUrl("http://www.shopnews.example" + entity.pic);
                    paramsToShare.setTitle(entity.title);
                }
                //sina
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // Weibo gets text, URL and image only, and its title keeps the default.
                    paramsToShare.setText(entity.intro);
                    paramsToShare.setUrl(entity.shoreUrl);
                    paramsToShare.setImageUrl("http://www.shopnews.example" + entity.pic);
                }
                //QQ
                if (QQ.NAME.equals(platform.getName())) {
                    // QQ receives the title and titleUrl as well as the text, URL and image.
                    paramsToShare.setTitle(entity.title);
                    paramsToShare.setTitleUrl(entity.shoreUrl);
                    paramsToShare.setText(entity.intro);
                    paramsToShare.setUrl(entity.shoreUrl);
                    paramsToShare.setImageUrl("http://www.shopnews.example" + entity.pic);
                }
            }
        });
        oks.show(context);
    }



    /**
     *  判断程序是否在后台运行
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single top task only. It returns true when that task's top activity belongs
        // to another package, and false when it belongs to this app or the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
