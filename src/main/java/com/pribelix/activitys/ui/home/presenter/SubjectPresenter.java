/*
 * Supplies the subject view with a HomeModel and adds no requests of its own.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class SubjectPresenter extends HomeContract.SubjectPresenter {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

}
