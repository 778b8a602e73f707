/*
 * Collects status bar settings in fields and writes them to the window in one apply call.
 * setTopView looks its view up at once, so the content view must be set first; the other setters
 * only store values. apply and reset both change the flags of the same activity's window and decor
 * view.
 */
package com.raltetix.news.hdrb.weiget.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets an activity's status bar: its colour, dark or light icons, the top padding of the view
 * under it and whether the layout fits the system windows. The calls chain; apply() sets them.
 */
public class StatusBarHelper {

    private final Activity activity;
    private int statusBarColor;
    private boolean darkFont;
    private View topView;
    private boolean fitsSystemWindows;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * The colour ("#rrggbb") with alpha (0 to 1) of black blended over it.
     */
    public StatusBarHelper setStatusBarColor(String color, float alpha) {
        int c = Color.parseColor(color);
        // Example: #e76414 at alpha 0.2 keeps 80% of each channel, so 231,100,20 becomes
        // 185,80,16. Alpha 0 leaves the colour unchanged, 1 gives black, and the result is always
        // opaque.
        statusBarColor = Color.rgb(Math.round(Color.red(c) * (1 - alpha)),
                Math.round(Color.green(c) * (1 - alpha)), Math.round(Color.blue(c) * (1 - alpha)));
        return this;
    }

    public StatusBarHelper setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * The view that gets the status bar's height as its top padding.
     */
    public StatusBarHelper setTopView(int id) {
        topView = activity.findViewById(id);
        return this;
    }

    public StatusBarHelper setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // Translucent status must be off and system bar backgrounds on, or setStatusBarColor has
        // no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar.
        // LIGHT_STATUS_BAR gives dark icons, and leaving it out on a later apply turns them light
        // again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        if (topView != null) {
            Resources res = activity.getResources();
            // Reads the platform status_bar_height dimension and keeps the other paddings. The top
            // padding is replaced, not added to, so calling apply twice gives the same result.
            int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
            topView.setPadding(topView.getPaddingLeft(), height, topView.getPaddingRight(), topView.getPaddingBottom());
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * Undoes apply(): the system draws the status bar again, with light icons, and the layout no
     * longer reaches under it.
     */
    public void reset() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replacing all the flags at once also drops the fullscreen layout flags that apply set.
        // The colour and top padding stay as apply left them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
