package com.ixnofen.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnofen.android.R;

/**
 * 通用标题栏: 左按钮(返回), 中间标题, 右按钮(更多), 右文字.
 * 标题文字和显示哪些按钮由布局里的自定义属性决定 (attrs.xml 里的 TitleView).
 */
public class TitleView extends RelativeLayout {

    private ImageButton left_ibtn;
    private TextView center_tv;
    private ImageButton right_ibtn;
    private TextView right_tv;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));

        int pad = dp(12);

        // 左边按钮
        left_ibtn = new ImageButton(context);
        left_ibtn.setImageResource(R.drawable.ic_title_left);
        left_ibtn.setBackgroundColor(Color.TRANSPARENT);
        left_ibtn.setPadding(pad, pad, pad, pad);
        left_ibtn.setContentDescription("返回");
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(left_ibtn, leftLp);

        // 中间标题
        center_tv = new TextView(context);
        center_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_tv.setTextColor(Color.parseColor("#333333"));
        center_tv.setGravity(Gravity.CENTER);
        center_tv.setSingleLine(true);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center_tv, centerLp);

        // 右边按钮
        right_ibtn = new ImageButton(context);
        right_ibtn.setImageResource(R.drawable.ic_title_right);
        right_ibtn.setBackgroundColor(Color.TRANSPARENT);
        right_ibtn.setPadding(pad, pad, pad, pad);
        right_ibtn.setContentDescription("更多");
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(right_ibtn, rightLp);

        // 右边文字
        right_tv = new TextView(context);
        right_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right_tv.setTextColor(Color.parseColor("#333333"));
        right_tv.setGravity(Gravity.CENTER);
        right_tv.setPadding(pad, pad, pad, pad);
        LayoutParams rightTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTvLp.addRule(ALIGN_PARENT_RIGHT);
        rightTvLp.addRule(CENTER_VERTICAL);
        addView(right_tv, rightTvLp);

        // 读取布局里的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String centerText = a.getString(R.styleable.TitleView_center_text);
        String rightText = a.getString(R.styleable.TitleView_right_text);
        boolean showLeft = a.getBoolean(R.styleable.TitleView_show_left, true);
        boolean showRightButton = a.getBoolean(R.styleable.TitleView_show_right_button, false);
        a.recycle();

        setCenterText(centerText);
        left_ibtn.setVisibility(showLeft ? VISIBLE : GONE);
        right_ibtn.setVisibility(showRightButton ? VISIBLE : GONE);
        if (rightText != null && rightText.length() > 0) {
            right_tv.setText(rightText);
            right_tv.setVisibility(VISIBLE);
        } else {
            right_tv.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setCenterText(String text) {
        center_tv.setText(text == null ? "" : text);
    }

    public ImageButton getLeft_ibtn() {
        return left_ibtn;
    }

    public ImageButton getRight_ibtn() {
        return right_ibtn;
    }

    public TextView getCenter_tv() {
        return center_tv;
    }

    public TextView getRight_tv() {
        return right_tv;
    }
}
