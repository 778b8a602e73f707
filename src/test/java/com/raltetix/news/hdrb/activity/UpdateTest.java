/*
 * Exercises the start-up prompts and the update path under Robolectric: the notification and
 * no-network dialogs, the update offer, the DownLoadService download from a local HTTP server, and
 * the install hand-off. Tests set fields on the shared application or shadow system services
 * first, then call start, because the prompts appear while the activity starts. The download
 * stores the saved file's path in PrefsFile, and the install step reads it back once the
 * unknown-sources permission result arrives.
 */
package com.raltetix.news.hdrb.activity;

import static com.raltetix.news.hdrb.activity.TransactionMainTabActTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.raltetix.news.hdrb.AheadNews2Application;
import com.raltetix.news.hdrb.R;
import com.raltetix.news.hdrb.requestnet.download.DownLoadService;
import com.raltetix.news.hdrb.weiget.dialog.CommonDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The start-up dialogs, the update prompt, its download and its install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * These known bytes are served as the package, so the saved and installed files can be
     * compared byte for byte.
     */
    private static final byte[] APK = "a small update package".getBytes();

    private AheadNews2Application app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = (AheadNews2Application) RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free loopback port, and url reads the real port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /app.apk has a handler; any other path gets the server's default 404, which the
        // failed-download test relies on.
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The click's work runs through the main looper, so idling it lets the dialog's listener act
     * before the test checks the result.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private void offerUpdate() {
        app.appVersion = "1.0.1";
        // The escape pairs are literal backslash text; the dialog must show them as a real line
        // break, which the Faster\nFixes checks confirm.
        app.appUpdateInfo = "Faster\\r\\nFixes";
        app.appUrl = url("/app.apk");
    }

    /**
     * Starts the service with the url extra and checks that it went to the foreground with a
     * notification. It then polls up to 250 times at 20 ms, about five seconds, idling the main
     * looper each round so work posted from the download runs, and fails if the service has not
     * stopped itself.
     */
    private ShadowService download(String url) throws InterruptedException {
        DownLoadService service = Robolectric.buildService(DownLoadService.class, new Intent().putExtra("url", url))
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return shadowOf(service);
    }

    @Test
    public void firstLaunchWithNotificationsOffOffersTheirSettingsOnce() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        TransactionMainTabAct act = start("0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With notifications off, the first launch shows this prompt, and its positive button
        // opens this package's notification settings.
        assertEquals(act.getString(R.string.whether_to_open_notification_permission), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // A second launch shows no new dialog, so the prompt is remembered as already shown.
        start("0");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancellingTheNotificationDialogRunsTheUpdateCheck() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        offerUpdate();
        start("0");
        // The negative button on the notification prompt leads on to the update check, whose
        // dialog shows the converted notes.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Faster\nFixes", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndUpdateNowStartsTheDownload() {
        offerUpdate();
        start("0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster\nFixes", message(dialog));
        // Update now starts DownLoadService with appUrl as its url extra; the service is not run
        // here.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url("/app.apk"), service.getStringExtra("url"));
    }

    @Test
    public void laterOrTheSameVersionStartsNoDownload() {
        offerUpdate();
        start("0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // When the offered version equals the installed version_name, no dialog appears and the
        // latest dialog is still the old one.
        app.appVersion = app.getString(R.string.version_name);
        start("0");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        TransactionMainTabAct act = start("0");
        // 1.10.0 against a local 1.9.0 offers the update because 10 is greater than 9; a string
        // comparison would order them the other way, and the swapped pair below must show nothing.
        app.appVersion = "1.10.0";
        localVersion(act, "1.9.0");
        act.gotoUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        app.appVersion = "1.9.0";
        localVersion(act, "1.10.0");
        act.gotoUpdate();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Replaces the activity's mResources field with a Resources subclass that answers version_name
     * with the given text, so gotoUpdate sees a chosen local version.
     */
    private static void localVersion(Activity act, String version) {
        Resources res = act.getResources();
        ReflectionHelpers.setField(act, "mResources", new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.version_name ? version : super.getString(id);
            }
        });
    }

    @Test
    public void theDownloadSavesTheFileAndAsksForTheInstallPermission() throws Exception {
        TransactionMainTabAct act = start("0");
        download(url("/app.apk"));
        // The saved path under PREF_KEY_INSTALL_APK_UIL must point at a file holding exactly the
        // served bytes.
        String path = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("PREF_KEY_INSTALL_APK_UIL", "");
        assertArrayEquals(APK, Files.readAllBytes(new File(path).toPath()));
        // After saving, the activity asks for the unknown-app-sources permission for this package
        // under request code 0X55 before installing.
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(0X55, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), request.intent.getData());
    }

    @Test
    public void aFailedDownloadStoresNothing() throws Exception {
        TransactionMainTabAct act = start("0");
        // This path gets a 404, so no path is stored and no permission request is made.
        download(url("/missing.apk"));
        assertFalse(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("PREF_KEY_INSTALL_APK_UIL"));
        assertNull(shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void theInstallPermissionGrantedInstallsTheStoredFile() throws Exception {
        TransactionMainTabAct act = start("0");
        // Recreates what a finished download leaves behind: a package file and its path in the
        // preferences.
        File apk = new File(app.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), APK);
        app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_INSTALL_APK_UIL", apk.getAbsolutePath()).commit();

        // A cancelled result for 0X55 and an OK result for another request code both start
        // nothing.
        act.onActivityResult(0X55, Activity.RESULT_CANCELED, null);
        act.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadowOf(act).getNextStartedActivity());

        // Only RESULT_OK for 0X55 starts a package-archive view intent whose content URI comes
        // from the app's file provider, and reading it must return the stored bytes.
        act.onActivityResult(0X55, Activity.RESULT_OK, null);
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.raltetix.news.hdrb.provider", install.getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
    }

    @Test
    public void noNetworkOffersTheWirelessSettings() {
        // A null active network makes start-up show a CommonDialog with no_net, and its positive
        // button opens the wireless settings.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TransactionMainTabAct act = start("0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals(act.getString(R.string.no_net), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }
}
