/*
 * Models a sticker pack backed by one directory of image files plus an optional "stickers.info"
 * JSON file. The constructor lists the images, reads title and author, and orders the files with
 * cached modification times. Later methods derive data on demand: a stable identifier kept in the
 * "ids" preferences, an MD5 fingerprint of all sticker bytes, a display name, an all-animated flag
 * and a stored version stamp in "versions". The fingerprint and animated flag are cached in fields
 * after first computation.
 */
package app.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrevan.kiss.R;

import filters.FileFilters;
import app.sticker3.PackInfo;
import sorting.ModifiedTimeComparator;
import utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerPack {
    public final File directory;
    public String name;
    public String fingerprint;
    public boolean whitelisted;
    public String author;
    public File[] stickerFiles = null;
    public final long modifiedTime;

    public StickerPack(File dirPath) {
        directory = dirPath;
        // Only files passing the image filter count as stickers; a missing or unreadable directory
        // gives null here.
        File[] files = directory.listFiles(FileFilters.imageFilter);
        if (files != null && files.length > 0) {
            PackInfo info = null;
            InputStream stream = null;
            try {
                File infoFile = new File(directory, "stickers.info");
                stream = new FileInputStream(infoFile);
                // The whole info file is read in one buffer and parsed as UTF-8 JSON; any read or
                // parse failure leaves info null, so name and author stay null.
                byte[] buff = new byte[stream.available()];
                stream.read(buff);
                String content = new String(buff, "UTF-8");
                JSONObject json = new JSONObject(content);
                String title = json.optString("title");
                if (title != null){
                    String artist = json.optString("author");
                    info = new PackInfo(title, artist);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (info != null) {
                name = info.title;
                author = info.author;
            }
            modifiedTime = directory.lastModified();
        } else {
            modifiedTime = 0;
            // A directory with no images is marked by clearing dirPath, which makes the branch
            // below keep the empty array unsorted.
            dirPath = null;
        }

        if (files == null) {
            stickerFiles = null;
        } else if (dirPath == null) {
            stickerFiles = files;
        } else {
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            // Each file's timestamp is read once into the map the comparator uses, rather than on
            // every comparison during the sort.
            Map<File, Long> lastModifiedTimes = new HashMap<>(fileList.size(), 1);
            for (File file : fileList) {
                lastModifiedTimes.put(file, file.lastModified());
            }
            Collections.sort(fileList, new ModifiedTimeComparator(lastModifiedTimes, 2));
            stickerFiles = fileList.toArray(new File[0]);
        }
    }

    /**
     * Reverse lookup of getIdentifier: scans every stored path-to-id entry and returns the first
     * directory whose id matches, or null.
     */
    public static File findDirByIdentifier(Context context, String identifier) {
        SharedPreferences preferences = context.getSharedPreferences("ids", Context.MODE_PRIVATE);
        Map<String, ?> values = preferences.getAll();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getValue().equals(identifier)) {
                return new File(entry.getKey());
            }
        }

        return null;
    }

    public String getIdentifier(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ids", Context.MODE_PRIVATE);
        // Ids are keyed by absolute path, so a pack keeps its id across launches but gets a new
        // one if its directory moves.
        String id = preferences.getString(directory.getAbsolutePath(), null);
        if (id == null) {
            id = directory.getAbsolutePath();
            try {
                // The default id is the hex MD5 of the path; a random UUID is used only if the
                // digest is unavailable or empty.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(id.getBytes());
                byte[] digest = messageDigest.digest();
                id = FileUtils.toHex(digest);
            } catch (NoSuchAlgorithmException e) {
                id = null;
            }
            if (TextUtils.isEmpty(id))
                id = UUID.randomUUID().toString();

            preferences.edit().putString(directory.getAbsolutePath(), id).apply();
        }

        return id;
    }

    public String getFingerprint(){
        // No stickers gives null without touching the cache.
        if (stickerFiles == null || stickerFiles.length == 0){
            return null;
        }
        if (TextUtils.isEmpty(fingerprint)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // Bytes are hashed in stickerFiles order, so the modified-time ordering affects
                // the result and any change to a file or to the order changes the fingerprint.
                for (File sticker : stickerFiles) {
                    byte[] buffer = new byte[4096];
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(sticker));
                    int count = 0;
                    try {
                        while (count != -1){
                            count = in.read(buffer);
                            if (count > 0){
                                messageDigest.update(buffer, 0, count);
                            }
                        }
                    } finally {
                        FileUtils.closeQuietly(in);
                    }
                }
                byte[] digest = messageDigest.digest();
                fingerprint = FileUtils.toHex(digest);
            } catch (NoSuchAlgorithmException | FileNotFoundException e) {
                // A failure leaves the field null, so the next call tries the hash again.
                fingerprint = null;
                e.printStackTrace();
            } catch (IOException e) {
                fingerprint = null;
                e.printStackTrace();
            }
        }
        return fingerprint;
    }

    public boolean isInInternalStorage(Context context){
        return directory.getAbsolutePath().startsWith(context.getFilesDir().getAbsolutePath());
    }

    public String getName(Context context){
        if (!TextUtils.isEmpty(name)){
            return name;
        } else {
            if (isInInternalStorage(context)){
                String number;
                try {
                    // Numeric directory names are shown with locale grouping, e.g. "1234" becomes
                    // "1,234" in English locales; names that do not parse are used as they are.
                    number = NumberFormat.getInstance().format(Integer.parseInt(directory.getName()));
                } catch (Exception e) {
                    number = directory.getName();
                }
                return context.getString(R.string.sticker_pack_name, number);
            }
            // The external storage root gets its own label instead of its directory name.
            if (Environment.getExternalStorageDirectory().equals(directory)){
                return context.getString(R.string.external_storage_name);
            }
            return directory.getName();
        }
    }

    /**
     * Null means not yet computed; once set, the result is never recomputed for this instance.
     */
    public Boolean allAnimated = null;
    public boolean areAllStickersAnimated(Context context) {
        if (stickerFiles == null || stickerFiles.length == 0){
            // An empty pack reports false and leaves the cache unset.
            return false;
        }
        if (allAnimated == null) {
            allAnimated = true;
            for (File sticker : stickerFiles) {
                if (!ImageConverter.isAnimatedFile(context, sticker)) {
                    allAnimated = false;
                    break;
                }
            }
        }
        return allAnimated;
    }

    public int getStickerCount() {
        return stickerFiles == null ? 0 : stickerFiles.length;
    }

    public void saveVersion(FragmentActivity activity) {
        if (stickerFiles == null) return;

        // The version is the newest modification time among the directory and all its stickers, so
        // editing any one sticker changes it.
        long latestModified = directory.lastModified();
        for (int i = 0; i < stickerFiles.length; i++){
            latestModified = Math.max(latestModified, stickerFiles[i].lastModified());
        }
        SharedPreferences preferences = activity.getSharedPreferences("versions", Context.MODE_PRIVATE);
        long prevModified = preferences.getLong(directory.getAbsolutePath(), 0);
        // Preferences are written only when the stamp actually changed.
        if (prevModified != latestModified){
            preferences.edit().putLong(directory.getAbsolutePath(), latestModified).apply();
        }
    }
}
