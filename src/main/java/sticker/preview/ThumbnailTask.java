/*
 * Produces a cached JPEG thumbnail for one greeting sticker off the main thread and shows it in a
 * list cell. doInBackground derives the key with PreviewAdapter.keyFor and reads the adapter's
 * disk cache. On a miss it renders the bitmap with the adapter's textRenderer, writes it through
 * cacheBitmap and reads the cache again. onPostExecute loads the resulting file through Glide only
 * if the image view still carries this task's position, then removes the task from the adapter's
 * tasks set.
 */
package sticker.preview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.renrevan.kiss.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.analytics.Analytics;
import app.sticker4.GreetingSticker;
import cache.DiskCache;
import cache.DiskCacheEditor;
import cache.DiskCacheSnapshot;
import pl.droidsonroids.gif.GifImageView;

public final class ThumbnailTask extends AsyncTask {
    public GreetingSticker item;
    public final int position;
    public final PreviewAdapter adapter;
    public final ImageView imageView;

    public ThumbnailTask(PreviewAdapter adapter, GifImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    // Waits while the adapter is paused, then looks the key up in the disk cache.
    public final DiskCacheSnapshot readCache(String key) throws IOException {
        // wait needs the lock's monitor. The loop rechecks paused after each wakeup, and an
        // interrupt is only printed, so waiting continues.
        synchronized (adapter.lock) {
            while(adapter.paused) {
                try {
                    adapter.lock.wait();
                } catch (InterruptedException e) { e.printStackTrace(); }
            }

            DiskCache diskCache = adapter.diskCache;
            // With no cache open, the lookup reports a miss.
            if(diskCache == null) return null;
            return diskCache.get(key);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        item = ((GreetingSticker[]) params)[0];
        try {
            String key = PreviewAdapter.keyFor(item);
            DiskCacheSnapshot snapshot = readCache(key);
            if(snapshot == null) {
                cacheBitmap(key, item);
                snapshot = readCache(key);
            }

            if(snapshot != null) {
                File[] arr = snapshot.files;
                // The snapshot's first file is the result handed to onPostExecute; any exception
                // yields null instead.
                return arr[0];
            }
        }
        catch(Exception e) { e.printStackTrace(); }
        return null;
    }

    public final void cacheBitmap(String key, GreetingSticker item) {
        // Locking the cache object keeps tasks that share it from writing at the same time.
        synchronized (adapter.diskCache) {
            DiskCache diskCache = adapter.diskCache;
            if(diskCache != null && item != null) {
                DiskCacheEditor editor = null;
                try {
                    editor = diskCache.edit(key);
                    // A null editor means nothing is written, and the second readCache then
                    // decides the result.
                    if(editor == null) return;
                    Bitmap bmp = adapter.textRenderer.renderFromResource(adapter.context, item);
                    File path = editor.getFile();
                    FileOutputStream output = new FileOutputStream(path);
                    boolean isOK = bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                    output.close();

                    // Only a successful compress commits the entry; otherwise the edit is aborted.
                    if(isOK) {
                        DiskCache.completeEdit(editor.cache, editor, true);
                        editor.committed = true;
                    }
                    else editor.abort();
                }
                catch(IOException e) {
                    e.printStackTrace();
                    if(editor != null) editor.abort();
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        File bmp = (File) result;
        super.onPostExecute(bmp);
        if(bmp == null) {
            // A missing file, whether from a cache miss or from an exception in doInBackground, is
            // logged as an analytics event.
            Analytics.logEvent(adapter.context, "select_content", "Err-ope", "onPostExecute_bmp_File_is_null");
            adapter.tasks.remove(this);
            return;
        }
        if(bmp != null) {
            Uri f = Analytics.getUriForFile(adapter.context, bmp);
            // The tag holds the position getView last bound to this view, so a recycled view now
            // showing another item skips the load.
            if (imageView.getTag(R.string.action_rate) != null) {
                int pos = Integer.parseInt(imageView.getTag(R.string.action_rate).toString());
                if (position == pos) {
                    Glide.with(adapter.context).load(f).into(imageView);
                }
            }
        }
        // Reached only when a file was produced; the null branch removes the task above.
        adapter.tasks.remove(this);
    }
}
