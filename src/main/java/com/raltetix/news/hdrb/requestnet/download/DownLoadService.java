/*
 * Foreground service that runs one download per start on a new thread. The data flows from the url
 * extra through download into files/update.apk. Control then returns through a main-looper
 * Handler, which records the path, opens the permission screen on the main activity and stops the
 * service.
 */
package com.raltetix.news.hdrb.requestnet.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.raltetix.news.hdrb.AheadNews2Application;
import com.raltetix.news.hdrb.R;
import com.raltetix.news.hdrb.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the update APK named by the "url" extra into the app's files, stores its path under
 * PREF_KEY_INSTALL_APK_UIL and asks the main screen for the install permission (request 0X55),
 * whose OK result installs it. Stops itself when done.
 */
public class DownLoadService extends Service {

    private static final String CHANNEL_ID = "download";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started as a foreground service on 8.0 and above, so it must show its notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same id does no harm, so every start
            // may repeat this call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.update_now))
                .build());
        final String url = intent.getStringExtra("url");
        // The download runs off the main thread, because network access on the main thread throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        // Every download writes to the same file name, so a new download overwrites the last one.
        final File file = new File(getFilesDir(), "update.apk");
        boolean saved = false;
        // Try-with-resources closes both streams even when a read fails. A partial file may stay
        // behind, but saved is then still false.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            saved = true;
        } catch (IOException e) {
            LogUtils.error("DownLoadService", "download failed: " + e.getMessage());
        }
        final boolean downloaded = saved;
        // The result is posted to the main looper, so the preference write, the activity start and
        // stopSelf all run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (downloaded) {
                    // commit writes synchronously, so the path is already stored when the
                    // permission screen returns and the install step reads it.
                    getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit()
                            .putString("PREF_KEY_INSTALL_APK_UIL", file.getAbsolutePath()).commit();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                    AheadNews2Application.getInstance().mainActivity.startActivityForResult(intent, 0X55);
                }
                // Runs whether or not the download succeeded, so a failure leaves only the log
                // line.
                stopSelf();
            }
        });
    }
}
