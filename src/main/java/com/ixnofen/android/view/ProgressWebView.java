/*
 * WebView that enables JavaScript and adds a 3 dp horizontal ProgressBar as a child at its
 * top-left corner. Its own WebChromeClient shows the bar with the current progress below 100 and
 * hides it at 100. A caller who sets a different WebChromeClient replaces this one and stops the
 * bar updates.
 */
package com.ixnofen.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView. 进度由自己的 WebChromeClient 驱动,
 * 调用者设置自己的 WebViewClient 不影响进度条.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // WebView extends AbsoluteLayout, so these params place the bar at x = 0, y = 0 across the
        // full width.
        addView(progressbar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar and removes it from layout.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again when a new load starts after an earlier one hid it.
                    if (progressbar.getVisibility() != View.VISIBLE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                // The base WebChromeClient handler is still called after the bar is updated.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
