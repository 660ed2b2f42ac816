/*
 * Lets the user bind a phone number or replace the current one, verified by an SMS code requested
 * from a server. The mobile argument given to newInstance sets the mode in initView. That mode is
 * stored in type, which also chooses the confirm dialog's wording. A background thread counts 60
 * seconds down in the shared countdown field and messages the main-thread handler. The handler
 * redraws the obtain button on each tick and, at the end, restores the button and resets both
 * gating fields. A confirmed submit posts the user id, number and code. On success it broadcasts
 * an UpdateUserMobileEvent and pops the fragment.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.event.UpdateUserMobileEvent;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.fifthTab.UserMobile;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.PhoneUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.MyDialogFragment;
import com.ixnofen.android.view.TitleView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MobileFragment extends BaseFragment {

    @Bind(R.id.title_mobile)
    TitleView mTitleView;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_auth_code)
    EditText etAuthCode;
    @Bind(R.id.btn_obtain)
    Button btnObtain;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Number passed to newInstance. Null or empty means no number is bound yet, which selects
     * binding mode.
     */
    private String mobile;
    /**
     * Seconds left before another code may be requested. The countdown thread decrements it, and
     * the handler shows it and resets it to 60.
     */
    private int countdown = 60;
    /**
     * True while a new code request is allowed. getAuthCode clears it, and only the handler's -8
     * message sets it back, so a second request cannot start mid-countdown.
     */
    private boolean isSelected = true;
    /**
     * The no-argument Handler attaches to the looper of the thread that creates the fragment, so
     * button updates sent from the countdown thread run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // -9 is one countdown tick. The label is refreshed only while the fragment is visible,
            // but the count keeps running either way.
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
    /**
     * Either "binding" or "modification", chosen in initView. showDialog compares it to pick the
     * confirm texts.
     */
    private String type;

    @OnClick({R.id.btn_obtain, R.id.btn_submit})
    public void OnBtnClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_obtain:
                getAuthCode();
                break;
            case R.id.btn_submit:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The number travels in the arguments bundle, which the framework keeps across fragment
     * recreation. onCreate reads it back under the same "mobile" key.
     */
    public static MobileFragment newInstance(String mobile) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        MobileFragment fragment = new MobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance or given
        // arguments some other way.
        mobile = getArguments().getString("mobile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // For example, newInstance(null) or newInstance("") gives type "binding", while
        // newInstance with any other string gives "modification".
        if ((mobile == null) || mobile.equals("")) {
            mTitleView.setCenterText("绑定手机号");
            type = "binding";
        } else {
            mTitleView.setCenterText("修改手机号");
            type = "modification";
        }
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void getAuthCode() {
        // Checks run in order: non-blank input, then PhoneUtils format check, then the isSelected
        // gate. Each failure shows its own toast and sends nothing.
        if (etMobile.getText().toString().trim().length() > 0) {
            if (PhoneUtils.judgePhoneNums(etMobile.getText().toString())) {
                if (isSelected) {
                    // The flag is cleared and the button disabled before the request goes out, so
                    // further taps fall into the else branch until the -8 message.
                    isSelected = false;
                    //设置按钮不可以重复点击
                    btnObtain.setClickable(false);
                    btnObtain.setText("重新发送(" + countdown + ")");
                    RequestParams params = new RequestParams();
                    params.put("mobile", etMobile.getText().toString().trim());
                    // The countdown below starts right after this call, whatever the server
                    // answers. A failure body is parsed as AuthCode as well, so the server's Msg
                    // is shown in both cases.
                    HttpUtil.getInstance(_mActivity).get("http://www.app.example/home/GetCode", params, false, new HttpHandler() {
                        @Override
                        public void onSuccess(int statusCode, int requestCode, String json) {
                            if (!CheckUtils.isEmpty(json)) {
                                AuthCode authCode = JsonTools.fromJson(json, AuthCode.class);
                                if (authCode != null) {
                                    ToastUtils.showShort(_mActivity, authCode.Msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                            if (!CheckUtils.isEmpty(msg)) {
                                AuthCode authCode = JsonTools.fromJson(msg, AuthCode.class);
                                if (authCode != null) {
                                    ToastUtils.showLong(_mActivity, authCode.Msg);
                                }
                            }
                        }
                    });
                    // With countdown at 60, the loop sends ticks for 60 down to 1, sleeping one
                    // second after each. It stops when countdown reaches 0 and then sends -8. An
                    // interrupted sleep is printed and counting continues.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (; countdown > 0; countdown--) {
                                handler.sendEmptyMessage(-9);
                                if (countdown <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            handler.sendEmptyMessage(-8);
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

    /**
     * The dialog is shown with the inflated view before its texts and buttons are filled in. The
     * code then edits that same view instance, which the dialog displays.
     */
    private void showDialog() {
        //加载确认弹窗view
        View view = _mActivity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        final MyDialogFragment dialog = MyDialogFragment.getInstance(view, 0.75f);
        dialog.show(_mActivity.getFragmentManager(), getTag());
        dialog.setCanceledOnTouchOutside(true);
        // Objects.equals also accepts a null type. Any value other than "modification" gets the
        // binding wording.
        if (Objects.equals(type, "modification")) {
            ((TextView) view.findViewById(R.id.title)).setText("确认修改");
            ((TextView) view.findViewById(R.id.message)).setText("确定要更换为此手机号吗？");
        } else {
            ((TextView) view.findViewById(R.id.title)).setText("确认添加");
            ((TextView) view.findViewById(R.id.message)).setText("确定要绑定此手机号吗？");
        }
        Button negative = (Button) view.findViewById(R.id.negative);
        negative.setText("取消");
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button positive = (Button) view.findViewById(R.id.positive);
        positive.setText("确定");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update request is started before the dialog closes. Its result arrives later
                // through the HTTP callbacks.
                bindingOrModificationMobile();
                dialog.dismiss();
            }
        });
    }

    private void bindingOrModificationMobile() {
        // Both fields must be non-blank and the number must pass the format check. The code itself
        // is only checked for being non-empty.
        if (etMobile.getText().toString().trim().length() > 0 && etAuthCode.getText().toString().trim().length() > 0) {
            if (PhoneUtils.judgePhoneNums(etMobile.getText().toString())) {
                String url = "http://www.app.example/home/updatemobile";
                RequestParams params = new RequestParams();
                // The user id comes from shared preferences under "user_id".
                params.put("uid", SPUtils.getStrSharePre(getActivity(), "user_id"));
                params.put("mobile", etMobile.getText().toString().trim());
                params.put("code", etAuthCode.getText().toString().trim());
                HttpUtil.getInstance(_mActivity).post(url, params, false, new HttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, int requestCode, String json) {
                        if (!CheckUtils.isEmpty(json)) {
                            UserMobile mobile = JsonTools.fromJson(json, UserMobile.class);
                            if (mobile != null) {
                                // Only the exact string "false" counts as rejection. Any other
                                // value, null included, takes the success branch.
                                if ("false".equals(mobile.Success)) {
                                    ToastUtils.showShort(_mActivity, mobile.Msg);
                                } else {
                                    // String.valueOf turns a null ResultData into the text "null"
                                    // rather than failing.
                                    EventBus.getDefault().post(new UpdateUserMobileEvent(String.valueOf(mobile.ResultData)));
                                    pop();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                        // Any failure gives the same generic toast. The failure body is not read
                        // here.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. That is why the handler checks btnObtain before using
        // it once the view is gone.
        ButterKnife.unbind(this);
    }
}
