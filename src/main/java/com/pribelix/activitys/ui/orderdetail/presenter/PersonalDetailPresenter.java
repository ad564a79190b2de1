/*
 * Binds PersonalDetailPresenter to an OrderDetailModel through createModel and adds no request
 * handling of its own.
 */
package com.pribelix.activitys.ui.orderdetail.presenter;

import com.pribelix.activitys.ui.orderdetail.OrderDetailContract;
import com.pribelix.activitys.ui.orderdetail.model.OrderDetailModel;

public class PersonalDetailPresenter extends OrderDetailContract.PersonalDetailPresenter {
    @Override
    protected OrderDetailContract.Model createModel() {
        return new OrderDetailModel();
    }
}
