/*
 * Shows seven order list fragments in a ViewPager under a scrollable tab strip. initTitle and
 * initFragment fill two lists in the same order, so the title at index i labels the fragment at
 * index i. The tab shown first comes from the "position" extra and is 0 when there are no extras.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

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

public class OrderActivity extends BaseActivity {

    @BindView(R.id.indicator_order)
    XTabLayout indicator;
    @BindView(R.id.pager_order)
    ViewPager pager;

    private List<String> titles;

    private List<Fragment> fragments;

    private OrderAllFragment orderAllFragment;

    private OrderPaidFragment orderPaidFragment;

    private OrderSubFragment orderSubFragment;

    private OrdeLookFragment ordeLookFragment;

    private OrderCompleteFragment orderCompleteFragment;

    private OrderCloseFragment orderCloseFragment;

    /**
     * This field holds an OrderFailFragment, the last page, which is labelled with the after_order
     * string.
     */
    private OrderFailFragment orderAfterFragment;

    private int position = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt with no default gives 0 when the key is missing.
            position = bundle.getInt("position");
        }

        // Both lists must be built before the adapter is set, because the adapter reads them for
        // pages and titles.
        initTitle();
        initFragment();

        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With seven pages, a limit of 6 on each side keeps every page alive from any position, so
        // swiping does not recreate the fragments.
        pager.setOffscreenPageLimit(6);
        // The tab strip takes its labels from getPageTitle.
        indicator.setupWithViewPager(pager);
        indicator.setTabMode(XTabLayout.MODE_SCROLLABLE);
        pager.setCurrentItem(position);
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        orderAllFragment = new OrderAllFragment();
        orderPaidFragment = new OrderPaidFragment();
        orderSubFragment = new OrderSubFragment();
        ordeLookFragment = new OrdeLookFragment();
        orderCompleteFragment = new OrderCompleteFragment();
        orderCloseFragment = new OrderCloseFragment();
        orderAfterFragment = new OrderFailFragment();

        // This order must match the order of the titles added in initTitle.
        fragments.add(orderAllFragment);
        fragments.add(orderPaidFragment);
        fragments.add(orderSubFragment);
        fragments.add(ordeLookFragment);
        fragments.add(orderCompleteFragment);
        fragments.add(orderCloseFragment);
        fragments.add(orderAfterFragment);
    }

    private void initTitle() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.all_order));
        titles.add(getString(R.string.paid_order));
        titles.add(getString(R.string.sub_order));
        titles.add(getString(R.string.order_looking));
        titles.add(getString(R.string.complete_order));
        titles.add(getString(R.string.close_order));
        titles.add(getString(R.string.after_order));
    }

    /**
     * Pages come straight from the prebuilt lists; the count comes from the fragment list, so
     * titles needs at least as many entries.
     */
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
