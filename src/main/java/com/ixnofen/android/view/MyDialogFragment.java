package com.ixnofen.android.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class MyDialogFragment extends DialogFragment {

    /**
     * The instance, content view and ratios are static, so each getInstance call overwrites what
     * earlier callers set.
     */
    private static MyDialogFragment mDialog;
    private static View mView;
    private static float mWidthRadio = 0.7f, mHeightRadio = 0f;

    /**
     * Reuses the cached fragment when one exists; the width and height ratios stay at whatever an
     * earlier call left.
     */
    public static MyDialogFragment getInstance(View v) {
        mView = v;
        if (mDialog == null)
            mDialog = new MyDialogFragment();
        return mDialog;
    }

    public static MyDialogFragment getInstance(View v, float widthRadio) {
        mView = v;
        // Out-of-range ratios are ignored and the previous static value is kept rather than reset
        // to 0.7.
        if (widthRadio > 0 && widthRadio <= 1)
            mWidthRadio = widthRadio;
        mDialog = new MyDialogFragment();
        return mDialog;
    }

    public static MyDialogFragment getInstance(View v, float widthRadio, float heightRadio) {
        mView = v;
        if (widthRadio > 0 && widthRadio <= 1)
            mWidthRadio = widthRadio;
        if (heightRadio > 0 && heightRadio <= 1)
            mHeightRadio = heightRadio;
        mDialog = new MyDialogFragment();
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after this returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return mView;
    }

    public void setCanceledOnTouchOutside(boolean cancle) {
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(cancle);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (mWidthRadio * dm.widthPixels);
        // A height ratio of 0 keeps the window's current height; e.g. 0.5 on a 1920-pixel screen
        // gives 960.
        if (mHeightRadio > 0) {
            int height = (int) (mHeightRadio * dm.heightPixels);
            getDialog().getWindow().setLayout(width, height);
        } else
            getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
    }
}
