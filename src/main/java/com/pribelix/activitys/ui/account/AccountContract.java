package com.pribelix.activitys.ui.account;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.LoginEntity;

import io.reactivex.Flowable;

/**
 * MVP contract for the account screens. Login, register and password reset each get a view with
 * success and fail callbacks and an abstract presenter bound to that view. All three presenters
 * share one Model type, whose network calls return Flowable HttpResult streams for presenters to
 * subscribe to.
 */
public interface AccountContract {

    interface LoginView extends BaseView {

        void loginSuccess(LoginEntity result);

        void loginFail(String msg);

    }

    abstract class LoginPresenter extends BasePresenter<LoginView, Model> {

        public abstract void login(String account, String password);

        public abstract void wxLogin(String code);

    }

    abstract class Model extends BaseModel {
        /**
         * Each call builds a request only; nothing is sent until a presenter subscribes.
         */
        public abstract Flowable<HttpResult<LoginEntity>> login(String account, String password);

        public abstract Flowable<HttpResult<LoginEntity>> register(String account, String code, String password, String passwordConfirm);

        /**
         * Carries no typed payload, so callers can only tell success from failure.
         */
        public abstract Flowable<HttpResult> resetPassword(String account, String password, String passwordConfirm);

        public abstract Flowable<HttpResult<LoginEntity>> wxLogin(String code);

    }

    interface RegisterView extends BaseView {

        void registerSuccess(LoginEntity result);

        void registerFail(String msg);

    }

    /**
     * registerPhone and registerEmail take identical parameters, but the Model offers a single
     * register for both.
     */
    abstract class RegisterPresenter extends BasePresenter<AccountContract.RegisterView, Model> {


        public abstract void registerPhone(String account, String code, String password, String passwordConfirm);

        public abstract void registerEmail(String account, String code, String password, String passwordConfirm);

    }

    interface ForgetView extends BaseView {

        void forgetSuccess();

        void forgetFail(String msg);

    }

    abstract class ForgetPresenter extends BasePresenter<AccountContract.ForgetView, Model> {


        public abstract void resetPassword(String account, String password, String passwordConfirm);

    }
}
