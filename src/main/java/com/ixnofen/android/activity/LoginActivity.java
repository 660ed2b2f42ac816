/*
 * Login screen with two routes to the same server login endpoint: third-party authorization
 * through ShareSDK (WeChat, Sina Weibo or QQ), or a mobile number plus an SMS code. Every click on
 * a bound view goes through onLogin. For a platform it clears any valid cached authorization and
 * starts a new one via authorize; otherwise it requests a code or logs in with one. An
 * authorization result becomes platform-specific request parameters that thirdLogin sends, and
 * both routes finish in setUserSP, which stores the user, posts UpdateUserInfoEvent and closes the
 * activity. The resend countdown is state shared by getAuthCode, a background thread and
 * phoneHandler through countdown and isSelected.
 */
package com.ixnofen.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.event.ChangeHomePageTab;
import com.ixnofen.android.event.UpdateUserInfoEvent;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.All.UserInfo;
import com.ixnofen.android.netModel.fifthTab.Login;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.PhoneUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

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
     * These hold the last platform object fetched for each route. The authorize listener compares
     * the callback platform against them by reference to choose parameter names and messages.
     */
    private Platform wechat;
    private Platform sina;
    private Platform qq;
    /**
     * Built inside the authorize callback and then read by thirdLogin on the UI thread; each new
     * authorization replaces it.
     */
    private RequestParams requestParams;
    /**
     * Seconds left before another code can be requested. The thread started in getAuthCode counts
     * it down, and phoneHandler resets it to 60 on message -8.
     */
    private int countdown = 60;
    /**
     * True while a code request is allowed. getAuthCode clears it when a request starts, and
     * phoneHandler sets it back when the countdown ends.
     */
    private boolean isSelected = true;

    @OnClick({R.id.ll_login_wechat, R.id.ll_login_sina, R.id.ll_login_qq, R.id.btn_submit, R.id.btn_obtain})
    public void onLogin(View view) {
        // When NoDoubleClickUtils reports a repeated click, every branch is skipped, so a second
        // tap shortly after the first does nothing.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_login_wechat:
                    //点击微信
                    wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // A still-valid authorization is removed first, so the user goes through
                    // authorization again instead of reusing the stored account.
                    if (wechat != null && wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    }
                    // If getPlatform returned null, authorize does nothing and no message is
                    // shown.
                    authorize(wechat);
                    break;
                case R.id.ll_login_sina:
                    //点击新浪微博
                    sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    if (sina != null && sina.isAuthValid()) {
                        sina.removeAccount(true);
                    }
                    authorize(sina);
                    break;
                case R.id.ll_login_qq:
                    //点击QQ
                    qq = ShareSDK.getPlatform(QQ.NAME);
                    if (qq != null && qq.isAuthValid()) {
                        qq.removeAccount(true);
                    }
                    authorize(qq);
                    break;
                case R.id.btn_obtain:
                    //点击获取验证码
                    getAuthCode();
                    break;
                case R.id.btn_submit:
                    //点击登录
                    loginByAuthCode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must follow setContentView: it fills the @Bind fields and attaches onLogin to the
        // five clickable views, and those fields are null until it runs.
        ButterKnife.bind(this);
    }

    /**
     * 授权
     */
    private void authorize(final Platform platform) {
        if (platform != null) {
            platform.setPlatformActionListener(new PlatformActionListener() {
                // The callback is not assumed to run on the UI thread, so the parameters are built
                // here and thirdLogin is posted through runOnUiThread.
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    requestParams = new RequestParams();
                    // The type values sent are 2 for WeChat, 4 for Sina Weibo and 3 for QQ;
                    // loginByAuthCode sends 1. Each platform's fields carry their own prefix. If
                    // the platform matches none of the three fields, thirdLogin is still called
                    // with the empty parameter set.
                    if (platform == wechat) {
                        requestParams.put("type", 2);
                        requestParams.put("wx_OpenId", platform.getDb().getUserId());
                        requestParams.put("wx_NickName", platform.getDb().getUserName());
                        requestParams.put("wx_AvatarUrl", platform.getDb().getUserIcon());
                        // The gender goes through setUserGender; for example "m" is sent as "1".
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

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thirdLogin(requestParams);
                        }
                    });
                }

                // Shows a failure toast for the matching platform; a platform that matches none of
                // the three fields gets no message.
                public void onError(Platform platform, int action, Throwable t) {
                    if (platform == wechat) {
                        ToastUtils.showShort(LoginActivity.this, "微信登录失败");
                    } else if (platform == sina) {
                        ToastUtils.showShort(LoginActivity.this, "微博登录失败");
                    } else if (platform == qq) {
                        ToastUtils.showShort(LoginActivity.this, "QQ登录失败");
                    }
                }

                public void onCancel(Platform platform, int action) {
                    if (platform == wechat) {
                        ToastUtils.showShort(LoginActivity.this, "微信登录操作被取消");
                    } else if (platform == sina) {
                        ToastUtils.showShort(LoginActivity.this, "微博登录操作被取消");
                    } else if (platform == qq) {
                        ToastUtils.showShort(LoginActivity.this, "QQ身份登录操作被取消");
                    }
                    // After a cancel the stored account is dropped, so the next attempt starts
                    // from a fresh authorization.
                    platform.removeAccount(true);
                }
            });
            // This starts the authorization and user lookup; the outcome comes back through the
            // listener set above, whose onComplete reads the profile from getDb.
            platform.showUser(null);
        }
    }

    /**
     * Turns the SDK gender string into the server's code: "m" becomes "1", "f" becomes "0" and
     * null becomes "2". Any other value passes through unchanged, so "x" stays "x".
     */
    private String setUserGender(String userGender) {
        if (userGender != null) {
            if ("m".equals(userGender)) {
                userGender = "1";
            }
            if ("f".equals(userGender)) {
                userGender = "0";
            }
        } else {
            userGender = "2";
        }
        return userGender;
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(RequestParams requestParams) {
        String url = "http://www.shopnews.example/home/Login";
        // Sent as GET with the platform parameters; loginByAuthCode reaches the same endpoint by
        // POST.
        HttpUtil.getInstance(this).get(url, requestParams, true, new HttpHandler() {
            @Override
            public void onSuccess(int code, int flag, String message_Json) {
                // Login succeeds only when the body parses to a Login whose ResultData is present.
                // An empty body, an unparseable body or a missing ResultData each show a toast,
                // and the activity stays open.
                if (!CheckUtils.isEmpty(message_Json)) {
                    Login login = JsonTools.fromJson(message_Json, Login.class);
                    if (login != null) {
                        UserInfo user = login.ResultData;
                        if (user != null) {//如果有用户登录信息,则登录成功
                            setUserSP(user);
                        } else {
                            ToastUtils.showLong(LoginActivity.this, login.Msg != null ? login.Msg : "获取用户信息失败！");
                        }
                    } else {
                        ToastUtils.showLong(LoginActivity.this, "获取用户信息失败！");
                    }
                } else {
                    ToastUtils.showLong(LoginActivity.this, "获取用户信息失败！");
                }
            }

            @Override
            public void onFailure(int code, int flag, String message_Json, Throwable throwable) {
                // On an HTTP failure the body is read as an AuthCode only to show its Msg; an
                // empty or unparseable body shows nothing.
                if (!CheckUtils.isEmpty(message_Json)) {
                    AuthCode auth = JsonTools.fromJson(message_Json, AuthCode.class);
                    if (auth != null) {
                        ToastUtils.showLong(LoginActivity.this, auth.Msg);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        // The checks run in order: a non-blank number, then a valid format via PhoneUtils, then no
        // countdown in progress. Each failed check shows its own toast and sends nothing.
        if (edMobile.getText().toString().trim().length() > 0) {
            if (PhoneUtils.judgePhoneNums(edMobile.getText().toString())) {
                if (isSelected) {
                    // The flag is cleared and the button disabled before the request is sent, so
                    // taps are refused for the whole countdown whatever the request's outcome.
                    isSelected = false;
                    btnObtain.setClickable(false);
                    // Shows the starting value, 60 on a fresh countdown, before the thread's first
                    // tick arrives.
                    btnObtain.setText("重新发送(" + countdown + ")");
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("mobile", edMobile.getText().toString().trim());
                    // The countdown below starts straight away, without waiting for this request's
                    // result.
                    HttpUtil.getInstance(this).get("http://www.shopnews.example/home/GetCode", requestParams, false, new HttpHandler() {
                        @Override
                        public void onSuccess(int code, int flag, String message_Json) {
                            if (!CheckUtils.isEmpty(message_Json)) {
                                AuthCode authCode = JsonTools.fromJson(message_Json, AuthCode.class);
                                if (authCode != null) {
                                    ToastUtils.showShort(LoginActivity.this, authCode.Msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, int flag, String message_Json, Throwable throwable) {
                            if (!CheckUtils.isEmpty(message_Json)) {
                                AuthCode auth = JsonTools.fromJson(message_Json, AuthCode.class);
                                if (auth != null) {
                                    ToastUtils.showLong(LoginActivity.this, auth.Msg);
                                }
                            }
                        }
                    });
                    // 倒计时: -9 刷新秒数, -8 结束
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each pass asks the handler to redraw the current value, sleeps one
                            // second, then decrements. Starting from 60 the label shows 60, 59 and
                            // so on down to 1 over about a minute; once countdown reaches 0 the
                            // loop ends and message -8 resets everything. The thread touches no
                            // views itself; it only sends messages to phoneHandler.
                            while (countdown > 0) {
                                phoneHandler.sendEmptyMessage(-9);
                                if (countdown <= 0) {
                                    break;
                                }
                                try {
                                    // An interrupt is only logged; the decrement still happens, so
                                    // the countdown carries on.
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
                    ToastUtils.showLong(LoginActivity.this, "请稍后再获取手机验证码！");
                }
            } else {
                ToastUtils.showLong(LoginActivity.this, "请输入正确的手机号格式！");
            }
        } else {
            ToastUtils.showLong(LoginActivity.this, "请输入手机号！");
        }
    }

    /**
     * Created along with the activity, so its messages are handled on the main thread, where the
     * button may be changed. Message -9 redraws the label with countdown; message -8 ends the
     * countdown.
     */
    Handler phoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                // While the app is in the background the label is left alone; the next tick after
                // it returns redraws it.
                if (!IxnoFenUtil.isApplicationBroughtToBackground(LoginActivity.this)) {
                    btnObtain.setText("重新发送(" + countdown + ")");
                }
            } else if (msg.what == -8) {
                if (!IxnoFenUtil.isApplicationBroughtToBackground(LoginActivity.this)) {
                    btnObtain.setText("获取验证码");
                }
                // 在后台结束也要能再次获取
                btnObtain.setClickable(true);
                isSelected = true;
                // Setting countdown back to 60 here lets the next getAuthCode run a full
                // countdown.
                countdown = 60;
            }
        }
    };

    /**
     * 验证码登录
     */
    private void loginByAuthCode() {
        // The validation matches getAuthCode: a blank number or code is rejected first, then the
        // number's format. Only when both pass is a type 1 login posted with the trimmed number
        // and code.
        if (edMobile.getText().toString().trim().length() == 0 || edAuthCode.getText().toString().trim().length() == 0) {
            ToastUtils.showLong(this, "手机号和验证码均不能为空！");
        } else if (!PhoneUtils.judgePhoneNums(edMobile.getText().toString())) {
            ToastUtils.showLong(this, "请输入正确的手机号格式！");
        } else {
            String address = "http://www.shopnews.example/home/Login";
            RequestParams requestParams = new RequestParams();
            requestParams.put("type", 1);
            requestParams.put("mobile", edMobile.getText().toString().trim());
            requestParams.put("code", edAuthCode.getText().toString().trim());
            // Unlike the other handlers, an HTTP failure here shows a fixed toast and does not
            // read the response body.
            HttpUtil.getInstance(this).post(address, requestParams, false, new HttpHandler() {
                @Override
                public void onSuccess(int code, int flag, String message_Json) {
                    if (CheckUtils.isEmpty(message_Json)) {
                        ToastUtils.showLong(LoginActivity.this, "获取用户信息失败！");
                    } else {
                        Login login = JsonTools.fromJson(message_Json, Login.class);
                        if (login == null) {
                            ToastUtils.showLong(LoginActivity.this, "获取用户信息失败！");
                        } else {
                            UserInfo user = login.ResultData;
                            // A parsed response without ResultData counts as a failed code login;
                            // the server's Msg is shown when present.
                            if (user == null) {//验证码登录失败
                                ToastUtils.showLong(LoginActivity.this, login.Msg != null ? login.Msg : "获取用户信息异常！");
                            } else {//如果有用户登录信息,则登录成功
                                setUserSP(user);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, int flag, String message_Json, Throwable throwable) {
                    ToastUtils.showLong(LoginActivity.this, "获取用户信息失败！");
                }
            });
        }
    }

    /**
     * 将用户信息添加到SP
     */
    private void setUserSP(UserInfo user) {
        // onKeyDown later reads user_id from shared preferences to tell whether a user is logged
        // in.
        SPUtils.setSharePre(this, "user_id", user.user_id);
        SPUtils.setSharePre(this, "user_img", user.user_img);
        SPUtils.setSharePre(this, "user_nick", user.user_nick);
        //更新用户信息
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed whether or not a user is logged in. When no user_id is stored,
        // ChangeHomePageTab(0) is posted for subscribers before finishing. Any other key returns
        // false and is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果用户按了返回键
            if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
                //如果用户已经登录.直接返回
                finish();
            } else {
                //如果未登录,跳到首页去
                EventBus.getDefault().post(new ChangeHomePageTab(0));
                finish();
            }
            // Returning true marks the back key as handled, so the default back behaviour does not
            // run as well.
            flag = true;
        }
        return flag;
    }

}
