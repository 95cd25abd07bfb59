/*
 * Walks the report form reached from the home menu. A send with a blank description only shows a
 * toast. A screenshot picked through ACTION_PICK is attached to the ACTION_SEND mail. Removing it
 * and clearing the subject fall back to no attachment and the default subject. The form's views
 * are reached through the activity's fields, and each send is read back as the next started
 * activity.
 */
package com.renrevan.love.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.renrevan.love.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {
    /** Home menu "report": an empty description is refused; a filled form sends mail with the screenshot. */
    @Test
    public void sendReportWithScreenshot() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_report);
        ReportActivity form = Robolectric.buildActivity(ReportActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Three spaces are refused just like an empty description.
        form.et_description.setText("   ");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals(form.getString(R.string.report_error_empty_description), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.btn_add_screenshot).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri shot = Uri.fromFile(png(new File(form.getCacheDir(), "shot.png"), 0xFF3366CC));
        // The pick result is fed back as a file URI of a one-colour PNG written to the cache, and
        // receiving it makes the remove button visible.
        shadowOf(form).receiveResult(pick, ReportActivity.RESULT_OK, new Intent().setData(shot));
        assertEquals(View.VISIBLE, form.btn_remove_screenshot.getVisibility());
        form.et_email_subject.setText("Crash");
        form.et_description.setText("It closes when I add a pack");
        form.et_contact.setText("ann@mail.example");
        draw(form, 480, "/tmp/i10_report.png");
        form.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Crash", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("It closes when I add a pack") && text.contains("ann@mail.example"));
        assertEquals(shot, mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the mail app open the attached URI.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Removed screenshot and blank subject: no attachment, the default subject of the type.
        form.btn_remove_screenshot.performClick();
        form.et_email_subject.setText("");
        form.findViewById(R.id.btn_send).performClick();
        mail = shadowOf(form).getNextStartedActivity();
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // No report type is chosen in this test, so the default subject joins the prefix and the
        // other option's label with " - ".
        assertEquals(form.getString(R.string.report_email_subject_prefix) + " - " + form.getString(R.string.report_option_other),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
