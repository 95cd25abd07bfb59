/*
 * Builds a feedback form whose title and subject field depend on the report_type intent extra,
 * with fields for a description, contact details and an optional screenshot. onCreate wires four
 * buttons to ReportButtonListener instances numbered 0 to 3. Each listener receives the activity
 * and so can reach its public view fields and screenshotUri. An image result returned with request
 * code 1001 is stored in screenshotUri and previewed, and the remove button is shown. Up
 * navigation finishes the screen.
 */
package com.renrevan.love.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrevan.kiss.R;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers3.ReportButtonListener;

public class ReportActivity extends AppCompatActivity {
    
    /**
     * Intent extra key read in onCreate. A missing value becomes TYPE_OTHER, and any value other
     * than the three TYPE_ constants gets the same layout as TYPE_OTHER through the switch
     * default.
     */
    private static final String EXTRA_REPORT_TYPE = "report_type";
    private static final String TYPE_CHILD_SAFETY = "child_safety";
    private static final String TYPE_APP_FEEDBACK = "app_feedback";
    private static final String TYPE_OTHER = "other";
    
    /**
     * onActivityResult accepts a picked image only under this request code, so the picker must be
     * started with the same value.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;
    
    public EditText et_email_subject;
    public EditText et_description;
    public EditText et_contact;
    public ImageView iv_screenshot_preview;
    public Button btn_add_screenshot;
    public Button btn_remove_screenshot;
    public LinearLayout ll_screenshot_container;
    public TextView tv_screenshot_label;
    /**
     * Never null after onCreate, because a missing extra is replaced by TYPE_OTHER.
     */
    public String reportType;
    /**
     * Assigned only in onActivityResult, and stays null until a matching result arrives.
     */
    public Uri screenshotUri;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        
        // Get report type from intent
        reportType = getIntent().getStringExtra(EXTRA_REPORT_TYPE);
        if (reportType == null) {
            reportType = TYPE_OTHER;
        }
        
        Toolbar toolbar = findViewById(R.id.lover_toolbar);
        if (toolbar != null){
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.feedback);
            }
        }
        
        // Initialize views
        TextView tv_report_title = findViewById(R.id.report_title);
        et_email_subject = findViewById(R.id.report_email_subject);
        et_description = findViewById(R.id.report_description);
        et_contact = findViewById(R.id.report_contact);
        iv_screenshot_preview = findViewById(R.id.report_screenshot_preview);
        btn_add_screenshot = findViewById(R.id.btn_add_screenshot);
        btn_remove_screenshot = findViewById(R.id.btn_remove_screenshot);
        ll_screenshot_container = findViewById(R.id.report_screenshot_container);
        tv_screenshot_label = findViewById(R.id.report_screenshot_label);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_send = findViewById(R.id.btn_send);

        // Set title and email subject based on report type
        switch (reportType) {
            case TYPE_CHILD_SAFETY:
                tv_report_title.setText(R.string.report_title_child_safety);
                et_email_subject.setText(getString(R.string.report_option_child_safety));
                // Child-safety reports get a fixed subject: the text is filled in and the field
                // can't be edited or focused. The other types only set a hint and leave the field
                // empty for the user.
                et_email_subject.setEnabled(false);
                et_email_subject.setFocusable(false);
                break;
            case TYPE_APP_FEEDBACK:
                tv_report_title.setText(R.string.report_title_app_feedback);
                // The hint is built as prefix + " - " + option. For example, if the prefix
                // resolves to "Report" and the option to "App feedback", the hint reads "Report -
                // App feedback".
                et_email_subject.setHint(getString(R.string.report_email_subject_prefix) + " - " + getString(R.string.report_option_app_feedback));
                break;
            case TYPE_OTHER:
            // TYPE_OTHER and any unrecognized type share this branch.
            default:
                tv_report_title.setText(R.string.report_title_other);
                et_email_subject.setHint(getString(R.string.report_email_subject_prefix) + " - " + getString(R.string.report_option_other));
                break;
        }

        // Setup screenshot listeners (always visible)
        ll_screenshot_container.setVisibility(View.VISIBLE);
        tv_screenshot_label.setVisibility(View.VISIBLE);
        // Each button gets its own ReportButtonListener with a distinct number: 0 for add, 1 for
        // remove, 2 for cancel and 3 for send.
        btn_add_screenshot.setOnClickListener(new ReportButtonListener(this, 0));
        btn_remove_screenshot.setOnClickListener(new ReportButtonListener(this, 1));
        
        // Setup button listeners
        btn_cancel.setOnClickListener(new ReportButtonListener(this, 2));
        btn_send.setOnClickListener(new ReportButtonListener(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Other request codes, cancelled picks and null data are ignored. If the returned Intent
        // holds no Uri, screenshotUri becomes null while the preview and the remove button stay as
        // they were.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            screenshotUri = data.getData();
            if (screenshotUri != null) {
                iv_screenshot_preview.setImageURI(screenshotUri);
                // The remove button is made visible here, once an image is shown in the preview.
                btn_remove_screenshot.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen and returns true to mark it handled.
        finish();
        return true;
    }
}
