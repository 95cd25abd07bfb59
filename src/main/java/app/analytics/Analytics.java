/*
 * Static helpers shared across the app, with no instance state. Events go to Firebase Analytics,
 * sticker drawables are copied into the cache's shared folder and served through the FileProvider,
 * and WhatsApp's presence and pack status are read through WhitelistCheck. Personal packs are
 * found by walking files/Stickers with StickerDirectoryFilter and then sorted newest first.
 * Bundled packs come from a streamed contents.json, where every pack and sticker is checked before
 * it is built, and the file-level store links are copied onto each pack after parsing.
 */
package app.analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrevan.kiss.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.sticker3.StickerDirectoryFilter;
import app.stickers.ResultListener;
import app.text.TextStyle;
import requests.StickerImageRequest;
import stickers.StickerPack2;
import utils.FileUtils;
import whitelist.WhitelistCheck;

/**
 * The app's static helpers: event logging, sticker drawables and their shareable URIs, the
 * WhatsApp checks, the user's personal packs in files/Stickers and the bundled packs of
 * assets/contents.json.
 */
public final class Analytics {

    /**
     * The FileProvider authority for files of this app (see res/xml/file_paths.xml).
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.renrevan.kiss.fileprovider";
    /**
     * The intent action that getInstallState resolves to tell whether an installed WhatsApp can
     * take packs, and that requestAddPack sends.
     */
    public static final String ENABLE_STICKER_PACK = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    private Analytics() {
    }

    // ---- events ----

    /**
     * Logs an event with one parameter through Firebase Analytics.
     */
    public static void logEvent(Context context, String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    // ---- sticker drawables ----

    /**
     * The drawable of a sticker name; a name may end in an extension such as ".gif", which the
     * resource name lacks. 0 when there is no such drawable.
     */
    public static int getDrawableId(Context context, String name) {
        if (name == null) {
            return 0;
        }
        // lastIndexOf strips only the final extension, so "a.b.gif" becomes "a.b". A name whose
        // only dot is its first character, such as ".gif", is kept whole because dot must be above
        // 0.
        int dot = name.lastIndexOf('.');
        String resName = dot > 0 ? name.substring(0, dot) : name;
        // getIdentifier returns 0 for an unknown name, the value that findStickerPack and
        // getStickerUri treat as missing.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * A greeting sticker (the drawable with the greeting written over its top part), or null when
     * the drawable is missing.
     */
    public static app.sticker4.GreetingSticker findStickerPack(Context context, int drawableId) {
        if (drawableId == 0) {
            return null;
        }
        // Uses the same greeting text, style and rectangles as createImageRequest, so drawable
        // stickers and asset stickers get the same overlay.
        return new app.sticker4.GreetingSticker(context.getString(R.string.greet_i_love_you), drawableId,
                greetingStyle(), new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
    }

    /**
     * Builds a new TextStyle on every call, so findStickerPack and createImageRequest never share
     * one instance.
     */
    public static TextStyle greetingStyle() {
        return new TextStyle(Color.rgb(10, 10, 10), -1, 3, Layout.Alignment.ALIGN_CENTER, 0, 1.0F,
                false, 1, -12303292, 0, -16777216, 0, 0.0F, 1.0F);
    }

    /**
     * What StickerImageTask renders for a sticker of a useImageCache pack: the asset
     * packIdentifier/stickerFileName with the greeting written over its top part.
     */
    public static StickerImageRequest createImageRequest(Context context, String stickerFileName, String packIdentifier) {
        // The pack identifier goes first here, although it is the second parameter of this method.
        return new StickerImageRequest(packIdentifier, stickerFileName, context.getString(R.string.greet_i_love_you),
                greetingStyle(), new RectF(0.0F, 0.0F, 100.0F, 30.0F), new RectF(0.0F, 30.0F, 0.0F, 0.0F));
    }

    // ---- files and URIs ----

    /**
     * The directory (ending in a separator) where stickers are written for sharing.
     */
    public static String getStickerDir(Context context) throws IOException {
        // The folder sits under the cache directory, which the system may clear; getStickerUri
        // recreates it through this method on each call.
        File dir = new File(context.getCacheDir(), "shared");
        // mkdirs runs only when the folder is missing. A false result means it could not be made,
        // and the IOException stops getStickerUri before it writes anything.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A content URI other apps may read for a file of this app; throws IllegalArgumentException
     * for a file outside the provider's paths.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * A shareable URI of a drawable sticker: its image is copied into the sticker directory and
     * served through the FileProvider. Null when the drawable is missing or cannot be copied.
     */
    public static Uri getStickerUri(Context context, String name, int resId) {
        if (resId == 0 || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // A name with a dot after its first character is kept as it is: "cat" is written as
            // "cat.png" and "cat.gif" stays "cat.gif".
            String fileName = name.indexOf('.') > 0 ? name : name + ".png";
            // All stickers share one folder, so a second sticker with the same name overwrites the
            // earlier copy, because FileOutputStream truncates the file.
            File file = new File(getStickerDir(context), fileName);
            // try-with-resources closes both streams even when the copy fails, before the outer
            // catch turns that failure into null.
            try (InputStream in = context.getResources().openRawResource(resId);
                 OutputStream out = new FileOutputStream(file)) {
                FileUtils.copyStream(in, out);
            }
            // This call is inside the try as well, so an IllegalArgumentException from the
            // provider also returns null, like a failed copy.
            return getUriForFile(context, file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- dialogs ----

    /**
     * A message with two buttons, labels[0] positive and labels[1] negative.
     */
    public static void showDialog(Activity activity, String message, String[] labels,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // A labels array with fewer than two entries throws ArrayIndexOutOfBoundsException before
        // anything is shown.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(labels[0], positive)
                .setNegativeButton(labels[1], negative)
                .show();
    }

    // ---- WhatsApp ----

    /**
     * 0 when WhatsApp (or WhatsApp Business) is installed and takes sticker packs, 1 when it is
     * installed but too old to handle the add-pack request, 2 when neither app is installed.
     */
    public static int getInstallState(Context context) {
        PackageManager pm = context.getPackageManager();
        // Both flags are read first only to pick out case 2; the loop below checks each package
        // again.
        boolean consumer = WhitelistCheck.isInstalled(pm, WhitelistCheck.CONSUMER_PACKAGE);
        boolean business = WhitelistCheck.isInstalled(pm, WhitelistCheck.BUSINESS_PACKAGE);
        if (!consumer && !business) {
            return 2;
        }
        // Checks the consumer app first, then business. The first installed package whose
        // ENABLE_STICKER_PACK intent resolves to an activity gives 0.
        for (String pkg : new String[]{WhitelistCheck.CONSUMER_PACKAGE, WhitelistCheck.BUSINESS_PACKAGE}) {
            if (WhitelistCheck.isInstalled(pm, pkg)) {
                Intent intent = new Intent(ENABLE_STICKER_PACK).setPackage(pkg);
                // resolveActivity returns null when the package has no activity for the action,
                // and an installed app without one counts as too old.
                if (intent.resolveActivity(pm) != null) {
                    return 0;
                }
            }
        }
        // At least one app is installed at this point, but none of them accepts the action.
        return 1;
    }

    /**
     * Returns the getInstallState codes unchanged: 0, 1 or 2.
     */
    public static int checkVersion(Context context) {
        return getInstallState(context);
    }

    /**
     * True when the pack is added to every installed WhatsApp (consumer and business); false when
     * neither is installed.
     */
    public static boolean isWhitelisted(Context context, String identifier, String authority) {
        return WhitelistCheck.isWhitelisted(context, identifier, authority);
    }

    /**
     * Same result as isWhitelisted, under another name.
     */
    public static boolean isPackAdded(Context context, String identifier, String authority) {
        return isWhitelisted(context, identifier, authority);
    }

    /**
     * Sends WhatsApp's add-pack request for a pack from a screen that is not a
     * WhatsAppAddActivity (the store's bundled-packs tab).
     */
    public static void requestAddPack(androidx.fragment.app.Fragment fragment, String identifier, String name, String authority) {
        // requireContext throws IllegalStateException when the fragment is not attached, before
        // any toast is shown or event logged.
        Context context = fragment.requireContext();
        // Only state 2 (neither app installed) stops here; state 1 still goes on to send the
        // request.
        if (getInstallState(context) == 2) {
            android.widget.Toast.makeText(context, R.string.add_pack_fail_prompt_update_whatsapp, android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        // The event is logged before the request is sent, so it counts attempts rather than added
        // packs. "" + identifier turns a null identifier into "null".
        logEvent(context, "btn", "AddWa", "" + identifier);
        Intent intent = new Intent(ENABLE_STICKER_PACK);
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", authority);
        intent.putExtra("sticker_pack_name", name);
        try {
            // Sent through a chooser, so the user can pick between WhatsApp and WhatsApp Business.
            // The result comes back to the fragment's onActivityResult with request code 200.
            fragment.startActivityForResult(Intent.createChooser(intent, context.getString(R.string.add_to_whatsapp)), 200);
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, R.string.add_pack_fail_prompt_update_whatsapp, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    // ---- the user's personal packs (files/Stickers/<n>) ----

    /**
     * The number of the next new pack folder: the stored "pack_index" (1 at first), moved past
     * folders that already exist. Callers store the number after it once they use it.
     */
    public static int getPackIndex(Context context) {
        // pack_index is read from the "prefs" file; nothing in this method writes it.
        int index = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("pack_index", 1);
        File parent = new File(context.getFilesDir(), "Stickers");
        // Skips numbers whose folder already exists: a stored 3 with folders 3 and 4 present gives
        // 5. The search stops at 5000, which is returned even if that folder exists.
        while (index < 5000 && new File(parent, Integer.toString(index)).exists()) {
            index++;
        }
        return index;
    }

    /**
     * Adds the pack of this folder when it holds stickers, then (when recursive) the packs of its
     * sub-folders, through StickerDirectoryFilter.
     */
    public static void scanDirectory(ResultListener listener, File dir, List files, boolean recursive) {
        // The folder itself counts as a pack when it holds stickers. It is added before its
        // sub-folders, so a parent comes before its children until processPacks sorts the list.
        app.stickers.StickerPack pack = new app.stickers.StickerPack(dir);
        if (pack.getStickerCount() > 0) {
            files.add(pack);
        }
        if (recursive) {
            // The array that listFiles returns is dropped; the packs reach files through the
            // StickerDirectoryFilter built with it.
            dir.listFiles(new StickerDirectoryFilter(true, files, listener, 1));
        }
    }

    /**
     * Adds the packs found in the sub-folders of root.
     */
    public static void readPacks(ResultListener listener, File root, List packs, boolean recursive) {
        // A missing or non-directory root adds nothing, so a user with no packs gets an empty
        // list.
        if (root != null && root.isDirectory()) {
            // Unlike scanDirectory, root itself is never added as a pack. Only its entries go
            // through the filter, which receives the recursive flag.
            root.listFiles(new StickerDirectoryFilter(recursive, packs, listener, 1));
        }
    }

    /**
     * Orders the packs newest first.
     */
    public static void processPacks(Context context, List packs) {
        // The unchecked cast assumes every element is an app.stickers.StickerPack; any other
        // element throws ClassCastException in the comparator.
        Collections.sort((List<app.stickers.StickerPack>) packs, new Comparator<app.stickers.StickerPack>() {
            @Override
            public int compare(app.stickers.StickerPack a, app.stickers.StickerPack b) {
                // Comparing b to a gives descending order, so a pack with modifiedTime 2000 comes
                // before one with 1000. Long.compare avoids the overflow that subtraction could
                // cause.
                return Long.compare(b.modifiedTime, a.modifiedTime);
            }
        });
    }

    /**
     * The user's packs in files/Stickers, newest first; the listener, when given, receives the
     * list before it is returned.
     */
    public static ArrayList<app.stickers.StickerPack> loadStickerPacks(Context context, ResultListener listener) {
        ArrayList<app.stickers.StickerPack> packs = new ArrayList<>();
        // The same listener is also passed to the filter during the walk.
        readPacks(listener, new File(context.getFilesDir(), "Stickers"), packs, true);
        processPacks(context, packs);
        if (listener != null) {
            // Delivered synchronously after sorting, so the listener sees the same order the
            // caller gets.
            listener.deliver(packs);
        }
        return packs;
    }

    // ---- the bundled packs (assets/contents.json) ----

    /**
     * Reads contents.json: the store links and the "sticker_packs" array. Throws
     * IllegalStateException for a file without packs or a pack that lacks a required field.
     */
    public static ArrayList<StickerPack2> parseStickerPacks(JsonReader reader) throws IOException, IllegalStateException {
        ArrayList<StickerPack2> packs = new ArrayList<>();
        String androidPlayStoreLink = null;
        String iosAppStoreLink = null;
        // Expects a top-level object; any other shape makes JsonReader throw
        // IllegalStateException.
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("android_play_store_link".equals(key)) {
                androidPlayStoreLink = reader.nextString();
            } else if ("ios_app_store_link".equals(key)) {
                iosAppStoreLink = reader.nextString();
            } else if ("sticker_packs".equals(key)) {
                reader.beginArray();
                while (reader.hasNext()) {
                    packs.add(readStickerPack(reader));
                }
                reader.endArray();
            } else {
                // An unknown key is skipped together with its whole value, so extra fields don't
                // break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing "sticker_packs" key and an empty array both end here.
        if (packs.isEmpty()) {
            throw new IllegalStateException("sticker pack list cannot be empty");
        }
        // The links are applied after the loop, so they may appear before or after the pack array
        // in the file. A missing link leaves null on every pack.
        for (StickerPack2 pack : packs) {
            pack.androidPlayStoreLink = androidPlayStoreLink;
            pack.iosAppDownloadLink = iosAppStoreLink;
        }
        return packs;
    }

    private static StickerPack2 readStickerPack(JsonReader reader) throws IOException {
        String identifier = null, name = null, publisher = null, trayImageFile = null;
        String publisherEmail = null, publisherWebsite = null, privacyPolicyWebsite = null;
        String licenseAgreementWebsite = null, imageDataVersion = "";
        // Booleans that are absent from the pack default to false.
        boolean avoidCache = false, animated = false, useImageCache = false;
        List<stickers.StickerPack> stickerList = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "identifier": identifier = reader.nextString(); break;
                case "name": name = reader.nextString(); break;
                case "publisher": publisher = reader.nextString(); break;
                case "tray_image_file": trayImageFile = reader.nextString(); break;
                case "publisher_email": publisherEmail = reader.nextString(); break;
                case "publisher_website": publisherWebsite = reader.nextString(); break;
                case "privacy_policy_website": privacyPolicyWebsite = reader.nextString(); break;
                case "license_agreement_website": licenseAgreementWebsite = reader.nextString(); break;
                case "image_data_version": imageDataVersion = reader.nextString(); break;
                case "avoid_cache": avoidCache = reader.nextBoolean(); break;
                case "animated_sticker_pack": animated = reader.nextBoolean(); break;
                case "use_image_cache": useImageCache = reader.nextBoolean(); break;
                // A repeated "stickers" key replaces the earlier list, and the same holds for any
                // other repeated key.
                case "stickers": stickerList = readStickers(reader); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();
        // The emptiness checks run first, so identifier is known to be non-null when contains is
        // called below.
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalStateException("identifier cannot be empty");
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalStateException("name cannot be empty");
        }
        if (TextUtils.isEmpty(publisher)) {
            throw new IllegalStateException("publisher cannot be empty");
        }
        if (TextUtils.isEmpty(trayImageFile)) {
            throw new IllegalStateException("tray_image_file cannot be empty");
        }
        if (stickerList.isEmpty()) {
            throw new IllegalStateException("sticker list is empty in pack " + identifier);
        }
        if (identifier.contains("..") || identifier.contains("/")) {
            throw new IllegalStateException("identifier should not contain .. or / to prevent directory traversal");
        }
        StickerPack2 pack = new StickerPack2(identifier, name, publisher, trayImageFile, publisherEmail,
                publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion,
                avoidCache, animated, useImageCache);
        // Stickers are set after construction, because the constructor takes none.
        pack.setStickers(stickerList);
        return pack;
    }

    private static List<stickers.StickerPack> readStickers(JsonReader reader) throws IOException {
        List<stickers.StickerPack> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Reset for each sticker, so no field carries over from the previous one.
            String imageFile = null;
            ArrayList<String> emojis = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("image_file".equals(key)) {
                    imageFile = reader.nextString();
                } else if ("emojis".equals(key) && reader.peek() != JsonToken.NULL) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        emojis.add(reader.nextString());
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            if (TextUtils.isEmpty(imageFile)) {
                // Thrown from inside the array, so one bad sticker fails the whole file through
                // parseStickerPacks.
                throw new IllegalStateException("sticker image_file cannot be empty");
            }
            if (imageFile.contains("..") || imageFile.contains("/")) {
                throw new IllegalStateException("the file name should not contain .. or / to prevent directory traversal, image file is:" + imageFile);
            }
            list.add(new stickers.StickerPack(imageFile, emojis));
        }
        reader.endArray();
        return list;
    }
}
