/*
 * Edits a sticker pack's contents, name and author. A gallery grid (allMediaAdapter) is refreshed
 * once GalleryLoadThread fills allMediaUris, and a horizontal strip (selectedAdapter) shows the
 * chosen stickers in selectedStickers. StickerPackLoadTask is started with the "folder" and
 * "add_uris" extras. While it or a save task is set, additions are ignored. Stickers also arrive
 * from picker and sticker-creator results in onActivityResult, and each one passes the duplicate,
 * 30-item limit and animated-or-static checks in addSticker and canAddUri. Pressing back compares
 * the current state with originalStickers and the initial name and author, and asks before
 * discarding changes.
 */
package com.renrevan.lovestickerswautils;

import app.core.Delegate;
import app.stickers.EditActionListener;
import app.stickers.GalleryLoadThread;
import app.stickers.ImageConverter;
import app.stickers.StickerEditAdapter;
import app.stickers.StickerPackLoadTask;
import app.stickers.StickerPackSaveTask;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.TextUtilsCompat;

import com.renrevan.kiss.R;
import com.google.android.gms.ads.AdView;

import app.sticker.ConfirmDialogFragment;
import app.sticker.DialogResultListener;
import app.sticker.FinishOnPermissionDialogFragment;
import app.sticker.MessageDialogFragment;
import app.sticker.PermissionDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import media.FileSource;

import app.gallery.GalleryAlbum;
import app.gallery.StickerItem;

import ui.MainHandler;

import utils.FileUtils;

public class PackEditActivity extends AppCompatActivity implements DialogResultListener {

    public static final int NO_ACTION = 0;

    public ArrayList<GalleryAlbum> allMedia;
    /**
     * The pack as it is being edited. addSticker adds only while it holds fewer than 30 items and
     * never adds a URI that is already present.
     */
    public ArrayList<StickerItem> selectedStickers;
    /**
     * Baseline that getChangedUris compares selectedStickers against, to find added and removed
     * URIs.
     */
    public ArrayList<StickerItem> originalStickers;

    public ArrayList<StickerItem> allMediaUris;

    /**
     * Whether the current pack is animated. canAddUri sets it from whichever sticker is added to
     * an empty list.
     */
    public boolean animatedSelected = false;

    public TextView counterView;

    public FrameLayout progressView;

    /** {@link RecyclerView} adapter handling all arrangement and layout */
    public StickerEditAdapter allMediaAdapter;
    public StickerEditAdapter selectedAdapter;

    public final boolean editable = true;

    /**
     * While either task is set, addSticker ignores requests; removeSticker is blocked only by
     * packSaveTask.
     */
    public StickerPackLoadTask packLoadTask;
    public StickerPackSaveTask packSaveTask;

    public FrameLayout adContainer;
    public AdView adView;

    public RecyclerView allMediaList;
    public RecyclerView selectedMediaList;
    public EditText nameInput;
    public EditText authorInput;
    public TextView selectedMediaEmpty;
    /**
     * Baseline name and author. onBackPressed treats any difference in the raw field text, even
     * trailing spaces, as a change.
     */
    public String initialName = "";
    public String initialAuthor = "";
    public ImageButton backButton;
    public ImageButton doneButton;

    /**
     * True when the launching intent has a "from" extra. A request-code-1 result then opens
     * PacksActivity before this screen finishes.
     */
    public boolean fromIntent = false;

    /** Where the sticker creator was asked to write, for a result under code 4 that has no data. */
    public Uri stickerOutput;

    /** Message 1002 refreshes the gallery grid once GalleryLoadThread has filled allMediaUris. */
    public final MainHandler gridListener = new MainHandler(this, 1);

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_sticker_pack);

        progressView = findViewById(R.id.progress);
        allMediaList = findViewById(R.id.all_media);
        selectedMediaList = findViewById(R.id.selected_media);
        nameInput = findViewById(R.id.name);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        authorInput = findViewById(R.id.author);
        selectedMediaEmpty = findViewById(R.id.selected_media_empty);
        counterView = findViewById(R.id.selected_counter);

        progressView = findViewById(R.id.progress);

        backButton.setOnClickListener(new EditActionListener(this, 0));
        // Mirrors the back icon for right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backButton.setImageResource(R.drawable.ic_back_rtl);
        }

        doneButton.setOnClickListener(new EditActionListener(this, 1));

        allMedia = new ArrayList<>();
        allMediaUris = new ArrayList<>();
        selectedStickers = new ArrayList<>();
        originalStickers = new ArrayList<>();

        allMediaAdapter = new StickerEditAdapter(this, new FileSource(this, 25), 0);
        // Gallery columns are sized by sticker_item_grid_size, and GridAutofitLayoutManager fits
        // as many of them as the width allows.
        allMediaList.setLayoutManager(new GridAutofitLayoutManager(this,
                getResources().getDimensionPixelSize(R.dimen.sticker_item_grid_size)));
        allMediaList.setAdapter(allMediaAdapter);


        selectedAdapter = new StickerEditAdapter(this, new Delegate(this, 22), 1);
        // Stable ids let the strip keep item identity across the full notifyDataSetChanged
        // refreshes used by addSticker and removeSticker.
        selectedAdapter.setHasStableIds(true);
        selectedMediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedMediaList.setAdapter(selectedAdapter);


        // The gallery load starts here whatever the permission state. onRequestPermissionsResult
        // starts another one once access is granted.
        new GalleryLoadThread(this).start();

        String folder = getIntent().getStringExtra("folder");
        fromIntent = getIntent().getStringExtra("from") != null;
        ArrayList<Uri> newStickers = getIntent().getParcelableArrayListExtra("add_uris");
        File folderFile = null;
        // With no folder extra, a null file is passed to the load task. This happens when
        // PackActivity.onFilesLoaded opens the editor for a new pack with only add_uris.
        if (folder != null) {
            folderFile = new File(folder);
        }

        packLoadTask = new StickerPackLoadTask(this, folderFile, newStickers, 0);
        packLoadTask.execute();

        String permission;
        // Android 13 and later read gallery images through READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        boolean gridEnabled = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;

        if (!gridEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            // The rationale check returns false before the first request and after a permanent
            // denial, so those cases request directly under code 10001. Otherwise an explanation
            // dialog is shown first.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (!showRationale) {

                ActivityCompat.requestPermissions(this, new String[]{permission}, 10001);

            } else {
                new PermissionDialogFragment().show(getSupportFragmentManager(), "permissions_dialog");
            }
        }

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new androidx.activity.CaseRunnable(this, 18));
    }

    /**
     * Linear search by URI. It skips items that have no URI and returns -1 when there is no match,
     * so a null uri argument never matches.
     */
    public static int indexOfUri(ArrayList<StickerItem> items, Uri uri) {
        for (int i = 0; i < items.size(); i++) {
            StickerItem pair = items.get(i);
            if ((pair.uri != null) && pair.uri.equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    public final void addSticker(StickerItem item) {
        if ((packLoadTask != null) || (packSaveTask != null)) {
            return;
        }
        // The limit is checked before the duplicate lookup. At 30 items, even an already selected
        // sticker shows the limit dialog instead of being scrolled to.
        if (selectedStickers.size() >= 30) {
            new MessageDialogFragment().newInstance(R.string.sticker_pack_limit)
                    .show(getSupportFragmentManager(), "dialog");
            return;
        }
        int position = indexOfUri(selectedStickers, item.uri);
        // A sticker that is already in the strip is only scrolled into view, never added twice.
        if (position > -1) {
            selectedMediaList.scrollToPosition(position);
        } else {
            if (canAddUri(item.uri)) {
                selectedStickers.add(item);
                // Both adapters are refreshed, then the strip scrolls to the newly appended last
                // item.
                selectedAdapter.notifyDataSetChanged();
                allMediaAdapter.notifyDataSetChanged();
                selectedMediaList.scrollToPosition(selectedStickers.size() - 1);
            }
        }
        // Here the empty hint shows only when nothing is selected and the gallery has items;
        // removeSticker shows it whenever nothing is selected.
        if ((selectedStickers.size() == 0) && (allMediaAdapter.getItemCount() != 0)) {
            selectedMediaEmpty.setVisibility(View.VISIBLE);
        } else {
            selectedMediaEmpty.setVisibility(View.GONE);
        }
        if (selectedStickers.size() > 0) {
            counterView.setVisibility(View.VISIBLE);
            // The counter text formats the selected count against the limit, for example 5 and 30
            // when five stickers are chosen.
            counterView.setText(getString(R.string.selected_counter,
                    selectedStickers.size(), 30));
        } else {
            counterView.setVisibility(View.GONE);
        }
    }

    /**
     * Static helper that acts on the given activity. A negative position, such as -1 from
     * indexOfUri, is ignored, but a position at or beyond the list size makes ArrayList.remove
     * throw.
     */
    public static void removeSticker(PackEditActivity activity, int position) {
        if (position < 0) {
            return;
        }
        // Unlike addSticker, removal is blocked only by a running save, not by the load task.
        if (activity.packSaveTask != null) {
            return;
        }
        activity.selectedStickers.remove(position);
        activity.selectedAdapter.notifyDataSetChanged();
        activity.allMediaAdapter.notifyDataSetChanged();
        if (activity.selectedStickers.size() == 0) {
            activity.selectedMediaEmpty.setVisibility(View.VISIBLE);
        } else {
            activity.selectedMediaEmpty.setVisibility(View.GONE);
        }
        if (activity.selectedStickers.size() > 0) {
            activity.counterView.setVisibility(View.VISIBLE);
            activity.counterView.setText(activity.getString(R.string.selected_counter,
                    activity.selectedStickers.size(), 30));
        } else {
            activity.counterView.setVisibility(View.GONE);
        }
    }

    // A pack may hold either only animated or only static stickers.
    public final boolean canAddUri(Uri uri) {
        // The first sticker added to an empty pack fixes its kind, so once every sticker is
        // removed the next one may be of either kind. For example, with static stickers selected,
        // an animated URI shows a dialog and returns false.
        boolean animated = ImageConverter.isAnimatedUri(this, uri);
        if (selectedStickers.isEmpty()) {
            animatedSelected = animated;
        } else {
            if (animatedSelected != animated) {
                if (animated) {
                    new MessageDialogFragment()
                            .newInstance(R.string.cannot_add_animated_to_non_animated)
                            .show(getSupportFragmentManager(), "dialog");
                } else {
                    new MessageDialogFragment()
                            .newInstance(R.string.cannot_add_non_animated_to_animated)
                            .show(getSupportFragmentManager(), "dialog");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Compares by URI in both directions: original [a, b] and selected [b, c] give added [c] and
     * removed [a], each in list order.
     */
    public final Pair<ArrayList<Uri>, ArrayList<Uri>> getChangedUris() {
        ArrayList<Uri> added = new ArrayList<>();
        ArrayList<Uri> removed = new ArrayList<>();

        for (StickerItem u : originalStickers) {
            if (indexOfUri(selectedStickers, u.uri) == -1) {
                removed.add(u.uri);
            }
        }

        for (StickerItem u : selectedStickers) {
            if (indexOfUri(originalStickers, u.uri) == -1) {
                added.add(u.uri);
            }
        }

        return Pair.create(added, removed);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 finishes the editor for every result code. If the editor was launched
        // with a "from" extra, it opens PacksActivity first.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    data.getStringExtra("validation_error");
                }
            }
            if (requestCode == 1) {
                if (fromIntent) {
                    startActivity(new Intent(this, PacksActivity.class));
                }
                finish();
            }
        } else if (requestCode == 2 || requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> uris = new ArrayList<>();
                // Multi-select pickers return ClipData; null items and null URIs in it are
                // skipped.
                ClipData clipData = data != null ? data.getClipData() : null;
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            Uri uri = item.getUri();
                            if (uri != null) {
                                uris.add(uri);
                            }
                        }
                    }
                }
                if (uris.isEmpty()) {
                    // The sticker creator may return no data, having written to stickerOutput.
                    Uri uri = data != null ? data.getData() : (requestCode == 4 ? stickerOutput : null);
                    if (uri != null) {
                        uris.add(uri);
                    }
                }

                for (Uri uri : uris) {
                    // The limit is rechecked for each URI. With 28 selected and 5 returned, two
                    // are added, then a toast reports the limit and the rest are dropped.
                    if (selectedStickers.size() >= 30) {
                        FileUtils.showToast(getApplicationContext(), R.string.sticker_pack_limit, Toast.LENGTH_LONG);
                        break;
                    }
                    // Duplicates are skipped silently here, while canAddUri may still reject a
                    // sticker of the other kind with a dialog.
                    if (indexOfUri(selectedStickers, uri) == -1 && canAddUri(uri)) {
                        StickerItem item = new StickerItem();
                        item.uri = uri;
                        addSticker(item);
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri;
                // Without result data, the video is looked for as capture.mp4 in the external
                // cache and shared through the FileProvider.
                if (data == null) {
                    File file = new File(getExternalCacheDir(), "capture.mp4");
                    if (file.exists()) {
                        uri = FileProvider.getUriForFile(this,
                                "com.renrevan.lovestickerswautilskiss.fileprovider", file);
                    } else {
                        uri = null;
                    }
                } else {
                    uri = data.getData();
                }

                if (uri == null) {
                    // With no video there is nothing to convert, so the user only gets a failure
                    // toast.
                    Toast.makeText(getBaseContext(), R.string.failed_update_sticker_pack, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setAction("com.renrevan.video.intent.action.CREATE_STICKER");
                intent.setData(uri);

                File f = getExternalCacheDir();
                // The output file is named from the current time in milliseconds, so each creation
                // writes a new .webp in the external cache.
                f = new File(f, System.currentTimeMillis() + ".webp");
                Uri extraOutput = FileProvider.getUriForFile(this,
                        "com.renrevan.lovestickerswautilskiss.fileprovider", f);


                // The creator's package gets read and write access to the output URI, and the read
                // flag set on the intent covers the input video URI.
                grantUriPermission("com.renrevan.video", extraOutput,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, extraOutput);
                stickerOutput = extraOutput;
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Its result comes back under request code 4 and is added like a picked image.
                    // If no app handles the action, a toast is shown instead.
                    startActivityForResult(intent, 4);
                } catch (ActivityNotFoundException e) {
                    FileUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The screen closes without asking only when the name, the author and the pack contents
        // all match their starting state.
        Pair<ArrayList<Uri>, ArrayList<Uri>> diff = getChangedUris();

        String name = nameInput.getText().toString();
        String author = authorInput.getText().toString();

        if (name.equals(initialName)
                && author.equals(initialAuthor)
                && diff.first.isEmpty()
                && diff.second.isEmpty()) {
            super.onBackPressed();
        } else {
            // Otherwise a discard dialog appears, and onDialogConfirmed finishes the editor on its
            // resource id.
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putInt("message",
                    R.string.discard_changes_confirmation);
            args.putString("param", "");
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "confirmation_dialog");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both 10001 from onCreate and 103 are handled, and only the first grant result is read.
        if (requestCode == 10001 || requestCode == 103) {
            boolean status = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (status) {
                // On grant, the gallery load is started again now that images can be read. A
                // denial shows a dialog built with newInstance(true).
                new GalleryLoadThread(this).start();
            } else {
                FinishOnPermissionDialogFragment.newInstance(true).show(getSupportFragmentManager(), "error_dialog");
            }
        }
    }

    @Override
    public final void onDialogConfirmed(int dialogId) {
        if (dialogId == R.string.discard_changes_confirmation) {
            // Calls finish() directly rather than onBackPressed, so the change check does not run
            // again.
            finish();
        }
    }
}
