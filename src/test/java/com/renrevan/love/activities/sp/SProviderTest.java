/*
 * Checks SProvider against pack folders written straight to Stickers in the cache dir, as the
 * pack-creation task leaves them. pack() writes PNG or GIF files plus a stickers.info title and
 * returns the id that StickerPack derives for the folder. The tests then read metadata, sticker
 * rows and assets through the provider's authority. They cover a file requested before any query,
 * and a pack made of GIFs.
 */
package com.renrevan.love.activities.sp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import app.sticker3.StickerPack;

import static com.renrevan.love.Kit.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SProviderTest {
    static final String SP = "content://com.renrevan.kiss.spnewprovider/";
    final Context context = RuntimeEnvironment.getApplication();

    /** A pack folder as StickerPackCreateTask leaves it; returns its id. */
    String pack(String name, String... files) throws Exception {
        File dir = new File(context.getCacheDir(), "Stickers/" + name);
        dir.mkdirs();
        for (String f : files) {
            // Any name not ending in .png gets the bytes from gif(), so the .gif names become
            // animated stickers.
            if (f.endsWith(".png")) png(new File(dir, f), Color.RED);
            else try (FileOutputStream out = new FileOutputStream(new File(dir, f))) { out.write(gif()); }
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "stickers.info"))) {
            // stickers.info holds only a title key.
            out.write(new JSONObject().put("title", name).toString().getBytes());
        }
        return new StickerPack(dir).getIdentifier(context);
    }

    static byte[] read(InputStream in) throws Exception {
        // Closes the stream once all of it is read, including streams opened by the resolver.
        try (InputStream i = in) { return i.readAllBytes(); }
    }

    /** After a provider restart, a file asked for before any query is the placeholder, not a crash. */
    @Test
    public void fileBeforeAnyQueryGetsPlaceholder() throws Exception {
        String id = pack("Rose", "a.png", "b.png", "c.png");
        // Setting up the provider again gives a fresh instance that has answered no query, as
        // after a restart.
        Robolectric.setupContentProvider(SProvider.class, "com.renrevan.kiss.spnewprovider");
        ContentResolver resolver = context.getContentResolver();
        // "lost-id" names no file in the pack, and the answer is the exact bytes of the
        // static.webp asset.
        byte[] served = read(resolver.openInputStream(Uri.parse(SP + "stickers_asset/" + id + "/lost-id")));
        assertArrayEquals(read(context.getAssets().open("static.webp")), served);
        // An unknown pack's metadata query returns null rather than an empty cursor.
        assertNull(resolver.query(Uri.parse(SP + "metadata/unknown"), null, null, null, null));
    }

    /** A pack of GIFs is announced as animated and its stickers are served as animated WebP. */
    @Test
    public void animatedPack() throws Exception {
        String id = pack("Kiss", "a.gif", "b.gif", "c.gif");
        ContentResolver resolver = context.getContentResolver();
        try (Cursor meta = resolver.query(Uri.parse(SP + "metadata/" + id), null, null, null, null)) {
            assertTrue(meta.moveToFirst());
            // The pack is announced with animated_sticker_pack 1 because every file in it is a
            // GIF.
            assertEquals(1, meta.getInt(meta.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        String file;
        try (Cursor rows = resolver.query(Uri.parse(SP + "stickers/" + id), null, null, null, null)) {
            assertEquals(3, rows.getCount());
            rows.moveToFirst();
            file = rows.getString(0);
        }
        byte[] webp = read(resolver.openInputStream(Uri.parse(SP + "stickers_asset/" + id + "/" + file)));
        // An animated WebP: a VP8X header whose animation flag is set.
        assertEquals("WEBPVP8X", new String(webp, 8, 8));
        // Bytes 8 to 15 read WEBPVP8X. Byte 20 is the VP8X chunk's first flags byte, where bit
        // value 2 marks animation, so masking with 2 yields 2.
        assertEquals(2, webp[20] & 2);
        // Converted from the GIF, not the animated placeholder.
        assertFalse(Arrays.equals(read(context.getAssets().open("anstatic2.webp")), webp));
    }
}
