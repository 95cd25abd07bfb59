/*
 * Shows one sticker pack from the directory passed as the "folder" extra. A LoadPackTask reads
 * that directory on each start, and the add button sends the pack held by the adapter to an
 * external messaging app through a chooser. Packs under the app's private files directory can also
 * be edited, which opens PackEditActivity and reloads the pack on return, or deleted after a
 * confirmation dialog. Results from launched activities, dialogs and file picks come back through
 * onActivityResult (request codes 1 to 3), onDialogConfirmed and onFilesLoaded.
 */
package com.renrevan.lovestickerswautils;

import androidx.appcompat.app.ActionBar;

import app.analytics.Analytics;

import app.stickers.GridSpanListener;
import app.stickers.ImportStickersTask;
import app.stickers.LoadPackTask;
import app.stickers.StickerListAdapter;
import app.stickers.StickerPack;
import app.stickers4.StickerLoadTask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import base.ButtonClickListener;

import com.renrevan.kiss.R;
import com.google.android.gms.ads.AdView;

import app.sticker.ConfirmDialogFragment;
import app.sticker.ConfirmationListener;
import app.sticker.DialogResultListener;
import app.sticker.FileListCallback;
import app.sticker.TellFriendFragment;

import java.io.File;
import java.util.ArrayList;

import utils.FileUtils;

public class PackActivity extends AppCompatActivity implements DialogResultListener, ConfirmationListener, FileListCallback {

    public static final int NO_ACTION = 0;

    /** "Add to WhatsApp" button. */
    public View addToWhatsAppButton;

    /** Label stating that the sticker pack has already been added to WhatsApp. */
    public View alreadyAddedText;

    /** Container view for progress indicator visibility control. */
    public View progressView;

    /** {@link RecyclerView} adapter creating views for pack layout. */
    public StickerListAdapter packAdapter;

    /** Info view about animated stickers. */
    public View animatedInfoView;

    /** Info view about the sticker limit. */
    public View limitInfoView;

    /** Path to local directory where local sticker pack content is located. */
    public String folder;

    /** Background task loading information about the sticker pack. */
    public LoadPackTask loadTask;

    public FrameLayout adContainer;
    public AdView adView;

    /**
     * True only when folder lies under getFilesDir(). It decides whether the edit and delete menu
     * items are visible.
     */
    public boolean canEdit;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Creates activity view with a {RecyclerView} listing sticker details and buttons
     * to add and edit the sticker pack.
     * @param savedInstanceState the saved instance state Bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack);

        final RecyclerView stickerList = findViewById(R.id.list);

        // The grid starts with one span. A GridSpanListener, given this manager and the list, is
        // registered for global layout passes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        stickerList.setLayoutManager(layoutManager);
        ViewTreeObserver vto = stickerList.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GridSpanListener(layoutManager, stickerList));
        packAdapter = new StickerListAdapter(this);
        stickerList.setAdapter(packAdapter);

        limitInfoView = findViewById(R.id.limit_info);
        animatedInfoView = findViewById(R.id.animated_info);

        addToWhatsAppButton = findViewById(R.id.edit_detail_add_to_whatsapp_button);
        addToWhatsAppButton.setOnClickListener(new ButtonClickListener(this, 6));
        alreadyAddedText = findViewById(R.id.edit_detail_already_added_text);

        addToWhatsAppButton.setVisibility(View.VISIBLE);
        alreadyAddedText.setVisibility(View.GONE);

        progressView = findViewById(R.id.progress);

        // The folder extra is required: getStringExtra returns null when it is missing, and
        // startsWith would then throw a NullPointerException.
        folder = getIntent().getStringExtra("folder");
        canEdit = folder.startsWith(getFilesDir().getAbsolutePath());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.ad_view_container);
        // post queues the runnable on the UI thread, so it runs after onCreate has returned.
        adContainer.post(new androidx.activity.CaseRunnable(this, 17));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pack, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Edit and delete are offered only for packs in the app's own files directory; packs
        // stored anywhere else are view-only here.
        menu.findItem(R.id.edit).setVisible(canEdit);
        menu.findItem(R.id.delete).setVisible(canEdit);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.delete) {
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            Bundle args = new Bundle();
            // onDialogConfirmed checks for this same string resource id before it starts the
            // deletion.
            args.putInt("message",
                    R.string.delete_sticker_pack_confirmation);
            args.putString("param", "");
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "confirmation_dialog");
            return true;
        } else if (id == R.id.edit) {
            Intent intent = new Intent(this, PackEditActivity.class);
            intent.putExtra("folder", folder);
            // Request code 2 makes onActivityResult reload the pack whatever result the editor
            // returns, so edits show up at once.
            startActivityForResult(intent, 2);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a loading thread to load data about the sticker pack in the folder.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Any earlier load is cancelled first, so only one task reads the folder at a time. The
        // pool executor lets it run alongside other AsyncTasks instead of queuing on the serial
        // default.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadPackTask(this, new File(folder));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancelling and clearing the task here means no load runs while the activity is hidden,
        // and onStart always begins a fresh one.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void onAddToWhatsAppClicked(View v) {
        // items is null until a pack has been loaded, so a click before then does nothing. Once
        // set, items is treated as a StickerPack.
        if (packAdapter.items != null) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", ((StickerPack) packAdapter.items).getIdentifier(this));
            intent.putExtra("sticker_pack_authority", "com.renrevan.lovestickerswautilskiss.provider");
            intent.putExtra("sticker_pack_name", ((StickerPack) packAdapter.items).getName(this));
            try {
                // Launched through a chooser under request code 1. If no app handles the action, a
                // long toast asks the user to install the messaging app instead.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)),
                        1);
            } catch (ActivityNotFoundException e) {
                FileUtils.showToast(this, R.string.need_install_whatsapp, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A successful add under request code 1 closes this screen; any other result code
            // leaves it open.
            if (resultCode == Activity.RESULT_OK) {
                finish();
                return;
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                data.getStringExtra("validation_error");
            }
        } else if (requestCode == 2) {
            // если изменил пак

            if (loadTask != null) {
                loadTask.cancel(true);
            }
            // execute() here runs on AsyncTask's serial default executor, unlike the thread pool
            // used in onStart.
            loadTask = new LoadPackTask(this, new File(folder));
            loadTask.execute();

        } else if (requestCode == 3) {
            // Request code 3 opens the tell-a-friend dialog whatever the result code.
            TellFriendFragment dialogFragment = new TellFriendFragment();
            dialogFragment.show(getSupportFragmentManager(), "tell_friend");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onFilesLoaded(File path, ArrayList uris) {
        // A null path means the picked files start a new pack: the editor opens with them as
        // add_uris, and an analytics event is logged. Otherwise they are imported into the
        // existing folder on the pool executor.
        if (path == null) {
            Intent intent = new Intent(this, PackEditActivity.class);
            intent.putExtra("add_uris", uris);
            startActivity(intent);
            Analytics.logEvent(this, "btn", "wa2", "EdAc");
        } else {
            new ImportStickersTask(PackActivity.this, path, uris).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public final void onDialogConfirmed(int dialogId) {
        // Only the delete confirmation starts the task on this folder; any other dialog id is
        // ignored.
        if (dialogId == R.string.delete_sticker_pack_confirmation) {
            (new StickerLoadTask(this, new File(folder), 1)).execute();
        }
    }
}
