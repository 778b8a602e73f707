/*
 * Holds app-wide state in one Application object: the selected main tab, the main screen, update
 * details and the list of open BaseNewActivity screens. Other classes reach it through the static
 * getInstance.
 */
package com.raltetix.news.hdrb;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AheadNews2Application extends Application {

    private static AheadNews2Application instance;

    /**
     * Index of the selected bottom tab of the main screen.
     */
    public int tabHostId;

    /**
     * The main screen, which starts the installer of a downloaded update.
     */
    public Activity mainActivity;

    /**
     * The newest version known, its notes and its APK address. Nothing fetches them yet, so no
     * update is offered until a newer version is set.
     */
    public String appVersion = "";
    public String appUpdateInfo;
    public String appUrl;

    /**
     * Every open BaseNewActivity; each adds itself on create and leaves on destroy.
     */
    public final List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Returns the object stored in onCreate, so it is null until the framework has created the
     * application.
     */
    public static AheadNews2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void clearActivityList() {
        // Loops over a copy, so a removal from activityList while screens finish cannot break the
        // loop. The clear below then empties the list at once instead of waiting for each
        // onDestroy.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
