/*
 * Handles the report screen's buttons, one listener per button chosen by actionId. Picking starts
 * an image chooser whose result returns to the activity under request code 1001, and removing
 * clears screenshotUri and the preview. Sending reads the subject, description and contact fields,
 * builds an email intent with subject, body and the picked screenshot if any, and hands it to a
 * mail app. ReportActivity.screenshotUri is the state these three actions share.
 */
package app.stickers3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.ReportActivity;

public final class ReportButtonListener implements View.OnClickListener {
    public final int actionId;
    public final ReportActivity activity;

    public ReportButtonListener(ReportActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportActivity activity = this.activity;
        // 0 picks a screenshot, 1 removes it, 2 closes the screen, anything else sends the report.
        switch (this.actionId) {
            case 1:
                activity.screenshotUri = null;
                activity.iv_screenshot_preview.setImageBitmap(null);
                // GONE, so the remove button also gives up its layout space.
                activity.btn_remove_screenshot.setVisibility(View.GONE);
                return;
            case 2:
                activity.finish();
                return;
            default:
                // The fields are trimmed, so text made only of spaces counts as empty below.
                String subject = activity.et_email_subject.getText().toString().trim();
                String description = activity.et_description.getText().toString().trim();
                String contact = activity.et_contact.getText().toString().trim();
                // Description is the only required field; without it a toast shows and nothing is
                // sent.
                if (TextUtils.isEmpty(description)) {
                    Toast.makeText(activity, R.string.report_error_empty_description, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                String reportType = activity.reportType;
                String emailSubject;
                // child_safety always uses its fixed label, even over a typed subject; for other
                // types a typed subject is used as is, and only a blank one is generated.
                if ("child_safety".equals(reportType)) {
                    emailSubject = activity.getString(R.string.report_option_child_safety);
                } else if (TextUtils.isEmpty(subject)) {
                    emailSubject = activity.getString(R.string.report_email_subject_prefix);
                    // c ends as 0 only for exactly app_feedback and as 1 for exactly other; each
                    // hash test is paired with equals, so another string with the same hash cannot
                    // match, and any other type leaves -1.
                    int c = -1;
                    int hashCode = reportType.hashCode();
                    if (hashCode != -394627101) {
                        if (hashCode == 106069776 && reportType.equals("other")) {
                            c = 1;
                        }
                    } else if (reportType.equals("app_feedback")) {
                        c = 0;
                    }
                    // Both 1 and -1 land here, so only app_feedback gets its own label; a type
                    // such as spam gives the prefix, a dash, then the other label.
                    if (c != 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(emailSubject);
                        sb.append(" - ");
                        sb.append(activity.getString(R.string.report_option_other));
                        emailSubject = sb.toString();
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(emailSubject);
                        sb2.append(" - ");
                        sb2.append(activity.getString(R.string.report_option_app_feedback));
                        emailSubject = sb2.toString();
                    }
                } else {
                    emailSubject = subject;
                }
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                // Body order: prefix, blank line, labelled description, blank line, the labelled
                // contact block only when contact is non-empty, then the suffix.
                StringBuilder bodyBuilder = new StringBuilder();
                bodyBuilder.append(activity.getString(R.string.report_email_body_prefix));
                bodyBuilder.append("\n\n");
                bodyBuilder.append(activity.getString(R.string.report_description_label));
                bodyBuilder.append(":\n");
                bodyBuilder.append(description);
                bodyBuilder.append("\n\n");
                if (!TextUtils.isEmpty(contact)) {
                    bodyBuilder.append(activity.getString(R.string.report_contact_label));
                    bodyBuilder.append(": ");
                    bodyBuilder.append(contact);
                    bodyBuilder.append("\n\n");
                }
                bodyBuilder.append(activity.getString(R.string.report_email_body_suffix));
                emailIntent.putExtra(Intent.EXTRA_TEXT, bodyBuilder.toString());
                // The screenshot is attached only if one was picked and not removed since.
                Uri uri = activity.screenshotUri;
                if (uri != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    emailIntent.setType("message/rfc822");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving mail app
                    // read the screenshot URI.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // With no app to accept the intent, startActivity throws, and that becomes a toast
                // instead of a crash.
                try {
                    activity.startActivity(emailIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.report_error_no_email_app, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 0:
                // Case 0 sits after default, but a switch matches by value, so action 0 still
                // lands here and never reaches the send path.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 1001);
                return;
        }
    }
}
