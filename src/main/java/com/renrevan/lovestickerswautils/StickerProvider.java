/*
 * Content provider through which an external sticker app reads the packs stored by this app, plus
 * a share endpoint for a zipped pack. Queries return pack metadata and up to 30 sticker names per
 * pack, read from StickerPack directories. openFile serves read-only files: a 96 by 96 PNG tray
 * icon made from a pack's first sticker, each sticker as a size-capped WebP converted by
 * ImageConverter, and stickers.zip from the files directory. Converted images are cached in the
 * cache directory under names built from the pack identifier and the file name. Bundled
 * placeholder assets stand in when a pack, file or conversion is missing. Sticker names are
 * name-based UUIDs of file names, kept in stickerIdentifiers, which openFile maps back to files.
 * animatedPacks records per pack whether every sticker is animated, which chooses the size limit,
 * the converter and the fallback asset.
 */
package com.renrevan.lovestickerswautils;

import app.stickers.ImageConverter;
import app.stickers.StickerPack;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrevan.imageio.IOUtils;
import com.renrevan.kiss.R;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import utils.FileUtils;

public class StickerProvider extends ContentProvider {

    /**
     * Match codes for URI_MATCHER. query, getType and openFile branch on them; an unmatched URI
     * throws in query and getType but gives null from openFile.
     */
    private static final int METADATA = 1;
    private static final int STICKERS = 2;
    private static final int STICKERS_ASSET = 3;
    private static final int STICKER_PACK_TRAY_ICON = 4;
    private static final int SHARED_PACK = 5;
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Columns of the one metadata row, in the order query adds values to it.
     */
    public static final String[] PACK_PROJECTION = {
            "sticker_pack_identifier",
            "sticker_pack_name",
            "sticker_pack_publisher",
            "sticker_pack_icon",
            "android_play_store_link",
            "image_data_version",
            "animated_sticker_pack"
    };

    /**
     * query adds only the sticker name to each row, so sticker_emoji is null in every row.
     */
    public static final String[] STICKER_PROJECTION = {
            "sticker_file_name",
            "sticker_emoji"};

    /**
     * Display name and size that query reports for the shared stickers.zip.
     */
    public static final String[] OPENABLE_PROJECTION = {
            OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
    };

    /**
     * stickerIdentifiers maps a file name to the random id handed out as its sticker file name.
     * animatedPacks is filled by the metadata and sticker queries and read when images are opened.
     * Both live only in memory, shared by the binder threads that serve queries and opens.
     */
    public final ConcurrentHashMap stickerIdentifiers = new ConcurrentHashMap(); // <String, String>
    public final ConcurrentHashMap animatedPacks = new ConcurrentHashMap(); // <String, boolean>

    static {
        // The same authority that PacksActivity.addToWhatsApp sends and that getType's MIME
        // strings embed.
        final String authority = "com.renrevan.lovestickerswautilskiss.provider";

        URI_MATCHER.addURI(authority, "metadata/*", METADATA);

        URI_MATCHER.addURI(authority, "stickers/*", STICKERS);

        // A last segment of icon matches this pattern, added before the wildcard one, and gets the
        // tray icon. Any other name after the pack id maps to code 4 and serves a sticker image.
        URI_MATCHER.addURI(authority, "stickers_asset/*/icon", STICKERS_ASSET);
        URI_MATCHER.addURI(authority, "stickers_asset/*/*", STICKER_PACK_TRAY_ICON);

        // share_pack carries the zip's display name in its name query parameter.
        URI_MATCHER.addURI(authority, "share_pack", SHARED_PACK);
    }

    /**
     * Maps a file mode string to ParcelFileDescriptor flags. w and wt both mean write, create and
     * truncate, and any string outside the six listed throws IllegalArgumentException.
     */
    public static int parseMode(@NonNull String mode) {
        if ("r".equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        } else if ("w".equals(mode) || "wt".equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        } else if ("wa".equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
        } else if ("rw".equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        } else if ("rwt".equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        } else {
            throw new IllegalArgumentException("Invalid mode: " + mode);
        }
    }

    /**
     * Canonical paths resolve .. and links, and the appended separator keeps a sibling directory
     * from passing. With a base of cache, a file in cache2 has a path starting cache2/, not
     * cache/. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the 96 by 96 placeholder PNG in the cache directory. The bundled drawable is decoded
     * only when the file is not there yet, and later calls reuse the file. Returns null only when
     * there is no context.
     */
    public final File createPlaceholderIcon() {
        Context context = getContext();
        if (context == null) return null;

        File icon = new File(context.getCacheDir(), "icon_invalid.png");
        if (icon.exists()) {
            return icon;
        }

        Bitmap bitmapRes = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.sticker_placeholder);
        Bitmap b96 = Bitmap.createScaledBitmap(bitmapRes, 96, 96, true);

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(icon);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (stream != null) b96.compress(Bitmap.CompressFormat.PNG, 100, stream);

        b96.recycle();
        FileUtils.closeQuietly(stream);

        return icon;
    }

    /**
     * Returns a cache copy of the bundled static.webp or anstatic2.webp, chosen by the animated
     * flag. The asset is copied only once; null means there is no context or the copy failed.
     */
    public final File getStaticAssetFile(boolean animated) {
        Context context = getContext();
        if (context == null) return null;

        File staticAsset = new File(context.getCacheDir(), "_" + (animated ? "anstatic2.webp" : "static.webp"));

        if (staticAsset.exists()) {
            return staticAsset;
        }

        InputStream stream = null;
        OutputStream outputStream = null;
        try {
            String assetFile = animated ? "anstatic2.webp" : "static.webp";
            stream = context.getAssets().open(assetFile);

            outputStream = new FileOutputStream(staticAsset);
            FileUtils.copyStream(stream, outputStream);

            return staticAsset;
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, or the existence check above would serve it later.
            staticAsset.delete();
            return null;
        } finally {
            FileUtils.closeQuietly(stream);
            FileUtils.closeQuietly(outputStream);
        }
    }

    /**
     * The sticker name handed out for a pack file: derived from the file name alone, so it stays
     * the same while the file does.
     */
    public static String stickerNameFor(String fileName) {
        // nameUUIDFromBytes hashes the bytes into a version 3 UUID, so a given file name always
        // yields the same 36-character string.
        return UUID.nameUUIDFromBytes(fileName.getBytes()).toString();
    }

    /**
     * The file of the pack with this identifier whose sticker name is stickerName, or null.
     */
    public final String findStickerFile(Context context, String identifier, String stickerName) {
        File dir = StickerPack.findDirByIdentifier(context, identifier);
        if (dir == null || stickerName == null) return null;
        StickerPack pack = new StickerPack(dir);
        if (pack.stickerFiles == null) return null;
        // Every file passed on the way is recorded in stickerIdentifiers, so later opens find it
        // by the reverse lookup. The scan stops at the first match.
        for (File sticker : pack.stickerFiles) {
            String name = stickerNameFor(sticker.getName());
            stickerIdentifiers.put(sticker.getName(), name);
            if (name.equals(stickerName)) {
                return sticker.getName();
            }
        }
        return null;
    }

    /**
     * Whether the pack with this identifier is animated, recorded as a query records it; false
     * for an unknown pack.
     */
    public final boolean isAnimatedPack(Context context, String identifier) {
        File dir = StickerPack.findDirByIdentifier(context, identifier);
        if (dir == null) return false;
        boolean animated = new StickerPack(dir).areAllStickersAnimated(context);
        // Stored so that later opens of this pack read the flag from animatedPacks instead of
        // scanning the pack again.
        animatedPacks.put(identifier, animated);
        return animated;
    }

    @Override
    public final boolean onCreate() {
        // There is nothing to prepare: the maps are field initialisers, and each query or open
        // works from the files on disk.
        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        final int code = URI_MATCHER.match(uri);
        if (code == METADATA) { // metadata of one pack, all params will be ignored
            // The last segment is the pack identifier. A missing pack or a missing context falls
            // through to return null.
            String lastPart = uri.getLastPathSegment();

            Context context = getContext();
            if (context != null) {
                File stickerPack = StickerPack.findDirByIdentifier(context, lastPart);
                if (stickerPack != null && stickerPack.exists()) {
                    StickerPack pack = new StickerPack(stickerPack);
                    // Records whether every sticker is animated, for openFile's size limit and
                    // converter choice.
                    animatedPacks.put(pack.getIdentifier(context), pack.areAllStickersAnimated(context));

                    MatrixCursor cursor = new MatrixCursor(PACK_PROJECTION);
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    // The identifier column echoes the URI segment as given.
                    row.add(lastPart);

                    String name = pack.name;
                    // An empty name gets the default Stickers, and an empty author gets You.
                    row.add(TextUtils.isEmpty(name) ? "Stickers" : name);

                    name = pack.author;
                    row.add(TextUtils.isEmpty(name) ? "You" : name);
                    // The tray icon name is the literal icon, which is what the code 3 pattern
                    // matches, so a request for that file reaches openFile's tray-icon branch.
                    row.add("icon");

                    row.add("https://play.google.com/store/apps/details?id=com.renrevan.kiss");

                    SharedPreferences stickerVersions = context.getSharedPreferences("versions", Context.MODE_PRIVATE);
                    long stickerVersion = stickerVersions.getLong(stickerPack.getAbsolutePath(), 0);
                    long filesVersion = stickerPack.lastModified();

                    // image_data_version is the larger of the directory's modification time and
                    // the version stored for its path in the versions preferences, or 0 if none is
                    // stored. For example, 1700 and 1800 give 1800, so raising either value
                    // changes the column.
                    row.add(Long.toString(Math.max(filesVersion, stickerVersion)));
                    row.add(pack.areAllStickersAnimated(context) ? 1 : 0);

                    return cursor;
                }
            }
        } else if (code == STICKERS) {
            final String identifier = uri.getLastPathSegment();
            Context context = getContext();
            if (context != null) {
                MatrixCursor cursor = new MatrixCursor(STICKER_PROJECTION);

                File stickerPack = StickerPack.findDirByIdentifier(context, identifier);
                StickerPack pack = stickerPack != null ? new StickerPack(stickerPack) : null;
                if (pack != null) {
                    animatedPacks.put(pack.getIdentifier(context), pack.areAllStickersAnimated(context));

                    int fileTotal = 0;
                    if (pack.stickerFiles != null) {
                        for (File sticker : pack.stickerFiles) {
                            MatrixCursor.RowBuilder row = cursor.newRow();

                            String fileName = sticker.getName();
                            // The same file name always gets the same id, also after the
                            // provider restarts, so repeated queries return stable sticker names.
                            String stickerName = (String)stickerIdentifiers.get(fileName);
                            if (stickerName == null) {
                                stickerName = stickerNameFor(fileName);
                                stickerIdentifiers.put(fileName, stickerName);
                            }
                            row.add(stickerName);

                            fileTotal++;
                            // The row is added before the count is checked, so a pack with 45
                            // files lists exactly 30 stickers.
                            if (fileTotal >= 30) break;
                        }
                    }
                    // Short packs are padded to three rows with invalid. A pack with one file
                    // gives one name and two invalid rows; an empty pack gives three invalid rows.
                    for (int i = fileTotal; i < 3; i++) {
                        MatrixCursor.RowBuilder row = cursor.newRow();
                        row.add("invalid");
                    }

                    return cursor;
                }
            }
        } else if (code == STICKERS_ASSET) {
            // a path image is ignored
            return null;
        } else if (code == SHARED_PACK) {
            String packName = uri.getQueryParameter("name");

            Context context = getContext();
            if (context != null) {
                MatrixCursor cursor = new MatrixCursor(OPENABLE_PROJECTION);

                File zipFile = new File(context.getFilesDir(), "stickers.zip");
                MatrixCursor.RowBuilder row = cursor.newRow();
                // The display name is the name parameter, or the sticker_pack string when it is
                // empty, plus .zip. The size is the zip's current length, which File.length
                // reports as 0 when the file is missing.
                row.add((TextUtils.isEmpty(packName) ? getContext().getString(R.string.sticker_pack) : packName) + ".zip");
                row.add(zipFile.length());

                return cursor;
            }
        } else {
            // Unknown URIs throw here, while matched ones whose pack or context is missing return
            // null below.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return null;
    }

    @Override
    @Nullable
    public final String getType(@NonNull Uri uri) {
        // Tray icons are PNG and sticker images are WebP, matching what openFile writes for codes
        // 3 and 4.
        final int matchCode = URI_MATCHER.match(uri);
        switch (matchCode) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd.com.renrevan.lovestickerswautilskiss.provider.sticker.packs";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd.com.renrevan.lovestickerswautilskiss.provider.sticker.items";
            case STICKERS_ASSET: {
                return "image/png";
            }
            case STICKER_PACK_TRAY_ICON: {
                return "image/webp";
            }
            case SHARED_PACK: {
                return "application/vnd.com.renrevan.packs-archive";
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        // The provider is read-only: insert returns null, and delete and update report zero rows
        // without touching any file.
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) {
        Context context = getContext();
        if (context == null) return null;

        // Only r passes. Any write mode is refused with SecurityException, and an unknown mode
        // throws from parseMode first.
        if (parseMode(mode) != ParcelFileDescriptor.MODE_READ_ONLY) {
            throw new SecurityException("Only read access is supported: " + mode);
        }

        int matchCode = URI_MATCHER.match(uri);
        if (matchCode == STICKERS_ASSET) {
            context = getContext();
            if (context != null) {
                // For a path of stickers_asset, then the pack id, then icon, the second-to-last
                // segment is the pack identifier.
                List<String> segments = uri.getPathSegments();
                if (segments.size() < 2) {
                    try {
                        return ParcelFileDescriptor.open(createPlaceholderIcon(), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                String lastPart = segments.get(segments.size() -2);

                File stickerPack = StickerPack.findDirByIdentifier(context, lastPart);
                StickerPack pack = stickerPack != null ? new StickerPack(stickerPack) : null;
                if (pack == null || pack.stickerFiles == null || pack.stickerFiles.length == 0) {
                    try {
                        return ParcelFileDescriptor.open(createPlaceholderIcon(), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // need to convert the icon to 96 * 96
                File sticker = pack.stickerFiles[0];
                // The tray icon is built from the pack's first sticker and cached under a name
                // that holds the identifier and that file's name.
                File icon = new File(getContext().getCacheDir(), "icon" + lastPart + "_" + sticker.getName() + ".png");
                // An identifier that would place the file outside the cache directory gets the
                // placeholder instead.
                if (!isInsideDir(getContext().getCacheDir(), icon)) {
                    try {
                        return ParcelFileDescriptor.open(createPlaceholderIcon(), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // The icon is converted once. An existing file is served as is, even if the
                // sticker behind it later changes but keeps its name.
                if (!icon.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(sticker.getAbsolutePath());
                    if (bitmap == null) {
                        try {
                            return ParcelFileDescriptor.open(createPlaceholderIcon(), parseMode(mode));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    Bitmap b96 = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
                    // A white top-left pixel is taken as a white background. The scaled bitmap is
                    // drawn onto a new ARGB_8888 bitmap, which is mutable and has an alpha
                    // channel, before IOUtils.makeWhiteTransparent gets it.
                    if (b96.getPixel(0, 0) == Color.WHITE) { // white background
                        Bitmap b96second = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(b96second);
                        canvas.drawBitmap(b96, new Rect(0, 0, 96, 96), new Rect(0, 0, 96, 96), new Paint());
                        b96 = b96second;

                        IOUtils.loadNativeLibrary();
                        IOUtils.makeWhiteTransparent(b96);
                    }

                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(icon);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (stream != null) b96.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    b96.recycle();
                    FileUtils.closeQuietly(stream);
                }
                try {
                    return ParcelFileDescriptor.open(icon, parseMode(mode));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (matchCode == STICKER_PACK_TRAY_ICON) {
            context = getContext();
            if (context != null) {
                List<String> segments = uri.getPathSegments();
                if (segments.size() < 2) {
                    try {
                        return ParcelFileDescriptor.open(getStaticAssetFile(false), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // As for the tray icon, the second-to-last segment is the pack identifier; the
                // last one is the sticker name handed out by the stickers query.
                String lastPart = segments.get(segments.size() -2);

                String stickerFile = null;
                String stickerName = uri.getLastPathSegment();

                // Reverse lookup by value. Ids not issued since the provider started are looked
                // for among the pack's files; an unknown id leaves stickerFile null.
                Set<Map.Entry<String, String>> set = stickerIdentifiers.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    if (entry.getValue().equals(stickerName)) {
                        stickerFile = entry.getKey();
                        break;
                    }
                }

                if (stickerFile == null) {
                    stickerFile = findStickerFile(context, lastPart, stickerName);
                }
                // Recorded by a metadata or sticker query; worked out from the pack when the file
                // is opened first.
                Boolean animatedEntry = (Boolean) animatedPacks.get(lastPart);
                boolean all_animated = animatedEntry != null ? animatedEntry : isAnimatedPack(context, lastPart);
                // A name that matches no file is answered with the bundled asset that fits the
                // pack's animated flag.
                if (stickerFile == null) {
                    try {
                        return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // need to scale down the sticker
                File scaled = new File(context.getCacheDir(), lastPart + "_" + stickerFile
                        + (all_animated ? "_animated" : "")
                        + ".webp");
                // Converted stickers are cached by pack, file and kind: pack abc with file s1.webp
                // in an animated pack gives abc_s1.webp_animated.webp. A name that resolves
                // outside the cache directory gets the bundled asset.
                if (!isInsideDir(context.getCacheDir(), scaled)) {
                    try {
                        return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // The limit is 500 KiB (512000 bytes) for animated packs and 100 KiB (102400
                // bytes) for static ones. A cached file over the limit is converted again.
                long maxFileSize = all_animated ? (500 * 1024) : (100 * 1024);
                if (!scaled.exists() || scaled.length() > maxFileSize) {
                    File stickerPack = StickerPack.findDirByIdentifier(context, lastPart);
                    if (stickerPack == null) {
                        try {
                            return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    File originalSticker = new File(stickerPack, stickerFile);
                    if (!originalSticker.exists()) {
                        try {
                            return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Animated stickers go through ImageConverter.convertImage. A false result or
                    // an IOException deletes the cache file and serves the bundled animated asset.
                    // Static stickers go through scaleTo512.
                    if(all_animated) {
                        try {
                            if (!ImageConverter.convertImage(context, originalSticker, scaled)) {
                                scaled.delete();
                                return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                            }
                        } catch (IOException e) {
                            scaled.delete();
                            try {
                                return ParcelFileDescriptor.open(getStaticAssetFile(all_animated), parseMode(mode));
                            } catch (FileNotFoundException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    else {
                        try {
                            ImageConverter.scaleTo512(originalSticker, scaled);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    originalSticker.toString();
                }

                // If conversion left no file, or one still over the limit, the bundled asset is
                // copied into the cache file. Later opens then serve it without converting again,
                // as long as the asset itself is within the limit.
                if (!scaled.exists() || scaled.length() > maxFileSize) {
                    InputStream stream = null;
                    OutputStream outputStream = null;
                    try {
                        String assetFile = all_animated ? "anstatic2.webp" : "static.webp";
                        stream = context.getAssets().open(assetFile);

                        outputStream = new FileOutputStream(scaled);
                        FileUtils.copyStream(stream, outputStream);

                    } catch (IOException e) {
                        e.printStackTrace();
                        scaled.delete();
                    } finally {
                        FileUtils.closeQuietly(stream);
                        FileUtils.closeQuietly(outputStream);
                    }
                }

                scaled.exists();
                scaled.length();

                try {
                    // The cached file is opened read-only; a failure here is only logged, and null
                    // is returned.
                    return ParcelFileDescriptor.open(scaled, parseMode(mode));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (matchCode == SHARED_PACK) {
            try {
                // share_pack serves stickers.zip from the files directory, the same file whose
                // size query reports.
                return ParcelFileDescriptor.open(new File(context.getFilesDir(), "stickers.zip"), parseMode(mode));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
