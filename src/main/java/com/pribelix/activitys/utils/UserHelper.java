package com.pribelix.activitys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pribelix.activitys.App;
import com.pribelix.activitys.entity.UserEntity;

import java.util.regex.Pattern;

/**
 * The signed-in user, kept in SharedPreferences as Gson JSON. Nothing is stored before the first
 * login, so getUserInfo returns null then (the splash opens login). After a logout a user with
 * id "0" is stored, which the screens read as signed out. The Context arguments are accepted as the
 * callers pass them; the store is always the application's.
 */
public class UserHelper {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER = "user";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserEntity getUserInfo(Context context) {
        String json = prefs().getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, UserEntity.class);
    }

    /**
     * Replaces the stored user.
     */
    public static void saveUserInfo(Context context, UserEntity user) {
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * Stores the server's copy of the user. A copy without an id keeps the stored id.
     */
    public static void updateUserInfo(Context context, UserEntity user) {
        UserEntity old = getUserInfo(context);
        if ((user.id == null || user.id.isEmpty()) && old != null) {
            user.id = old.id;
        }
        saveUserInfo(context, user);
    }

    /**
     * True when a user is stored with a non-empty id other than "0".
     */
    public static boolean isLogin(Context context) {
        UserEntity user = getUserInfo(context);
        return user != null && user.id != null && !user.id.isEmpty() && !"0".equals(user.id);
    }

    /**
     * Signs out: the stored user becomes one with id "0".
     */
    public static void clear(Context context) {
        UserEntity user = new UserEntity();
        user.id = "0";
        saveUserInfo(context, user);
    }

    /**
     * true for an e-mail address; the account screens treat anything else as a phone number.
     */
    public static boolean isEmail(String account) {
        return EMAIL.matcher(account).matches();
    }
}
