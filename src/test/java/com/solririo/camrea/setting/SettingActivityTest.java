/*
 * Runs SettingActivity under Robolectric and checks its settings screen end to end. The quality
 * choice and two checkboxes are stored through SettingKeeper and shown again by a fresh activity,
 * and the title's left button finishes the screen. The about, feedback and rating entries start
 * the expected intents. The version check talks over HTTP to a StandInServer on port 80, whose
 * latest_version_code setting decides between a no-update toast and an update dialog. Other tests
 * use the activity as context for CheckUpdateTask in AUTO mode, the CommentAttentionDisplayer
 * rating prompt and ApplicationStartOperation's shortcut broadcast.
 */
package com.solririo.camrea.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordetix.apps.ApplicationStartOperation;
import com.nordetix.apps.update.CheckUpdateTask;
import com.nordetix.apps.update.UpdateCheckMode;
import com.nordetix.comment.CommentAttentionDisplayer;
import com.solririo.camera.AppTestRunner;
import com.solririo.camera.R;
import com.solririo.camera.TestPhotos;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    /**
     * Set only by tests that need HTTP, and cleared by a test that stops the server itself. This
     * lets stopServer skip it after such a test, and still stop a running server after a failed
     * assertion.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static SettingActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their click handlers are set before a test clicks them.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void qualityAndCheckboxesAreKeptAndBackCloses() {
        SettingActivity a = open();
        TextView quality = (TextView) a.findViewById(R.id.tv_quality);
        // The label starts at quality_high. Choosing item 0 in the dialog stores QUALITY_NORMAL,
        // and the label follows at once.
        assertEquals(a.getString(R.string.quality_high), quality.getText().toString());
        quality.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0);
        assertEquals(PhotoQuality.QUALITY_NORMAL, SettingKeeper.getPhotoQualitySetting(a));
        assertEquals(a.getString(R.string.quality_normal), quality.getText().toString());

        CheckBox autosave = (CheckBox) a.findViewById(R.id.cb_image_autosave);
        CheckBox grid = (CheckBox) a.findViewById(R.id.cb_camera_help);
        // The starting states are read rather than assumed, so each click is checked as a flip of
        // whatever was stored before.
        boolean save = autosave.isChecked(), help = grid.isChecked();
        autosave.performClick();
        grid.performClick();
        assertEquals(!save, SettingKeeper.getPhotoAutoSaveSetting(a));
        assertEquals(!help, SettingKeeper.getCameraHelpSetting(a));
        // A second activity built from scratch must show the flipped box and the normal quality,
        // which proves the values were stored and not just held by the first screen's views.
        SettingActivity again = open();
        assertEquals(!save, ((CheckBox) again.findViewById(R.id.cb_image_autosave)).isChecked());
        assertEquals(a.getString(R.string.quality_normal), ((TextView) again.findViewById(R.id.tv_quality)).getText().toString());
        again.findViewById(R.id.btn_page_title_left).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        SettingActivity a = open();
        a.findViewById(R.id.vg_about_us).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        // The click only starts an intent; building AboutActivity from that intent is what makes
        // its version label readable here.
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) page.findViewById(R.id.tv_version_code)).getText().toString());
    }

    @Test
    public void feedbackMailsSupportAndRateOpensTheMarket() {
        SettingActivity a = open();
        a.findViewById(R.id.vg_feedback).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The recipient is the menu_feed_add string, read as the scheme-specific part of the
        // mailto URI. The subject wraps app_name in brackets before "Support".
        assertEquals(a.getString(R.string.menu_feed_add), mail.getData().getSchemeSpecificPart());
        assertEquals("[" + a.getString(R.string.app_name) + "]Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        a.findViewById(R.id.vg_good_comment).performClick();
        assertEquals("market://details?id=com.solririo.camera", shadowOf(a).getNextStartedActivity().getDataString());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, as on a device without a mail app. The click must absorb this without
        // finishing the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.vg_feedback).performClick();
        assertFalse("no mail app: the screen stays", a.isFinishing());
    }

    @Test
    public void theVersionCheckOffersANewerVersionOrSaysThereIsNone() throws Exception {
        server = new StandInServer(80);
        server.start();
        SettingActivity a = open();
        a.findViewById(R.id.vg_version_check).performClick();
        // A progress dialog shows at once, and waitFor polls until it is gone before the toast is
        // read. The server's own latest_version_code is expected to mean no update.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        TestPhotos.waitFor(() -> !spinner.isShowing());
        assertEquals(a.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());

        server.setting("latest_version_code", "2");
        a.findViewById(R.id.vg_version_check).performClick();
        Dialog spinner2 = ShadowDialog.getLatestDialog();
        // With latest_version_code at 2, the wait also requires a new latest dialog, because the
        // spinner may close before the offer appears.
        TestPhotos.waitFor(() -> !spinner2.isShowing() && ShadowDialog.getLatestDialog() != spinner2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.update_dialog_title),
                ((TextView) offer.findViewById(R.id.textview_rc_update_title)).getText().toString());
        // StandInServer sends latest_version_desc in the desc field of its JSON reply, and the
        // dialog shows it unchanged.
        assertEquals(server.setting("latest_version_desc"),
                ((TextView) offer.findViewById(R.id.textview_rc_update_desc)).getText().toString());
        offer.findViewById(R.id.button_rc_update_rightnow).performClick();
        assertEquals("market://details?id=com.solririo.camera", shadowOf(a).getNextStartedActivity().getDataString());

        server.stop();
        server = null;
        // With the server stopped the request fails, and the test only requires that the spinner
        // still closes.
        a.findViewById(R.id.vg_version_check).performClick();
        Dialog spinner3 = ShadowDialog.getLatestDialog();
        TestPhotos.waitFor(() -> !spinner3.isShowing());
    }

    @Test
    public void theSilentCheckOnStartSpeaksOnlyOfAnUpdate() throws Exception {
        server = new StandInServer(80);
        server.start();
        SettingActivity a = open();
        CheckUpdateTask same = new CheckUpdateTask(a, UpdateCheckMode.AUTO);
        same.execute();
        // Each task runs to FINISHED before the setting changes, so the two checks cannot overlap.
        // getShownDialogs then counts every dialog shown during this test.
        TestPhotos.waitFor(() -> same.getStatus() == android.os.AsyncTask.Status.FINISHED);
        server.setting("latest_version_code", "3");
        CheckUpdateTask newer = new CheckUpdateTask(a, UpdateCheckMode.AUTO);
        newer.execute();
        TestPhotos.waitFor(() -> newer.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // the first check (same version) showed nothing; only the second offers the update
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_rc_update_nexttime));
    }

    @Test
    public void theRatingPromptComesNowAndThenUntilRatedOrRefused() {
        SettingActivity a = open();
        int shown = 0;
        // A new prompt is detected by comparing the latest dialog before and after each call. Ten
        // calls, each answered with later, are expected to show it exactly twice.
        for (int start = 1; start <= 10; start++) {
            Dialog before = ShadowDialog.getLatestDialog();
            CommentAttentionDisplayer.showCommentAttentionDialog(a, "desc");
            if (ShadowDialog.getLatestDialog() != before) {
                shown++;
                ShadowDialog.getLatestDialog().findViewById(R.id.button_rc_comment_later).performClick();
            }
        }
        assertEquals(2, shown);
        for (int start = 11; start <= 15; start++) {
            CommentAttentionDisplayer.showCommentAttentionDialog(a, "desc");
        }
        // After five more calls, the latest dialog is a prompt whose rate-now button opens the
        // market page. Once the app is rated, fifteen further calls add no dialog, so the latest
        // stays the same object.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_rc_comment_rightnow).performClick();
        assertEquals("market://details?id=com.solririo.camera", shadowOf(a).getNextStartedActivity().getDataString());
        Dialog last = ShadowDialog.getLatestDialog();
        for (int start = 16; start <= 30; start++) {
            CommentAttentionDisplayer.showCommentAttentionDialog(a, "desc");
        }
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theShortcutIsCreatedOnceOnTheFirstStart() {
        SettingActivity a = open();
        ApplicationStartOperation op = ApplicationStartOperation.getApplicationStartOperation();
        // Two identical start runs must broadcast one INSTALL_SHORTCUT in all. That shortcut is
        // named after app_name and launches the AppStart class named in the last argument.
        op.doAllStartOperation(a, R.string.app_name, R.drawable.ic_launcher, false, false, "com.solririo.camera.AppStart");
        op.doAllStartOperation(a, R.string.app_name, R.drawable.ic_launcher, false, false, "com.solririo.camera.AppStart");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int shortcuts = 0;
        for (Intent i : sent) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                shortcuts++;
                assertEquals(a.getString(R.string.app_name), i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                Intent launch = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals("com.solririo.camera.AppStart", launch.getComponent().getClassName());
            }
        }
        assertEquals(1, shortcuts);
        assertFalse(a.isFinishing());
    }
}
