package com.pribelix.activitys;

import android.app.Application;

/**
 * The application object. getInstance() is set in onCreate, so it is null before the application
 * has been created.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The package name, as PermissionsChecker needs it for the app's settings page.
     */
    public String getPackage() {
        return getPackageName();
    }
}
