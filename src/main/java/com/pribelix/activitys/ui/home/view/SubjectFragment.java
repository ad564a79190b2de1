/*
 * Hosts two child fragments, InformationFragment and ActivityFragment, in the fl_sj container and
 * switches between them from the rg_subject radio group. Both children are kept by hiding and
 * showing rather than replacing. position tracks the visible tab and decides which child a
 * right_tv tap scrolls to the top.
 */
package com.pribelix.activitys.ui.home.view;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.presenter.SubjectPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseMvpFragment<SubjectPresenter>
        implements HomeContract.SubjectView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_subject)
    RadioGroup rg;
    private List<Fragment> list;
    /**
     * Starts as a blank placeholder Fragment so that the first showFragment has something to pass
     * to hide.
     */
    private Fragment currentFragment;
    private InformationFragment informationFragment;
    private ActivityFragment activityFragment;

    private int position = 0;

    @Override
    protected int createLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter();
    }

    @Override
    public void initViews() {
        rg.setOnCheckedChangeListener(this);
        initFragment();
        position = 0;
        showFragment(position);
    }

    @OnClick(R.id.right_tv)
    public void tolBar(){
        // isClickTwo gates the scroll; position 0 sends it to the information list and any other
        // value sends it to the activity list.
        if (isClickTwo()){
            if (position == 0){
                if (informationFragment != null){
                    informationFragment.GoTop();
                }
            }else {
                if (activityFragment != null){
                    activityFragment.GoTop();
                }
            }
        }
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A child is added once, tagged "0" or "1" from its position, and after that it is only
        // shown; commit schedules the transaction rather than running it at once.
        if (list.get(position).isAdded()) {
            transaction.hide(currentFragment).show(list.get(position));
        } else {
            transaction.hide(currentFragment).add(R.id.fl_sj, list.get(position), position + "");
        }
        currentFragment = list.get(position);
        transaction.commit();
    }

    private void initFragment() {
        list = new ArrayList<>();
        currentFragment = new Fragment();
        informationFragment = new InformationFragment();
        activityFragment = new ActivityFragment();
        list.add(informationFragment);
        list.add(activityFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // An id other than rb1 or rb2 leaves position unchanged, so the current tab is shown
        // again.
        switch (id){
            case R.id.rb1:
                position = 0;
                break;
            case R.id.rb2:
                position = 1;
                break;
        }
        showFragment(position);
    }
}
