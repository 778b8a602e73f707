/*
 * Hosts the app's main screen: a pager of five fragments under a bottom bar of five tabs, whose
 * layout, fragment set, colors and icons depend on Constants.THEME. onCreate picks the layout,
 * builds the pager and tab views, then either asks for notification permission on the first launch
 * or goes straight to the update check. Tab clicks, broadcasts with the MAIN action and
 * setCurrentPage all write the chosen index into the application's shared tabHostId field.
 * updateTabColors repaints the bar from that field, and the pager is moved to the same index. The
 * activity also offers a newer version for download, installs a downloaded APK when the install
 * request returns OK, and exits on a second back press within two seconds.
 */
package com.raltetix.news.hdrb.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.hdrb.AheadNews2Application;
import com.raltetix.news.hdrb.Constants;
import com.raltetix.news.hdrb.R;
import com.raltetix.news.hdrb.activity.base.BaseNewActivity;
import com.raltetix.news.hdrb.adapter.MainFragmentAdapter;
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
import com.raltetix.news.hdrb.requestnet.download.DownLoadService;
import com.raltetix.news.hdrb.util.LogUtils;
import com.raltetix.news.hdrb.util.NetworkUtils;
import com.raltetix.news.hdrb.util.NotificationUtils;
import com.raltetix.news.hdrb.weiget.ToastUtils;
import com.raltetix.news.hdrb.weiget.ViewPagerNoScroll;
import com.raltetix.news.hdrb.weiget.dialog.CommonDialog;
import com.raltetix.news.hdrb.weiget.statusbar.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * themeColor and setSwipeBackEnable come from BaseNewActivity. themeColor supplies the selected
 * tab colors and the status bar color.
 */
public class TransactionMainTabAct extends BaseNewActivity {

    /**
     * Switches to the tab requested by a main-action broadcast
     */
    public class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast without an action throws a NullPointerException here, which the
                // catch below swallows.
                if (intent.getAction().equals("android.intent.action.MAIN")) {

                    // A missing "msg" extra reads as 0, so a plain MAIN broadcast with only
                    // tabIndex still switches tabs; any other msg value is ignored.
                    int msgType = intent.getIntExtra("msg", 0);
                    if (msgType == 0) {
                        int tabIndex = intent.getIntExtra("tabIndex", 0);
                        int classifyid = intent.getIntExtra("classifyid", 0);
                        // tabIndex is passed on without a range check, and classifyid defaults to
                        // 0 when absent.
                        setCurrentPage(tabIndex, classifyid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("url",e.getMessage());

            }

        }

    }

    /**
     * 切换tab事件
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();

            // View ids map to indexes as follows: main_tab0→0, main_tab1→1, main_tab3→2,
            // main_tabf→3, main_tabv→4. These indexes must match the fragment order built in
            // initViewPager.
            if (id == R.id.main_tab0) {
                app.tabHostId = 0;
            }

            if (id == R.id.main_tab1) {
                app.tabHostId = 1;
            }

            if (id == R.id.main_tab3) {
                app.tabHostId = 2;
            }

            if (id == R.id.main_tabf) {
                app.tabHostId = 3;
            }

            if (id == R.id.main_tabv) {
                app.tabHostId = 4;
            }

            //鹰潭和HEYANG版本显示事件
            if ((Constants.THEME.equals(YINGTAN) || Constants.THEME.equals(HEYANG)) && fragments.get(app.tabHostId) instanceof HomeFragment) {
                // For these two themes, clicking a tab whose fragment is a HomeFragment also goes
                // through setCurrentPage, which resets homeFragment's classify to 0.
                setCurrentPage(app.tabHostId, 0);
            }

            // change the color
            updateTabColors();

            // change pages
            viewPager.setCurrentItem(app.tabHostId);
        }
    }

    /**
     * @Title: updateTabColors
     * @Description: change the color of buttons on the bottom navigation bar
     */
    private void updateTabColors() {

        //鹰潭版本显示对应样式
        if (app.tabHostId == 0) {
            // Every tab is painted either selected (theme tint and theme text color) or unselected
            // (no tint and grey text) by comparing its index with tabHostId. The YINGTAN theme
            // also swaps the icon drawable.
            if (Constants.THEME.equals(YINGTAN)) {
                mIv0.setImageResource(R.mipmap.icon_home_selected);
            }
            // Color.parseColor throws IllegalArgumentException for a bad string, so themeColor
            // must be a color text such as "#e76414".
            mIv0.setColorFilter(Color.parseColor(selectedIconColor));
            mTv0.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv0.clearColorFilter();
            if (Constants.THEME.equals(YINGTAN)){
                mIv0.setImageResource(R.mipmap.icon_home_unselected);
            }
            mTv0.setTextColor(Color.parseColor(unselectedTextColor));
        }
        //鹰潭版本显示对应样式
        if (app.tabHostId == 1) {
            if (Constants.THEME.equals(YINGTAN)) {
                mIv1.setImageResource(R.mipmap.icon_my_show_selected);
            }
            mIv1.setColorFilter(Color.parseColor(selectedIconColor));
            mTv1.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv1.clearColorFilter();
            if (Constants.THEME.equals(YINGTAN)){
                mIv1.setImageResource(R.mipmap.icon_my_show);
            }
            mTv1.setTextColor(Color.parseColor(unselectedTextColor));
        }
        //鹰潭版本显示对应样式
        if (app.tabHostId == 2) {
            if (Constants.THEME.equals(YINGTAN)) {
                mIv3.setImageResource(R.mipmap.icon_news_top_selected);
            }
            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            // In the YANBIAN theme, tab 2's icon keeps the theme tint even when unselected; only
            // its text turns grey. This matches the start state set in initTabViews.
            if(Constants.THEME.equals(YANBIAN)){//如果是延边版本的图标颜色随底色颜色改变
                mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            }else {
                //鹰潭版本显示对应样式
               if (Constants.THEME.equals(YINGTAN)) {
                   mIv3.setImageResource(R.mipmap.icon_news_top);
               }
                mIv3.clearColorFilter();
            }
            mTv3.setTextColor(Color.parseColor(unselectedTextColor));

        }
        //鹰潭版本显示对应样式
        if (app.tabHostId == 3) {
            if (Constants.THEME.equals(YINGTAN)) {
                mIv4.setImageResource(R.mipmap.icon_subscibe_selected);
            }
            mIv4.setColorFilter(Color.parseColor(selectedIconColor));
            mTv4.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv4.clearColorFilter();
            if (Constants.THEME.equals(YINGTAN)){
                mIv4.setImageResource(R.mipmap.icon_subscibe);
            }
            mTv4.setTextColor(Color.parseColor(unselectedTextColor));
        }
        //鹰潭版本显示对应样式
        if (app.tabHostId == 4) {
            if (Constants.THEME.equals(YINGTAN)) {
                mIv5.setImageResource(R.mipmap.icon_mine_selected);
            }
            mIv5.setColorFilter(Color.parseColor(selectedIconColor));
            mTv5.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv5.clearColorFilter();
            if (Constants.THEME.equals(YINGTAN)) {
                mIv5.setImageResource(R.mipmap.icon_mine_unselected);
            }
            mTv5.setTextColor(Color.parseColor(unselectedTextColor));
        }


    }

    /**
     * Every theme's layout must contain all of these ids, or a setOnClickListener call below fails
     * on null. The views are stored in static fields.
     */
    private void initTabViews() {
        mBut0 = findViewById(R.id.main_tab0);
        mBut1 = findViewById(R.id.main_tab1);
        mBut3 = findViewById(R.id.main_tab3);
        mBut4 = findViewById(R.id.main_tabf);
        mBut5 = findViewById(R.id.main_tabv);

        mIv0 = findViewById(R.id.transaction_main_tab0_iv);
        mIv1 = findViewById(R.id.transaction_main_tab1_iv);
        mIv3 = findViewById(R.id.transaction_main_tab3_iv);
        mIv4 = findViewById(R.id.transaction_main_tab4);
        mIv5 = findViewById(R.id.transaction_main_iv5);
        mTv0 =  findViewById(R.id.transaction_main_tab0_tv);
        mTv1 =  findViewById(R.id.transaction_main_tab1_tv);
        mTv3 =  findViewById(R.id.transaction_main_tab3_tv);
        // In YANBIAN, tab 2 starts with selected colors. mIv3 was already found a few lines above,
        // so it can be tinted here.
        if(Constants.THEME.equals(YANBIAN)){
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
        }
        mTv4 =  findViewById(R.id.transaction_main_tv4);
        mTv5 =  findViewById(R.id.transaction_main_tv5);
        // A single listener serves all five tabs and tells them apart by view id.
        TabClickListener onclick = new TabClickListener();
        mBut0.setOnClickListener(onclick);
        mBut1.setOnClickListener(onclick);
        mBut3.setOnClickListener(onclick);
        mBut4.setOnClickListener(onclick);
        mBut5.setOnClickListener(onclick);
    }

    private void initViewPager() {
        // homeFragment exists for every theme, so setCurrentPage never calls selectClassify on
        // null. Only the JINGWEI and default lists actually put it in the pager.
        homeFragment = new HomeFragment();
        if (Constants.THEME.equals(YINGTAN)) {
            fragments.clear();
            fragments.add(new HomeFragment3());
            fragments.add(new MyShowFragment());
            fragments.add(new NewsListFragment());
            fragments.add(new YingtanSubscribeFragment());
            fragments.add(new UserCenterFragment());
        } else if (Constants.THEME.equals(HEYANG)){

            fragments.clear();
            fragments.add(new HeangYangMainActivity());
            fragments.add(new HeyangColumnFragment());
            fragments.add(new HomeFragment2());
            fragments.add(new MineFragment());
            fragments.add(new UserCenterFragment());

        }else if (Constants.THEME.equals(JINGWEI)) {

            fragments.clear();
            fragments.add(homeFragment);
            fragments.add(new SubscribeFragment());
            fragments.add(new SettingFragment());
            fragments.add(new ColumnFragment());
            fragments.add(new UserCenterFragment());

        }  else if(Constants.THEME.equals(YANBIAN)){ //延边版本
            fragments.clear();
            fragments.add(new HeangYangMainActivity());
            fragments.add(new ColumnFragment());
            fragments.add(new HomeFragment2());
            fragments.add(new MineFragment());
            fragments.add(new UserCenterFragment());

        } else {//其他版本
            fragments.clear();
            // Replaces the instance made above, so the default list and homeFragment hold the same
            // object.
            homeFragment = new HomeFragment();
            fragments.add(homeFragment);
            fragments.add(new ColumnFragment());
            fragments.add(new ThirdTabFragment());
            fragments.add(new FourthTabFragment());
            fragments.add(new UserCenterFragment());
        }

        // The list position of each fragment is its tab index and its tabHostId value, so all five
        // branches add exactly five fragments.
        MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 5 covers the four non-current pages, so tab switches do not recreate any
        // fragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires only when the page changes, which is why onCreate sets the first page's status
            // bar itself.
            @Override
            public void onPageSelected(int position) {
                //清除之前的状态栏设置，重新设置当前的状态栏颜色

                StatusBarHelper.with(TransactionMainTabAct.this).reset();

                // These checks depend on fragment type, not on position, so the same status bar
                // style follows a fragment in any theme's order.
                if (fragments.get(position) instanceof UserCenterFragment) {
                    StatusBarHelper.with(TransactionMainTabAct.this).setStatusBarColor("#ffffff",0.2f).setDarkFont(true).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
                } else if (fragments.get(position) instanceof YingtanSubscribeFragment) {
                    StatusBarHelper.with(TransactionMainTabAct.this).setStatusBarColor("#f9f9f9",0.2f).setDarkFont(true).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();

                } else if (fragments.get(position) instanceof NewsListFragment || fragments.get(position) instanceof MyShowFragment) {//新闻列表
                    // Opening the news list or my show page resets the shared
                    // Constants.fragmentIndex to 0.
                    Constants.fragmentIndex = 0;
                    StatusBarHelper.with(TransactionMainTabAct.this).setStatusBarColor("#fafafa",0.2f).setDarkFont(true).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
                } else {//其他页面跟随主题颜色
                    if (Constants.THEME.equals(YANBIAN)) {
                        StatusBarHelper.with(TransactionMainTabAct.this).setStatusBarColor(themeColor,0.2f).setDarkFont(false).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
                    } else {
                        StatusBarHelper.with(TransactionMainTabAct.this).setStatusBarColor(themeColor,0.2f).setDarkFont(false).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
                    }
                }

            }
        });

        // Show the 0th page
        viewPager.setCurrentItem(0);
    }

    /**
     * @Title: setCurrentPage
     * @Description: update the currentPage id
     */
    public void setCurrentPage(int tabIndex, int classifyid) {
        // The index is stored first, because updateTabColors reads tabHostId rather than a
        // parameter.
        this.app.tabHostId = tabIndex;
        viewPager.setCurrentItem(app.tabHostId);

        updateTabColors();
        // The classify is applied to homeFragment whatever tab was chosen; tab clicks pass 0.
        homeFragment.selectClassify(classifyid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field back to null lets registerMessageReceiver register again on a new
        // onCreate.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        // The static tab views would keep this destroyed activity in memory; a newer instance's
        // views stay.
        if (mBut0 != null && mBut0.getContext() == this) {
            mBut0 = mBut1 = mBut2 = mBut4 = mBut5 = null;
            mBut3 = null;
            mIv0 = mIv1 = mIv2 = mIv3 = mIv4 = mIv5 = null;
            mTv0 = mTv1 = mTv2 = mTv3 = mTv4 = mTv5 = null;
        }
    }

    /*
    注册广播服务
     */
    private void registerMessageReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (messageReceiver == null) {
            messageReceiver = new MessageBroadcastReceiver();
            // Only the action is filtered, so the receiver's msg and tabIndex extras decide what
            // happens.
            IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
            registerReceiver(messageReceiver, filter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The layout must be set before any findViewById call.
        if (YINGTAN.equals(Constants.THEME)) {
            // Each theme gets its own layout and its own unselected grey. The layout must come
            // before every findViewById below.
            setContentView(R.layout.activity_main_yingtan);
            unselectedTextColor = "#777777";
        } else if (Constants.THEME.equals(HEYANG)) {
            setContentView(R.layout.yingtan_main_tab_activity);
            unselectedTextColor = "#777777";
        } else if (JINGWEI.equals(Constants.THEME)) {
            setContentView(R.layout.activity_tabmain_jwt);
            unselectedTextColor = "#969696";
        } else if (YANBIAN.equals(Constants.THEME)) { //延边版本
            setContentView(R.layout.activity_yanbian_tab);
            unselectedTextColor = "#969696";
            isYanbianTheme = true;
   
        } else {
            setContentView(R.layout.activity_main_tab);
            unselectedTextColor = "#969696";
        }
        
        // app must be set before any tab logic runs, because tabHostId lives on the application
        // object.
        app = (AheadNews2Application) getApplication();
        
        // installApk starts its intent through this reference, so it always points at the newest
        // main activity.
        app.mainActivity = this;

        topView = findViewById(R.id.top_view);
        topLine = findViewById(R.id.line_main);

        if (isYanbianTheme) { //延边版本
            StatusBarHelper.with(this).setStatusBarColor(themeColor,0.2f).setDarkFont(false).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
        } else {
            StatusBarHelper.with(this).setStatusBarColor(themeColor,0.2f).setDarkFont(false).setTopView(R.id.top_view).setFitsSystemWindows(false).apply();
        }

        bottomBar = findViewById(R.id.home_bottom);
        viewPager = findViewById(R.id.viewpager);
        // The list must exist before initViewPager clears and fills it.
        fragments = new ArrayList<Fragment>();
        // The defaults of #e76414 are replaced by the theme color, so every selected color below
        // depends on themeColor.
        selectedTextColor = themeColor;
        selectedIconColor = themeColor;
        // Resetting to 0 keeps the painted tab bar consistent with page 0, which initViewPager
        // shows.
        app.tabHostId = 0;

        /* register a receiver */
        registerMessageReceiver();

        /* UI & fragments */
        initViewPager();
        // This must run after initViewPager and before the mIv0 line below, which needs the views
        // it finds.
        initTabViews();
        mIv0.setColorFilter(Color.parseColor(selectedIconColor));
        if (YINGTAN.equals(Constants.THEME)) { //鹰潭版本默认
            mIv0.setImageResource(R.mipmap.icon_home_selected);
        }

        mTv0.setTextColor(Color.parseColor(selectedTextColor));
        // The no-network dialog does not stop the rest of onCreate; the update check below still
        // runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetworkDialog();
        }
        // A missing flag reads as 0, which means first launch.
        SharedPreferences sp = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        int isFirstInstall = sp.getInt("isFirstInstall", 0);
        if (isFirstInstall == 0) {

            /*
             * //首次启动activity 保存标记
             * */
            SharedPreferences.Editor editor = sp.edit();
            // The flag is written before any dialog appears, so the permission prompt shows on one
            // launch only, even if the user leaves at once.
            editor.putInt("isFirstInstall", 1);
            editor.commit();
            // When notifications are off, the update check waits on the permission dialog: cancel
            // runs it, confirm opens settings and skips it for this launch.
            if (NotificationUtils.isNotificationEnabled(this)) {
                /* 消息通知已开启 */
                gotoUpdate();
            } else {
                /* 提示用户打开消息权限 */
                gotoNotificationSystermSettings();
            }
        } else {
            /* 加载检测更新 */
            gotoUpdate();
        }
    }

    public void gotoNotificationSystermSettings() {
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.whether_to_open_notification_permission)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationUtils.openNotificationSettings(TransactionMainTabAct.this);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoUpdate();//加载检测更新
            }
        }).show();
    }

    /**
     * 弹出是否升级窗口
     */
    public void gotoUpdate() {

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(
                TransactionMainTabAct.this);
        // The versions are compared part by part, numbers as numbers: local "1.9" against "1.10"
        // gives a negative result and offers the update. appVersion must be non-null. Equal or
        // greater local versions show nothing.
        if (compareVersions(getResources().getString(R.string.version_name), app.appVersion) < 0) {
            // Literal backslash-r pairs are removed, and literal backslash-n pairs become real
            // line breaks. For example, the text "a\nb" with a real backslash shows as two lines.
            // A null appUpdateInfo shows as "null".
            normalDialog.setTitle(R.string.app_name)
                    .setMessage(String.valueOf(app.appUpdateInfo).replace("\\r", "").replace("\\n", "\n"))
                    .setPositiveButton(R.string.update_now,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The download service gets only the URL, under the "url"
                                    // extra.
                                    Intent intent = new Intent(TransactionMainTabAct.this, DownLoadService.class);
                                    intent.putExtra("url", app.appUrl);

                                    // 8.0 及以上需以前台服务方式启动
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // Android requires a service started this way to call
                                        // startForeground within a few seconds.
                                        startForegroundService(intent);
                                    } else {
                                        startService(intent);
                                    }
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.update_wait,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Compares dot-separated versions part by part: numeric parts as numbers, others as text
     * ignoring case; when all shared parts are equal the version with more parts is greater.
     */
    private static int compareVersions(String local, String server) {
        // The split takes a regex, so the dot is escaped to split on literal dots.
        String[] a = local.split("\\."), b = server.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            // Up to 18 digits always fits in a long, so only such parts are parsed; longer digit
            // runs or mixed parts fall back to text order. For example, "9" vs "10" gives a
            // negative result as numbers, while "2a" vs "10" gives a positive one as text.
            int result = a[i].matches("\\d{1,18}") && b[i].matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i])) : a[i].compareToIgnoreCase(b[i]);
            if (result != 0)
                return result;
        }
        // When all shared parts are equal, the part count decides. For example, "1.2" vs "1.2.0"
        // gives -1, so the update is offered.
        return a.length - b.length;
    }

    private void showNoNetworkDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle(R.string.new_reminder);
        builder.setMessage(R.string.no_net);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // Above API 10 the wireless settings action is used. Older devices name the
                // settings component directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.continue_too, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(TransactionMainTabAct.this).show();
    }

    /**
     * Theme codes compared with Constants.THEME to pick the layout, fragment set and icon style.
     */
    private static final String YINGTAN = "8673";
    private static final String HEYANG = "2132";
    private static final String JINGWEI = "8607";
    private static final String YANBIAN = "8113";

    /**
     * Static, so each onCreate overwrites them with the views of the newest instance; its
     * onDestroy clears them.
     */
    public static LinearLayout mBut0, mBut1, mBut2, mBut4, mBut5;
    public static View mBut3;
    public static ImageView mIv0, mIv1, mIv2, mIv3, mIv4, mIv5;
    public static TextView mTv0, mTv1, mTv2, mTv3, mTv4, mTv5;

    /**
     * Overwritten per theme in onCreate before any tab is painted.
     */
    private String unselectedTextColor = "#969696";
    private String selectedTextColor = "#e76414";
    private String selectedIconColor = "#e76414";
    private MessageBroadcastReceiver messageReceiver = null;
    boolean isYanbianTheme = false;


    private View topView;
    private View topLine;
    /**
     * Holds the time of the back press that last showed the exit toast. A start value of 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    private LinearLayout bottomBar;

    private ViewPagerNoScroll viewPager;

    /**
     * Index in this list equals tab index and tabHostId.
     */
    ArrayList<Fragment> fragments;

    private AheadNews2Application app;

    private HomeFragment homeFragment;

    /**
     * install
     * */
    private int installRequestCode = 0X55;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled, so one press counts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t=0 shows the toast. A press at t=1500 ms exits. A press at
            // t=2500 ms would show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.makeText(getApplicationContext(), R.string.warn_exit_msg).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {

                finish();
                app.clearActivityList();
                // The whole process ends after the activity list is cleared, not just this
                // activity.
                System.exit(0);
            }
            // Returning true consumes back, so the default finish never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the bottom bar together with the top view and its line; titleVisible restores all
     * three.
     */
    public void titleGone() {
        bottomBar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    public void titleVisible() {
        bottomBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0x55 continues. The APK path is read from the saved
        // preference, and an empty path does nothing.
        if (resultCode == RESULT_OK && requestCode == installRequestCode) {
            String apkPath = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("PREF_KEY_INSTALL_APK_UIL", "");
            if (!TextUtils.isEmpty(apkPath)) {
                installApk(new File(apkPath));
            }
        }
    }

    /**
     * 安装apk
     * @param file
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getApplication().getPackageName() + ".provider", file), "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Started through the application's mainActivity, which onCreate sets to the newest
        // instance of this activity.
        AheadNews2Application.getInstance().mainActivity.startActivity(intent);
    }
}
