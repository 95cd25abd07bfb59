/*
 * Drives the second launcher entry, the category list, and the screens and provider behind it.
 * launch() starts SPStickerPackListActivity and waits for its packTask; a row opens
 * SPDetailsActivity, whose Add button writes the pack and starts the add intent. The pack is then
 * read back through the provider authority that intent names, as the receiving app would. A result
 * delivered with Whitelist.result set to 1 marks the pack added on both screens. Other tests cover
 * the preview's add button, the column count on a narrow row, and the menu and Back prompts.
 */
package com.renrevan.love.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renrevan.kiss.R;

import app.sticker3.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrevan.love.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPStickerPackListActivityTest {
    static final String SP = "content://com.renrevan.kiss.spnewprovider/";

    /**
     * Waits until packTask is either never created or FINISHED, so the adapter holds the
     * categories before a test reads it.
     */
    SPStickerPackListActivity launch() throws Exception {
        SPStickerPackListActivity list = Robolectric.buildActivity(SPStickerPackListActivity.class,
                launcher(SPStickerPackListActivity.class)).setup().visible().get();
        idleUntil(() -> list.packTask == null || list.packTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        return list;
    }

    /** Second launcher entry, a category, Add: the pack is written, offered to WhatsApp, served to it, and marked added. */
    @Test
    public void addCategoryToWhatsApp() throws Exception {
        // Makes WhatsApp present for Add. Without it, Add prompts instead, as the bundled-pack
        // list test checks.
        installWhatsApp(0);
        SPStickerPackListActivity list = launch();
        draw(list, 480, "/tmp/i6_list.png");
        // The 33 categories are laid out 5 to a row.
        assertEquals(33, list.adapter.getItemCount());
        assertEquals(5, list.adapter.columns);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        SPDetailsActivity details = Robolectric.buildActivity(SPDetailsActivity.class, open).setup().visible().get();
        assertEquals("Love", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertEquals(12, details.stickerList.getAdapter().getItemCount());
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        // A one-element array lets the lambda hand out the intent it found. The start is waited
        // for, not read at once.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        Intent add = started[0];
        // Add may go out through a chooser, in which case the add intent is the chooser's
        // EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(add.getAction())) add = add.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("com.renrevan.kiss.spnewprovider", add.getStringExtra("sticker_pack_authority"));
        assertEquals("Love", add.getStringExtra("sticker_pack_name"));
        String id = add.getStringExtra("sticker_pack_id");
        // The id maps back to Stickers/1 in the cache dir, the folder the write used.
        assertEquals(new File(details.getCacheDir(), "Stickers/1"), StickerPack.findDirectoryById(details, id));

        // WhatsApp reads the pack.
        ContentResolver resolver = details.getContentResolver();
        // Queried by the authority and pack id the add intent carried: first the metadata, then
        // the sticker file names, then the assets.
        try (Cursor meta = resolver.query(Uri.parse(SP + "metadata/" + id), null, null, null, null)) {
            assertTrue(meta.moveToFirst());
            assertEquals(id, meta.getString(meta.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Love", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_name")));
        }
        List<String> files = new ArrayList<>();
        try (Cursor rows = resolver.query(Uri.parse(SP + "stickers/" + id), null, null, null, null)) {
            while (rows.moveToNext()) files.add(rows.getString(0));
        }
        // All 12 stickers of the category are listed.
        assertEquals(12, files.size());
        try (InputStream in = resolver.openInputStream(Uri.parse(SP + "stickers_asset/" + id + "/icon"))) {
            Bitmap icon = BitmapFactory.decodeStream(in);
            // The tray icon is 96 px wide and each sticker 512 px, the same sizes the bundled-pack
            // test checks.
            assertEquals(96, icon.getWidth());
        }
        try (InputStream in = resolver.openInputStream(Uri.parse(SP + "stickers_asset/" + id + "/" + files.get(0)))) {
            byte[] webp = in.readAllBytes();
            // Bytes 0 to 3 read RIFF and bytes 8 to 11 read WEBP, the WebP container header.
            assertEquals("RIFF", new String(webp, 0, 4));
            assertEquals("WEBP", new String(webp, 8, 4));
            Bitmap sticker = BitmapFactory.decodeByteArray(webp, 0, webp.length);
            assertEquals(512, sticker.getWidth());
        }

        // WhatsApp now holds it: the details screen and the list say so.
        Whitelist.result = 1;
        shadowOf(details).receiveResult(started[0], Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, details.alreadyAddedView.getVisibility());
        assertEquals(View.GONE, details.addToWhatsappButton.getVisibility());
        // A fresh launch reloads the added state, shown by the sp_category_added marker on row 0.
        SPStickerPackListActivity again = launch();
        draw(again, 480, "/tmp/i6_added.png");
        View row = again.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.sp_category_added).getVisibility());
    }

    /** A sticker of the details grid: its preview's add button opens the pack editor with it. */
    @Test
    public void stickerGoesToPersonalPack() throws Exception {
        SPStickerPackListActivity list = launch();
        // Row 1 opens a category's details. Its sticker preview appears as the "sticker_preview"
        // fragment once that fragment is committed.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        SPDetailsActivity details = Robolectric.buildActivity(SPDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        draw(details, 480, "/tmp/i6_details.png");
        details.stickerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_preview).performClick();
        idleUntil(() -> details.getSupportFragmentManager().findFragmentByTag("sticker_preview") != null);
        DialogFragment preview = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("sticker_preview");
        preview.requireDialog().findViewById(R.id.addToWaBtn).performClick();
        // No personal pack yet: the picker goes straight on to a new pack.
        Intent[] edit = new Intent[1];
        // The start is awaited, and it is PackEditActivity itself, with no picker in between.
        idleUntil(() -> (edit[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals("com.renrevan.lovestickerswautils.PackEditActivity", edit[0].getComponent().getClassName());
        ArrayList<Uri> uris = edit[0].getParcelableArrayListExtra("add_uris");
        assertEquals(1, uris.size());
    }

    /** A row too narrow for two previews gets one column (the padding divides by columns - 1). */
    @Test
    public void narrowRowFitsOneColumn() throws Exception {
        SPStickerPackListActivity list = launch();
        // At 100 wide there is no room for two previews. Drawing must finish with 1 column.
        draw(list, 100, null);
        assertEquals(1, list.adapter.columns);
    }

    /** The menu shows only entries that start something; rate and share; Back asks to rate, then (once rated) to exit. */
    @Test
    public void menuAndBackPrompts() throws Exception {
        SPStickerPackListActivity list = launch();
        // The PopupMenu only supplies an empty Menu to build into, so the visible items can be
        // read without an action bar.
        Menu menu = new PopupMenu(list, list.recyclerView).getMenu();
        list.onCreateOptionsMenu(menu);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) shown.add(menu.getItem(i).getItemId());
        // Hidden entries are filtered out; the four that remain must appear in this order.
        assertEquals(Arrays.asList(R.id.action_gif_app_icon, R.id.action_rate, R.id.action_share_this, R.id.action_more_apps), shown);
        // Every visible entry must start an activity.
        for (int id : shown) {
            shadowOf(list).clickMenuItem(id);
            assertNotNull(shadowOf(list).getNextStartedActivity());
        }
        shadowOf(list).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.example.stickerapp", shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.action_share_this);
        // Share goes out through a chooser, whose wrapped intent carries the tell-a-friend text.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(list.getString(R.string.tell_a_friend_sms), share.getStringExtra(Intent.EXTRA_TEXT));

        // While RATE is unset, Back asks to rate instead of exiting. Accepting stores RATE as true
        // and opens the store page, and the activity keeps running.
        list.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(list.getString(R.string.please_rate), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("RATE", false));
        assertEquals("market://details?id=com.example.stickers", shadowOf(list).getNextStartedActivity().getDataString());
        assertFalse(list.isFinishing());

        // With RATE now true, Back asks to exit instead, and accepting finishes the activity.
        list.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(list.getString(R.string.exit_confirm_dialog), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertTrue(list.isFinishing());
    }
}
