/*
 * Edit screen for one user field, either the real name or the member nickname, chosen by the
 * "type" argument. newInstance packs the current value and the type into arguments, onCreate reads
 * them back, and onCreateView binds the views and wires the title bar. Tapping the right title
 * text checks the trimmed input and sends it to the server through updateUserInfo. On a parsed
 * reply it posts an UpdateUserEvent and pops back, and a user without a stored user_id is sent to
 * LoginActivity instead.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.event.UpdateUserEvent;
import com.ixnofen.android.netModel.fifthTab.User;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class UpdateFragment extends BaseFragment {

    /**
     * Either "user_name" or "user_nick"; it decides the title, the empty-input message and which
     * request parameter carries the text. Null when no type was passed.
     */
    private String type;
    /**
     * Current value of the field being edited, used to prefill the input; null when none was
     * given.
     */
    private String user;

    @Bind(R.id.title_update)
    TitleView mTitleView;

    @Bind(R.id.editText)
    EditText editText;

    /**
     * Null arguments are left out of the bundle, so onCreate reads them back as null.
     */
    public static UpdateFragment newInstance(@Nullable String s, @Nullable String type) {
        Bundle args = new Bundle();
        if (s != null) {
            args.putString("s", s);
        }
        if (type != null) {
            args.putString("type", type);
        }
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            user = args.getString("s");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mTitleView.getRight_tv().setTextColor(getResources().getColor(R.color.red));
        // Any other type leaves the center title unchanged.
        if ("user_name".equals(type)) {
            mTitleView.getCenter_tv().setText("修改姓名");
        } else if ("user_nick".equals(type)) {
            mTitleView.getCenter_tv().setText("修改会员名");
        }


        // The old value is shown and also set as the hint, so it stays visible as a hint if the
        // user clears the field.
        if (user != null) {
            IxnoFenUtil.showText(editText, user);
            editText.setHint(user);
        }

        mTitleView.getRight_tv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Saving needs a logged-in user: with no stored user_id the tap opens
                    // LoginActivity and nothing is sent.
                    if (TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))){

                        startActivity(new Intent(_mActivity, LoginActivity.class));

                    }else {

                        // Input is trimmed first, so whitespace-only text counts as empty; with
                        // type "user_nick", "  Bob " becomes "Bob" and is sent as usernick, with
                        // username null.
                        String s = editText.getText().toString().trim();
                        // Only type "user_name" gets the real-name message; every other type,
                        // including null, gets the member-name message.
                        if (Objects.equals(s, "")) {
                            if (Objects.equals("user_name", type)) {
                                ToastUtils.showShort(_mActivity, "姓名不可为空");
                            } else {
                                ToastUtils.showShort(_mActivity, "会员名不可为空");
                            }
                        } else {
                            // For a type other than the two known ones, non-empty input is not
                            // sent.
                            if ("user_name".equals(type)) {
                                updateUserInfo(SPUtils.getStrSharePre(_mActivity, "user_id"),
                                        null, null, s, null);
                            } else if ("user_nick".equals(type)) {
                                updateUserInfo(SPUtils.getStrSharePre(_mActivity, "user_id"),
                                        null, null, null, s);
                            }
                        }

                    }
                }


            }
        });

    }


    /**
     * Sends one request carrying all five fields; callers fill only the one being changed and pass
     * null for the rest. The reply's name and nick are broadcast on the default EventBus as an
     * UpdateUserEvent, then the fragment pops. An empty body, an unparsed reply or a missing
     * ResultData leaves the screen open with no message; only a request failure shows a toast.
     */
    private void updateUserInfo(final String userId, String sex, String birthday, String userName, String userNick) {
        String url = "http://www.shopfeed.example/home/sexbirthday";
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("username", userName);
        params.put("usernick", userNick);
        HttpUtil.getInstance(_mActivity).get(url, params, false, new HttpHandler() {
            @Override
            public void onFailure(int requestCode, int index, String msg, Throwable error) {
                ToastUtils.showShort(_mActivity, "网络请求失败");
            }

            @Override
            public void onSuccess(int requestCode, int index, String s) {
                if (!CheckUtils.isEmpty(s)) {
                    User bd = JsonTools.fromJson(s, User.class);
                    if (bd != null) {
                        User.ResultDataBean resultData = bd.ResultData;
                        if (resultData != null){
                            EventBus.getDefault().post(new UpdateUserEvent(resultData.user_name, resultData.user_nick));
                            pop();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mTitleView and editText back to null through the view binder.
        ButterKnife.unbind(this);
    }
}
