/*
 * Drives the Found feed: it loads a page of posts and toggles a post's like, then reports each
 * result to the FoundView. Each call wraps a HomeModel Flowable in a BaseSubscriber through
 * addSubscriber. Values the view needs afterwards, refreshType and the list position, are not sent
 * to the server. The anonymous subscriber captures them and passes them back, so the view can tell
 * a refresh from a load-more and knows which row to patch.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundListEntity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class FoundPresenter extends HomeContract.FoundPresenter {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void getFound(String user_id, int offset, int refreshType) {
        addSubscriber(mModel.getFound(user_id, offset, refreshType), new BaseSubscriber<HttpResult<FoundListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FoundListEntity> data, int code) {
                // refreshType comes back exactly as the caller passed it; FoundFragment uses it to
                // choose between replacing and appending rows.
                getView().getFoundSuccess(data.data, refreshType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void likePublish(String userId, int live_id, final int position) {
        addSubscriber(mModel.likePublish(userId, live_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                // position is only echoed so the view can update that one adapter row in place.
                getView().likeSuccess(data.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unLikePublish(String userId, int live_id, final int position) {
        addSubscriber(mModel.unLikePublish(userId, live_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                // Unlike reports through the same likeSuccess as like; the view tells the two
                // apart by the liked value in the reply.
                getView().likeSuccess(data.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
