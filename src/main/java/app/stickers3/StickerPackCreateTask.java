/*
 * Creates a sticker pack off the main thread from the activity's packInfo and passes it back to
 * the activity. doInBackground chooses a numbered directory under the cache's Stickers folder,
 * writes stickers.info as JSON, and copies every sticker's resource image into it as a PNG.
 * onPostExecute, on the main thread, shows a toast on failure, or stores the pack as
 * pendingPackSource and hands its identifier, a display name and a provider authority to the
 * activity. The constructor leaves packDirPath null, so each run creates a new directory.
 */
package app.stickers3;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPDetailsActivity;

import app.sticker3.StickerPack;
import app.sticker4.Sticker;
import utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerPackCreateTask extends AsyncTask<Void, Integer, StickerPack> {
    public final SPDetailsActivity activity;
    public final String packDirPath;
    public final String packTitle;
    public final String packAuthor;

    /**
     * The author is fixed and the title comes from the caller; both are written to stickers.info.
     */
    public StickerPackCreateTask(SPDetailsActivity activity, String title) {
        this.packDirPath = null;
        this.activity = activity;
        this.packTitle = title;
        this.packAuthor = "ILoveSticker";
    }

    @Override
    public StickerPack doInBackground(Void[] params) {
        File packDir;
        StickerPackCreateTask task = this;
        String dirPath = task.packDirPath;
        SPDetailsActivity activity = task.activity;
        // An empty packDirPath means a new pack whose directory is allocated here; a given path is
        // reused as is.
        if (TextUtils.isEmpty(dirPath)) {
            File cacheDir;
            try {
                cacheDir = new File(activity.getCacheDir(), "Stickers");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            cacheDir.mkdirs();
            SharedPreferences prefs = activity.getSharedPreferences("sp_prefs", Context.MODE_PRIVATE);
            File stickersDir = new File(activity.getCacheDir(), "Stickers");
            // Skip indices whose pack directory already exists.
            int nextIndex = prefs.getInt("pack_index", 1);
            // The search starts at the stored pack_index, default 1, and stops at 5000 even if
            // that directory exists; stored 3 with Stickers/3 and Stickers/4 present yields 5.
            while (nextIndex < 5000 && new File(stickersDir, Integer.toString(nextIndex)).exists()) {
                nextIndex++;
            }
            packDir = new File(cacheDir, Integer.toString(nextIndex));
            packDir.mkdirs();
            // Saving the index after the chosen one lets the next run start past this pack; apply
            // writes in the background.
            activity.getSharedPreferences("sp_prefs", Context.MODE_PRIVATE).edit().putInt("pack_index", nextIndex + 1).apply();
        } else {
            packDir = new File(dirPath);
        }
        JSONObject jsonObject = new JSONObject();
        String title = task.packTitle;
        String author = task.packAuthor;
        FileWriter writer = null;
        // A JSONException skips the file write but lets the task go on; an IOException returns
        // null, which onPostExecute reports as failure.
        try {
            jsonObject.put("title", title);
            if (!TextUtils.isEmpty(author)) {
                jsonObject.put("author", author);
            }
            writer = new FileWriter(new File(packDir, "stickers.info"));
            writer.write(jsonObject.toString());
            writer.flush();
            writer.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        } catch (JSONException exception) {
            exception.printStackTrace();
        } finally {
            // On success the writer is already closed, and closing it again has no effect; this
            // close covers the error paths.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // Any sticker that cannot be read or copied aborts the task with null, and files copied so
        // far stay in the directory.
        for (int index = 0; index < activity.packInfo.stickers.size(); index++) {
            int resourceId = ((Sticker) activity.packInfo.stickers.get(index)).resId;
            // An android.resource URI built from the resource's package, type and entry names lets
            // the content resolver open the drawable as a stream.
            Uri pickedUri = Uri.parse("android.resource://" + activity.getResources().getResourcePackageName(resourceId) + "/" + activity.getResources().getResourceTypeName(resourceId) + "/" + activity.getResources().getResourceEntryName(resourceId));
            InputStream stickerInput = null;
            FileOutputStream output = null;
            try {
                stickerInput = activity.getContentResolver().openInputStream(pickedUri);
                // A random UUID name keeps each copy distinct, even for two stickers with the same
                // resource.
                output = new FileOutputStream(new File(packDir, UUID.randomUUID() + ".png"));
                FileUtils.copy(stickerInput, output);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                return null;
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return null;
            } finally {
                // Both streams are closed whether or not the copy succeeded; a failed close is
                // only logged.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                if (stickerInput != null) {
                    try {
                        stickerInput.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
        }
        return new StickerPack(packDir);
    }

    @Override
    public void onPostExecute(StickerPack result) {
        super.onPostExecute(result);
        StickerPackCreateTask task = this;
        String dirPath = task.packDirPath;
        boolean isCreation = TextUtils.isEmpty(dirPath);
        SPDetailsActivity activity = task.activity;
        int messageRes = 0;
        // messageRes stays 0 when a creation fails, so the create failure message is shown; a
        // failed update shows its own message.
        if (result == null) {
            if (!isCreation) {
                messageRes = R.string.failed_update_sticker_pack;
            }
            Toast.makeText(activity, messageRes != 0 ? messageRes : R.string.failed_create_sticker_pack, Toast.LENGTH_LONG).show();
        } else if (isCreation) {
            activity.pendingPackSource = result;
            String identifier = result.getIdentifier(activity);
            String name = result.title;
            // Without a title, the name comes from the directory: a cache pack puts its number,
            // formatted for the locale, into sticker_pack_name, so 1234 reads 1,234 in English; a
            // name that is not a number is used there unformatted, the external storage root gets
            // its own string, and other directories use their own name.
            if (TextUtils.isEmpty(name)) {
                String subject = null;
                File directory = result.directory;
                if (directory.getAbsolutePath().startsWith(activity.getCacheDir().getAbsolutePath())) {
                    Object[] args = new Object[1];
                    try {
                        subject = NumberFormat.getInstance().format(Integer.parseInt(directory.getName()));
                    } catch (Exception ex) {
                        subject = directory.getName();
                    }
                    args[0] = subject;
                    name = activity.getString(R.string.sticker_pack_name, args);
                } else if (Environment.getExternalStorageDirectory().equals(directory)) {
                    name = activity.getString(R.string.external_storage_name);
                } else {
                    name = directory.getName();
                }
            }
            activity.addToWhatsApp(identifier, name, "com.renrevan.kiss.spnewprovider");
        } else {
            Toast.makeText(activity, R.string.sticker_pack_updated, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
