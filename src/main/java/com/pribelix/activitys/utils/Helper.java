package com.pribelix.activitys.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.pribelix.activitys.R;

/**
 * Sharing through Android's own share chooser.
 */
public class Helper {

    private static final String ACTION_SHARE_CHOSEN = "com.pribelix.activitys.SHARE_CHOSEN";

    private static Helper help;

    private ChooserListener lastListener;

    public static Helper getHelp() {
        if (help == null) {
            help = new Helper();
        }
        return help;
    }

    /**
     * Shares the title, description and link as plain text. A text share carries no picture, so
     * imageUrl and icon are not sent (icon is not always a resource id). From Android 5.1 the
     * chooser reports the app the user picked, which reaches the callback; before that nothing is
     * reported and null is returned.
     */
    public CustomShareListener shareOpen(Activity activity, String link, String title, String desc,
                                         String imageUrl, int icon, ShareCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + link);
        String chooserTitle = activity.getString(R.string.support_share_title);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity.startActivity(Intent.createChooser(send, chooserTitle));
            return null;
        }
        Context app = activity.getApplicationContext();
        if (lastListener != null) {
            // Only the latest share is listened to.
            app.unregisterReceiver(lastListener);
        }
        lastListener = new ChooserListener(callback);
        IntentFilter filter = new IntentFilter(ACTION_SHARE_CHOSEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(lastListener, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(lastListener, filter);
        }
        Intent chosen = new Intent(ACTION_SHARE_CHOSEN).setPackage(app.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The chooser adds the picked component to this intent.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pending = PendingIntent.getBroadcast(app, 0, chosen, flags);
        Intent chooser = Intent.createChooser(send, chooserTitle, pending.getIntentSender());
        activity.startActivity(chooser);
        return lastListener;
    }

    private class ChooserListener extends BroadcastReceiver implements CustomShareListener {
        private final ShareCallback callback;

        ChooserListener(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            context.getApplicationContext().unregisterReceiver(this);
            if (lastListener == this) {
                lastListener = null;
            }
            ComponentName picked = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            String type = picked != null ? picked.getPackageName() : "";
            callback.onShareType(type);
            callback.onShareResult(type, Activity.RESULT_OK);
        }
    }
}
