package com.ixnofen.android.view;

import android.app.DialogFragment;
import android.graphics.Color;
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
     * The content view and ratios belong to each instance, so no call changes another dialog and
     * no static field holds a view (and its activity) after the dialog is gone.
     */
    private View mView;
    private float mWidthRadio = 0.7f, mHeightRadio = 0f;

    /**
     * A new fragment with the default width ratio 0.7 and no height ratio.
     */
    public static MyDialogFragment getInstance(View v) {
        MyDialogFragment mDialog = new MyDialogFragment();
        mDialog.mView = v;
        return mDialog;
    }

    public static MyDialogFragment getInstance(View v, float widthRadio) {
        MyDialogFragment mDialog = new MyDialogFragment();
        mDialog.mView = v;
        // Out-of-range ratios are ignored and the default 0.7 is kept.
        if (widthRadio > 0 && widthRadio <= 1)
            mDialog.mWidthRadio = widthRadio;
        return mDialog;
    }

    public static MyDialogFragment getInstance(View v, float widthRadio, float heightRadio) {
        MyDialogFragment mDialog = new MyDialogFragment();
        mDialog.mView = v;
        if (widthRadio > 0 && widthRadio <= 1)
            mDialog.mWidthRadio = widthRadio;
        if (heightRadio > 0 && heightRadio <= 1)
            mDialog.mHeightRadio = heightRadio;
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after this returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mView;
    }

    public void setCanceledOnTouchOutside(boolean cancle) {
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(cancle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated by the system (rotation, process restore): the caller's view and listeners
        // are gone, so the dialog closes at once instead of showing nothing.
        if (mView == null) {
            dismiss();
            return;
        }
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
