/*
 * Shows and edits the signed-in user's profile: on lazy init it fetches the profile for the stored
 * user_id and fills the avatar, mobile, name, nick, sex and birthday views. Sex and birthday are
 * chosen in dialogs and name and nick are edited in place. The avatar goes through a bottom popup,
 * then camera or gallery, then a square crop, then an upload. Leaving by the title back button or
 * system back submits sex, birthday, name and nick, and the fragment pops only when the server
 * returns result data. An empty user_id in SPUtils means signed out, and logging out clears it,
 * posts update events and returns to the first home tab.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.event.ChangeHomePageTab;
import com.ixnofen.android.event.StartBrotherEvent;
import com.ixnofen.android.event.UpdateUserInfoEvent;
import com.ixnofen.android.event.UpdateUserMobileEvent;
import com.ixnofen.android.netModel.fifthTab.User;
import com.ixnofen.android.netModel.fifthTab.UserImg;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.CommonUtil;
import com.ixnofen.android.util.FileUtil;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.CommonPopupWindow;
import com.ixnofen.android.view.MyDialogFragment;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements CommonPopupWindow.ViewInterface {
    @Bind(R.id.ll_user_img)
    LinearLayout llUserImg;
    @Bind(R.id.ll_user_mobile)
    LinearLayout llUserMobile;
    @Bind(R.id.ll_user_name)
    LinearLayout llUserName;
    @Bind(R.id.ll_user_nick)
    LinearLayout llUserNick;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @Bind(R.id.title_fifth_tab)
    TitleView mTitleView;
    @Bind(R.id.btn_exit)
    Button mButton;
    @Bind(R.id.img_user)
    CircleImageView imgUser;
    @Bind(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @Bind(R.id.ed_user_name)
    EditText edUserName;
    @Bind(R.id.ed_user_nick)
    EditText edUserNick;

    //性别选项
    String[] confirm_list = {"女", "男"};
    /**
     * The camera writes to this name in the external storage root, and onActivityResult rebuilds
     * the same path to crop it, so both places must use the same name.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";
    /**
     * These are the request codes for the three startActivityForResult calls; onActivityResult
     * switches on them, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_PICK = 0;
    private static final int REQUEST_CODE_TAKE = 1;
    private static final int REQUEST_CODE_CUTTING = 2;
    /**
     * Holds the path returned by FileUtil.saveFile for the latest cropped avatar, used to build
     * the upload File.
     */
    private String user_img;
    /**
     * Kept so showAll can skip building a second popup while one is showing, and so the popup's
     * buttons can dismiss it.
     */
    private CommonPopupWindow popupWindow;

    /*获取当前Frament实列对象*/
    public static MineFragment newInstance() {
        // The arguments stay empty; the user id is read from SPUtils, not from the bundle.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initView, which uses mTitleView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick({R.id.ll_user_img, R.id.ll_user_mobile, R.id.ll_user_sex, R.id.ll_user_birthday, R.id.btn_exit})
    public void updateUserInfo(View view) {
        // Returns early on a rapid second click for all five targets.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_user_img://用户头像
                // Avatar editing needs a signed-in user; a missing or empty user_id makes the tap
                // do nothing, and the same holds for logout below.
                if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                    showAll();
                }
                break;
            case R.id.ll_user_mobile://用户手机号码
                // Passes the number currently shown, so MobileFragment starts from what this
                // screen displays; the shown number is refreshed when an UpdateUserMobileEvent
                // arrives.
                EventBus.getDefault().post(new StartBrotherEvent(MobileFragment.newInstance(tvUserMobile.getText().toString())));
                break;
            case R.id.ll_user_sex://用户性别
                showDialog();//弹出性别选择框
                break;
            case R.id.ll_user_birthday://用户生日
                showDateDialog();
                break;
            case R.id.btn_exit://点击退出
                if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                    showExitDialog();
                }
                break;
            default:
                break;
        }
    }


    private void initView() {
        // Pairs with the unregister in onDestroyView; since this runs on every onCreateView, the
        // fragment is registered once per created view.
        EventBus.getDefault().register(this);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回时，已登录则提交用户信息，未登录则直接返回
                if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                    // Calls the String overload, which submits the edits; pop then happens only in
                    // its success callback.
                    updateUserInfo(SPUtils.getStrSharePre(_mActivity, "user_id"));
                } else {
                    pop();
                }
            }
        });
    }

    /*
    1.设置用户延迟加载的初始化的方法。
    2.初始化,请求网络，获取用户的部分详细信息
    */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Signed-out users get no request, so every field keeps its layout default.
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
            requestData(SPUtils.getStrSharePre(_mActivity, "user_id"));
        }
    }


    /**
     * 根据用户id获取个人的详细信息。
     *
     * @param id 用户id
     */
    private void requestData(String id) {
        String getAddressUrl = "http://www.shop-news.example/home/GetUser";
        //构件请求参数
        final RequestParams params = new RequestParams();
        params.put("uid", id);
        //发送get请求
        HttpUtil.getInstance(_mActivity).get(getAddressUrl, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // An empty body, a body that fails to parse or missing ResultData all leave the
                // views unchanged; a network failure is ignored as well.
                if (CheckUtils.isEmpty(json)) return;
                User bd = JsonTools.fromJson(json, User.class);
                if (bd != null) {
                    User.ResultDataBean rd = bd.ResultData;
                    if (rd != null) {
                        setViewData(rd);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }

    /*4.设置视图数据*/
    private void setViewData(User.ResultDataBean resultData) {
        //1.用户头像,需要打开后台传递过来的用户图片路径
        IxnoFenUtil.showImageAvator(imgUser, resultData.user_img);

        //2.用户手机号码（不可更改）
        IxnoFenUtil.showMobileText(tvUserMobile, resultData.user_mobile);
        //3.用户姓名
        IxnoFenUtil.showText(edUserName, resultData.user_name);
        IxnoFenUtil.showHintText(edUserName, resultData.user_name);
        //4.用户昵称
        IxnoFenUtil.showText(edUserNick, resultData.user_nick);
        IxnoFenUtil.showHintText(edUserNick, resultData.user_nick);
        //5.用户性别（0表示女,1表示男）
        IxnoFenUtil.showText(tvUserSex, getUserSex(resultData.user_sex));
        //6.用户生日
        IxnoFenUtil.showText(tvUserBirthday, resultData.user_birthday);
    }

    /*根据接口返回数据判断用户性别*/
    private String getUserSex(String usex) {
        // Maps the server code in confirm_list order: "0" becomes 女, "1" becomes 男, any other
        // value becomes 未知, and null is returned as null.
        if (usex != null) {
            if ("0".equals(usex)) {
                usex = "女";
            } else if ("1".equals(usex)) {
                usex = "男";
            } else {
                usex = "未知";
            }
        }
        return usex;
    }

    /*点击退出按钮,进行判断*/
    private void showExitDialog() {
        final View view = _mActivity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        final MyDialogFragment dialog = MyDialogFragment.getInstance(view, 0.75f);
        dialog.show(_mActivity.getFragmentManager(), getTag());
        dialog.setCanceledOnTouchOutside(true);

        TextView title = ((TextView) view.findViewById(R.id.title));
        title.setText("确认退出");

        TextView message = ((TextView) view.findViewById(R.id.message));
        message.setText("现在退出，您操作的信息可能会丢失，仍要退出登录吗？");

        final Button negative = ((Button)view.findViewById(R.id.negative));
        negative.setText("取消");
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final Button positive = ((Button)view.findViewById(R.id.positive));
        positive.setText("确定");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the session, which also pops this fragment, and then dismisses
                // the dialog.
                clearUserSP();
                dialog.dismiss();
            }
        });

    }

    //清空SP文件中的内容,进行界面更新
    private void clearUserSP() {
        // Empty strings are what every isEmpty(user_id) check in this class treats as signed out.
        SPUtils.setSharePre(_mActivity, "user_id", "");
        SPUtils.setSharePre(_mActivity, "user_img", "");
        SPUtils.setSharePre(_mActivity, "user_nick", "");
        //通知更新用户信息
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        //返回HomePage第一个条目
        gotoFirstTab();
    }

    /*返回首页*/
    private void gotoFirstTab() {
        // Index 0 asks the home page to switch to its first tab before this fragment is popped.
        EventBus.getDefault().post(new ChangeHomePageTab(0));
        pop();
    }

    /*更改用户的性别*/
    private void showDialog() {
        //创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        // Item 0 (女) is preselected whatever sex is currently shown.
        builder.setSingleChoiceItems(confirm_list, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                        // which is the chosen index, turned into the server's code: picking 男
                        // gives which 1, then "1", and getUserSex returns 男. Only the label
                        // changes here; the value is sent on leaving.
                        IxnoFenUtil.showText(tvUserSex, getUserSex(String.valueOf(which)));
                    } else {
                        // Signed-out users are sent to LoginActivity instead.
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    }
                }
                // The dialog closes even when the double-click check dropped the choice.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*弹出日期控件*/
    private void showDateDialog() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(_mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String m, d;
                // month is zero-based, so one is added before padding to two digits: month 2 and
                // day 5 become "03" and "05", giving year-03-05.
                if ((month + 1) < 10) {
                    m = "0" + (month + 1);
                } else {
                    m = "" + (month + 1);
                }
                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                } else {
                    d = "" + dayOfMonth;
                }

                String date = year + "-" + m + "-" + d;
                // The double-click check runs after the string is built but before anything is
                // shown or started.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                    IxnoFenUtil.showText(tvUserBirthday, date);
                } else {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * 提交用户的性别、生日、姓名和昵称，成功后返回上一页。
     *
     * @param id 用户id
     */
    private void updateUserInfo(String id) {
        // Sends the values as the views show them, so sex goes out as its label (女, 男 or 未知), not
        // as the 0/1 code received in requestData.
        String getAddressUrl = "http://www.shop-news.example/home/sexbirthday";
        //构件请求参数
        final RequestParams params = new RequestParams();
        params.put("uid", id);
        //空着的项（如资料还没加载到）不提交，保留原来的值
        params.put("sex", tvUserSex.length() == 0 ? null : String.valueOf(tvUserSex.getText()));
        params.put("birthday", tvUserBirthday.length() == 0 ? null : String.valueOf(tvUserBirthday.getText()));
        params.put("username", edUserName.length() == 0 ? null : String.valueOf(edUserName.getText()));
        params.put("usernick", edUserNick.length() == 0 ? null : String.valueOf(edUserNick.getText()));
        //发送get请求
        HttpUtil.getInstance(_mActivity).get(getAddressUrl, params, false, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // Only a parsed body with ResultData pops the fragment; any other success body
                // keeps the user on this screen, and a network failure shows a toast.
                if (CheckUtils.isEmpty(json)) return;
                User bd = JsonTools.fromJson(json, User.class);
                if (bd != null) {
                    User.ResultDataBean data = bd.ResultData;
                    if (data != null) {
                        pop();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                ToastUtils.showShort(_mActivity, "网络请求失败");
            }
        });
    }

    //点击头像弹出的选择层
    public void showAll() {
        // A new popup is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            //测量弹窗布局高度
            View upView = LayoutInflater.from(_mActivity).inflate(R.layout.popup_up, null);
            CommonUtil.measureWidthAndHeight(upView);
            //show
            popupWindow = new CommonPopupWindow.Builder(_mActivity)
                    .setView(R.layout.popup_up)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();

            // Anchored to the bottom edge of the activity's content root.
            popupWindow.showAtLocation(
                    _mActivity.findViewById(android.R.id.content),
                    Gravity.BOTTOM,
                    0,
                    0);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called as the popup's ViewInterface, registered through setViewOnclickListener(this);
        // only popup_up gets its buttons wired.
        switch (layoutResId) {
            case R.layout.popup_up:
                Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
                Button btn_select_photo = (Button) view.findViewById(R.id.btn_select_photo);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                btn_take_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With EXTRA_OUTPUT the camera writes the full photo to that file instead
                        // of returning it, and onActivityResult reads the file back.
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        startActivityForResult(takeIntent, REQUEST_CODE_TAKE);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                btn_select_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                //触摸弹窗布局时关闭弹窗
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Returning true consumes every touch, so any touch on the popup's root that
                    // no button handles closes it.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }


    //处理返回的头像值。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE://获取相机头像
                // Only RESULT_OK continues; a cancelled capture leaves the avatar as it was.
                if (resultCode != Activity.RESULT_OK) {//取消拍照
                    return;
                }
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case REQUEST_CODE_PICK://根据相册获取头像
                // A null intent means nothing was picked, and the request ends here.
                if (data == null) {
                    return;
                }
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_CUTTING:
                // The crop result carries the bitmap in its extras because startPhotoZoom asks for
                // return-data.
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 square scaled to 300 by 300 pixels and returned inline as
        // a bitmap; the result arrives under REQUEST_CODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CUTTING);
    }

    private void setPicToView(Intent data) {
        // Missing extras end the flow without any change; otherwise the bitmap under "data" is
        // saved, shown and uploaded, in that order.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(getResources(), photo);
            //图片的保存
            user_img = FileUtil.saveFile(_mActivity, "userimg.jpg", photo);
            imgUser.setImageDrawable(drawable);
            // The upload uses the saved file path and the user id as read at this moment.
            updateUserImg(SPUtils.getStrSharePre(_mActivity, "user_id"), new File(user_img));
        }

    }

    //上传用户头像
    private void updateUserImg(String id, File file) {
        String getAddressUrl = "http://www.shop-news.example/home/updataUserimg";
        //构件请求参数
        final RequestParams params = new RequestParams();
        params.put("uid", id);
        try {
            // RequestParams opens the file here and throws FileNotFoundException if the path does
            // not exist.
            params.put("userimg", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance(_mActivity).post(getAddressUrl, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (CheckUtils.isEmpty(json)) return;
                UserImg bd = JsonTools.fromJson(json, UserImg.class);
                if (bd != null) {
                    // Success only notifies other subscribers through UpdateUserInfoEvent; this
                    // screen already shows the new image.
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }


    /*
      更新用户的手机号码
     */
    @Subscribe
    public void onEventAsync(UpdateUserMobileEvent event) {
        // @Subscribe without a thread mode delivers on the posting thread; the handler only
        // refreshes the displayed number.
        IxnoFenUtil.showMobileText(tvUserMobile, event.mobile);
    }

    @Override
    public boolean onBackPressedSupport() {
        //返回时，已登录则提交用户信息，未登录则直接返回
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
            updateUserInfo(SPUtils.getStrSharePre(_mActivity, "user_id"));
        } else {
            pop();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops events from reaching the fields that unbind is about
        // to null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
