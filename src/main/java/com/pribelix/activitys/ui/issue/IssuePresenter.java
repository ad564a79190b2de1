/*
 * Runs a publish through IssueModel and reports back to the view. On success it hides loading and
 * calls publishSuccess; on failure it hides loading and shows the message. The subscription is
 * registered through the base presenter's addSubscriber.
 */
package com.pribelix.activitys.ui.issue;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;

import java.io.File;

public class IssuePresenter extends IssueContract.Presenter {
    @Override
    protected IssueContract.Model createModel() {
        return new IssueModel();
    }

    @Override
    void publish(String id, String content, File[] imagePaths, File video) {
        // Loading is shown only for image posts, but both callbacks hide it for every post.
        if (imagePaths != null) {
            getView().showLoading();
        }
        addSubscriber(mModel.publish(id, content, imagePaths, video), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().hideLoading();
                getView().publishSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }
}
