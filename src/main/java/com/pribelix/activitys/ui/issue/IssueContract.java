/*
 * Declares the MVP roles of the publish screen. The view reports success or a failure message, the
 * presenter accepts a post and starts publishing, and the model turns the same arguments into an
 * HttpResult stream. imagePaths or video is null when that kind of media is not sent.
 */
package com.pribelix.activitys.ui.issue;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;

import io.reactivex.Flowable;

import java.io.File;

public interface IssueContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void publish(String id, String content, File[] imagePaths, File video);
    }

    abstract class Model extends BaseModel {
        abstract Flowable<HttpResult> publish(String id, String content, File[] imagePaths, File video);
    }

    interface View extends BaseView {
        void publishSuccess();
        void showFails(String msg);
    }
}
