/*
 * Groups the subscribe screens' contract types; so far only an empty Model.
 */
package com.pribelix.activitys.ui.subscribe;

import com.pribelix.activitys.base.BaseModel;

public interface SubscribeContract {

    abstract class Model extends BaseModel {
        //数据模型
    }

}
