/*
 * Shows two tabbed list pages in a ViewPager, with tabs drawn by an XTabLayout. initViews first
 * builds a title list and a fragment list, then attaches the inner adapter and links the tabs to
 * the pager. The adapter reads both lists by the same index, so entry i of titles labels entry i
 * of fragments.
 */
package com.pribelix.activitys.ui.data;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends BaseActivity {
    /**
     * Tab labels, matched to fragments by index, so both lists must stay the same length.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @BindView(R.id.indicator_order)
    XTabLayout indicator;
    @BindView(R.id.pager_order)
    ViewPager pager;

    private OrdinaryFragment ordinaryFragment;
    private MajorFragment majorFragment;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Both lists are filled before setAdapter, because the adapter reads them as soon as the
        // pager asks for getCount.
        initTitle();
        initFragment();
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // switches tabs.
        pager.setOffscreenPageLimit(2);
        // This runs after setAdapter so the tabs are created from getPageTitle.
        indicator.setupWithViewPager(pager);
        pager.setCurrentItem(0);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        ordinaryFragment = new OrdinaryFragment();
        majorFragment = new MajorFragment();
        fragments.add(ordinaryFragment);
        fragments.add(majorFragment);
    }


    private void initTitle() {
        titles = new ArrayList<>();
        titles.add("普通");
        titles.add("专业");
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_data;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
