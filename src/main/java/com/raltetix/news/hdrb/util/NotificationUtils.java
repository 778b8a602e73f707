/*
 * Reads whether the user allows this app's notifications, and opens the system screen where that
 * setting can be changed.
 */
package com.raltetix.news.hdrb.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        // NotificationManagerCompat gives the same check across API levels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings screen; "app_package" and "app_uid" name the app
     * below API 26.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // Pass an Activity here, because starting an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(intent);
    }
}
