/*
 * Login screen offering two routes: a mobile number plus SMS code, or authorization through one of
 * three ShareSDK platforms. Taps arrive at onLogin, which asks the server for a code, submits the
 * code login, or authorizes a platform whose listener builds request parameters and calls
 * thirdLogin on the UI thread. A background thread ticks the code countdown and posts messages to
 * phoneHandler, which updates or resets btnObtain and shares the countdown and isSelected fields
 * with getAuthCode. Either successful login path ends in setUserSP, which stores the user in
 * shared preferences, posts UpdateUserInfoEvent and pops this fragment.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.event.ChangeHomePageTab;
import com.ixnofen.android.event.UpdateUserInfoEvent;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.All.UserInfo;
import com.ixnofen.android.netModel.fifthTab.Login;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.PhoneUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment {
    @Bind(R.id.ll_login_wechat)
    LinearLayout llLoginWechat;
    @Bind(R.id.ll_login_sina)
    LinearLayout llLoginSina;
    @Bind(R.id.ll_login_qq)
    LinearLayout llLoginQq;
    @Bind(R.id.ed_mobile)
    EditText edMobile;
    @Bind(R.id.ed_auth_code)
    EditText edAuthCode;
    @Bind(R.id.btn_obtain)
    Button btnObtain;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Kept as fields so the authorization callbacks can tell which platform finished by comparing
     * references; a platform fetched on a later tap replaces the stored one.
     */
    private Platform wechat, sina, qq;
    /**
     * Written in onComplete and read by the Runnable that onComplete posts to the UI thread.
     */
    private RequestParams requestParams;

    /**
     * Decremented by the countdown thread and restored to 60 only by phoneHandler's reset message.
     */
    private int countdown = 60;//验证码倒计时秒数
    /**
     * Set false in getAuthCode before the request is sent, so a second tap is refused until
     * phoneHandler resets it.
     */
    private boolean isSelected = true;//是否可以重新获取验证码

    /**
     * Repeat taps rejected by NoDoubleClickUtils return before the switch; any other id matches no
     * case and does nothing.
     */
    @OnClick({R.id.btn_obtain, R.id.btn_submit, R.id.ll_login_wechat, R.id.ll_login_sina, R.id.ll_login_qq})
    public void onLogin(View v) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            //获取验证码
            case R.id.btn_obtain:
                getAuthCode();
                break;
            //使用验证码登录
            case R.id.btn_submit:
                loginByAuthCode();
                break;
            //第三方验证登录
            case R.id.ll_login_wechat:
                // Clearing a still-valid stored authorization first means each tap goes through
                // the platform's authorization again instead of reusing the stored account.
                wechat = ShareSDK.getPlatform(Wechat.NAME);
                //判断指定平台是否已经完成授权
                if (wechat != null && wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                authorize(wechat);
                break;
            case R.id.ll_login_sina:
                sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                //判断指定平台是否已经完成授权
                if (sina != null && sina.isAuthValid()) {
                    sina.removeAccount(true);
                }
                authorize(sina);
                break;
            case R.id.ll_login_qq:
                qq = ShareSDK.getPlatform(QQ.NAME);
                //判断指定平台是否已经完成授权
                if (qq != null && qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
                authorize(qq);
                break;
        }
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Initialises ShareSDK before any tap can call ShareSDK.getPlatform in onLogin.
        ShareSDK.initSDK(_mActivity);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 第三方验证登录
     */
    private void authorize(Platform plat) {
        // A null platform does nothing, with no toast and no request.
        if (plat != null) {
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // A fresh parameter set is built for each completed authorization, so values
                    // from an earlier platform do not carry over.
                    requestParams = new RequestParams();

                    // If the finished platform matches none of the three fields, the parameters
                    // stay empty and thirdLogin is still called with no type.
                    if (platform == wechat) {
                        requestParams.put("type", 2);
                        requestParams.put("wx_OpenId", platform.getDb().getUserId());
                        requestParams.put("wx_NickName", platform.getDb().getUserName());
                        requestParams.put("wx_AvatarUrl", platform.getDb().getUserIcon());
                        requestParams.put("wx_Gender", setUserGender(platform.getDb().getUserGender()));

                    } else if (platform == sina) {
                        requestParams.put("type", 4);
                        requestParams.put("sina_OpenId", platform.getDb().getUserId());
                        requestParams.put("sina_NickName", platform.getDb().getUserName());
                        requestParams.put("sina_AvatarUrl", platform.getDb().getUserIcon());
                        requestParams.put("sina_Gender", setUserGender(platform.getDb().getUserGender()));
                    } else if (platform == qq) {
                        requestParams.put("type", 3);
                        requestParams.put("qq_OpenId", platform.getDb().getUserId());
                        requestParams.put("qq_NickName", platform.getDb().getUserName());
                        requestParams.put("qq_AvatarUrl", platform.getDb().getUserIcon());
                        requestParams.put("qq_Gender", setUserGender(platform.getDb().getUserGender()));
                    }

                    // ShareSDK callbacks may arrive off the main thread; thirdLogin shows toasts
                    // and pops the fragment, so it is posted to the UI thread.
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thirdLogin(requestParams);
                        }
                    });
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    // Error and cancel give the same platform-specific toast; only cancel also
                    // drops the stored authorization.
                    if (platform == wechat) {
                        ToastUtils.showShort(_mActivity, "微信身份验证失败，请切换账号或清除一下微信缓存。");
                    } else if (platform == sina) {
                        ToastUtils.showShort(_mActivity, "微博身份验证失败，请切换账号或清除一下微博缓存。");
                    } else if (platform == qq) {
                        ToastUtils.showShort(_mActivity, "QQ身份验证失败，请切换账号或清除一下QQ缓存。");
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (platform == wechat) {
                        ToastUtils.showShort(_mActivity, "微信身份验证失败，请切换账号或清除一下微信缓存。");
                    } else if (platform == sina) {
                        ToastUtils.showShort(_mActivity, "微博身份验证失败，请切换账号或清除一下微博缓存。");
                    } else if (platform == qq) {
                        ToastUtils.showShort(_mActivity, "QQ身份验证失败，请切换账号或清除一下QQ缓存。");
                    }
                    //解除 该app 的授权关系
                    platform.removeAccount(true);
                }
            });
            // Starts the platform request; the outcome comes back only through the listener set
            // above.
            plat.showUser(null);
        }
    }

    /**
     * Maps the platform's gender string to the value the server receives: "m" becomes "1", "f"
     * becomes "0", null becomes "2", and any other string, such as "x", is returned unchanged.
     */
    private String setUserGender(String gender) {
        if (gender != null) {
            if ("m".equals(gender)) {
                gender = "1";
            }
            if ("f".equals(gender)) {
                gender = "0";
            }
        } else {
            gender = "2";
        }
        return gender;
    }

    //第三方登录
    private void thirdLogin(RequestParams requestParams) {
        String  url = "http://www.shop-news.example/home/Login";
        // Sent as a GET with the platform fields from authorize; only a parsed response with
        // non-null ResultData logs the user in, and every other success case shows a toast and
        // leaves the screen open.
        HttpUtil.getInstance(_mActivity).get(url, requestParams, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int what, String result) {
                if (!CheckUtils.isEmpty(result)) {
                    Login login = JsonTools.fromJson(result, Login.class);
                    if (login != null) {
                        UserInfo userInfo = login.ResultData;
                        if (userInfo != null) {
                            setUserSP(userInfo);
                        } else {
                            ToastUtils.showLong(_mActivity, login.Msg != null ? login.Msg : "获取用户信息失败！");
                        }
                    } else {
                        ToastUtils.showLong(_mActivity, "获取用户信息失败！");
                    }
                } else {
                    ToastUtils.showLong(_mActivity, "获取用户信息失败！");
                }
            }

            @Override
            public void onFailure(int statusCode, int what, String message, Throwable throwable) {
                // On failure the body is parsed as an AuthCode to show its Msg; an empty or
                // unparseable body shows nothing.
                if (!CheckUtils.isEmpty(message)) {
                    AuthCode authCode = JsonTools.fromJson(message, AuthCode.class);
                    if (authCode != null) {
                        ToastUtils.showLong(_mActivity, authCode.Msg);
                    }
                }
            }
        });
    }

    //获取验证码
    private void getAuthCode() {
        // Checks run in order: non-empty trimmed number, valid phone format, then no countdown
        // already running; each failure shows its own toast.
        if (edMobile.getText().toString().trim().length() > 0) {
            if (PhoneUtils.judgePhoneNums(edMobile.getText().toString())) {
                if (isSelected) {
                    // Locks the button and shows the starting count before the request goes out,
                    // so the countdown begins whether or not the request succeeds.
                    isSelected = false;
                    btnObtain.setClickable(false);
                    btnObtain.setText("重新发送(" + countdown + ")");
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("mobile", edMobile.getText().toString().trim());
                    String url = "http://www.shop-news.example/home/GetCode";
                    // The response only shows the server's Msg as a toast; it neither stops nor
                    // shortens the countdown.
                    HttpUtil.getInstance(_mActivity).get(url, requestParams, false, new HttpHandler() {
                        @Override
                        public void onSuccess(int statusCode, int what, String result) {
                            if (!CheckUtils.isEmpty(result)) {
                                AuthCode authCode = JsonTools.fromJson(result, AuthCode.class);
                                if (authCode != null) {
                                    ToastUtils.showShort(_mActivity, authCode.Msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int what, String message, Throwable throwable) {
                            if (!CheckUtils.isEmpty(message)) {
                                AuthCode authCode = JsonTools.fromJson(message, AuthCode.class);
                                if (authCode != null) {
                                    ToastUtils.showLong(_mActivity, authCode.Msg);
                                }
                            }
                        }
                    });
                    // Trace from 60: send -9, sleep one second, countdown becomes 59, and so on;
                    // after the pass that takes it to 0 the loop ends and -8 is sent, so the
                    // button unlocks after about 60 seconds.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (countdown > 0) {
                                phoneHandler.sendEmptyMessage(-9);
                                if (countdown <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                countdown--;
                            }
                            phoneHandler.sendEmptyMessage(-8);
                        }
                    }).start();
                } else {
                    ToastUtils.showLong(_mActivity, "请稍后再获取手机验证码！");
                }
            } else {
                ToastUtils.showLong(_mActivity, "请输入正确的手机号格式！");
            }
        } else {
            ToastUtils.showLong(_mActivity, "请输入手机号！");
        }
    }

    //使用验证码登录
    private void loginByAuthCode() {
        // Both the number and the code must be non-empty after trimming before the phone format is
        // checked.
        if (edMobile.getText().toString().trim().length() > 0 && edAuthCode.getText().toString().trim().length() > 0) {
            if (PhoneUtils.judgePhoneNums(edMobile.getText().toString())) {
                String url = "http://www.shop-news.example/home/Login";
                RequestParams requestParams = new RequestParams();
                requestParams.put("type", 1);
                requestParams.put("mobile", edMobile.getText().toString().trim());
                requestParams.put("code", edAuthCode.getText().toString().trim());
                // Unlike thirdLogin, this request is a POST with type 1, and its failure shows a
                // fixed network toast without parsing the body.
                HttpUtil.getInstance(_mActivity).post(url, requestParams, false, new HttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, int what, String result) {
                        if (!CheckUtils.isEmpty(result)) {
                            Login login = JsonTools.fromJson(result, Login.class);
                            if (login != null) {
                                UserInfo userInfo = login.ResultData;
                                if (userInfo != null) {
                                    setUserSP(userInfo);
                                } else {
                                    ToastUtils.showLong(_mActivity, login.Msg != null ? login.Msg : "获取用户信息异常！");
                                }
                            } else {
                                ToastUtils.showLong(_mActivity, "获取用户信息失败！");
                            }
                        } else {
                            ToastUtils.showLong(_mActivity, "获取用户信息失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int what, String message, Throwable throwable) {
                        ToastUtils.showShort(_mActivity, "网络请求失败");
                    }
                });
            } else {
                ToastUtils.showLong(_mActivity, "请输入正确的手机号格式！");
            }
        } else {
            ToastUtils.showLong(_mActivity, "手机号和验证码均不能为空！");
        }
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment; the countdown thread posts here because it cannot touch the button itself.
     */
    Handler phoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -9 refreshes the label only while the fragment is visible, so ticks received while
            // it is hidden change nothing.
            if (msg.what == -9) {
                if (isVisible()) {
                    btnObtain.setText("重新发送(" + countdown + ")");
                }
            } else if (msg.what == -8) {
                if (btnObtain != null) {//页面隐藏时也要恢复按钮，视图已解绑时不处理
                    btnObtain.setText("获取验证码");
                    btnObtain.setClickable(true);
                    isSelected = true;
                    countdown = 60;
                }
            }
        }
    };

    //存储用户信息
    private void setUserSP(UserInfo userInfo) {
        // Saves the three user values under fixed keys, tells listeners through EventBus that user
        // info changed, then pops this screen.
        SPUtils.setSharePre(_mActivity, "user_id", userInfo.user_id);
        SPUtils.setSharePre(_mActivity, "user_img", userInfo.user_img);
        SPUtils.setSharePre(_mActivity, "user_nick", userInfo.user_nick);
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // With a stored user_id back simply pops; without one it first posts ChangeHomePageTab(0)
        // so the home page switches tabs. Returning true consumes the back press in both cases.
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
            pop();
        } else {
            EventBus.getDefault().post(new ChangeHomePageTab(0));
            pop();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is why phoneHandler checks btnObtain for null before
        // resetting the button.
        ButterKnife.unbind(this);
    }
}
