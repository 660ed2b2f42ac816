// Small stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from this
// app's callers: _mActivity, lazy init on first real visibility, start/pop over the whole screen
// and the back-key hook.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkVisible();
        }
    }

    /**
     * 第一次真正可见时调用一次(在onCreateView之后)
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 可见时做懒加载, 再通知可见的子Fragment
     */
    private void checkVisible() {
        if (getView() == null || !isResumed() || !isShown(this)) return;
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children == null) return;
        for (int i = 0; i < children.size(); i++) {
            Fragment child = children.get(i);
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).checkVisible();
            }
        }
    }

    // 自己和所有父Fragment都没有隐藏, 并且都是ViewPager的当前页
    private static boolean isShown(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) return false;
        }
        return true;
    }

    /**
     * 在Activity的根容器里打开新页面, 盖住当前栈顶; pop()时恢复
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        SupportFragment top = _mActivity.getTopFragment();
        if (top != null) {
            ft.hide(top);
        }
        String tag = toFragment.getClass().getName();
        ft.add(_mActivity.getContainerId(), toFragment, tag);
        ft.addToBackStack(tag);
        // The transaction sets no animation, so pages appear and vanish at once, while the library
        // plays its default fragment animator on start and pop.
        ft.commitAllowingStateLoss();
    }

    public void pop() {
        _mActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * 返回键: 返回true表示已经处理
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
