/*
 * Drives the more-apps feature against a local HTTP server that is started fresh on port 80 before
 * each test and stopped after it. The page is downloaded to a local file and loaded with a
 * JavaScript bridge, and the bridge's calls are checked against package manager state and the
 * server's click logs. The app list is fetched into SQLite and answered from there while the
 * server is down. openPage builds the activity and waits until the WebView has loaded something or
 * a toast has appeared, so each test can go on from either outcome.
 */
package com.nordetix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.bean.MoreAppHtml;
import com.nordetix.apps.db.SQLiteMoreAppDatabase;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.apps.html.MoreAppsJSInterface;
import com.nordetix.apps.views.MoreAppButton;
import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.solririo.camera.AppTestRunner;
import com.solririo.camera.R;
import com.solririo.camera.TestPhotos;
import com.solririo.camrea.setting.SettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class MoreAppsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(80);
        server.start();
    }

    @After
    public void stopServer() {
        // Null when a test has already stopped the server to cut the network mid-test.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Reads the URL Robolectric recorded for the last load; openPage polls it until the page has
     * been loaded.
     */
    private static String lastUrl(WebView v) {
        return ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(v)).getLastLoadedUrl();
    }

    private MoreApplicationsHtmlActivity openPage() throws Exception {
        MoreApplicationsHtmlActivity a = Robolectric.buildActivity(MoreApplicationsHtmlActivity.class).setup().get();
        WebView web = (WebView) a.findViewById(R.id.wb_moreapp);
        // Either a load or a toast ends the wait, so a failed download does not hang the test.
        TestPhotos.waitFor(() -> lastUrl(web) != null || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void thePageIsAskedForDownloadedAndShownWithItsBridge() throws Exception {
        MoreApplicationsHtmlActivity a = openPage();
        WebView web = (WebView) a.findViewById(R.id.wb_moreapp);
        String url = lastUrl(web);
        // The page is shown from a saved file with a version query appended, here ?ver=2.1; the
        // part before '?' is the saved copy's path.
        assertTrue(url, url.startsWith("file://") && url.endsWith("?ver=2.1"));
        File page = new File(url.substring("file://".length(), url.indexOf('?')));
        // The saved copy must match byte for byte what the server serves.
        assertEquals(new String(server.page(), "UTF-8"), new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertNotNull(((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface("more_js_inf"));
        // The stored page record's length must equal the saved file's size.
        assertEquals(page.length(), RCAppsKeeper.getHtml(app).getFileLength());

        ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getWebViewClient()
                .shouldOverrideUrlLoading(web, "http://moreapp.example/elsewhere.html");
        // A remote link is handed to another activity, so the WebView keeps its local page and its
        // bridge.
        assertEquals("a remote link leaves the page and its bridge", url, lastUrl(web));
        assertEquals("http://moreapp.example/elsewhere.html", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedDownloadIsRetriedOnceThenReported() throws Exception {
        // Points the stored page at an address the server does not serve; with the server up, the
        // shown URL is still a local file.
        RCAppsKeeper.setHtml(app, new MoreAppHtml("http://moreapp.example/pbweb/moreapps/gone.html", 10));
        MoreApplicationsHtmlActivity a = openPage();
        assertTrue(lastUrl((WebView) a.findViewById(R.id.wb_moreapp)).startsWith("file://"));

        // With no server, every attempt fails and the load-failure toast appears.
        server.stop();
        server = null;
        // Reset to the same missing page before the second open.
        RCAppsKeeper.setHtml(app, new MoreAppHtml("http://moreapp.example/pbweb/moreapps/gone.html", 10));
        openPage();
        assertEquals(app.getString(R.string.rc_apps_more_app_load_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBridgeMarksInstalledAppsShowsIconsAndLogsClicks() throws Exception {
        MoreApplicationsHtmlActivity a = openPage();
        WebView web = (WebView) a.findViewById(R.id.wb_moreapp);
        MoreAppsJSInterface bridge = (MoreAppsJSInterface) ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web))
                .getJavascriptInterface("more_js_inf");
        // Installed without any launcher activity, so starting it falls back to the market page.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.solririo.beauty";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        bridge.startApplication("com.solririo.beauty", "102");
        assertTrue("no launcher activity: the market page",
                shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://details?id=com.solririo.beauty"));

        // Packages and ids are pipe-separated and paired by position; only the installed pair
        // comes back through a javascript: URL posted to the main looper, hence the idle.
        bridge.isApplicationInstalled("com.solririo.frames|com.solririo.beauty", "app101|app102");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:installed('app102')", lastUrl(web));

        // The icon is fetched in the background; the callback URL carries the id and the local
        // file path, which the regex below cuts out between "','" and "')".
        bridge.getImagePath("http://moreapp.example/pbweb/moreapps/icon/101.png", "app101");
        TestPhotos.waitFor(() -> lastUrl(web).startsWith("javascript:showImage('app101','"));
        String path = lastUrl(web).replaceAll(".*','(.*)'\\)", "$1");
        assertTrue(new File(path).length() > 0);

        bridge.startApplication("com.solririo.frames", "101");
        Intent market = shadowOf(a).getNextStartedActivity();
        assertTrue(market.getDataString().startsWith("market://details?id=com.solririo.frames"));
        // Each start of an app that cannot be launched posts a click log, so this is the second;
        // index 1 is this click.
        TestPhotos.waitFor(() -> server.clickLogs().size() == 2);
        MoreAppInfo.AppLogRequest log = server.clickLogs().get(1);
        assertEquals(101, log.getCid());
        assertEquals(1001, log.getId());
        assertEquals("com.solririo.camera", log.getPack());

        // A MAIN/LAUNCHER filter makes the package launchable, so the same call now starts that
        // component instead of the market.
        android.content.ComponentName main = new android.content.ComponentName("com.solririo.beauty", "com.solririo.beauty.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        bridge.startApplication("com.solririo.beauty", "102");
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void theAppListIsStoredAndTheNewAppsButtonShowsUntilThePageIsSeen() throws Exception {
        // Creating the settings screen starts the app-list load; the row's second child becomes
        // visible once new apps are found.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup row = (ViewGroup) settings.findViewById(R.id.vg_more_apps);
        MoreAppButton button = (MoreAppButton) row.getChildAt(1);
        TestPhotos.waitFor(() -> button.getVisibility() == View.VISIBLE);
        List<AppInfo> apps = SQLiteMoreAppDatabase.getInstance(app).getApps();
        assertEquals(3, apps.size());
        assertEquals("com.solririo.collage", apps.get(2).getPackageName());
        assertEquals(103, RCAppsKeeper.getLocalMaxId(app));

        // Opening the page and then regaining focus hides the button.
        openPage();
        button.onWindowFocusChanged(true);
        assertEquals(View.GONE, button.getVisibility());

        // With the server gone, a fresh load must answer from the stored three apps and report
        // none new, and it must call back before startExcute returns, because local[0] is read
        // right after.
        server.stop();
        server = null;
        LoadAppInfoTask again = LoadAppInfoTask.getInstance(app);
        // A one-element array, so the anonymous callback can write the outcome.
        final boolean[] local = { false };
        again.addLoadingCallback(new LoadAppInfoTask.MoreAppsLoadingCallbacks() {
            public void onLoaded(List<AppInfo> result, boolean hasNewApp, String source) {
                local[0] = result.size() == 3 && !hasNewApp;
            }

            public void onFailed() {
            }
        });
        again.startExcute();
        assertTrue("within a day the stored list answers", local[0]);
    }
}
