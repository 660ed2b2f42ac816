/*
 * Builds focusable popups through a Builder, which collects a layout id, a size, a dim level, an
 * animation and a child-view callback. `create` inflates the layout and hands the view to the
 * callback for wiring. It then builds the popup with a transparent background, and outside touches
 * dismiss it. `showAtLocation` dims the host Activity window by setting its alpha to the level,
 * and `dismiss` restores alpha 1.0. Only `showAtLocation` dims, so other show methods leave the
 * window unchanged.
 */
package com.ixnofen.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗, 用 Builder 创建. 显示时按 backGroundLevel 调暗 Activity 窗口, 关闭时恢复.
 */
public class CommonPopupWindow extends PopupWindow {

    private Context mContext;
    /**
     * 1.0 means no dimming. For example, a level of 0.5 shows the Activity at half opacity while
     * the popup is up.
     */
    private float mBgLevel = 1.0f;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context, View contentView, int width, int height) {
        // The final `true` makes the popup focusable, so it takes key and touch focus while shown.
        super(contentView, width, height, true);
        mContext = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mBgLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always restores full opacity, whatever level was used when showing.
        setWindowAlpha(1.0f);
    }

    // 设置 Activity 窗口透明度
    private void setWindowAlpha(float alpha) {
        // Windows of non-Activity contexts are left untouched, so no dimming happens for them.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float bgLevel = 1.0f;
        /**
         * -1 is the "not set" marker, and it keeps the platform's default animation.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // 背景灰度 0..1, 1 为不变暗
        public Builder setBackGroundLevel(float level) {
            this.bgLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, so the layout root's own layout_ size attributes are
            // dropped. The popup size comes from `width` and `height`.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            // The callback runs before the popup object exists, so it can only find and wire views
            // inside the content view.
            if (listener != null)
                listener.getChildView(contentView, layoutResId);
            CommonPopupWindow popupWindow = new CommonPopupWindow(context, contentView, width, height);
            popupWindow.mBgLevel = bgLevel;
            // A background is set so the outside-touch setting below can dismiss the popup; a
            // transparent one keeps the layout's own appearance.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            if (animationStyle != -1)
                popupWindow.setAnimationStyle(animationStyle);
            return popupWindow;
        }
    }
}
