/*
 * Groups the message screen's MVP types: an empty view interface, an abstract model, and a
 * presenter typed to both.
 */
package com.pribelix.activitys.ui.message;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;

public interface MessageContract {
    interface MessageView extends BaseView {

    }

    public abstract class Model extends BaseModel {

    }

    public abstract class MessagePresenter extends BasePresenter<MessageView, Model> {
    }
}
