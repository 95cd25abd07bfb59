/*
 * Static helpers: stream copying and quiet closing, recursive deletion, unpacking of pack
 * archives, and hex encoding. It also has a PNG animation check that walks chunk headers with
 * readFully and skipFully, and folder scanning that builds app.sticker3.StickerPack entries. The
 * rest read the bundled pack list from assets, pass whitelist queries to WhitelistCheck, and build
 * content URIs under BUNDLED_AUTHORITY. Several methods are thin aliases of another.
 */
package utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import apng.PngChunk;
import app.analytics.Analytics;
import png.PngReader;
import whitelist.WhitelistCheck;

/**
 * Static file, stream and pack helpers shared by the sticker screens and providers.
 */
public final class FileUtils {

    /** Authority of the provider that serves the packs bundled in assets/contents.json. */
    public static final String BUNDLED_AUTHORITY = "com.renrevan.kiss.stickercontentprovider";

    private FileUtils() {
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Flushes so that buffered output is pushed on before the caller closes or reads it.
        out.flush();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copyStream(in, out);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and a failing close is logged instead of thrown.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or a folder with everything inside it. Returns whether it is gone.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) return false;
        // listFiles is null for a plain file, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A child that cannot be deleted makes the folder's delete fail too, giving false; a path
        // that never existed gives true.
        return file.delete() || !file.exists();
    }

    public static boolean deleteFolder(File folder) {
        return deleteRecursively(folder);
    }

    /**
     * Unpacks a pack archive (a zip of the pack's images and its stickers.info) into dir. Entry
     * paths are flattened to their file names, so nothing is written outside dir.
     */
    public static void writeStreamToFile(File dir, InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        int written = 0;
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.isDirectory()) continue;
            // Only the last path part is kept, e.g. "pack/../sticker1.webp" becomes
            // "sticker1.webp"; two entries with the same last part overwrite each other, and the
            // later one wins.
            String name = new File(entry.getName()).getName();
            // Empty names and names beginning with a dot are skipped and not counted.
            if (name.isEmpty() || name.startsWith(".")) continue;
            File file = new File(dir, name);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Copies only the current entry, because reads from a ZipInputStream end at the
                // entry's end.
                copyStream(zip, out);
            } finally {
                closeQuietly(out);
            }
            // The archive's times keep the stickers in their pack's order.
            if (entry.getTime() > 0) {
                // An entry with no stored time (getTime of -1) keeps the time of writing.
                file.setLastModified(entry.getTime());
            }
            written++;
        }
        zip.close();
        // A stream that yielded no written file is rejected with an IOException.
        if (written == 0) {
            throw new IOException("not a pack archive");
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two lowercase digits, high nibble first: 0xAB gives "ab", and -1
            // gives "ff" because the masks drop the sign bits.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Reads the stream to its end; null when reading fails.
     */
    public static byte[] readBytes(InputStream in) {
        // The stream is not closed here.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isAnimatedPngFile(String path) {
        FileInputStream in = null;
        // A missing or unreadable file gives false, and the stream is closed on every path.
        try {
            in = new FileInputStream(path);
            return isAnimatedPng(in);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A PNG is animated when an acTL chunk comes before its first IDAT chunk. Reads from the
     * stream's current position, which must be the PNG signature.
     */
    public static boolean isAnimatedPng(InputStream in) {
        try {
            byte[] signature = new byte[8];
            // Checks only the first four signature bytes, 0x89 followed by "PNG".
            if (!readFully(in, signature) || (signature[0] & 0xff) != 0x89 || signature[1] != 'P'
                    || signature[2] != 'N' || signature[3] != 'G') {
                return false;
            }
            byte[] header = new byte[8];
            while (readFully(in, header)) {
                // The first four header bytes are the big-endian data length and the next four the
                // chunk type read as Latin-1; e.g. bytes 00 00 00 0D give 13.
                int length = ((header[0] & 0xff) << 24) | ((header[1] & 0xff) << 16)
                        | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
                String type = new String(header, 4, 4, "ISO-8859-1");
                if ("acTL".equals(type)) return true;
                // Reaching image data or the end with no acTL means a still image; a negative
                // length, with its top bit set, also stops the scan.
                if ("IDAT".equals(type) || "IEND".equals(type) || length < 0) return false;
                // Skips the data plus its 4-byte CRC, e.g. 17 bytes for a length of 13; the long
                // sum avoids int overflow near the largest length.
                if (!skipFully(in, length + 4L)) return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An I/O error, or a stream that ends between chunks, also gives false.
        return false;
    }

    public static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int count = in.read(buffer, done, buffer.length - done);
            // False when the stream ends before the buffer is full, and the bytes already read are
            // not handed back.
            if (count <= 0) return false;
            done += count;
        }
        return true;
    }

    public static boolean skipFully(InputStream in, long total) throws IOException {
        while (total > 0) {
            long skipped = in.skip(total);
            // skip may return 0 without being at the end, so one byte is read to tell the two
            // cases apart.
            if (skipped <= 0) {
                if (in.read() < 0) return false;
                skipped = 1;
            }
            total -= skipped;
        }
        return true;
    }

    /**
     * Reads the PNG chunk at the reader's position, typed by its four-letter name.
     */
    public static PngChunk readChunk(PngReader reader) throws IOException {
        return PngChunk.read(reader);
    }

    /**
     * Adds a pack for each folder under dir that holds sticker images (app.sticker3.StickerPack),
     * skipping folders named "screenshots"; with recursive set, folders inside them too.
     */
    public static void scanPackDirectory(File dir, List files, boolean recursive) {
        // listFiles is null for a non-folder or an unreadable one, so nothing is added.
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // The "screenshots" check ignores case.
            if (child.isDirectory() && !"screenshots".equalsIgnoreCase(child.getName())) {
                collectFiles(child, files, recursive);
            }
        }
    }

    public static void collectFiles(File dir, List files, boolean recursive) {
        // Every folder visited becomes a pack object, but it is added only when its files array is
        // non-empty.
        app.sticker3.StickerPack pack = new app.sticker3.StickerPack(dir);
        if (pack.files != null && pack.files.length > 0) {
            files.add(pack);
        }
        if (recursive) {
            // Subfolders pass through the same screenshots filter, and the recursion has no depth
            // limit.
            scanPackDirectory(dir, files, true);
        }
    }

    /**
     * The packs bundled with the app, as assets/contents.json describes them.
     */
    public static ArrayList fetchStickerPacks(Context context) throws IOException {
        // If open throws, there is nothing to close; once the reader exists, closing it in finally
        // also closes this asset stream, even when parsing throws.
        InputStream in = context.getAssets().open("contents.json");
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            // The parsed packs are copied into a new ArrayList for the caller.
            return new ArrayList<>(Analytics.parseStickerPacks(reader));
        } finally {
            closeQuietly(reader);
        }
    }

    public static ArrayList readStickerPacks(Context context) throws IOException {
        return fetchStickerPacks(context);
    }

    /**
     * Whether a bundled pack is in every installed WhatsApp; false when none is installed.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        return WhitelistCheck.isWhitelisted(context, identifier, BUNDLED_AUTHORITY);
    }

    /**
     * Whether one WhatsApp package holds the pack; true when that package is not installed, so
     * that it is left out of the decision.
     */
    public static boolean isPackAddedToApp(Context context, String identifier, String whatsappPackage, String authority) {
        return WhitelistCheck.isWhitelistedInApp(context, identifier, whatsappPackage, authority);
    }

    public static Uri getStickerAssetUri(String identifier, String fileName) {
        return new Uri.Builder().scheme("content").authority(BUNDLED_AUTHORITY)
                .appendPath("stickers_asset").appendPath(identifier).appendPath(fileName).build();
    }
}
