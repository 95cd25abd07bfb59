/*
 * Adapts a list of Sticker items to preview cells. getView reuses each cell's PreviewHolder and
 * picks a loader per item. Greeting stickers get a ThumbnailTask that renders into the disk cache
 * off the main thread, names containing .gif are set directly as a resource, and the rest go
 * through Glide. The adapter owns the state those tasks share: lock and paused gate their cache
 * reads, diskCache is the cache they read and write, textRenderer draws their bitmaps, and tasks
 * keeps each one referenced until it finishes.
 */
package sticker.preview;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrevan.kiss.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

import app.analytics.Analytics;
import app.graphics.BitmapTextRenderer;
import app.sticker4.Sticker;
import app.sticker4.GreetingSticker;
import app.stickers3.StickerPackTask;
import cache.DiskCache;

public final class PreviewAdapter extends BaseAdapter {
    public final BitmapTextRenderer textRenderer;
    public final Object lock = new Object();
    public DiskCache diskCache;
    /**
     * paused starts true and this class never clears it; ThumbnailTask.readCache waits on lock
     * until it is false.
     */
    public boolean paused = true;

    public final ArrayList items;
    public static final int VIEW_TYPE = 0;
    public final LayoutInflater inflater;
    public final Context context;
    public final HashSet tasks;

    public PreviewAdapter(Context context, ArrayList items) {
        super();
        this.context = context;

        textRenderer = new BitmapTextRenderer(1);

        final RequestOptions options = new RequestOptions();
        options.signature(new ObjectKey("1.6.2"));
        Glide.with(context).setDefaultRequestOptions(options);

        this.tasks = new HashSet<>();
        final File cacheFile = cacheFile(context);
        new StickerPackTask(this, 4).execute(new File[]{cacheFile});
        // The caller's list is copied, so later changes to that list do not show here.
        this.items = new ArrayList<Sticker>();
        this.items.addAll(items);

        this.inflater = LayoutInflater.from(context);
        context.getResources().getDimensionPixelSize(R.dimen.cell_width);
        context.getResources().getDimensionPixelSize(R.dimen.cell_height);
    }

    // URL-safe Base64 of the pack name without spaces followed by its id.
    public static String keyFor(GreetingSticker item) throws UnsupportedEncodingException {
        // Spaces are dropped before encoding, so "My Pack" and "MyPack" with the same id share one
        // key and one cached thumbnail.
        return Base64.encodeToString((item.name.replace(" ", "") + item.resId).getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static File cacheFile(Context context) {
        // Each call returns the same path under the app's cache directory.
        return new File(context.getCacheDir().getPath()+ File.separator+"h_thmius");
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Sticker getItem(int position) {
        // An out-of-range position or a non-Sticker element is logged as an analytics event and
        // yields null, and getView then returns the cell unchanged.
        try { return (Sticker)items.get(position); }
        catch(Exception e) {
            try {
                Analytics.logEvent(context, "select_content", "Err", e.getClass().getSimpleName());
            }
            catch(Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the items before it shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PreviewHolder holder;
        if (convertView == null) {
            final int itemsLayoutId = R.layout.item_preview;
            convertView = inflater.inflate(itemsLayoutId, parent, false);
            holder = new PreviewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (PreviewHolder)convertView.getTag();
        }

        final Sticker item = getItem(position);
        if(item == null) return convertView;

        // Items with a zero resource id leave whatever image the cell last showed.
        if(item.resId != 0) {
            if(item.isGreeting()) {
                // The position is stored on the image view, and ThumbnailTask compares it before
                // loading, so once a recycled cell is bound to a newer position it ignores older
                // tasks.
                holder.preview.setTag(R.string.action_rate, position);
                final GreetingSticker pack = (GreetingSticker)item;
                try {
                    final ThumbnailTask task = new ThumbnailTask(this, holder.preview, position);
                    tasks.add(task);
                    task.execute(new GreetingSticker[]{pack});
                }
                catch(Exception e) { e.printStackTrace(); }
            }
            else if(item.name.indexOf(".gif") > -1) holder.preview.setImageResource(item.resId);
            else Glide.with(context).load(item.resId).into(holder.preview);
        }
        return convertView;
    }
}
