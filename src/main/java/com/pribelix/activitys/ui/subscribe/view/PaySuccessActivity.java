/*
 * Payment-success screen with two buttons. check opens OrderActivity with position 2 and closes
 * this screen; home starts MainActivity and leaves this screen open.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.order.view.OrderActivity;

public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int createLayout() {
        return R.layout.activity_pay_success;
    }

    @OnClick(R.id.tv_check)
    public void check() {

        Bundle bundle=new Bundle();
        // OrderActivity receives 2 under the "position" extra.
        bundle.putInt("position",2);
        startActivity(OrderActivity.class,bundle);
        finish();

    }
    @OnClick(R.id.tv_home)
    public void home() {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(MainActivity.class);

    }
}
