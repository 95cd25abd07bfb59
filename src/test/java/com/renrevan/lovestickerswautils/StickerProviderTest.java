/*
 * Robolectric tests that read a sticker pack through the provider's content URIs. Each test builds
 * a pack folder under the app's files dir with the PackKit helpers and takes its identifier from
 * StickerPack. It then queries the metadata and stickers cursors and opens assets through the
 * ContentResolver, all on URIs built from AUTHORITY. The stickers cursor supplies the file names
 * used in the asset URIs, so the queries must run first. Native graphics mode lets BitmapFactory
 * really decode the served images, so their sizes can be checked.
 */
package com.renrevan.lovestickerswautils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import app.stickers.StickerPack;

import static com.renrevan.lovestickerswautils.PackKit.*;
import static org.junit.Assert.*;

/** WhatsApp's part: it reads a personal pack through the provider, as it does after the add intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerProviderTest {
    static final String AUTHORITY = "content://com.renrevan.lovestickerswautilskiss.provider/";
    final ContentResolver resolver = app().getContentResolver();

    static String packId(File folder) {
        return new StickerPack(folder).getIdentifier(app());
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    /**
     * Asserts the RIFF magic at bytes 0-3 and the WEBP form type at bytes 8-11 (bytes 4-7 hold the
     * RIFF size). It returns everything from byte 12 on as ISO-8859-1 text, one char per byte, so
     * chunk tags such as VP8X or ANMF can be found with String methods.
     */
    static String chunks(byte[] webp) {
        assertEquals("RIFF", new String(webp, 0, 4));
        assertEquals("WEBP", new String(webp, 8, 4));
        return new String(webp, 12, webp.length - 12, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Metadata, sticker rows padded to three, the 96x96 tray icon, a 512x512 WebP, and the placeholder for an unknown name. */
    @Test
    public void servesAStaticPack() throws Exception {
        File folder = new File(app().getFilesDir(), "Stickers/1");
        png(new File(folder, "a.png"), Color.WHITE);
        png(new File(folder, "b.png"), Color.BLUE);
        // No publisher is written here, so the "You" asserted below is what the provider falls
        // back to.
        try (FileWriter w = new FileWriter(new File(folder, "stickers.info"))) {
            w.write("{\"title\":\"Mine\"}");
        }
        String id = packId(folder);

        Cursor meta = resolver.query(Uri.parse(AUTHORITY + "metadata/" + id), null, null, null, null);
        assertTrue(meta.moveToFirst());
        assertEquals(id, meta.getString(meta.getColumnIndex("sticker_pack_identifier")));
        assertEquals("Mine", meta.getString(meta.getColumnIndex("sticker_pack_name")));
        assertEquals("You", meta.getString(meta.getColumnIndex("sticker_pack_publisher")));
        assertEquals(0, meta.getInt(meta.getColumnIndex("animated_sticker_pack")));
        String tray = meta.getString(meta.getColumnIndex("sticker_pack_icon"));

        Cursor rows = resolver.query(Uri.parse(AUTHORITY + "stickers/" + id), null, null, null, null);
        // Two images give three rows: the provider pads the list with a last row whose file name
        // (column 0) is "invalid".
        assertEquals(3, rows.getCount());
        rows.moveToLast();
        assertEquals("invalid", rows.getString(0));

        Bitmap icon = BitmapFactory.decodeStream(resolver.openInputStream(Uri.parse(AUTHORITY + "stickers_asset/" + id + "/" + tray)));
        assertEquals(96, icon.getWidth());
        assertEquals(96, icon.getHeight());

        // Only the first two rows are real stickers. Each must be a WebP of at most 102,400 bytes
        // that decodes to 512x512; chunks() is called only for its header asserts.
        for (int i = 0; i < 2; i++) {
            rows.moveToPosition(i);
            byte[] webp = read(resolver.openInputStream(Uri.parse(AUTHORITY + "stickers_asset/" + id + "/" + rows.getString(0))));
            chunks(webp);
            assertTrue(webp.length <= 100 * 1024);
            Bitmap sticker = BitmapFactory.decodeByteArray(webp, 0, webp.length);
            assertEquals(512, sticker.getWidth());
            assertEquals(512, sticker.getHeight());
        }

        byte[] placeholder = read(resolver.openInputStream(Uri.parse(AUTHORITY + "stickers_asset/" + id + "/invalid")));
        assertArrayEquals(read(app().getAssets().open("static.webp")), placeholder);
    }

    /** An animated pack: flagged animated, and its GIF and animated PNG served as animated WebPs, also when the provider restarted after the query. */
    @Test
    public void servesAnAnimatedStickerAfterARestart() throws Exception {
        File folder = new File(app().getFilesDir(), "Stickers/2");
        gif(new File(folder, "a.gif"));
        apng(new File(folder, "b.png"));
        String id = packId(folder);
        Cursor meta = resolver.query(Uri.parse(AUTHORITY + "metadata/" + id), null, null, null, null);
        assertTrue(meta.moveToFirst());
        assertEquals(1, meta.getInt(meta.getColumnIndex("animated_sticker_pack")));
        Cursor rows = resolver.query(Uri.parse(AUTHORITY + "stickers/" + id), null, null, null, null);
        // Registers a new StickerProvider instance for the authority. The asset opens below
        // therefore reach a provider that never answered the queries above, and the file names
        // from the old cursor must still resolve.
        Robolectric.setupContentProvider(StickerProvider.class, "com.renrevan.lovestickerswautilskiss.provider");
        while (rows.moveToNext() && !rows.getString(0).equals("invalid")) {
            byte[] webp = read(resolver.openInputStream(Uri.parse(AUTHORITY + "stickers_asset/" + id + "/" + rows.getString(0))));
            String body = chunks(webp);
            assertTrue(body.startsWith("VP8X") && body.contains("ANIM"));
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of ANMF tags. A body "..ANMF..ANMF" splits into 3 pieces, which means 2
            // frames.
            assertEquals(2, body.split("ANMF", -1).length - 1);
            // The canvas width minus one is stored little-endian at byte 24, after the 12-byte
            // RIFF header, VP8X's 8-byte chunk header and its 4 flag bytes. Bytes 0xFF and 0x01
            // give 255 + 256 = 511, a width of 512.
            assertEquals(511, (webp[24] & 0xff) | (webp[25] & 0xff) << 8);
            assertTrue(webp.length <= 500 * 1024);
        }
        // Position 2 shows the loop passed exactly two rows before stopping, either on the padding
        // row or past the last row.
        assertEquals(2, rows.getPosition());
    }
}
