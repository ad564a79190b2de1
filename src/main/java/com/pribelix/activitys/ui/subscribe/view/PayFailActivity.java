/*
 * Shows the payment-failure screen; it only supplies its layout to BaseActivity.
 */
package com.pribelix.activitys.ui.subscribe.view;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

public class PayFailActivity extends BaseActivity {

    @Override
    protected int createLayout() {
        return R.layout.activity_pay_fail;
    }
}
