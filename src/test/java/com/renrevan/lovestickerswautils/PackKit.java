/*
 * Helpers shared by the pack tests, on top of Kit. apng() encodes two solid bitmaps with the
 * platform encoder and splits each into its chunks with chunks(). It then reassembles them with
 * animation chunks through chunk(), which computes each CRC, and write() puts the bytes on disk.
 * dialog() waits for a tagged dialog fragment, and tap() scrolls, lays out and clicks a list row.
 * Gallery serves a static list of files as a media provider, as query rows and as readable files.
 */
package com.renrevan.lovestickerswautils;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.love.Kit;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/** Shared steps of the pack tests: an animated PNG, a phone gallery, dialogs and taps. */
public final class PackKit extends Kit {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An animated PNG of two 64x48 frames, from the platform's PNG encoder. */
    public static File apng(File file) throws Exception {
        // Both frames come from the same encoder at the same size, so the red frame's IHDR holds
        // for the blue frame too and only the blue IDAT data is taken.
        Map<String, byte[]> red = chunks(Color.RED);
        byte[] blue = chunks(Color.BLUE).get("IDAT");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(hex("89504E470D0A1A0A"));
        chunk(out, "IHDR", red.get("IHDR"));
        // acTL sits after IHDR and before any image data, where the APNG layout requires it.
        chunk(out, "acTL", hex("0000000200000000"));
        // Frame control fields shared by both frames; the two fcTL chunks differ only in their
        // leading four bytes.
        String frame = "0000004000000030" + "0000000000000000" + "000A00640000";
        chunk(out, "fcTL", hex("00000000" + frame));
        // The red frame is stored as ordinary IDAT, so the file still reads as a plain PNG of that
        // frame.
        chunk(out, "IDAT", red.get("IDAT"));
        chunk(out, "fcTL", hex("00000001" + frame));
        // fdAT is a four-byte sequence number, 2, followed by the blue frame's image data, in a
        // buffer of exactly 4 + blue.length bytes.
        chunk(out, "fdAT", ByteBuffer.allocate(4 + blue.length).putInt(2).put(blue).array());
        chunk(out, "IEND", new byte[0]);
        return write(file, out.toByteArray());
    }

    /** A 1x1 GIF of two frames: an animated image. */
    public static File gif(File file) throws Exception {
        return write(file, gif());
    }

    private static byte[] encode(int color) {
        // A solid 64 by 48 ARGB bitmap compressed losslessly to PNG, where the quality argument
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Parent folders are created first, so callers may name a file in a folder that doesn't
        // exist yet; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static Map<String, byte[]> chunks(int color) {
        ByteBuffer in = ByteBuffer.wrap(encode(color));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Map<String, byte[]> chunks = new HashMap<>();
        // Skips the 8-byte signature so that reading starts at the first chunk.
        in.position(8);
        // Each pass reads one chunk: length, type, body, then the CRC, which is read only to step
        // past it. The last chunk, IEND, is 12 bytes, so it still passes the check and leaves 0
        // bytes.
        while (in.remaining() > 8) {
            byte[] body = new byte[in.getInt()], type = new byte[4];
            in.get(type).get(body).getInt();
            // The encoder may split image data over several IDAT chunks, so their bodies are
            // joined in order; any other type is kept by name, and a repeated type keeps its last
            // body.
            if ("IDAT".equals(new String(type))) data.write(body, 0, body.length);
            else chunks.put(new String(type), body);
        }
        chunks.put("IDAT", data.toByteArray());
        return chunks;
    }

    /**
     * Writes one PNG chunk: body length, type, body and a CRC-32 over type and body; the 12 extra
     * bytes are length, type and CRC, so the empty IEND becomes 12 bytes.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(body);
        ByteBuffer b = ByteBuffer.allocate(12 + body.length);
        // getValue gives the 32 CRC bits in a long; the int cast keeps those bits for putInt.
        b.putInt(body.length).put(type.getBytes()).put(body).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    /** The dialog shown under this tag, once it is there. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // Waits until the manager holds a fragment under this tag; the cast fails if that fragment
        // is not a DialogFragment.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the item at this adapter position, scrolling it into view first. */
    public static void tap(Activity activity, RecyclerView list, int position) {
        // Scrolling and layout come first because findViewHolderForAdapterPosition returns null
        // for a row that isn't laid out, and the click would then fail.
        list.scrollToPosition(position);
        layout(activity.getWindow().getDecorView(), 480);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The phone's image gallery (MediaStore), holding the files of {@link #images}. */
    public static final class Gallery extends Provider {
        /**
         * Static and shared by every use of the provider, so tests clear it before filling it; an
         * image's id is its list index plus one.
         */
        public static final List<File> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data"});
            for (int i = 0; i < images.size(); i++) {
                // Every image is in bucket 7, named Camera, and _data gives its file path; the
                // projection and selection are not used.
                cursor.addRow(new Object[]{i + 1, 7, "Camera", images.get(i).getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File file = images.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
