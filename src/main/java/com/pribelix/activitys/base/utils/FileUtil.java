package com.pribelix.activitys.base.utils;

import com.pribelix.activitys.App;

import java.io.File;

public class FileUtil {

    /**
     * The app's own folder for compressed media. Its parent (the app's files directory) exists,
     * so a single mkdir creates it.
     */
    public static final String APP_DIR = getAppDir();

    private static String getAppDir() {
        File parent = App.getInstance().getExternalFilesDir(null);
        if (parent == null) {
            parent = App.getInstance().getFilesDir();
        }
        return new File(parent, "compress").getAbsolutePath();
    }
}
