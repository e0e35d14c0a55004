/*
 * Checks that the editor's interstitial ad keeps to a daily show limit stored through
 * AdPreference. Each test opens the editor, or builds the ad directly, then waits until the ad
 * property loaded off the main thread is stored. It then drains the main looper so the show-or-not
 * decision runs, and reads today's shown count. A server started in the test supplies a limit of
 * two; with none started the count stops at one. Removing the interstitial key from the meta-data
 * leaves no property at all. The @After method stops any server so the next test begins without
 * one.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;

import com.nordetix.ad.preference.AdPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialAdTest extends EditorTestBase {

    /**
     * Stays null in tests that start no server, which is why stopServer checks it first.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Today's shown count as kept in the application's preferences; every assertion on shows reads
     * it through here.
     */
    private int shownToday() {
        return AdPreference.getAdShownTimeToday(RuntimeEnvironment.getApplication());
    }

    /** Opens the editor and waits until its ad controller has its property (and shown or not). */
    private void openEditor(int n) throws Exception {
        // The file name carries n, so each call within a test opens its own photo.
        open(TestPhotos.photo(dir, "ad" + n + ".jpg", 80, 60, Color.GRAY, n));
        Context app = RuntimeEnvironment.getApplication();
        TestPhotos.waitFor(() -> AdPreference.getAdProperty(app) != null);
        // The property can be stored before the main thread has acted on it, so the looper is
        // drained to let the show decision run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tearing the editor down ends this cycle, so the next call makes a fresh editor and a
        // fresh decision.
        controller.pause().stop().destroy();
    }

    @Test
    public void theServersDailyLimitShowsTwoAdsAndNoThird() throws Exception {
        server = new StandInServer(80);
        server.start();
        openEditor(1);
        // The limit of 2 comes back from the stored property, and the third open leaves the count
        // at 2.
        assertEquals(2, AdPreference.getAdProperty(RuntimeEnvironment.getApplication()).getShowTimeOneDay());
        assertEquals(1, shownToday());
        openEditor(2);
        assertEquals(2, shownToday());
        openEditor(3);
        assertEquals(2, shownToday());
    }

    @Test
    public void aShowWhenTheAdIsUsedUpCountsNothing() throws Exception {
        server = new StandInServer(80);
        server.start();
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.nordetix.ad.RCAd ad = new com.nordetix.ad.RCAd(caller, com.nordetix.ad.bean.AdSize.INTERSTITIAL);
        ad.show();
        TestPhotos.waitFor(() -> AdPreference.getAdProperty(RuntimeEnvironment.getApplication()) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shownToday());
        // A second show on the same ad object, after the first was counted, leaves the count at 1.
        ad.show();
        assertEquals(1, shownToday());
        ad.release();
    }

    @Test
    public void closingTheEditorBeforeItsAdPropertyArrivesShowsAndKeepsNothing() throws Exception {
        server = new StandInServer(80);
        server.start();
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditPhoto.startEditPhoto(caller, TestPhotos.photo(dir, "closed.jpg", 80, 60, Color.GRAY, 1));
        // Only create() runs, so the editor never reaches resume.
        controller = org.robolectric.Robolectric.buildActivity(EditPhoto.class, shadowOf(caller).getNextStartedActivity()).create();
        // Joining every live property-loading thread lets the load finish first; the looper is
        // drained only after destroy, so whatever it leaves for the main thread meets a destroyed
        // editor.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof com.nordetix.ad.task.LoadAdPropertyTask) {
                t.join();
            }
        }
        controller.destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shownToday());
        assertEquals(null, AdPreference.getAdProperty(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withTheServerDownOneAdADayIsTheDefault() throws Exception {
        // No server is started here, so the limit is the default; the second open leaves the count
        // at 1.
        openEditor(1);
        assertEquals(1, shownToday());
        openEditor(2);
        assertEquals(1, shownToday());
    }

    @Test
    public void withoutTheAdKeyTheEditorOpensWithNoAd() throws Exception {
        // The interstitial key is removed from the package meta-data before opening; the editor
        // must still open and stay unfinished.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("admob_key_interstitial");
        open(TestPhotos.photo(dir, "noad.jpg", 80, 60, Color.GRAY, 1));
        assertFalse(editor.isFinishing());
        assertEquals(0, shownToday());
        assertEquals(null, AdPreference.getAdProperty(RuntimeEnvironment.getApplication()));
    }
}
