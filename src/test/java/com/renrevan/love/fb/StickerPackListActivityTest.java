/*
 * Follows the bundled packs from the launcher. EntryActivity loads contents.json and starts
 * StickerPackListActivity; a row opens StickerPackDetailsActivity, and Add produces the add-pack
 * intent. The packs are then read through the sticker content provider. launch() returns the
 * controller so a test can pause and resume the list, and it waits for the preview tasks and
 * loadTask. Other tests cover the added state driven by Whitelist.result, Add without WhatsApp, a
 * failed load and the provider's refusals.
 */
package com.renrevan.love.fb;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.renrevan.kiss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

import stickers.StickerPackViewHolder;
import stickers.ValidationErrorDialog;

import static com.renrevan.love.fb.FbKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPackListActivityTest {
    static final String CP = "content://com.renrevan.kiss.stickercontentprovider/";

    /** The launcher entry loads contents.json and opens the list, whose previews are all drawn. */
    static ActivityController<StickerPackListActivity> launch() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launcher(EntryActivity.class)).setup().get();
        Intent[] next = new Intent[1];
        // A one-element array carries the entry's started intent out of the lambda. The entry
        // finishes itself once it has started the list.
        idleUntil(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        assertEquals(StickerPackListActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(entry.isFinishing());
        ActivityController<StickerPackListActivity> c = Robolectric.buildActivity(StickerPackListActivity.class, next[0]).setup().visible();
        StickerPackListActivity list = c.get();
        draw(list, 480, "/tmp/h78_list.png");
        // Preview rendering and pack loading both run in the background, so rows are read only
        // after both are done.
        idleUntil(() -> list.adapter.pendingTasks.isEmpty() && list.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        return c;
    }

    /**
     * Cast because the list's rows are StickerPackViewHolder. The result is null when that
     * position has no laid-out holder.
     */
    static StickerPackViewHolder row(StickerPackListActivity list, int position) {
        return (StickerPackViewHolder) list.stickerPackList.findViewHolderForAdapterPosition(position);
    }

    static byte[] read(ContentResolver resolver, String uri) throws Exception {
        try (InputStream in = resolver.openInputStream(Uri.parse(CP + uri))) {
            return in.readAllBytes();
        }
    }

    /** Launcher entry, list (its rendered previews closed), a row, Add: the add-pack intent, then WhatsApp reads both packs. */
    @Test
    public void addBundledPackAndServeIt() throws Exception {
        installWhatsApp(0);
        StickerPackListActivity list = launch().get();
        // Rendering the previews into the cache leaves none of its files open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith(new File(list.getCacheDir(), "h_thmius").getCanonicalPath()));
        }
        assertEquals(2, list.adapter.getItemCount());
        StickerPackViewHolder greetings = row(list, 0);
        // The greetings pack has 3 stickers, so the third preview slot has an image and the fourth
        // stays empty.
        assertNotNull(greetings.image3.getDrawable());
        assertNull(greetings.image4.getDrawable());
        assertEquals(View.GONE, greetings.animationIndicator.getVisibility());
        greetings.rootView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().visible().get();
        idleUntil(() -> details.adapter.tasks.isEmpty());
        draw(details, 480, "/tmp/h78_details.png");
        assertEquals(3, details.adapter.getItemCount());
        assertEquals(View.GONE, details.alreadyAddedView.getVisibility());
        details.addToWhatsAppButton.performClick();
        Intent add = addIntent(details);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        // Row 0 is tlove1, named Love Greetings.
        assertEquals("tlove1", add.getStringExtra("sticker_pack_id"));
        assertEquals("com.renrevan.kiss.stickercontentprovider", add.getStringExtra("sticker_pack_authority"));
        assertEquals("Love Greetings", add.getStringExtra("sticker_pack_name"));

        ContentResolver resolver = details.getContentResolver();
        // The metadata query lists both packs; the last row is tlove2, with tray.png as its icon.
        try (Cursor meta = resolver.query(Uri.parse(CP + "metadata"), null, null, null, null)) {
            assertEquals(2, meta.getCount());
            meta.moveToLast();
            assertEquals("tlove2", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("tray.png", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = resolver.query(Uri.parse(CP + "stickers/tlove1"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("01.webp", stickers.getString(0));
            // Column 1 holds the sticker's emoji, joined by a comma.
            assertEquals("\u2764,\uD83D\uDE0D", stickers.getString(1));
        }
        // For each pack: the tray is 96 wide, and 02.webp decodes to 512 by 512 in at most 100 *
        // 1024 = 102400 bytes.
        for (String pack : new String[]{"tlove1", "tlove2"}) {
            Bitmap tray = BitmapFactory.decodeStream(resolver.openInputStream(Uri.parse(CP + "stickers_asset/" + pack + "/tray.png")));
            assertEquals(96, tray.getWidth());
            byte[] served = read(resolver, "stickers_asset/" + pack + "/02.webp");
            Bitmap sticker = BitmapFactory.decodeByteArray(served, 0, served.length);
            assertEquals(512, sticker.getWidth());
            assertEquals(512, sticker.getHeight());
            assertTrue(served.length <= 100 * 1024);
            byte[] asset;
            try (InputStream in = details.getAssets().open(pack + "/02.webp")) {
                asset = in.readAllBytes();
            }
            // tlove1 is served as rendered with its text; tlove2 as shipped.
            assertEquals(pack.equals("tlove2"), java.util.Arrays.equals(asset, served));
        }
    }

    /** The add icon, the details' add button and the refresh on resume follow WhatsApp's whitelist. */
    @Test
    public void addedStateFollowsWhitelist() throws Exception {
        installWhatsApp(0);
        ActivityController<StickerPackListActivity> c = launch();
        StickerPackListActivity list = c.get();
        // Before the whitelist reports the pack as added, row 1's add button has a click listener.
        assertTrue(row(list, 1).addButton.hasOnClickListeners());
        Whitelist.result = 1;
        // Pausing and resuming starts a new load, which reads Whitelist.result as 1 and removes
        // that listener.
        c.pause().resume();
        idleUntil(() -> list.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        draw(list, 480, "/tmp/h78_list_added.png");
        assertFalse(row(list, 1).addButton.hasOnClickListeners());
        row(list, 1).rootView.performClick();
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idleUntil(() -> details.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        // Row 1's pack holds 4 stickers, and its details show it as added, with the Add button
        // gone.
        assertEquals(4, details.adapter.getItemCount());
        assertEquals(View.GONE, details.addToWhatsAppButton.getVisibility());
        assertEquals(View.VISIBLE, details.alreadyAddedView.getVisibility());
    }

    /** With no WhatsApp, Add shows the update prompt and starts nothing. */
    @Test
    public void addWithoutWhatsAppPrompts() throws Exception {
        StickerPackListActivity list = launch().get();
        row(list, 0).addButton.performClick();
        // The condition never holds, so this idle runs out its full bound of 250 and gives a late
        // start time to appear before the null check.
        idle(250, () -> false);
        assertNull(shadowOf(list).getNextStartedActivity());
        // Instead of starting an intent, Add shows a ValidationErrorDialog under the tag
        // "validation error".
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("validation error") instanceof ValidationErrorDialog);
    }

    /** A load that fails (no or broken contents.json) leaves the entry screen showing why. */
    @Test
    public void entryShowsLoadError() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Its own load must not end after this test and start the list in the next one.
        entry.loadTask.cancel(true);
        // A cancelled AsyncTask calls onCancelled rather than onPostExecute, so once it is
        // FINISHED it can no longer start the list.
        idleUntil(() -> entry.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        // Calls onPostExecute on a fresh StickerLoadTask directly, with an error message and no
        // packs, the way a failed load delivers its result.
        new stickers.StickerLoadTask(entry).onPostExecute(android.util.Pair.create("could not find any packs", null));
        assertEquals(View.GONE, entry.progressView.getVisibility());
        // The reason is shown after the prefix "Could not load the sticker packs: ".
        assertEquals("Could not load the sticker packs: could not find any packs",
                ((android.widget.TextView) entry.findViewById(R.id.error_message)).getText().toString());
    }

    /** WhatsApp's wrong asks: unknown pack, unknown file, unknown path, writes. */
    @Test
    public void providerRefusesWhatItDoesNotServe() throws Exception {
        StickerPackListActivity list = launch().get();
        ContentResolver resolver = list.getContentResolver();
        // An unknown id under metadata gives an empty cursor with 0 rows, while the unknown path
        // below gives null.
        try (Cursor none = resolver.query(Uri.parse(CP + "metadata/nope"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        assertNull(resolver.query(Uri.parse(CP + "other"), null, null, null, null));
        // Both a missing file in a known pack and a file in an unknown pack must throw on open.
        // fail throws an AssertionError, which catch (Exception) does not swallow, so a file that
        // is served fails the test and names its uri.
        for (String uri : new String[]{"stickers_asset/tlove2/09.webp", "stickers_asset/nope/01.webp"}) {
            try {
                read(resolver, uri);
                fail(uri);
            } catch (Exception expected) {
            }
        }
        try {
            // Deletes are refused with UnsupportedOperationException.
            resolver.delete(Uri.parse(CP + "metadata"), null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
