/*
 * Loads one sticker preview off the UI thread through the adapter's disk cache and shows it in an
 * ImageView. doInBackground looks up the cache entry for the pack and sticker. On a miss it builds
 * an image request, renders it and writes a WebP into the cache, then reads the entry again. Reads
 * wait on the adapter's cacheLock while cacheBusy is set, and writes hold the diskCache monitor.
 * onPostExecute sets the image by file Uri and removes the task from the adapter's pendingTasks in
 * both outcomes.
 */
package stickers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.renrevan.kiss.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.analytics.Analytics;
import cache.DiskCache;
import cache.DiskCacheEditor;
import cache.DiskCacheSnapshot;
import requests.StickerImageRequest;

public final class StickerImageTask extends AsyncTask {

    public final StickerPackAdapter adapter;
    public final ImageView imageView;
    /**
     * Compared with the view's action_rate tag before the image is set; it stays 0, which matches
     * the tag onBindViewHolder sets.
     */
    public final int position;
    public StickerPack2 stickerPack;
    public StickerPack sticker;

    public StickerImageTask(StickerPackAdapter adapter, ImageView imageView) {
        super();

        this.adapter = adapter;
        this.imageView = imageView;
        this.position = 0;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Expects params as (StickerPack2 pack, StickerPack sticker), the order in which loadImage
        // passes them to execute.
        stickerPack = (StickerPack2) params[0];
        sticker = (StickerPack) params[1];

        File bitmapFile = null;
        try {
            String key = StickerPackAdapter.cacheKey(stickerPack.identifier, sticker.imageFileName);
            DiskCacheSnapshot item = openCacheEntry(key);
            if (item == null) {
                StickerImageRequest bitmapData = Analytics.createImageRequest(adapter.context,
                        sticker.imageFileName, stickerPack.identifier);
                writeBitmapToCache(key, bitmapData);
                // Read again after writing; this stays null if the write was skipped or aborted,
                // and the task then returns null.
                item = openCacheEntry(key);
            }
            if (item != null) {
                File[] files = item.files;
                bitmapFile = files[0];
            }
        } catch (Exception ex) {
            // Any failure, such as a failed render or cache read, ends with a null result.
            ex.printStackTrace();
        }
        return bitmapFile;
    }

    public final void writeBitmapToCache(String key, StickerImageRequest bitmapRequest) {
        // Holding the diskCache monitor keeps concurrent tasks from editing the cache at the same
        // time.
        synchronized (this.adapter.diskCache) {
            if (this.adapter.diskCache == null || bitmapRequest == null)
                return;

            DiskCacheEditor editor = null;

            try {
                editor = this.adapter.diskCache.edit(key);
                // A null editor ends the method without writing anything.
                if (editor == null)
                    return;

                Bitmap bitmap = this.adapter.bitmapLoader.renderFromAsset(this.adapter.context, bitmapRequest);

                File tempFile = editor.getFile();
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                // Starts at quality 90; success reflects only the last compress call made.
                boolean success = bitmap.compress(Bitmap.CompressFormat.WEBP, 90, outputStream);

                // Lower the WebP quality in steps of 5 until the file fits in 100 KB
                if (outputStream.getChannel().size() > 100 * 1024) {
                    int quality = 90;
                    do {
                        // Closing and reopening truncates the temp file, so each try starts from
                        // an empty file.
                        outputStream.close();  // Clear for new start
                        outputStream = new FileOutputStream(tempFile);
                        // Quality drops before each try: 85, 80, and so on down to 5. After the
                        // try at 5 the loop stops, even if the file is still over 100 KB.
                        success = bitmap.compress(Bitmap.CompressFormat.WEBP, quality -= 5, outputStream);
                    } while (outputStream.getChannel().size() > 100 * 1024 && quality >= 10);
                }

                outputStream.flush();
                outputStream.close();

                if (success) {
                    DiskCache.completeEdit(editor.cache, editor, true);
                    editor.committed = true;
                } else {
                    editor.abort();
                }
            } catch (IOException ex) {
                ex.printStackTrace();

                if (editor != null) {
                    editor.abort();
                }
            }
        }
    }

    public final DiskCacheSnapshot openCacheEntry(String key) throws IOException {
        synchronized (this.adapter.cacheLock) {
            // Blocks until cacheBusy is cleared and cacheLock is notified; an interrupt is only
            // logged and the wait resumes.
            while (this.adapter.cacheBusy) {
                try {
                    this.adapter.cacheLock.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            if (this.adapter.diskCache != null) {
                return this.adapter.diskCache.get(key);
            }

            return null;
        }
    }

    @Override
    public final void onPostExecute(Object image) {
        super.onPostExecute(image);

        File bitmapFile = (File) image;
        // A null file means no image could be found or produced; the event is logged and the view
        // is left unchanged.
        if (bitmapFile == null) {
            Analytics.logEvent(this.adapter.context, "select_content", "Exception", "onPostExecute bitmapFile is null");
            this.adapter.pendingTasks.remove(this);
            return;
        }

        Uri bitmapUri = Analytics.getUriForFile(this.adapter.context, bitmapFile);
        // Views without an action_rate tag are skipped; the tag must parse as an int.
        if (this.imageView != null && this.imageView.getTag(R.string.action_rate) != null) {
            int tag = Integer.parseInt(this.imageView.getTag(R.string.action_rate).toString());
            if (this.position == tag) {
                this.imageView.setImageURI(bitmapUri);
            }
        }

        this.adapter.pendingTasks.remove(this);
    }
}
