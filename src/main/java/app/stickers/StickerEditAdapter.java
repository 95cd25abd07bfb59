/*
 * Backs two lists of the pack editor, chosen by mode. Mode 0 is the media grid over
 * activity.allMediaUris, with one leading add cell while the activity is editable; tapping an
 * image adds it to the selection. Any other mode lists activity.selectedStickers, where a tap
 * removes that sticker. Both modes load images with Glide and read the activity's lists on every
 * call, so the adapter has to be notified after those lists change.
 */
package app.stickers;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.weiget.CSImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.gallery.StickerItem;

public final class StickerEditAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final PackCallback selectionCallback;
    public final PackEditActivity activity;

    public StickerEditAdapter(PackEditActivity activity, PackCallback listener, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.selectionCallback = listener;
    }

    /**
     * In mode 0, while editable, positions 0 and 1 get fixed negative ids and the rest fall
     * through to the default id. Other modes use the hash of the sticker URI, so a sticker keeps
     * its id as the list shifts.
     */
    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0: {
                if (activity.editable) {
                    if (position == 0) {
                        return -1;
                    } else if (position == 1) {
                        return -2;
                    } else {
                        position -= 2;
                    }
                }
                break;
            }
            default: {
                try {
                    return ((StickerItem) activity.selectedStickers.get(position)).uri.hashCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed lookup, such as a position past the end, yields a random id instead
                    // of an exception.
                    return (long) (Math.random() * Long.MAX_VALUE);
                }
            }
        }
        return super.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                // Example: 20 images while editable give 21 cells, with position 0 as the add
                // cell; a null list gives none.
                return activity.allMediaUris == null ? 0 : activity.allMediaUris.size() + (activity.editable ? 1 : 0);
            }
            default: {
                return activity.selectedStickers.size();
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 0: {
                // Type 1 marks the add cell; every other grid cell is type 0.
                if (activity.editable && position == 0) {
                    return 1;
                }
                return 0;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                CSImageView imageView = new CSImageView(activity);
                return new StickerEditViewHolder(activity, imageView);
            }
            default: {
                CSImageView imageView = new CSImageView(activity);
                // Selected-strip cells differ from grid cells only by setOrientation(1).
                imageView.setOrientation(1);
                return new StickerEditViewHolder(activity, imageView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                ImageView imageView = ((ImageView) holder.itemView);
                int type = getItemViewType(position);
                if (type == 1) { //add button
                    imageView.setImageResource(R.drawable.ic_document);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageAlpha(255);
                    // Mode 0 of AddMediaClickListener opens the image document picker.
                    imageView.setOnClickListener(new AddMediaClickListener(StickerEditAdapter.this, 0));
                } else if (type == 2) { //edit button
                    imageView.setImageResource(R.drawable.ic_edit);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    if (!activity.animatedSelected && !activity.selectedStickers.isEmpty()) {
                        imageView.setImageAlpha(64);
                    } else {
                        imageView.setImageAlpha(255);
                    }
                    imageView.setOnClickListener(new AddMediaClickListener(StickerEditAdapter.this, 1));
                } else {
                    // Grid position p shows allMediaUris[p - 1] while editable, since position 0 is
                    // then the add cell. SelectionClickListener uses the same offset.
                    StickerItem item = (StickerItem) activity.allMediaUris.get(position - (activity.editable ? 1 : 0));
                    StickerEditViewHolder viewHolder = (StickerEditViewHolder) holder;
                    // selectable is true here, so a tap adds this image to the selection.
                    imageView.setOnClickListener(new SelectionClickListener(viewHolder, true, selectionCallback));

                    RequestBuilder<Drawable> request;
                    if (type == 3) {
                        request = Glide.with(activity).load(item.uri).addListener(new PreviewLoadListener(activity));
                    } else {
                        request = Glide.with(activity).load(item.uri).addListener(new PreviewLoadListener(activity));
                    }
                    // Glide loads into the recycled view, replacing any earlier request on that
                    // view.
                    request.into(((ImageView) holder.itemView));
                }
                break;
            }
            default: {
                ImageView imageView = ((ImageView) holder.itemView);
                // Positions map one to one onto selectedStickers; this mode has no leading cell.
                StickerItem item = (StickerItem) activity.selectedStickers.get(position);
                StickerEditViewHolder viewHolder = (StickerEditViewHolder) holder;
                imageView.setOnClickListener(new SelectionClickListener(viewHolder, false, selectionCallback));

                RequestBuilder<Drawable> request;
                // URIs containing lsticker load with disk and memory caching off, so a file
                // rewritten under the same URI shows its new content; other URIs use Glide's
                // default caching.
                if (item.uri != null && item.uri.toString().contains("lsticker"))
                    request = Glide.with(activity).load(item.uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                else
                    request = Glide.with(activity).load(item.uri);
                request.into(imageView);

                break;
            }
        }
    }
}
