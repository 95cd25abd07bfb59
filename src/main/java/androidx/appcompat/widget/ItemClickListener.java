/*
 * Handles taps on list items, the kind set at construction deciding what the owner is cast to.
 * Kind 1 hands the tap to a StickerLongClickListener on the MainActivity owner, so a tap acts as a
 * long press; every other kind treats the owner as OurActivity and opens the tapped app's store
 * page.
 */
package androidx.appcompat.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renrevan.love.MainActivity;
import com.renrevan.love.activities.OurActivity;

import app.stickers3.PackEntry;
import ui.StickerLongClickListener;

/**
 * The app's item tap listener, built with a kind. Kind 1 is a tap on a sticker of the home
 * screen's grid: it opens the sticker's preview, as a long press does. Kind 2 is a row of
 * OurActivity's list: it opens that app's page in the store, or on the store's web site when no
 * app takes market links.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1:
                // A new long-click listener is made for each tap, and its boolean result is
                // dropped.
                new StickerLongClickListener((MainActivity) owner).onItemLongClick(parent, view, position, id);
                return;
            case 2:
            default: {
                OurActivity activity = (OurActivity) owner;
                // The position indexes activity.apps directly, so that list must keep the
                // adapter's order.
                String app = ((PackEntry) activity.apps.get(position)).identifier;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
                }
                return;
            }
        }
    }
}
