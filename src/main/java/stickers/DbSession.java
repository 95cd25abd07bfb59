/*
 * AsyncTask that produces the cached image file for one sticker cell of StickerDataStore. In the
 * background it waits until the adapter's disk cache is open, renders and stores the entry if the
 * key is missing, and returns the entry's first file. On the main thread it removes itself from
 * the adapter's task set. It then decodes the file into the ImageView only if the view's tag still
 * holds this key.
 */
package stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.analytics.Analytics;
import app.graphics.BitmapTextRenderer;
import cache.DiskCache;
import cache.DiskCacheEditor;
import cache.DiskCacheSnapshot;
import com.renrevan.kiss.R;

/**
 * Loads one sticker of the details grid for a useImageCache pack: the cached rendering when there
 * is one, else it renders the sticker with its text, stores it under the key and shows it if the
 * view still waits for that key. Params: {StickerPack2, StickerPack}.
 */
public final class DbSession extends AsyncTask {

    public final StickerDataStore store;
    public final ImageView imageView;
    public final String key;

    public DbSession(StickerDataStore store, ImageView imageView, String key) {
        this.store = store;
        this.imageView = imageView;
        this.key = key;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        StickerPack2 pack = (StickerPack2) params[0];
        StickerPack sticker = (StickerPack) params[1];
        try {
            // A null cache ends the task with no image.
            DiskCache cache = waitForCache();
            if (cache == null) {
                return null;
            }
            DiskCacheSnapshot entry = cache.get(key);
            if (entry == null) {
                render(cache, pack, sticker);
                // The entry is read again after rendering because render can return without
                // writing, in which case it stays null.
                entry = cache.get(key);
            }
            // Any exception, including one rethrown from render, becomes a null result, so
            // onPostExecute leaves the view unchanged.
            return entry == null ? null : entry.files[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks on the adapter's lock until loading turns false; whatever opens the cache must clear
     * the flag and notify the lock, or this waits forever.
     */
    public final DiskCache waitForCache() throws InterruptedException {
        synchronized (store.lock) {
            // A loop rather than a single wait, so a spurious wakeup, or a notify while loading is
            // still true, waits again.
            while (store.loading) {
                store.lock.wait();
            }
            return store.diskCache;
        }
    }

    public final void render(DiskCache cache, StickerPack2 pack, StickerPack sticker) throws IOException {
        // Locking the cache makes the check and the write one step, so two tasks for the same key
        // render it once and the second returns here.
        synchronized (cache) {
            if (cache.get(key) != null) {
                return;
            }
            DiskCacheEditor editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            try {
                Bitmap bitmap = new BitmapTextRenderer(0).renderFromAsset(store.activity,
                        Analytics.createImageRequest(store.activity, sticker.imageFileName, pack.identifier));
                boolean ok;
                try (FileOutputStream out = new FileOutputStream(editor.getFile())) {
                    // A null bitmap or a failed WEBP compression at quality 90 marks the edit as
                    // not ok.
                    ok = bitmap != null && bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
                }
                DiskCache.completeEdit(cache, editor, ok);
                editor.committed = ok;
            } catch (IOException | RuntimeException e) {
                // The edit is aborted and the error passed on to doInBackground, which turns it
                // into a null result.
                editor.abort();
                throw e;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        store.tasks.remove(this);
        File file = (File) result;
        // The tag check skips views that were rebound to another sticker while this task ran.
        if (file != null && key.equals(imageView.getTag(R.id.sticker_preview))) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
