/*
 * Runs one of three background jobs, chosen by the constructor and held in mode, for an activity
 * kept through a WeakReference. Mode 0 (EntryActivity) fetches all sticker packs, then opens
 * either the pack list or the single pack's details. Mode 1 (details screen) checks whether one
 * pack is whitelisted and toggles the add and already-added views. Mode 2 (pack list) refreshes
 * isWhitelisted on each pack and hands the list to the adapter. Both callbacks switch on the same
 * mode, so each result (Pair, Boolean or List) must match the cast on the other side.
 */
package stickers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.renrevan.kiss.R;
import com.renrevan.love.fb.EntryActivity;
import com.renrevan.love.fb.StickerPackDetailsActivity;
import com.renrevan.love.fb.StickerPackListActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.FileUtils;

public final class StickerLoadTask extends AsyncTask {
    public final int mode;

    /**
     * Weak, so the task does not keep a closed activity alive; every use checks get() for null.
     */
    public final WeakReference activityRef;

    public StickerLoadTask(EntryActivity context) {
        this.mode = 0;
        this.activityRef = new WeakReference<>(context);
    }

    public StickerLoadTask(StickerPackDetailsActivity detailsActivity) {
        this.mode = 1;
        this.activityRef = new WeakReference<>(detailsActivity);
    }

    public StickerLoadTask(StickerPackListActivity packListActivity) {
        this.mode = 2;
        this.activityRef = new WeakReference<>(packListActivity);
    }

    public final Object doInBackground(Object[] params) {
        Reference ref = this.activityRef;
        switch (this.mode) {
            case 0:
                Pair result = null;
                try {
                    Context context = (Context) ref.get();
                    if (context != null) {
                        ArrayList stickerPacksList = FileUtils.fetchStickerPacks(context);
                        // An empty list becomes an error Pair, so onPostExecute only sees lists
                        // holding at least one pack.
                        if (stickerPacksList.size() == 0) {
                            result = new Pair<>("could not find any packs", null);
                        } else {
                            result = new Pair<>(null, stickerPacksList);
                        }
                    } else {
                        // The activity has already been collected, so there is no context to read
                        // packs from.
                        result = new Pair<>("could not fetch sticker packs", null);
                    }
                } catch (Exception e) {
                    // Without a message the exception is named by its class, so first is set.
                    result = new Pair<>(e.getMessage() != null ? e.getMessage() : e.toString(), null);
                }
                return result;
            case 1:
                // execute must be given a StickerPack2 array; only its first pack is checked.
                StickerPack2 pack = ((StickerPack2[]) params)[0];
                StickerPackDetailsActivity detailsActivity = (StickerPackDetailsActivity) ref.get();
                if (detailsActivity == null) {
                    // With no activity the result goes unused, because onPostExecute also finds
                    // the cleared reference empty.
                    return Boolean.FALSE;
                }
                return FileUtils.isWhitelisted(detailsActivity, pack.identifier);
            default:
                StickerPack2[] packs = (StickerPack2[]) params;
                StickerPackListActivity packListActivity = (StickerPackListActivity) ref.get();
                if (packListActivity != null) {
                    // Updates the packs in place; with no activity the flags keep their old
                    // values, but the list is still returned.
                    int length = packs.length;

                    for (int i = 0; i < length; ++i) {
                        StickerPack2 pack2 = packs[i];
                        pack2.isWhitelisted = FileUtils.isWhitelisted(packListActivity, pack2.identifier);
                    }
                }
                // Arrays.asList wraps the same array, so the list holds the updated pack objects.
                return Arrays.asList(packs);
        }
    }

    public final void onPostExecute(Object o) {
        Reference ref = this.activityRef;
        switch (this.mode) {
            case 0:
                Pair showStickerPack = (Pair) o;
                EntryActivity entryActivity = (EntryActivity) ref.get();
                if (entryActivity != null) {
                    // A set first means failure: the spinner is hidden, the message is shown in
                    // error_message, and the app stays on this screen.
                    if (showStickerPack.first != null) {
                        String error = (String) showStickerPack.first;

                        entryActivity.progressView.setVisibility(View.GONE);
                        final TextView errorMessage = entryActivity.findViewById(R.id.error_message);
                        errorMessage.setText(entryActivity.getString(R.string.error_message, error));
                        return;
                    }
                    ArrayList stickerPacks = (ArrayList) showStickerPack.second;

                    entryActivity.progressView.setVisibility(View.GONE);
                    Intent intent;
                    // Several packs open the list screen; exactly one opens its details directly,
                    // without an up button.
                    if (stickerPacks.size() > 1) {
                        intent = new Intent(entryActivity, StickerPackListActivity.class);
                        intent.putParcelableArrayListExtra("sticker_pack_list", stickerPacks);
                    } else {
                        intent = new Intent(entryActivity, StickerPackDetailsActivity.class);
                        intent.putExtra("show_up_button", false);
                        intent.putExtra("sticker_pack",
                                (Parcelable) stickerPacks.get(0));
                    }

                    entryActivity.startActivity(intent);
                    // finish removes the entry screen from the back stack, and the 0, 0 transition
                    // suppresses the switch animation.
                    entryActivity.finish();
                    entryActivity.overridePendingTransition(0, 0);
                }
                return;
            case 1:
                boolean allowed = (Boolean) o;
                StickerPackDetailsActivity detailsActivity = (StickerPackDetailsActivity) ref.get();
                if (detailsActivity != null) {
                    // A whitelisted pack hides the add button and shows the "already added" view.
                    if (allowed) {
                        detailsActivity.addToWhatsAppButton.setVisibility(View.GONE);
                        detailsActivity.alreadyAddedView.setVisibility(View.VISIBLE);
                    } else {
                        detailsActivity.addToWhatsAppButton.setVisibility(View.VISIBLE);
                        detailsActivity.alreadyAddedView.setVisibility(View.GONE);
                    }
                }
                return;
            default:
                List stickerPackList = (List) o;
                StickerPackListActivity packListActivity = (StickerPackListActivity) ref.get();
                if (packListActivity != null) {
                    StickerPackAdapter stickerPackAdapter = packListActivity.adapter;
                    // Replaces the adapter's list with the refreshed packs; notifyDataSetChanged
                    // rebinds every row, so the add buttons follow the new isWhitelisted flags.
                    stickerPackAdapter.packs = stickerPackList;
                    stickerPackAdapter.notifyDataSetChanged();
                }
                return;
        }
    }

}
