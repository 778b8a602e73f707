/*
 * Screens extend this to join AheadNews2Application.activityList, which lets clearActivityList
 * finish them all. They also get the edge swipe, which dispatchTouchEvent checks before any child
 * view handles the touch.
 */
package com.raltetix.news.hdrb.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.raltetix.news.hdrb.AheadNews2Application;

/**
 * Base of the app's screens: keeps them in the application's activity list and closes a screen
 * when the user swipes right from its left edge, unless setSwipeBackEnable(false) turns that off.
 */
public class BaseNewActivity extends FragmentActivity {

    /**
     * The brand colour, as "#rrggbb".
     */
    protected String themeColor = "#e76414";

    private boolean swipeBackEnable = true;
    /**
     * X in pixels where the current swipe began, or -1 when the last down event fell outside the
     * edge strip. Only an up event while this is 0 or more can close the screen.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AheadNews2Application.getInstance().activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AheadNews2Application.getInstance().activityList.remove(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * A swipe starts within 20dp of the left edge and closes the screen when it is lifted more
     * than a third of the screen width to the right.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Example: at density 3 the strip is 60px wide, so a down at x=40 records 40 and a
                // down at x=80 records -1.
                swipeStartX = ev.getX() <= 20 * metrics.density ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > metrics.widthPixels / 3) {
                // On a 1080px-wide screen, integer division gives 360, so an up must land beyond
                // 40+360=400px. Returning true consumes the event, so children never see it.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
