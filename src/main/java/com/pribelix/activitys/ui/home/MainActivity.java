package com.pribelix.activitys.ui.home;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.ui.home.view.FoundFragment;
import com.pribelix.activitys.ui.home.view.HomeFragment;
import com.pribelix.activitys.ui.home.view.MeFragment;
import com.pribelix.activitys.ui.home.view.SubjectFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the four main tabs chosen by the bottom radio group. Each tab is added once and then only
 * hidden and shown, as SubjectFragment does with its children.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_main)
    RadioGroup rg;
    private List<Fragment> list;
    private Fragment currentFragment;

    /**
     * 0 home, 1 subject, 2 found, 3 me, matching the order of the list built in initFragment.
     */
    private int position = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        rg.setOnCheckedChangeListener(this);
        initFragment();
        position = 0;
        showFragment(position);
    }

    /**
     * MainActivity is singleTask, so a login or payment started from inside the app comes back
     * here. The tabs then reload for the user now stored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        EventBus.getDefault().post(new UpDataUserEvent());
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (list.get(position).isAdded()) {
            transaction.hide(currentFragment).show(list.get(position));
        } else {
            transaction.hide(currentFragment).add(R.id.fl_main, list.get(position), position + "");
        }
        currentFragment = list.get(position);
        transaction.commit();
    }

    private void initFragment() {
        list = new ArrayList<>();
        // Placeholder so the first showFragment call has a non-null fragment to hide.
        currentFragment = new Fragment();
        list.add(new HomeFragment());
        list.add(new SubjectFragment());
        list.add(new FoundFragment());
        list.add(new MeFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rb_home:
                position = 0;
                break;
            case R.id.rb_subject:
                position = 1;
                break;
            case R.id.rb_found:
                position = 2;
                break;
            case R.id.rb_me:
                position = 3;
                break;
        }
        showFragment(position);
    }
}
