/*
 * Lists the user's sticker packs and takes in images that other apps view or share with it.
 * onStart sets a version notice from Analytics.checkVersion and starts a StickerPackTask through
 * reloadPacks, and onStop cancels that task, so a load runs only while the activity is started.
 * Incoming intents come through onCreate on a fresh launch or through onNewIntent. A VIEW intent
 * loads a pack from its URI, and a share opens StickerPackSelectFragment on the shared images.
 * onFilesLoaded, the FileListCallback method, opens PackEditActivity. addToWhatsApp hands a pack
 * to an external app with request code 1, and a result for that code reloads the list.
 */
package com.renrevan.lovestickerswautils;

import packs.PackAdapter;
import app.stickers.PacksClickListener;
import app.stickers.PackDividerItemDecoration;
import app.stickers.StickerPack;
import app.stickers.StickerPackLoadTask;
import app.stickers3.StickerPackTask;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;

import app.sticker.FileListCallback;
import app.sticker.FinishOnPermissionDialogFragment;
import app.sticker.StickerPackSelectFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.analytics.Analytics;

import androidx.appcompat.app.ActionBar;

import utils.FileUtils;

public class PacksActivity extends AppCompatActivity implements FileListCallback {

    public PackAdapter adapter;

    public View progressView;
    public View emptyView;
    public TextView emptyText;
    public Button settingsButton;
    public Button searchButton;
    /**
     * The current pack load, or null after onStop. reloadPacks and the permission result each
     * cancel the previous task before replacing it, so at most one task is held here.
     */
    public StickerPackTask packLoadTask;

    public TextView versionCheckView;
    /**
     * Result of the last Analytics.checkVersion call, refreshed in each onStart. 0 hides
     * versionCheckView, 1 and 2 show a notice, and any other value leaves the view as it was.
     */
    public int versionState;

    /**
     * Set only by an ACTION_SEND intent and never cleared; it changes what the Up button does.
     */
    public boolean openedFromShare = false;

    public PacksActivity() {
        // result is unused
        new Rect();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // A share launch leaves no screen of this app to go back to, so Up opens MainActivity and
        // finishes this one instead of going back.
        if(openedFromShare) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        onBackPressed();
        return true;
    }

    /**
     * Cancels any task still held before starting a fresh StickerPackTask, so two loads never
     * share the field. It is called from onStart and after the add-pack result.
     */
    public final void reloadPacks() {
        if(packLoadTask != null) {
            packLoadTask.cancel(true);
        }
        packLoadTask = new StickerPackTask(this, 5);
        packLoadTask.execute();
    }

    public final void addToWhatsApp(StickerPack pack) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", pack.getIdentifier(this));
        // This is the authority StickerProvider registers, so the receiving app reads the pack's
        // metadata and images through that provider.
        intent.putExtra("sticker_pack_authority", "com.renrevan.lovestickerswautilskiss.provider");
        intent.putExtra("sticker_pack_name", pack.getName(this));
        try {
            // Request code 1 is the one onActivityResult checks. The chooser lets the user pick
            // among the apps that handle the action.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 1);
        } catch (ActivityNotFoundException e) {
            FileUtils.showToast(this, R.string.need_install_whatsapp, Toast.LENGTH_LONG);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker_pack_list);

        RecyclerView recyclerView = findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new PackDividerItemDecoration(this, layoutManager.getOrientation()));
        adapter = new PackAdapter(this, 0);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        emptyText = findViewById(R.id.empty_text);

        settingsButton = findViewById(R.id.gotosetting);
        // Each control gets a PacksClickListener built from this activity and its own code, from 0
        // to 3.
        settingsButton.setOnClickListener(new PacksClickListener(this, 0));
        settingsButton.setVisibility(View.GONE);

        searchButton = findViewById(R.id.search);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new PacksClickListener(this, 1));

        versionCheckView = findViewById(R.id.version_check);
        versionCheckView.setOnClickListener(new PacksClickListener(this, 2));

        findViewById(R.id.fabAdd).setOnClickListener(new PacksClickListener(this, 3));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Incoming intents are handled only on a fresh launch. A relaunch from recents carries the
        // old intent again, and a recreated activity has already handled it, so neither imports a
        // second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            if (savedInstanceState == null) {
                handleIncomingIntent(getIntent());
            }
        }
    }

    public void openWhatsAppStore(View v) {
        // Opens the store page in any app that handles the link. The extras ask a browser to reuse
        // one window for this app and to open a new tab.
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
        launchIntent.putExtra("com.android.browser.application_id", this.getPackageName());
        launchIntent.putExtra("create_new_tab", true);
        try { //just in case user doesn't have any market app
            startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            FileUtils.showToast(this.getApplicationContext(), R.string.activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Routes three actions: VIEW loads a pack from its data URI, and SEND and SEND_MULTIPLE open
     * the import dialog on the shared images. Other actions and missing URIs do nothing.
     */
    public final void handleIncomingIntent(Intent intent) {
        DialogFragment fragment;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                new StickerPackLoadTask(this, this, data, 1).execute();
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // This is set before the null check, so a share without a stream still changes Up
            // navigation.
            openedFromShare = true;
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri == null) return;
            // The single stream is wrapped in a one-element ArrayList, so both share actions pass
            // the same type to the fragment.
            fragment = StickerPackSelectFragment.newInstance(new ArrayList<>(Collections.singletonList(uri)));
            fragment.show(getSupportFragmentManager(), "sticker_import_dialog");
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris == null || uris.isEmpty()) return;
            fragment = StickerPackSelectFragment.newInstance(uris);
            fragment.show(getSupportFragmentManager(), "sticker_import_dialog");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets new intents here with no saved-state or history check, so each
        // one is handled.
        handleIncomingIntent(intent);
    }

    @Override
    public final void onFilesLoaded(File destFolder, ArrayList imageUris) {
        Intent editIntent = new Intent(this, PackEditActivity.class);
        // The folder extra is left out when no folder was given, while add_uris is always set.
        if (destFolder != null) {
            editIntent.putExtra("folder", destFolder.getAbsolutePath());
        }
        editIntent.putExtra("add_uris", imageUris);
        startActivity(editIntent);
        Analytics.logEvent(this, "btn", "spActivity", "EdAc");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-pack request is handled. Any result other than a cancel with data reloads
        // the list, including a cancel without data.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED && data != null) {
                data.getStringExtra("validation_error");
            } else {
                reloadPacks();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                // Code 3 counts as granted only when exactly one permission came back granted; the
                // load then restarts the same way reloadPacks does it.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (packLoadTask != null) {
                        packLoadTask.cancel(true);
                    }
                    packLoadTask = new StickerPackTask(this, 5);
                    packLoadTask.execute();
                } else {
                    // Any other outcome, including an empty result array, shows the permission
                    // error dialog.
                    FinishOnPermissionDialogFragment dialog = FinishOnPermissionDialogFragment.newInstance(false);
                    dialog.show(getSupportFragmentManager(), "error_dialog");
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        versionState = Analytics.checkVersion(this);
        // 0 hides the notice. 1 and 2 fill it from string resources rendered by Html.fromHtml, so
        // markup in those strings shows.
        if (versionState == 0) {
            versionCheckView.setVisibility(View.GONE);
        }
        else if (versionState == 1) {
            versionCheckView.setText(Html.fromHtml(getString(R.string.old_version)));
            versionCheckView.setVisibility(View.VISIBLE);
        }
        else if (versionState == 2) {
            versionCheckView.setText(Html.fromHtml(getString(R.string.not_installed)));
            versionCheckView.setVisibility(View.VISIBLE);
        }

        // Packs load on every start, so changes made in other screens show when the user returns.
        reloadPacks();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancelling and clearing here means no load runs while the activity is stopped, and the
        // next onStart begins a new one.
        if (packLoadTask != null) {
            packLoadTask.cancel(true);
            packLoadTask = null;
        }
    }
}
