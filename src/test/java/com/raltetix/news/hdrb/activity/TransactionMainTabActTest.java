/*
 * Drives the main tabbed screen under Robolectric and checks what the user sees for several theme
 * values. start writes the static Constants.THEME before building the activity, so the theme
 * decides the layout and page list. assertStart holds the checks every theme shares. Later tests
 * tap tab views, send broadcasts, press back or swipe, then inspect the pager, colours, status bar
 * and the application's activity list.
 */
package com.raltetix.news.hdrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.hdrb.AheadNews2Application;
import com.raltetix.news.hdrb.Constants;
import com.raltetix.news.hdrb.R;
import com.raltetix.news.hdrb.activity.login.LoginActivity;
import com.raltetix.news.hdrb.activity.base.BaseNewActivity;
import com.raltetix.news.hdrb.fragment.extra.ThirdTabFragment;
import com.raltetix.news.hdrb.fragment.heyang.HeyangColumnFragment;
import com.raltetix.news.hdrb.fragment.home.HeangYangMainActivity;
import com.raltetix.news.hdrb.fragment.home.HomeFragment;
import com.raltetix.news.hdrb.fragment.home.HomeFragment2;
import com.raltetix.news.hdrb.fragment.home.HomeFragment3;
import com.raltetix.news.hdrb.fragment.news.MyShowFragment;
import com.raltetix.news.hdrb.fragment.news.NewsListFragment;
import com.raltetix.news.hdrb.fragment.subscribe.YingtanSubscribeFragment;
import com.raltetix.news.hdrb.fragment.tab.ColumnFragment;
import com.raltetix.news.hdrb.fragment.tab.FourthTabFragment;
import com.raltetix.news.hdrb.fragment.tab.MineFragment;
import com.raltetix.news.hdrb.fragment.tab.SettingFragment;
import com.raltetix.news.hdrb.fragment.tab.SubscribeFragment;
import com.raltetix.news.hdrb.fragment.user.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as the manifest launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionMainTabActTest {

    /**
     * Constants.THEME is static and outlives each activity and test, so it must be set before
     * buildActivity runs; setup() drives create, start and resume, so the fragments are attached
     * when it returns.
     */
    static TransactionMainTabAct start(String theme) {
        Constants.THEME = theme;
        return Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
    }

    private static ViewPager pager(TransactionMainTabAct act) {
        return act.findViewById(R.id.viewpager);
    }

    private static int textColor(TransactionMainTabAct act, int id) {
        return ((TextView) act.findViewById(id)).getCurrentTextColor();
    }

    private static int icon(TransactionMainTabAct act, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, so
        // icons can be compared as plain ids.
        return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * homeFragment and classifyId are private and are read by name through reflection, so renaming
     * either field breaks these tests only at run time.
     */
    private static HomeFragment homeFragment(TransactionMainTabAct act) {
        return ReflectionHelpers.getField(act, "homeFragment");
    }

    private static int classifyId(Fragment home) {
        return ReflectionHelpers.getField(home, "classifyId");
    }

    /**
     * Checks that the first child of the content frame has the expected layout id and that the
     * pager has one page per given class, in that order, each added. It also checks that the first
     * tab is selected, then returns the activity for further checks.
     */
    private static TransactionMainTabAct assertStart(String theme, int layout, Class<?>... pages) {
        TransactionMainTabAct act = start(theme);
        ViewGroup content = act.findViewById(android.R.id.content);
        assertEquals(layout, content.getChildAt(0).getId());
        assertEquals(pages.length, pager(act).getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Fragment page = act.fragments.get(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isAdded());
        }
        assertEquals(0, pager(act).getCurrentItem());
        // In this theme #e76414 is the selected tab text colour and #969696 the unselected one;
        // tab 0 must hold the first because the pager opens at item 0.
        assertEquals(Color.parseColor("#e76414"), textColor(act, R.id.transaction_main_tab0_tv));
        assertEquals(Color.parseColor("#969696"), textColor(act, R.id.transaction_main_tab1_tv));
        return act;
    }

    @Test
    public void startOpensTheThemesLayoutAndPagesWithTheFirstTabSelected() {
        // Each call builds a fresh activity under a different theme value. All five page lists end
        // in UserCenterFragment, while the first four pages and the root layout vary.
        assertStart("0", R.id.activity_main_tab, HomeFragment.class, ColumnFragment.class,
                ThirdTabFragment.class, FourthTabFragment.class, UserCenterFragment.class);
        TransactionMainTabAct yingtan = assertStart("8673", R.id.activity_main_yingtan, HomeFragment3.class,
                MyShowFragment.class, NewsListFragment.class, YingtanSubscribeFragment.class, UserCenterFragment.class);
        // For theme 8673 the tab icons also change with selection, so the home icon must start in
        // its selected form.
        assertEquals(R.mipmap.icon_home_selected, icon(yingtan, R.id.transaction_main_tab0_iv));
        assertStart("2132", R.id.yingtan_main_tab_activity, HeangYangMainActivity.class, HeyangColumnFragment.class,
                HomeFragment2.class, MineFragment.class, UserCenterFragment.class);
        assertStart("8607", R.id.activity_tabmain_jwt, HomeFragment.class, SubscribeFragment.class,
                SettingFragment.class, ColumnFragment.class, UserCenterFragment.class);
        assertStart("8113", R.id.activity_yanbian_tab, HeangYangMainActivity.class, ColumnFragment.class,
                HomeFragment2.class, MineFragment.class, UserCenterFragment.class);
    }

    @Test
    public void tappingATabShowsItsPageAndRecoloursTheTabs() {
        TransactionMainTabAct act = start("0");
        // Tab view ids do not line up with pager indexes: main_tab3 opens item 2 and main_tabv
        // opens item 4. Only the newly chosen tab's text takes the selected colour, and the
        // previous one reverts.
        act.findViewById(R.id.main_tab3).performClick();
        assertEquals(2, pager(act).getCurrentItem());
        assertEquals(Color.parseColor("#e76414"), textColor(act, R.id.transaction_main_tab3_tv));
        assertEquals(Color.parseColor("#969696"), textColor(act, R.id.transaction_main_tab0_tv));
        act.findViewById(R.id.main_tabv).performClick();
        assertEquals(4, pager(act).getCurrentItem());
        assertEquals(Color.parseColor("#e76414"), textColor(act, R.id.transaction_main_tv5));
        assertEquals(Color.parseColor("#969696"), textColor(act, R.id.transaction_main_tab3_tv));
    }

    @Test
    public void yingtanSwapsTheIconsOfTheSelectedAndUnselectedTabs() {
        TransactionMainTabAct act = start("8673");
        // main_tabf switches transaction_main_tab4 to its selected icon and home to its unselected
        // icon. Unselected text here is #777777, not the #969696 of theme 0, and tapping main_tab0
        // reverses both icons.
        act.findViewById(R.id.main_tabf).performClick();
        assertEquals(R.mipmap.icon_subscibe_selected, icon(act, R.id.transaction_main_tab4));
        assertEquals(R.mipmap.icon_home_unselected, icon(act, R.id.transaction_main_tab0_iv));
        assertEquals(Color.parseColor("#777777"), textColor(act, R.id.transaction_main_tab0_tv));
        act.findViewById(R.id.main_tab0).performClick();
        assertEquals(R.mipmap.icon_subscibe, icon(act, R.id.transaction_main_tab4));
        assertEquals(R.mipmap.icon_home_selected, icon(act, R.id.transaction_main_tab0_iv));
    }

    @Test
    public void tappingAHomeTabResetsTheClassifyOnlyInYingtanAndHeyang() {
        TransactionMainTabAct heyang = start("2132");
        // setCurrentPage's second argument sets the classify to 5; in theme 2132 the later tab tap
        // puts the home fragment's classifyId back to 0.
        heyang.setCurrentPage(0, 5);
        heyang.findViewById(R.id.main_tab3).performClick();
        assertEquals(0, classifyId(homeFragment(heyang)));

        TransactionMainTabAct other = start("0");
        // In theme 0 the same steps leave classifyId at 5, so the reset does not happen in every
        // theme.
        other.setCurrentPage(1, 5);
        other.findViewById(R.id.main_tab0).performClick();
        assertEquals(5, classifyId(homeFragment(other)));
    }

    @Test
    public void aMainBroadcastWithMsgZeroSwitchesTabAndClassify() {
        TransactionMainTabAct act = start("0");
        // With msg 0, the android.intent.action.MAIN broadcast moves the pager to tabIndex and
        // hands classifyid to the first fragment.
        act.sendBroadcast(new Intent("android.intent.action.MAIN").putExtra("msg", 0).putExtra("tabIndex", 3).putExtra("classifyid", 7));
        // Broadcast delivery is posted to the main looper; without idling it, the receiver has not
        // run when the assertions execute.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(act).getCurrentItem());
        assertEquals(7, classifyId(act.fragments.get(0)));

        // With msg 1 the tabIndex extra is ignored and the pager stays on item 3.
        act.sendBroadcast(new Intent("android.intent.action.MAIN").putExtra("msg", 1).putExtra("tabIndex", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(act).getCurrentItem());
    }

    @Test
    public void eachPageSetsTheStatusBar() {
        TransactionMainTabAct act = start("0");
        View decor = act.getWindow().getDecorView();
        // Item 4 gives a #cccccc status bar with the light-status-bar flag and pads top_view by
        // the system status_bar_height.
        act.findViewById(R.id.main_tabv).performClick();
        assertEquals(Color.parseColor("#cccccc"), act.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        int statusBarHeight = act.getResources().getDimensionPixelSize(
                act.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBarHeight, act.findViewById(R.id.top_view).getPaddingTop());

        // Back on item 0 the bar becomes rgb(185, 80, 16) and the light flag is cleared.
        act.findViewById(R.id.main_tab0).performClick();
        assertEquals(Color.rgb(185, 80, 16), act.getWindow().getStatusBarColor());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void firstBackWarnsAndTheActivityListClosesEveryScreen() {
        TransactionMainTabAct act = start("0");
        BaseNewActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One back press only shows the warn_exit_msg toast, and the main screen stays open.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(act.getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        // clearActivityList finishes both the main and the login screen, so each was registered
        // with the application when it was created.
        AheadNews2Application.getInstance().clearActivityList();
        assertTrue(act.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void titleGoneAndVisibleToggleTheBarsTogether() {
        TransactionMainTabAct act = start("0");
        // titleGone and titleVisible switch all three of these views together.
        int[] bars = {R.id.home_bottom, R.id.top_view, R.id.line_main};
        act.titleGone();
        for (int id : bars) {
            assertEquals(View.GONE, act.findViewById(id).getVisibility());
        }
        act.titleVisible();
        for (int id : bars) {
            assertEquals(View.VISIBLE, act.findViewById(id).getVisibility());
        }
    }

    @Test
    public void anEdgeSwipeClosesOtherScreensButNotTheMainScreen() {
        // The same gesture runs on both screens: down 5 px from the left edge, a move to x 150,
        // then up at x 300, all at y 200 within 200 ms.
        TransactionMainTabAct main = start("0");
        BaseNewActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (BaseNewActivity act : new BaseNewActivity[]{main, other}) {
            long now = SystemClock.uptimeMillis();
            act.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 200, 0));
            act.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 150, 200, 0));
            act.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 300, 200, 0));
        }
        // Both screens are BaseNewActivity subclasses fed the same events, yet only the login
        // screen finishes.
        assertFalse(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
