/*
 * Robolectric tests for the report-a-problem form reached from settings: a valid report, a send
 * that fails and is retried, and an invalid form. openReport opens the settings, taps the row
 * whose text contains "problem", and checks that the form has its three text fields. Each test
 * then fills the fields and presses the send menu item. Success is seen as the thanks dialog and
 * the submission in the server log. The failure state is read from the activity's view model by
 * reflection, and the invalid case shows through the fields' error texts.
 */
package com.allalin.articlelibrary.ui.activities.reportproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.allalin.articlelibrary.ui.activities.settings.TWXSettingsActivity;
import com.allalin.articlelibrary.ui.activities.settings.TWXSettingsActivityTest;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Report a problem from the settings: a validated form sent to the server, then thanks. */
@RunWith(RobolectricTestRunner.class)
public class TWXReportAProblemActivityTest {

    /**
     * Set up in openReport for each test.
     */
    private TWXAppDriver driver;
    private TWXReportAProblemActivity report;
    /**
     * Kept in view order, which the index comment gives.
     */
    private List<EditText> fields; // e-mail, support id, description

    @Before
    public void openReport() throws Exception {
        TWXTestServer.start();
        driver = new TWXAppDriver();
        // Reuses the settings test's navigation so both tests reach settings the same way.
        TWXSettingsActivity settings = TWXSettingsActivityTest.openSettings(driver);
        View screen = settings.getWindow().getDecorView();
        // The row is matched by the substring "problem" instead of a full label; findFirst().get()
        // throws if no such row exists.
        TWXAppDriver.withText(screen, TWXAppDriver.texts(screen).stream().filter(t -> t.contains("problem")).findFirst().get()).performClick();
        report = driver.runUntil(TWXReportAProblemActivity.class);
        fields = TWXAppDriver.findAll(report.getWindow().getDecorView(), EditText.class);
        // Fixes the field order that the tests index into.
        assertEquals(3, fields.size());
    }

    @Test
    public void aValidReportReachesTheServerAndThanksTheUser() throws Exception {
        // The support-id field is left empty, so a report without it still counts as valid.
        fields.get(0).setText("reader@mail.example");
        fields.get(2).setText("The pages stay blank.");
        shadowOf(report).clickMenuItem(5); // the send button
        driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for your report.", shadowOf(thanks).getMessage());
        String log = TWXTestServer.log();
        // The log is the assertion message, so a failure shows what the server actually received.
        assertTrue(log, log.contains("\"kind\": \"report-problem\"") && log.contains("\"user_comment\": \"The pages stay blank.\"")
                && log.contains("\"reply_to\": \"reader@mail.example\"") && log.contains("\"to\": \"support@mail.example\""));

        // Confirming the thanks dialog closes the form.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.waitFor(report::isFinishing);
    }

    @Test
    public void aFailedSendShowsTheErrorAndTheReportCanBeSentAgain() throws Exception {
        fields.get(0).setText("reader@mail.example");
        fields.get(2).setText("The pages stay blank.");
        // Stopping the server makes the send fail instead of being answered.
        TWXTestServer.stop();
        shadowOf(report).clickMenuItem(5);
        // The view model is a private field of the activity, read by reflection to see its error
        // and loading state.
        TWXReportAProblemViewModel viewModel = ReflectionHelpers.getField(report, "viewModel");
        driver.waitFor(() -> viewModel.callError.get() != null);
        // After a failure the loading flag must be cleared and the send item enabled again;
        // otherwise the form could not be resent.
        assertFalse("the loading overlay is gone", viewModel.callLoading.get());
        assertTrue("the send item is enabled again", shadowOf(report).getOptionsMenu().findItem(5).isEnabled());

        TWXTestServer.start();
        // A restarted server accepts the same, unchanged form on the second press.
        shadowOf(report).clickMenuItem(5);
        driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Thank you for your report.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void anInvalidFormShowsItsErrorsAndSendsNothing() throws Exception {
        // Baseline for checking that neither invalid attempt reaches the server.
        int reports = TWXTestServer.submissions("report-problem").size();
        fields.get(0).setText("reader@");
        fields.get(2).setText("abc");
        shadowOf(report).clickMenuItem(5);
        // No dialog or finish is expected to wait for, so a fixed 20 driver steps give any
        // background work time to run before the checks.
        for (int i = 0; i < 20; i++) {
            driver.step();
        }
        assertEquals("Please enter a valid email address.", String.valueOf(fields.get(0).getError()));
        assertEquals("Please describe the problem.", String.valueOf(fields.get(2).getError()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(report.isFinishing());

        fields.get(2).setText("The pages stay blank."); // the e-mail is still wrong
        shadowOf(report).clickMenuItem(5);
        for (int i = 0; i < 20; i++) {
            driver.step();
        }
        // The description error is cleared once it is fixed, while the still-wrong e-mail keeps
        // the form from sending.
        assertNull(fields.get(2).getError());
        assertEquals("Please enter a valid email address.", String.valueOf(fields.get(0).getError()));
        assertEquals(reports, TWXTestServer.submissions("report-problem").size());
    }
}
