/*
 * RecyclerView adapter for the sticker pack list; each row shows up to four sticker previews, an
 * add button and an animation marker. Previews come from Glide reading the packs' asset Uris, or
 * from StickerImageTask for packs flagged useImageCache outside API levels 24 and 25.
 * StickerImageTask renders them into a shared disk cache. The constructor starts StickerPackTask
 * with the preview cache file, and image tasks wait before reading the cache until cacheBusy is
 * cleared and cacheLock is notified. Row and add-button clicks go through
 * StickerPackClickListener, and the add button reaches the StickerPackCallback passed in.
 */
package stickers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.fb.StickerPackListActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import cache.DiskCache;
import helpers.StickerHelper;
import sticker.preview.PreviewAdapter;
import app.graphics.BitmapTextRenderer;
import app.stickers3.StickerPackTask;
import utils.FileUtils;

public final class StickerPackAdapter extends RecyclerView.Adapter {
    /**
     * Receives add-button clicks for packs that are not yet whitelisted.
     */
    public final StickerPackCallback callback;

    public final Context context;

    // The packs shown in the list.
    public List packs;

    // Renders sticker bitmaps for the disk cache
    public final BitmapTextRenderer bitmapLoader;

    /**
     * Image tasks that have been started. StickerImageTask removes itself once its result arrives, image or not.
     */
    public final HashSet<StickerImageTask> pendingTasks;

    // Disk cache of rendered sticker images; readers wait on cacheLock while cacheBusy is set
    public DiskCache diskCache;
    public final Object cacheLock = new Object();
    /**
     * Starts true, so no task reads diskCache until this is set false and cacheLock is notified.
     */
    public boolean cacheBusy = true;

    public StickerPackAdapter(Context context, List packs, StickerPackCallback callback) {
        this.packs = packs;

        this.callback = callback;

        this.context = context;
        this.bitmapLoader = new BitmapTextRenderer(0);
        this.pendingTasks = new HashSet<>();

        File cacheFile = PreviewAdapter.cacheFile(context);

        new StickerPackTask(this, 1).execute(new File[]{cacheFile});
    }

    /**
     * Each call starts a separate background task, kept in pendingTasks until its onPostExecute
     * removes it; a failure to start is only logged.
     */
    public final void loadImage(ImageView imageView, StickerPack2 stickerPack, StickerPack sticker) {
        try {
            StickerImageTask task = new StickerImageTask(this, imageView);
            pendingTasks.add(task);
            task.execute(stickerPack, sticker);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * StickerImageTask passes the pack identifier and the sticker file name here, so each sticker
     * of each pack gets its own cache key.
     */
    public static String cacheKey(String signature, String packId) {
        return StickerHelper.concat(signature, "_", packId);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(itemView);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) holder;
        // Every pack needs at least three stickers; the fourth slot stays empty for a pack of three.
        StickerPack2 pack = (StickerPack2) this.packs.get(position);
        // Every cached-image view gets tag 0, which matches StickerImageTask's fixed position, so
        // any finished task may set the image.
        Integer tag = 0;

        // Listener type 0 opens the pack details when the row is tapped.
        viewHolder.rootView.setOnClickListener(new StickerPackClickListener(this, pack, 0));
        boolean loadFromCache = false;
        if (pack.useImageCache) {
            int legacyMode = StickerPackListActivity.LEGACY_MODE;
            // On API 24 and 25, cached packs still load through Glide.
            loadFromCache = Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25;
        }
        if (loadFromCache) {
            // Render the previews into the disk cache instead of loading them with Glide
            viewHolder.image1.setTag(R.string.action_rate, tag);
            loadImage(viewHolder.image1, pack, (StickerPack) pack.stickers.get(0));

            viewHolder.image2.setTag(R.string.action_rate, tag);
            loadImage(viewHolder.image2, pack, (StickerPack) pack.stickers.get(1));

            viewHolder.image3.setTag(R.string.action_rate, tag);
            loadImage(viewHolder.image3, pack, (StickerPack) pack.stickers.get(2));

            if (pack.stickers.size() > 3) {
                viewHolder.image4.setTag(R.string.action_rate, tag);
                loadImage(viewHolder.image4, pack, (StickerPack) pack.stickers.get(3));
            } else {
                // Clears the slot so a recycled row does not keep the previous pack's fourth
                // image.
                viewHolder.image4.setImageDrawable(null);
            }
        } else {
            Glide.with(context).load(FileUtils.getStickerAssetUri(pack.identifier, ((StickerPack)pack.stickers.get(0)).imageFileName)).into(viewHolder.image1);
            Glide.with(context).load(FileUtils.getStickerAssetUri(pack.identifier, ((StickerPack)pack.stickers.get(1)).imageFileName)).into(viewHolder.image2);
            Glide.with(context).load(FileUtils.getStickerAssetUri(pack.identifier, ((StickerPack)pack.stickers.get(2)).imageFileName)).into(viewHolder.image3);
            if (pack.stickers.size() > 3) {
                Glide.with(context).load(FileUtils.getStickerAssetUri(pack.identifier, ((StickerPack)pack.stickers.get(3)).imageFileName)).into(viewHolder.image4);
            } else {
                // Glide's clear also cancels a pending load into the recycled view, so no earlier
                // request fills the empty slot.
                Glide.with(context).clear(viewHolder.image4);
            }
        }

        if (pack.isWhitelisted) {
            viewHolder.addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            // A whitelisted pack gets the added icon with no click action and no ripple
            // background.
            viewHolder.addButton.setClickable(false);
            viewHolder.addButton.setOnClickListener(null);
            viewHolder.addButton.setBackground(null);
        } else {
            viewHolder.addButton.setImageResource(R.drawable.sticker_3rdparty_add);
            viewHolder.addButton.setOnClickListener(new StickerPackClickListener(this, pack, 1));
            TypedValue outValue = new TypedValue();
            // Looks up the theme's selectableItemBackground so the tappable button shows the
            // standard touch feedback.
            viewHolder.addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            viewHolder.addButton.setBackgroundResource(outValue.resourceId);
        }

        // Only animated packs show the indicator.
        int visibility = pack.animatedStickerPack ? View.VISIBLE : View.GONE;
        viewHolder.animationIndicator.setVisibility(visibility);
    }

    public final int getItemCount() {
        return this.packs.size();
    }
}
