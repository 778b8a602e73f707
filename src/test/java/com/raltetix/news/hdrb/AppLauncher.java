/*
 * Boots the launcher activity that the manifest names under Robolectric. It prints the layout, the
 * five tab labels with the pager's current page marked, and the class of the shown fragment. THEME
 * is set before the activity is built, so onCreate already sees it.
 */
package com.raltetix.news.hdrb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here (README): Robolectric boots the application and the launcher
 * activity that the manifest names, and this prints what the screen shows. -Dtheme=NNNN sets
 * Constants.THEME. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // A missing or empty property leaves Constants.THEME unchanged.
        String theme = System.getProperty("theme", "");
        if (!theme.isEmpty()) {
            Constants.THEME = theme;
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so this follows whichever activity the manifest
        // marks for launch. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the views queried below
        // already exist.
        Activity screen = Robolectric.buildActivity(launcher, intent).setup().get();

        ViewGroup content = screen.findViewById(android.R.id.content);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        int[] labels = {R.id.transaction_main_tab0_tv, R.id.transaction_main_tab1_tv, R.id.transaction_main_tab3_tv,
                R.id.transaction_main_tv4, R.id.transaction_main_tv5};
        System.out.println("activity:    " + launcher.getName() + " (theme " + Constants.THEME + ")");
        System.out.println("layout:      " + app.getResources().getResourceEntryName(content.getChildAt(0).getId()));
        for (int i = 0; i < labels.length; i++) {
            String mark = i == pager.getCurrentItem() ? "  <- selected" : "";
            System.out.println("tab " + i + ":       " + ((TextView) screen.findViewById(labels[i])).getText() + mark);
        }
        // Assumes the pager's adapter is a FragmentPagerAdapter; getItem returns the fragment at
        // the current position.
        System.out.println("page shown:  " + ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getName());
    }
}
