/*
 * Serves sticker packs kept in app folders to other apps through a content provider. query returns
 * one metadata row per pack, a list of sticker rows keyed by random UUIDs, or the name and size of
 * a zip archive. openFile hands out read-only descriptors for a pack icon, a converted sticker
 * image or that archive. A UUID handed out by a sticker query (code 2) is stored in stickerIds and
 * looked up again in openFile (code 4), so a sticker URI resolves only after its list was queried
 * in this process. Icons and converted stickers are cached in the cache directory, and placeholder
 * images stand in whenever something cannot be found or converted.
 */
package com.renrevan.love.activities.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.renrevan.imageio.IOUtils;
import com.renrevan.kiss.R;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.sticker3.ImageTypeDetector;
import app.sticker3.StickerPack;

import utils.FileUtils;

public class SProvider extends ContentProvider {

    public final static UriMatcher uriMatcher;
    static {
        // Create and initialize URI matcher.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.renrevan.kiss.spnewprovider", "metadata/*", 1);
        uriMatcher.addURI("com.renrevan.kiss.spnewprovider", "stickers/*", 2);
        uriMatcher.addURI("com.renrevan.kiss.spnewprovider", "stickers_asset/*/icon", 3);
        uriMatcher.addURI("com.renrevan.kiss.spnewprovider", "stickers_asset/*/*", 4);
        uriMatcher.addURI("com.renrevan.kiss.spnewprovider", "share_pack", 5);
    }

    /**
     * Column order must follow the order of the builder.add calls in the code 1 branch of query,
     * which adds seven values.
     */
    public static final String[] metadataColumns = {
            "sticker_pack_identifier",
            "sticker_pack_name",
            "sticker_pack_publisher",
            "sticker_pack_icon",
            "android_play_store_link",
            "image_data_version",
            "animated_sticker_pack",
    };

    /**
     * The code 2 branch adds one value per row, so sticker_emoji stays null in every row.
     */
    public static final String[] stickerColumns = {
            "sticker_file_name",
            "sticker_emoji"
    };

    /**
     * Used by the code 5 branch for the archive's display name and byte size.
     */
    public static final String[] openableColumns = {
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
    };

    /**
     * Maps a bare sticker file name to the UUID reported as its sticker_file_name. It is shared
     * between query and openFile calls on any thread, hence the concurrent map. Because it is
     * keyed by file name alone, equal names in two packs share one UUID.
     */
    public final ConcurrentHashMap stickerIds = new ConcurrentHashMap<String, String>();
    /**
     * Maps a pack identifier to its animated flag, so that openFile (code 4) can usually skip a
     * folder scan.
     */
    public final ConcurrentHashMap animatedPacks = new ConcurrentHashMap<String, Boolean>();

    public SProvider() {}

    @Override
    public final boolean onCreate() { return true; }

    /**
     * Decodes the placeholder drawable, scales it to 96x96 and writes it once as a PNG in the
     * cache directory. Later calls return the existing file. It returns null when there is no
     * context.
     */
    public final File placeholderIconFile() {
        Context c = getContext();
        if (c == null) return null;
        File f = new File(c.getCacheDir(), "icon_invalid.png");
        if (f.exists()) return f;
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_placeholder);
        bm = Bitmap.createScaledBitmap(bm, 96, 96, true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        bm.recycle();
        FileUtils.closeQuietly(fos);
        return f;
    }

    /**
     * Copies the bundled placeholder asset into the cache under an underscore-prefixed name. For
     * example, animated=true gives "_anstatic2.webp" copied from "anstatic2.webp". An existing
     * copy is returned as is, and an IOException yields null.
     */
    public final File staticWebpFile(boolean animated) {
        Context c = getContext();
        if (c == null) return null;
        File f = new File(c.getCacheDir(), "_" + (animated ? "anstatic2.webp" : "static.webp"));
        if (f.exists()) return f;

        try {
            InputStream is = c.getAssets().open(animated ? "anstatic2.webp" : "static.webp");
            FileOutputStream os = new FileOutputStream(f);
            FileUtils.copy(is, os);
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(os);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor;
        final int code = SProvider.uriMatcher.match(uri);
        if (code == 1) {
            // The pack identifier is the last segment of "metadata/<id>".
            String identifier = uri.getLastPathSegment();
            Context c = getContext();
            if (c == null) return null;
            File packDir = StickerPack.findDirectoryById(c, identifier);
            // A missing pack folder yields a null cursor rather than an empty one.
            if (packDir == null || !packDir.exists()) return null;
            StickerPack sp = new StickerPack(packDir);
            // Caches the animated flag here so that a later sticker open for this pack finds it in
            // animatedPacks.
            animatedPacks.put(sp.getIdentifier(c), sp.isAnimated(c));

            cursor = new MatrixCursor(SProvider.metadataColumns);
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(identifier);
            // An empty title falls back to "Stickers", and an empty author falls back to "You".
            builder.add((TextUtils.isEmpty(sp.title) ? "Stickers" : sp.title));
            builder.add((TextUtils.isEmpty(sp.author) ? "You" : sp.author));
            // The literal icon name is requested back as "stickers_asset/<id>/icon", which matches
            // code 3 in openFile.
            builder.add("icon");
            builder.add("https://play.google.com/store/apps/details?id=com.renrevan.kiss");
            // The data version is the newer of the folder's modification time and a version stored
            // in the "sp_versions" preferences under the folder's absolute path. For example, a
            // folder time of 1000 and a stored value of 1500 report "1500". A missing key reads as
            // 0, so the folder time is used.
            SharedPreferences versions = c.getSharedPreferences("sp_versions", Context.MODE_PRIVATE);
            long storedVersion = versions.getLong(packDir.getAbsolutePath(), 0);
            builder.add(Long.toString(Math.max(packDir.lastModified(), storedVersion)));
            builder.add(sp.isAnimated(c) ? 1 : 0);
        } else if (code == 2) {
            String identifier = uri.getLastPathSegment();
            Context c = getContext();
            if (c == null) return null;
            cursor = new MatrixCursor(SProvider.stickerColumns);
            File d = StickerPack.findDirectoryById(c, identifier);
            StickerPack sp = d != null ? new StickerPack(d) : null;
            if ( sp != null ) {
                animatedPacks.put(sp.getIdentifier(c), sp.isAnimated(c));

                // Counts the rows added so far, which caps the list at 30 real stickers and drives
                // the padding below.
                int rowCount = 0;
                if (sp.files != null) {
                    for (File f : sp.files) {
                        MatrixCursor.RowBuilder builder = cursor.newRow();
                        String n = f.getName();
                        // Reuses an existing UUID for this file name. When two threads race,
                        // putIfAbsent keeps the first UUID stored and both callers report that
                        // one.
                        String uuid = (String) stickerIds.get(n);
                        if (uuid == null) {
                            uuid = UUID.randomUUID().toString();
                            String had = (String) stickerIds.putIfAbsent(n, uuid);
                            if (had != null) uuid = had;
                        }
                        builder.add(uuid);
                        rowCount++;
                        // Files after the 30th get no row and no UUID, so they cannot be opened
                        // through code 4.
                        if (rowCount >= 30) break;
                    }
                }
                // Pad to at least three rows
                while (rowCount < 3) {
                    MatrixCursor.RowBuilder builder = cursor.newRow();
                    // "invalid" never appears in stickerIds, so opening it falls back to the
                    // static placeholder. For example, a pack with two files gets one such row.
                    builder.add("invalid");
                    rowCount++;
                }
            } else {
                return null;
            }
        } else if (code == 3) {
            // The pack icon has no cursor form and is served only through openFile.
            return null;
        } else if (code == 5) {
            // The optional "name" parameter becomes the display name with ".zip" appended. For
            // example, name=Cats gives "Cats.zip", and a missing or empty value uses the
            // sticker_pack string resource.
            String name = uri.getQueryParameter("name");
            Context c = getContext();
            if (c == null) return null;

            cursor = new MatrixCursor(SProvider.openableColumns);
            File f = new File(c.getFilesDir(), "stickers.zip");

            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add((TextUtils.isEmpty(name) ? getContext().getString(R.string.sticker_pack) : name) + ".zip");
            // File.length() reports 0 when the archive does not exist.
            builder.add(f.length());
        } else {
            // Both code 4 and unmatched URIs end up here.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // Code 1 and code 2 describe cursor directories, codes 3 and 4 describe PNG and WebP
        // images, and code 5 describes the archive type. Any other URI throws.
        final int code = SProvider.uriMatcher.match(uri);
        if (code == 1) return "vnd.android.cursor.dir/vnd.com.renrevan.kiss.spnewprovider.sticker.packs";
        else if (code == 2) return "vnd.android.cursor.dir/vnd.com.renrevan.kiss.spnewprovider.sticker.items";
        else if (code == 3) return "image/png";
        else if (code == 4) return "image/webp";
        else if (code == 5) return "application/vnd.com.renrevan.packs-archive";
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Translates a ContentResolver mode string into ParcelFileDescriptor flags. For example, "wa"
     * becomes write-only, create and append. Any other string, including null, throws
     * IllegalArgumentException.
     */
    public static int toParcelMode(String m) {
        if ("r".equals(m)) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        }
        else if ("w".equals(m) || "wt".equals(m)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        else if ("wa".equals(m)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
        }
        else if ("rw".equals(m)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        }
        else if ("rwt".equals(m)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        throw new IllegalArgumentException("Invalid mode: " + m);
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Any mode containing 'w' is rejected up front, so only read modes reach toParcelMode
        // below.
        if (mode != null && mode.indexOf('w') >= 0) {
            throw new SecurityException("Files of this provider are read-only, mode: " + mode);
        }
        ParcelFileDescriptor fd = null;
        Context c = getContext();
        if (c == null) return null;
        final int code = SProvider.uriMatcher.match(uri);
        if (code == 3) {
            // Code 3 builds the pack icon from the first file in the pack.
            List<String> segments = uri.getPathSegments();
            if (segments.size() < 2) {
                try {
                    return ParcelFileDescriptor.open(
                            placeholderIconFile(),
                            toParcelMode(mode)
                    );
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The pack identifier is the segment just before "icon".
            String dir = segments.get(segments.size() - 2);
            File d = StickerPack.findDirectoryById(c, dir);
            StickerPack pack = (d != null ? new StickerPack(d) : null);
            if (pack == null || pack.files == null || pack.files.length == 0) {
                try {
                    return ParcelFileDescriptor.open(
                            placeholderIconFile(),
                            toParcelMode(mode)
                    );
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            File f0 = pack.files[0];

            // The cache name joins the pack id and the first file name. For example, pack "p1"
            // with first file "a.webp" gives "iconp1_a.webp.png". A different first file produces
            // a new cache entry.
            File iconFile = new File(c.getCacheDir(), "icon" + dir + "_" + f0.getName() + ".png");
            if (!iconFile.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(f0.getAbsolutePath());
                if (bm == null) {
                    try {
                        return ParcelFileDescriptor.open(
                                placeholderIconFile(),
                                toParcelMode(mode)
                        );
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The image is scaled to exactly 96x96, whatever its aspect ratio.
                bm = Bitmap.createScaledBitmap(bm, 96, 96, true);
                // Icons with a white corner are redrawn onto an ARGB bitmap and processed natively
                if (bm.getPixel(0, 0) == Color.WHITE) {
                    // Only the top-left pixel is tested. Copying onto an ARGB_8888 bitmap gives
                    // the native makeWhiteTransparent call a bitmap with an alpha channel, and the
                    // library is loaded just before that call.
                    Bitmap bm1 = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm1);
                    canvas.drawBitmap(bm, new Rect(0, 0, 96, 96), new Rect(0, 0, 96, 96), new Paint());
                    IOUtils.loadNativeLibrary();
                    IOUtils.makeWhiteTransparent(bm1);
                    bm = bm1;
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(iconFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The PNG encoder is lossless, so the quality argument of 100 does not affect the
                // output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                bm.recycle();
                FileUtils.closeQuietly(fos);
            }
            try {
                fd = ParcelFileDescriptor.open(
                        iconFile,
                        toParcelMode(mode)
                );
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if (code == 4) {
            // Code 4 paths have the form "stickers_asset/<pack>/<uuid>".
            List<String> segments = uri.getPathSegments();
            if (segments.size() < 2) {
                try {
                    return ParcelFileDescriptor.open(
                            staticWebpFile(false),
                            toParcelMode(mode)
                    );
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String dir = segments.get(segments.size() - 2);
            String uuid = uri.getLastPathSegment();
            String fileName = null;

            // Searches stickerIds linearly by value to turn the UUID back into a file name. An
            // unknown UUID, such as "invalid", leaves fileName null.
            for (Iterator it = stickerIds.entrySet().iterator(); it.hasNext(); ) {
                final Map.Entry<String, String> entry = (Map.Entry)it.next();
                if (entry.getValue().equals(uuid)) {
                    fileName = entry.getKey();
                    break;
                }
            }
            // A pack not queried through code 1 or 2 since the provider started gets its animated
            // flag from its folder here.
            if (animatedPacks.get(dir) == null) {
                File d0 = StickerPack.findDirectoryById(c, dir);
                animatedPacks.put(dir, d0 != null && new StickerPack(d0).isAnimated(c));
            }
            // The block above guarantees an entry for dir, so this check passes.
            boolean animated = Preconditions.checkNotNull((Boolean) animatedPacks.get(dir));
            // When the UUID is unknown, the placeholder that matches the pack's animated flag is
            // served instead.
            if (fileName == null) {
                try {
                    return ParcelFileDescriptor.open(
                            staticWebpFile(animated),
                            toParcelMode(mode)
                    );
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // For example, pack "p1", file "s.png" and animated=true give "p1_s.png_animated.webp"
            // in the cache directory.
            File cf = new File(
                    c.getCacheDir(),
                    dir + "_" + fileName + (animated ? "_animated" : "") + ".webp");
            // The limit is 500 KiB for animated stickers and 100 KiB for static ones. A cached
            // file over its limit is converted again.
            int maxImageFileSize = (animated ? 500 * 1024 : 100 * 1024);
            if (!cf.exists() || cf.length() > maxImageFileSize) {
                File d1 = StickerPack.findDirectoryById(c, dir);
                if (d1 == null) {
                    try {
                        return ParcelFileDescriptor.open(
                                staticWebpFile(animated),
                                toParcelMode(mode)
                        );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                File f2 = new File(d1, fileName);
                if (!f2.exists()) {
                    try {
                        return ParcelFileDescriptor.open(
                                staticWebpFile(animated),
                                toParcelMode(mode)
                        );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (animated) {
                    try {
                        // A false result means the conversion failed. The partial output is
                        // deleted and the animated placeholder is served instead. An IOException
                        // leads to the same fallback.
                        if (!ImageTypeDetector.convertAnimated(c, f2, cf)) {
                            cf.delete();
                            return ParcelFileDescriptor.open(
                                    staticWebpFile(animated),
                                    toParcelMode(mode)
                            );
                        }
                    } catch (IOException e) {
                        try {
                            return ParcelFileDescriptor.open(
                                    staticWebpFile(animated),
                                    toParcelMode(mode)
                            );
                        } catch (FileNotFoundException ee) {
                            ee.printStackTrace();
                        }
                    }
                }
                else {
                    try {
                        // A failure here is only printed. The size check after this block decides
                        // whether the placeholder replaces the output.
                        ImageTypeDetector.convertStatic(f2, cf);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                f2.toString();
            }
            // When conversion left no file or an oversized one, the placeholder asset is copied
            // into cf. Later opens then reuse that copy instead of converting again.
            if (!cf.exists() || cf.length() > maxImageFileSize) {
                try {
                    InputStream is = c.getAssets().open(animated ? "anstatic2.webp" : "static.webp");
                    FileOutputStream os = new FileOutputStream(cf);
                    FileUtils.copy(is, os);
                    FileUtils.closeQuietly(is);
                    FileUtils.closeQuietly(os);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cf.exists();
            cf.length();
            try {
                fd = ParcelFileDescriptor.open(
                        cf,
                        toParcelMode(mode)
                );
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if (code == 5) {
            // The archive is read from the files directory. When it is missing, the exception is
            // printed and null is returned.
            try {
                fd = ParcelFileDescriptor.open(
                        new File(c.getFilesDir(), "stickers.zip"),
                        toParcelMode(mode)
                );
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The result is null for codes 1 and 2, for unmatched URIs and for any open that failed.
        return fd;
    }

    /**
     * The provider accepts no writes: insert returns null, and delete and update report 0 rows.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
