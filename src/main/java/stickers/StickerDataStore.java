/*
 * RecyclerView adapter for the stickers of one StickerPack2. Its constructor starts
 * StickerPackTask job 2 to open the disk cache at PreviewAdapter.cacheFile. For a useImageCache
 * pack, each bind starts a DbSession that waits on lock until loading is false, then reads or
 * renders the entry; other packs load through Glide. Those tasks share tasks, lock, loading and
 * diskCache with this adapter.
 */
package stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevan.kiss.R;
import com.renrevan.love.fb.StickerPackDetailsActivity;

import java.io.File;
import java.util.HashSet;

import app.stickers3.StickerPackTask;
import cache.DiskCache;
import sticker.preview.PreviewAdapter;
import utils.FileUtils;

/**
 * The sticker grid of fb/StickerPackDetailsActivity. Stickers of a useImageCache pack are
 * rendered with text by a DbSession into the disk cache (the same entries the list's previews and
 * the provider use); the others load from the provider's asset URIs.
 */
public final class StickerDataStore extends RecyclerView.Adapter<StickerDataStore.ImageHolder> {

    public final StickerPackDetailsActivity activity;
    public final LayoutInflater layoutInflater;
    public final StickerPack2 stickerPack;
    /**
     * Image tasks still running; each removes itself when done.
     */
    public final HashSet<DbSession> tasks = new HashSet<>();
    /**
     * Monitor guarding loading and diskCache; DbSession waits on it, so whoever clears loading
     * must notify it.
     */
    public final Object lock = new Object();
    /**
     * True until StickerPackTask (job 2) has opened the disk cache; image tasks wait on lock.
     */
    public boolean loading = true;
    /**
     * Read by DbSession once loading is false; null at that point makes every task show nothing.
     */
    public DiskCache diskCache;

    public StickerDataStore(StickerPackDetailsActivity activity, LayoutInflater layoutInflater, StickerPack2 stickerPack) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
        this.stickerPack = stickerPack;
        new StickerPackTask(this, 2).execute(new File[]{PreviewAdapter.cacheFile(activity)});
    }

    @Override
    public final ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(layoutInflater.inflate(R.layout.fb_sticker_image_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ImageHolder holder, int position) {
        StickerPack sticker = stickerPack.stickers.get(position);
        String key = StickerPackAdapter.cacheKey(stickerPack.identifier, sticker.imageFileName);
        // The tag is set before loading starts, so a task finishing for an earlier binding of this
        // holder sees a different key and leaves the image alone.
        holder.image.setTag(R.id.sticker_preview, key);
        if (stickerPack.useImageCache) {
            // Clears the previous sticker's image while the task runs.
            holder.image.setImageDrawable(null);
            DbSession task = new DbSession(this, holder.image, key);
            tasks.add(task);
            task.execute(stickerPack, sticker);
        } else {
            Glide.with(activity).load(FileUtils.getStickerAssetUri(stickerPack.identifier, sticker.imageFileName)).into(holder.image);
        }
    }

    @Override
    public final int getItemCount() {
        // A pack with a null sticker list shows no cells.
        return stickerPack.stickers == null ? 0 : stickerPack.stickers.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_preview);
        }
    }
}
