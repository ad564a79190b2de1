/*
 * Shows a dialog saying a permission is missing. Its positive button opens the system app-details
 * settings page, where the user can grant the permission; cancel only closes the dialog.
 */
package com.pribelix.activitys.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.pribelix.activitys.R;

/**
 * Tells the user that a permission is missing and offers the app's settings page.
 */
public class PermissionsChecker {

    private final Context mContext;

    private final String packageName;

    public PermissionsChecker(Context context, String packageName) {
        // Only the application context is kept, so the checker holds no activity. It is used just
        // for the app's package name when packageName is null.
        this.mContext = context.getApplicationContext();
        this.packageName = packageName;
    }

    public void showMissingPermissionDialog(final Activity activity) {
        // The dialog is built on the activity passed in, because a dialog needs an activity
        // context, not the stored application context.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.base_permission_title)
                .setMessage(R.string.base_permission_message)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(activity);
                    }
                })
                .show();
    }

    /**
     * The system's details page of the app named by packageName.
     */
    private void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI names the app whose details page opens. With packageName null, the
        // app's own package name follows the prefix.
        intent.setData(Uri.parse("package:" + (packageName != null ? packageName : mContext.getPackageName())));
        activity.startActivity(intent);
    }
}
