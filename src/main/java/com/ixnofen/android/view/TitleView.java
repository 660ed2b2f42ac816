/*
 * Builds a title bar in code with four children: a left image button, a centred title, a right
 * image button and right-aligned text. Each child is wrap-content and vertically centred. The
 * constructor then reads the TitleView styled attributes to set the title, the left image and
 * which children are visible. By default the left button shows and the right button is hidden. The
 * right text shows only when it is non-empty. Getters expose the children so callers can attach
 * listeners or change text.
 */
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
 * 标题文字、左按钮图片和显示哪些按钮由布局里的自定义属性决定 (attrs.xml 里的 TitleView).
 */
public class TitleView extends RelativeLayout {

    private ImageButton left_ibtn;
    private TextView center_tv;
    private ImageButton right_ibtn;
    private TextView right_tv;

    public TitleView(Context context) {
        // Passes null attributes, so every styled attribute falls back to its default.
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 48 dp is converted to pixels for the current screen density.
        setMinimumHeight(dp(48));

        // 左边按钮, 中间标题, 右边按钮, 右边文字
        left_ibtn = addButton(R.drawable.ic_title_left, "返回", ALIGN_PARENT_LEFT);
        center_tv = addText(18, CENTER_IN_PARENT);
        center_tv.setSingleLine(true);
        right_ibtn = addButton(R.drawable.ic_title_right, "更多", ALIGN_PARENT_RIGHT);
        right_tv = addText(15, ALIGN_PARENT_RIGHT);

        // 读取布局里的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String centerText = a.getString(R.styleable.TitleView_center_text);
        String rightText = a.getString(R.styleable.TitleView_right_text);
        boolean showLeft = a.getBoolean(R.styleable.TitleView_show_left, true);
        boolean showRightButton = a.getBoolean(R.styleable.TitleView_show_right_button, false);
        // The default matches the image already set in `addButton`, so leaving the attribute out
        // keeps the built-in back icon.
        int leftImage = a.getResourceId(R.styleable.TitleView_left_image, R.drawable.ic_title_left);
        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // used again.
        a.recycle();

        setCenterText(centerText);
        left_ibtn.setImageResource(leftImage);
        left_ibtn.setVisibility(showLeft ? VISIBLE : GONE);
        right_ibtn.setVisibility(showRightButton ? VISIBLE : GONE);
        // A null or empty right_text attribute leaves the right text hidden.
        if (rightText != null && rightText.length() > 0) {
            right_tv.setText(rightText);
            right_tv.setVisibility(VISIBLE);
        } else {
            right_tv.setVisibility(GONE);
        }
    }

    private ImageButton addButton(int resId, String description, int alignRule) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(resId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setContentDescription(description);
        addView(button, alignedParams(alignRule));
        return button;
    }

    private TextView addText(int sizeSp, int alignRule) {
        TextView text = new TextView(getContext());
        // The size is in sp, so it follows the user's font scale as well as screen density.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(text, alignedParams(alignRule));
        return text;
    }

    /**
     * Static because it only builds params. It combines one horizontal rule with vertical
     * centring.
     */
    private static LayoutParams alignedParams(int alignRule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(alignRule);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setCenterText(String text) {
        // Null becomes an empty string, so passing null clears the title instead of keeping the
        // old text.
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
