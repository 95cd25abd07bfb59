/*
 * Serves sticker pack metadata, per-pack sticker lists and sticker image files to other apps
 * through content URIs. Every kind of request reads the pack list from loadStickerPacks, which
 * parses the assets file contents.json and keeps the result in cachedPacks. onCreate fills the
 * shared static UriMatcher, including one exact URI for each tray image and sticker file named in
 * that list, so a file URI resolves only if the file is listed. query builds in-memory cursors
 * from the list, and openAssetFile opens files from assets or, for one pack, from local storage.
 */
package com.renrevan.love.fb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.JsonReader;

import app.analytics.Analytics;

import java.util.Objects;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import storage.StickerStorage;

import stickers.StickerPack;
import stickers.StickerPack2;
import stickers.StickerPackAdapter;

public class StickerContentProvider extends ContentProvider {

    private static final String AUTHORITY = "com.renrevan.kiss.stickercontentprovider";
    private static final String METADATA = "metadata";
    private static final String STICKERS_ASSET = "stickers_asset";
    /**
     * Content URI of the metadata path under AUTHORITY, the path that lists every pack.
     */
    static final Uri AUTHORITY_URI = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(METADATA).build();
    /**
     * Static, so all provider instances share it; onCreate adds the patterns, and query, getType
     * and openAssetFile resolve URIs with it.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    private static final int STICKER_PACK_TRAY_ICON_CODE = 5;
    /**
     * Null until the first loadStickerPacks call; after a successful load, later calls return this
     * same list without rereading the asset.
     */
    public ArrayList<StickerPack2> cachedPacks;

    /**
     * Resolves a path of the form stickers_asset/identifier/fileName; for example
     * stickers_asset/pack1/tray.png gives identifier pack1 and fileName tray.png. The tray image
     * is checked before the stickers, so it is always opened from assets. Returns null when no
     * pack has that identifier or the pack lists no such file.
     */
    public final AssetFileDescriptor getStickerFileDescriptor(Uri uri) {
        Context context = getContext();
        Objects.requireNonNull(context);
        AssetManager assetManager = context.getAssets();
        List<String> pathSegments = uri.getPathSegments();
        // Exactly three segments are required, so the last two can be read as identifier and file
        // name.
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }
        StickerPack2 pack;
        Iterator it = loadStickerPacks().iterator();
        while (it.hasNext()) {
            pack = (StickerPack2) it.next();
            if (identifier.equals(pack.identifier)) {
                if (fileName.equals(pack.trayImageFile)) {
                    return openStickerAsset(uri, assetManager, fileName, identifier);
                } else {
                    Iterator<StickerPack> it2 = pack.stickers.iterator();
                    while (it2.hasNext()) {
                        if (fileName.equals(it2.next().imageFileName)) {
                            // Except on API 24/25, this pack's stickers are read from local storage instead of the assets.
                            if (identifier.equals("tlove1") && Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25) {
                                AssetFileDescriptor descriptor = null;
                                try {
                                    // The local file is named by cacheKey from the pack identifier
                                    // and file name inside the StickerStorage directory, not in an
                                    // identifier subfolder as in assets; offset 0 and length -1
                                    // (unknown) expose the whole file.
                                    String path = StickerStorage.getDirectory(getContext()) + "/"
                                            + StickerPackAdapter.cacheKey(pack.identifier, fileName);
                                    descriptor = new AssetFileDescriptor(ParcelFileDescriptor.open(new File(path),
                                            ParcelFileDescriptor.MODE_READ_ONLY), 0L, -1L);
                                } catch (FileNotFoundException e) {
                                    // A missing file is only logged, and the null descriptor goes
                                    // back to the caller.
                                    e.printStackTrace();
                                }
                                return descriptor;
                            }
                            return openStickerAsset(uri, assetManager, fileName, identifier);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens identifier/fileName from the app assets, for example pack1/tray.png. openFd works only
     * on assets stored uncompressed in the package; that failure or a missing file is logged and
     * null is returned.
     */
    public final AssetFileDescriptor openStickerAsset(Uri uri, AssetManager assetManager, String fileName, String identifier) {
        try {
            return assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
            Context context = getContext();
            Objects.requireNonNull(context);
            Objects.toString(context.getPackageName());
            Objects.toString(uri);
        }
        return null;
    }

    /**
     * Throws if AUTHORITY does not begin with the package name, then registers the fixed patterns
     * and one exact file URI per tray image and sticker. If the pack list fails to load, the error
     * is logged and only the three fixed patterns exist, so file URIs get no match; the method
     * still returns true.
     */
    @Override
    public final boolean onCreate() {
        Context context = getContext();
        Objects.requireNonNull(context);
        if (!AUTHORITY.startsWith(context.getPackageName())) {
            throw new IllegalStateException("your authority (" + AUTHORITY + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }

        uriMatcher.addURI(AUTHORITY, METADATA, METADATA_CODE);
        uriMatcher.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        uriMatcher.addURI(AUTHORITY, "stickers/*", STICKERS_CODE);
        try {
            for (StickerPack2 stickerPack : loadStickerPacks()) {
                // These paths are exact: stickers_asset/pack1/tray.png matches only if pack1 names
                // tray.png as its tray image.
                uriMatcher.addURI(AUTHORITY, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + stickerPack.trayImageFile, STICKER_PACK_TRAY_ICON_CODE);
                for (StickerPack sticker : stickerPack.stickers) {
                    uriMatcher.addURI(AUTHORITY, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + sticker.imageFileName, STICKERS_ASSET_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The unknown-URI exception is thrown inside the try block, so it and any load failure are
     * logged and null is returned to the caller.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        int matchCode = uriMatcher.match(uri);
        try {
            switch (matchCode) {
                case METADATA_CODE:
                    cursor = buildMetadataCursor(uri, loadStickerPacks());
                    break;
                case METADATA_CODE_FOR_SINGLE_PACK:
                    String lastPathSegment = uri.getLastPathSegment();
                    // Stays empty when no pack has the requested identifier, which gives a cursor
                    // with columns but no rows.
                    List stickerPackList = new ArrayList();
                    for (StickerPack2 stickerPack : loadStickerPacks()) {
                        if (lastPathSegment.equals(stickerPack.identifier)) {
                            stickerPackList = Collections.singletonList(stickerPack);
                            break;
                        }
                    }
                    cursor = buildMetadataCursor(uri, stickerPackList);
                    break;
                case STICKERS_CODE:
                    return buildStickersCursor(uri);
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Maps match codes to MIME types: cursor types for metadata and stickers, WebP for sticker
     * files and PNG for tray icons. Unlike query, an unknown URI throws out of this method.
     */
    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd.com.renrevan.kiss.stickercontentprovider.metadata";
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd.com.renrevan.kiss.stickercontentprovider.metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd.com.renrevan.kiss.stickercontentprovider.stickers";
            case STICKERS_ASSET_CODE:
                return "image/webp";
            case STICKER_PACK_TRAY_ICON_CODE:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Only the two file codes are served and the mode is not read; any exception from
     * getStickerFileDescriptor, such as a wrong segment count, is logged and becomes null.
     */
    @Override
    public final AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        int matchCode = uriMatcher.match(uri);
        if (matchCode == STICKERS_ASSET_CODE || matchCode == STICKER_PACK_TRAY_ICON_CODE) {
            try {
                return getStickerFileDescriptor(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Adds one row per pack with values in the same order as the thirteen column names, so both
     * lists must change together. sticker_pack_icon holds the tray image file name, and the two
     * flags are stored as 1 or 0.
     */
    public final MatrixCursor buildMetadataCursor(Uri uri, List packList) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
        for (StickerPack2 stickerPack : (List<StickerPack2>) packList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppDownloadLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            builder.add(stickerPack.whatsappWillNotCacheStickers ? 1 : 0);
            builder.add(stickerPack.animatedStickerPack ? 1 : 0);
        }

        Context context = getContext();
        Objects.requireNonNull(context);
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    /**
     * Lists the file name and emojis of each sticker in the pack whose identifier is the last path
     * segment; an unknown identifier gives an empty cursor.
     */
    public final MatrixCursor buildStickersCursor(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack2 stickerPack : loadStickerPacks()) {
            if (lastPathSegment.equals(stickerPack.identifier)) {
                for (StickerPack sticker : stickerPack.stickers) {
                    // Emojis are joined with commas, so a sticker with emojis a and b gets "a,b".
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }
        Context context = getContext();
        Objects.requireNonNull(context);
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    /**
     * Read failures and JsonReader's IllegalStateException for malformed content are rethrown as a
     * RuntimeException with the original message; query and onCreate catch and log it.
     */
    public final ArrayList<StickerPack2> loadStickerPacks() {
        if (cachedPacks == null) {
            Context context = getContext();
            Objects.requireNonNull(context);
            synchronized (this) {
                try (InputStream contentsInputStream = context.getAssets().open("contents.json");
                     JsonReader reader = new JsonReader(new InputStreamReader(contentsInputStream))) {
                    cachedPacks = Analytics.parseStickerPacks(reader);
                } catch (IOException | IllegalStateException e) {
                    throw new RuntimeException("contents.json file has some issues: " + e.getMessage(), e);
                }
            }
        }
        return cachedPacks;
    }

}
