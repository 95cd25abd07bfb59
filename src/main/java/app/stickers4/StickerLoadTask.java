/*
 * Runs one of three sticker jobs in the background, chosen by mode, and applies the result on the
 * main thread. The constructors fill the shared fields host and payload differently per mode: a
 * weakly held list fragment for mode 0, a folder File with a PackActivity host for mode 1, and a
 * list of image Uris with a StickerPackSelectFragment host otherwise. doInBackground produces a
 * list or a Boolean; onPostExecute handles mode 1 itself and passes the other modes' lists to
 * applyResult.
 */
package app.stickers4;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.FileListCallback;
import app.sticker.StickerPackSelectFragment;
import app.stickers.ImageConverter;
import app.stickers.StickerListAdapter;
import app.stickers.StickerPack;
import stickers.StickerPack2;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.Analytics;

import utils.FileUtils;

/**
 * Background task with three modes: mode 0 refreshes the state of the listed
 * sticker packs, mode 1 deletes a sticker folder, and any other mode looks up
 * the saved packs that match the chosen images.
 */
public final class StickerLoadTask extends AsyncTask {

    /**
     * Fixed at construction; every switch below branches on it, and any value other than 0 or 1
     * takes the image-matching path.
     */
    public final int mode;
    /**
     * Their types depend on mode and are cast back in each branch, so a mismatched pair fails with
     * ClassCastException when the task runs.
     */
    public final Object host, payload;

    public StickerLoadTask(Object host, Serializable payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Mode 0. The fragment is held only weakly, and host is left null, so a task outliving it does
     * not keep it alive.
     */
    public StickerLoadTask(StickerPackListFragment host, StickerPackListFragment fragment) {
        // The first argument is ignored; only the second is referenced.
        this.mode = 0;
        this.host = null;
        this.payload = new WeakReference<>(fragment);
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        switch (mode) {
            case 0: {
                // In mode 0 the execute arguments are the packs themselves, so execute must be
                // given a StickerPack2 array.
                StickerPack2[] packs = (StickerPack2[]) voids;
                StickerPackListFragment fragment = (StickerPackListFragment) ((WeakReference) payload).get();
                if (fragment != null) {
                    for (StickerPack2 pack : packs) {
                        // Whitelist state is refreshed in place on each pack; if the fragment is
                        // already gone the flags stay as they were, but the list is still
                        // returned.
                        pack.isWhitelisted = FileUtils.isWhitelisted(fragment.getContext(), pack.identifier);
                    }
                }
                // Arrays.asList wraps the same array as a fixed-size list, so the adapter later
                // receives these same pack objects.
                return Arrays.asList(packs);
            }
            case 1: {
                File folder = (File) payload;
                // Its result is later cast to Boolean in onPostExecute.
                return FileUtils.deleteFolder(folder);
            }
            default: {
                StickerPackSelectFragment fragment = (StickerPackSelectFragment) host;
                ArrayList<Uri> uris = (ArrayList<Uri>) payload;
                // The first image decides whether the selection counts as animated; an empty list
                // fails here with IndexOutOfBoundsException.
                boolean shouldUseAnimatedStickers = ImageConverter.isAnimatedUri(fragment.getContext(), uris.get(0));
                // Mixing animated and non-animated images yields null.
                for (Uri u : uris) {
                    if (shouldUseAnimatedStickers != (ImageConverter.isAnimatedUri(
                            fragment.getContext(), u))) {
                        return null;
                    }
                }

                Context context = fragment.getContext();
                ArrayList<StickerPack> packs = new ArrayList<>();
                // Only packs whose areAllStickersAnimated result equals the animated flag of the
                // chosen images are kept.
                Analytics.readPacks(null, new File(context.getFilesDir(), "Stickers"), packs, true);
                Analytics.processPacks(context, packs);

                ArrayList<StickerPack> validPacks = new ArrayList<>();
                for (StickerPack pack : packs) {
                    if (shouldUseAnimatedStickers == (pack.areAllStickersAnimated(fragment.getContext()))) {
                        validPacks.add(pack);
                    }
                }

                // May be empty when no saved pack matches; applyResult treats empty differently
                // from null.
                return validPacks;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Mode 1 yields a Boolean and is handled here; applyResult only ever receives List
        // results.
        switch (mode) {
            case 0: {
                applyResult((List) result);
                break;
            }
            case 1: {
                boolean isSuccess = (Boolean) result;
                PackActivity destinationActivity = (PackActivity) host;
                if (isSuccess) {
                    // On success the activity is closed; on failure it stays open and shows a
                    // long, centred error toast.
                    destinationActivity.finish();
                } else {
                    Toast toast = Toast.makeText(destinationActivity, destinationActivity.getString(R.string.error_deleting_stickers), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            }
            default: {
                applyResult((List) result);
                break;
            }
        }
    }

    /**
     * Called only from onPostExecute, so it runs on the main thread; mode 1 never reaches it.
     */
    public final void applyResult(List result) {
        switch (mode) {
            case 0: {
                List updatedPackList = (List) result;

                // Force a re-draw of the recyclerview data set with
                // the updated sticker pack data.
                StickerPackListFragment fragment = (StickerPackListFragment) ((WeakReference) payload).get();
                // If the fragment was collected, the new list is dropped; otherwise it replaces
                // the adapter's packs and a full redraw is requested.
                if (fragment != null) {
                    fragment.adapter.packs = updatedPackList;
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                ArrayList<StickerPack> output = (ArrayList<StickerPack>) result;
                // Three outcomes: null (a mixed selection) shows a toast and dismisses; empty
                // hands the Uris back to the activity with a null first argument and dismisses;
                // non-empty shows the matching packs and keeps the fragment open.
                if (output == null) {
                    FileUtils.showToast(((StickerPackSelectFragment) host).getContext(), R.string.cannot_combine_animated_and_non_animated, Toast.LENGTH_LONG);
                } else if (output.isEmpty()) {
                    // The host activity must implement FileListCallback, or this cast throws
                    // ClassCastException.
                    FileListCallback fileListCallback = Preconditions.checkNotNull((FileListCallback) ((StickerPackSelectFragment) host).requireActivity());
                    fileListCallback.onFilesLoaded(null, (ArrayList<Uri>) payload);
                } else {
                    StickerPackSelectFragment fragment = (StickerPackSelectFragment) host;
                    // Without a view nothing is drawn, yet the method still returns without
                    // dismissing.
                    if (fragment.getView() != null) {
                        RecyclerView list = fragment.getView().findViewById(R.id.list);
                        list.setAdapter(new StickerListAdapter(fragment, output));
                        fragment.getView().findViewById(R.id.progress).setVisibility(View.GONE);
                    }
                    return;
                }
                ((StickerPackSelectFragment) host).dismiss();
                break;
            }
        }
    }
}
