/*
 * Declares, for each main tab, the view callbacks and presenter calls, all resting on one Model
 * whose methods each return a Flowable of an HttpResult. A view asks its presenter, the presenter
 * subscribes to the Model's Flowable, and the result comes back through that view's success
 * callback or its showFails. Some presenter calls take values the Model does not, such as
 * refreshType or position, which the presenter has to carry through to the callback itself.
 */
package com.pribelix.activitys.ui.home;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ActivityListEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundListEntity;
import com.pribelix.activitys.entity.HomeEntity;
import com.pribelix.activitys.entity.InformationListEntity;

import io.reactivex.Flowable;

/**
 * Contracts of the main tabs: home, subject (information and activity lists), found and me. Every
 * presenter shares the one Model, which HomeModel implements.
 */
public interface HomeContract {

    /**
     * Each method returns a Flowable for one request, and the presenter subscribes to it.
     */
    abstract class Model extends BaseModel {

        /**
         * 获取首页数据
         */
        public abstract Flowable<HttpResult<HomeEntity>> getHomeData(String user_id);

        /**
         * 绑定邮箱
         */
        public abstract Flowable<HttpResult> bindEmail(String user_id, String email);

        /**
         * 资讯列表，offset 为已加载条数
         */
        public abstract Flowable<HttpResult<InformationListEntity>> getAllInformation(String user_id,
                                                                                      int offset);

        /**
         * 活动列表
         */
        public abstract Flowable<HttpResult<ActivityListEntity>> getAllActivity(String user_id);

        /**
         * 发现列表
         */
        public abstract Flowable<HttpResult<FoundListEntity>> getFound(String user_id, int offset,
                                                                       int refreshType);

        /**
         * The server's answer to a like comes back as a CommentLikeEntity, and unLikePublish below
         * returns the same type.
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int live_id);

        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int live_id);

        /**
         * 切换拍摄模式
         */
        public abstract Flowable<HttpResult> changeMode(int userId, int mode);
    }

    interface HomeView extends BaseView {

        void getHomeDataSuccess(HomeEntity homeEntity);

        void showFails(String msg);
    }

    /**
     * Fills HomeView through getHomeDataSuccess or showFails.
     */
    abstract class HomePresenter extends BasePresenter<HomeView, Model> {

        public abstract void getHomeData(String user_id);
    }

    /**
     * type comes back unchanged: 2 is the first load, 1 a refresh and 3 load more.
     */
    interface InformationView extends BaseView {

        void getAllSuccess(InformationListEntity informationListEntity, int type);

        void showFails(String msg);
    }

    abstract class InformationPresenter extends BasePresenter<InformationView, Model> {

        /**
         * Model.getAllInformation takes no refreshType, so the presenter keeps it and passes it
         * back in getAllSuccess; offset is the number of rows already loaded.
         */
        public abstract void getAllInformation(String user_id, int offset, int refreshType);
    }

    interface ActivityView extends BaseView {

        /**
         * ActivityView gets no type value, since getAllActivity takes no offset or paging
         * argument.
         */
        void getAllSuccess(ActivityListEntity activityListEntity);

        void showFails(String msg);
    }

    abstract class ActivityPresenter extends BasePresenter<ActivityView, Model> {

        public abstract void getAllActivity(String user_id);
    }

    interface FoundView extends BaseView {

        /**
         * refreshType is the value given to getFound, handed back unchanged.
         */
        void getFoundSuccess(FoundListEntity foundListEntity, int refreshType);

        /**
         * position is the row given to the like call, passed back with the server's answer.
         */
        void likeSuccess(CommentLikeEntity commentLikeEntity, int position);

        void showFails(String msg);
    }

    abstract class FoundPresenter extends BasePresenter<FoundView, Model> {

        public abstract void getFound(String user_id, int offset, int refreshType);

        /**
         * Model.likePublish has no position argument, so the presenter itself must hold position
         * until it calls likeSuccess.
         */
        public abstract void likePublish(String userId, int live_id, int position);

        public abstract void unLikePublish(String userId, int live_id, int position);
    }

    interface MeView extends BaseView {

        void bindEmailSuccess(String email);

        void changeModeSuccess(int mode);

        void showFails(String msg);
    }

    abstract class MePresenter extends BasePresenter<MeView, Model> {

        public abstract void bindEmail(String user_id, String email);

        /**
         * userId is an int here, while the other calls take the user id as a String.
         */
        public abstract void changeMode(int userId, int mode);
    }

    /**
     * SubjectView and SubjectPresenter declare nothing beyond their bases.
     */
    interface SubjectView extends BaseView {

    }

    abstract class SubjectPresenter extends BasePresenter<SubjectView, Model> {

    }
}
