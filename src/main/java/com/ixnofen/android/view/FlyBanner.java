/*
 * Image carousel built from a ViewPager with a row of dot views pinned to the bottom centre.
 * `setImagesUrl` copies the URLs, rebuilds the dots, installs a new adapter on page 0 and starts
 * autoplay. Autoplay is one self-rescheduling Runnable that moves to the next page every `DELAY`
 * ms and wraps to the first page. It runs only while the view is attached and has more than one
 * image, and attach and detach start and stop it. A page-change listener recolours the dots after
 * every swipe or auto-advance.
 */
package com.ixnofen.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager + 底部圆点指示器, 多于一张时每 3 秒自动切换.
 */
public class FlyBanner extends RelativeLayout {

    private static final long DELAY = 3000;
    private static final int DOT_SELECTED = Color.WHITE;
    /**
     * ARGB value: a gray with partial alpha, so unselected dots are semi-transparent.
     */
    private static final int DOT_NORMAL = 0x88999999;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private List<String> mUrls = new ArrayList<>();
    /**
     * The Context Glide loads with, supplied by the caller of `setImagesUrl` rather than taken
     * from the view.
     */
    private Context mImageContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Tracks window attachment so `setImagesUrl` on a detached banner does not schedule autoplay.
     */
    private boolean mAttached;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * autoplay runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // Wraps past the end. For example, with 3 images and page 2 showing, (2 + 1) % 3 =
                // 0 returns to the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
                // Reschedules only while more than one image exists, so the chain stops by itself
                // if the list shrinks.
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added before the dot row, so the dots draw on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLp.addRule(ALIGN_PARENT_BOTTOM);
        dotLp.addRule(CENTER_HORIZONTAL);
        dotLp.bottomMargin = dp(8);
        addView(mDotLayout, dotLp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setImagesUrl(List<String> urls, Context context) {
        // Cancels the pending advance, so the timer restarts and the first advance on the new
        // images comes a full `DELAY` later.
        stopAutoPlay();
        mImageContext = context;
        // Copies the list, so later changes to the caller's list do not change the adapter's page
        // count. A null list becomes empty.
        mUrls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);

        // 圆点
        mDotLayout.removeAllViews();
        // With zero or one image no dots are created, and `selectDot` then has nothing to colour.
        if (mUrls.size() > 1) {
            int size = dp(6);
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = dp(3);
                mDotLayout.addView(dot, lp);
            }
        }

        // A fresh adapter is installed on each call instead of notifying the old one, so all pages
        // are rebuilt from the new list.
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(0);
        // Colours the first dot directly instead of relying on a page-change callback to do it.
        selectDot(0);
        startAutoPlay();
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            mDotLayout.getChildAt(i).setBackgroundColor(i == position ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    private void startAutoPlay() {
        // Removes any queued task first, so repeated starts never run two advance chains at once.
        stopAutoPlay();
        if (mAttached && mUrls.size() > 1)
            mHandler.postDelayed(mAutoPlayTask, DELAY);
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Reattaching resumes autoplay with a fresh `DELAY` wait.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Stopping on detach leaves no advance queued while the view is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 0 when there are no URLs, which leaves an empty pager.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by `instantiateItem`.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `position` is the page index, which is also the index into the URL list.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(position);
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // `mImageContext` is set in `setImagesUrl` before the adapter is installed, so it is
            // assigned whenever pages are created.
            Glide.with(mImageContext).load(mUrls.get(position)).into(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view so the ViewPager can create it again later.
            container.removeView((View) object);
        }
    }
}
