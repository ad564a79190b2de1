/*
 * Hosts the two tabs in one container and switches between them from a RadioGroup: rb1 shows the
 * celestial-body fragment and rb2 the observatory fragment. initViews registers the listener,
 * builds the fragment list and shows index 0. showFragment hides the current fragment and shows or
 * adds the chosen one. This keeps each tab's state instead of recreating it.
 */
package com.pribelix.activitys.ui.sc.view;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScActivity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.rg_sc)
    RadioGroup rg;

    private  ScObservatoryFragment scObservatoryFragment;
    private  ScAsterFragment scAsterFragment;

    /**
     * Index order matters: index 0 is ScAsterFragment and index 1 ScObservatoryFragment, matching
     * both the radio mapping and the tags.
     */
    private List<Fragment> list;
    private  Fragment currentFragment;

    private int position=0;
    @Override
    public void initViews() {
        rg.setOnCheckedChangeListener(this);
        initFragment();
        position=0;
        showFragment(position);
    }

    private void initFragment() {
        list = new ArrayList<>();
        // A plain Fragment that this code never adds gives the first hide() a non-null target
        // before any tab is current.
        currentFragment = new Fragment();
        // A recreated screen gets back the tabs it had added (by their tags), so none is added
        // twice.
        scAsterFragment = (ScAsterFragment) getSupportFragmentManager().findFragmentByTag("0");
        scObservatoryFragment = (ScObservatoryFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (scAsterFragment == null) {
            scAsterFragment = new ScAsterFragment();
        }
        if (scObservatoryFragment == null) {
            scObservatoryFragment = new ScObservatoryFragment();
        }
        list.add(scAsterFragment);
        list.add(scObservatoryFragment);
    }

    private void showFragment(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment already added, from an earlier switch or a restored screen, is just shown
        // again.
        if (list.get(i).isAdded()){
            transaction.hide(currentFragment).show(list.get(i));
        }else {
            // The tag is the index as text, "0" or "1", which is what initFragment looks up after
            // recreation.
            transaction.hide(currentFragment).add(R.id.fl_sc,list.get(i),""+i);
        }
        // currentFragment must be updated here so that the next switch hides the tab now showing.
        currentFragment = list.get(i);
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checked id other than rb1 or rb2 leaves position unchanged, so the current tab is
        // shown again.
        switch (checkedId){
            case R.id.rb1:
                position = 0;
                break;
            case R.id.rb2:
                position = 1;
                break;
        }
        showFragment(position);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_sc;
    }

}
