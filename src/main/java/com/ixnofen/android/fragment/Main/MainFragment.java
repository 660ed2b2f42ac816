/*
 * Home screen holding four tab fragments in one container and switching between them with hide and
 * show, driven by a TabLayout. On a first start it adds all four fragments with their tab titles
 * as tags and hides every fragment but the current one. After recreation it finds them again by
 * those tags and takes the visible one as current. It listens on EventBus for its whole life: a
 * StartBrotherEvent fragment is opened with start over the whole screen, and ChangeHomePageTab
 * selects a tab by index.
 */
package com.ixnofen.android.fragment.Main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.event.ChangeHomePageTab;
import com.ixnofen.android.event.StartBrotherEvent;
import com.ixnofen.android.fragment.fifthTab.FifthTabFragment;
import com.ixnofen.android.fragment.firstTab.FirstTabFragment;
import com.ixnofen.android.fragment.secondTab.SecondTabFragment;
import com.ixnofen.android.fragment.thirdTab.ThirdTabFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页：四个标签页和底部导航；其它页面通过StartBrotherEvent在整个屏幕上打开
 */
public class MainFragment extends BaseFragment {
    /**
     * The titles also serve as fragment tags, and the array length sets the tab count; the four
     * slots filled in onCreateView must match it.
     */
    private static final String[] TITLES = {"清单", "拼搭", "攻略", "我的"};
    private SupportFragment[] mFragments = new SupportFragment[TITLES.length];
    private TabLayout mTabLayout;
    /**
     * Index of the tab fragment now shown.
     */
    private int current = 0;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events are handled for the fragment's whole
        // lifetime, not just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        FragmentManager fm = getChildFragmentManager();
        // A null bundle means a first start; otherwise the child manager has already restored the
        // four fragments, and adding new ones would put duplicates into the container.
        if (savedInstanceState == null) {
            mFragments[0] = FirstTabFragment.newInstance();
            mFragments[1] = SecondTabFragment.newInstance();
            mFragments[2] = ThirdTabFragment.newInstance();
            mFragments[3] = FifthTabFragment.newInstance();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                ft.add(R.id.fl_main_container, mFragments[i], TITLES[i]);
                if (i != current) ft.hide(mFragments[i]);
            }
            ft.commit();
        } else {
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = (SupportFragment) fm.findFragmentByTag(TITLES[i]);
                // Finds which tab was visible; if several are visible the last one wins, and if
                // none is, current stays 0.
                if (!mFragments[i].isHidden()) current = i;
            }
        }
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_main);
        for (int i = 0; i < TITLES.length; i++) {
            // The tabs are added before the listener is attached, so selecting the current one
            // here does not call showTab.
            mTabLayout.addTab(mTabLayout.newTab().setText(TITLES[i]), i == current);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    private void showTab(int position) {
        // Choosing the tab that is already shown does nothing.
        if (position == current) return;
        // The transaction may be committed after state is saved because it allows state loss;
        // current is updated in either case.
        getChildFragmentManager().beginTransaction()
                .hide(mFragments[current])
                .show(mFragments[position])
                .commitAllowingStateLoss();
        current = position;
    }

    @Subscribe
    public void onStartBrotherEvent(StartBrotherEvent event) {
        // Fragmentation's start puts the target above this fragment in the activity's stack, so it
        // covers both the tabs and the bar.
        start(event.targetFragment);
    }

    @Subscribe
    public void onChangeHomePageTab(ChangeHomePageTab event) {
        // An out-of-range position gives a null tab and is ignored; selecting a tab fires
        // onTabSelected and so showTab.
        TabLayout.Tab tab = mTabLayout.getTabAt(event.position);
        if (tab != null) tab.select();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
