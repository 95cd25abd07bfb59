/*
 * Adapts a list of StickerPack to rows for two kinds of host, choosing the holder classes by
 * whether the host is a StickerPackListFragment; any other host must be a PacksActivity. A running
 * load feeds packs through applyUpdates, and a finished load through setPacks. Until setPacks is
 * called, a non-empty list gets one extra tip row with a progress view at the end. Both row kinds
 * share bindRow for text, previews and add state. Each row gets its own listeners: case 0 for the
 * add button and case 1 for the row itself.
 */
package packs;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PacksActivity;

import java.util.ArrayList;
import java.util.List;

import app.stickers.PackItemClickListener;
import app.stickers.PackViewHolder;
import app.stickers.StickerPack;
import app.stickers.TipViewHolder;
import app.stickers2.AddToWhatsAppClickListener;
import app.stickers2.StickerPackListFragment;

/**
 * The list of the user's own packs, for PacksActivity (rows app.stickers.PackViewHolder) or the
 * store's personal-packs tab (rows app.stickers2.PackViewHolder): name, sticker count, the first
 * four stickers, and an add button or an "added" mark. While a load is still delivering packs,
 * a last row shows a progress view.
 */
public final class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PACK = 0;
    public static final int TYPE_TIP = 1;

    public final Object host;
    /**
     * Replaced, never changed in place: both setters copy the incoming list.
     */
    public List<StickerPack> packs = new ArrayList<>();
    /** Set once a load has delivered its full list (setPacks). */
    public boolean loaded;

    public PackAdapter(Object host, int kind) {
        this.host = host;
    }

    /** The full list of a finished load. */
    public final void setPacks(List list) {
        // A null list ends the load with no packs; the copy keeps later changes to the caller's
        // list out of the adapter.
        packs = list == null ? new ArrayList<StickerPack>() : new ArrayList<StickerPack>(list);
        loaded = true;
        notifyDataSetChanged();
    }

    /** A partial list while a load is still running. */
    public final void applyUpdates(List list) {
        // A null partial update is ignored and leaves every state as it was.
        if (list == null) return;
        // Unlike setPacks, this leaves loaded false, so the tip row keeps showing.
        packs = new ArrayList<StickerPack>(list);
        notifyDataSetChanged();
    }

    private boolean showsTip() {
        // No tip before the first pack arrives, so an empty list during a load shows no rows at
        // all.
        return !loaded && !packs.isEmpty();
    }

    @Override
    public final int getItemCount() {
        // For example, 3 packs during a load give 4 rows, and 3 packs after setPacks give 3.
        return packs.size() + (showsTip() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the single position after the last pack is the tip.
        return position < packs.size() ? TYPE_PACK : TYPE_TIP;
    }

    @Override
    public final long getItemId(int position) {
        // -1 is RecyclerView.NO_ID and goes to the tip row.
        if (position >= packs.size()) return -1;
        // The id comes from the hash of the pack folder's path, so it follows the pack, not its
        // position.
        return packs.get(position).directory.getAbsolutePath().hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TIP) {
            // Tip holders follow the same host test as pack rows, so each host gets its own holder
            // class.
            if (host instanceof StickerPackListFragment) {
                return new app.stickers2.TipViewHolder(inflater.inflate(R.layout.pack_list_tip, parent, false));
            }
            return new TipViewHolder(inflater.inflate(R.layout.pack_list_tip, parent, false));
        }
        View view = inflater.inflate(R.layout.pack_list_item, parent, false);
        if (host instanceof StickerPackListFragment) {
            return new app.stickers2.PackViewHolder((StickerPackListFragment) host, view);
        }
        // Any host other than the fragment is cast to PacksActivity; a host of another type throws
        // ClassCastException.
        return new PackViewHolder((PacksActivity) host, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tip holders are handled first because their position lies past the end of packs.
        if (holder instanceof TipViewHolder) {
            TipViewHolder tipHolder = (TipViewHolder) holder;
            tipHolder.tip.setText(R.string.loading_more_packs);
            tipHolder.progress.setVisibility(View.VISIBLE);
            return;
        }
        if (holder instanceof app.stickers2.TipViewHolder) {
            app.stickers2.TipViewHolder tipHolder = (app.stickers2.TipViewHolder) holder;
            tipHolder.tip.setText(R.string.loading_more_packs);
            tipHolder.progress.setVisibility(View.VISIBLE);
            return;
        }
        // Only pack rows reach this line, so the position is within packs.
        StickerPack pack = packs.get(position);
        if (holder instanceof PackViewHolder) {
            PackViewHolder row = (PackViewHolder) holder;
            bindRow(pack, row.itemView, row.title, row.info, row.icon, row.iconsContainer, row.addButton, row.addedMark);
            // Listeners are set again on every bind because a recycled row may have held another
            // pack.
            row.addButton.setOnClickListener(new PackItemClickListener(row, pack, 0));
            row.itemView.setOnClickListener(new PackItemClickListener(row, pack, 1));
        } else {
            app.stickers2.PackViewHolder row = (app.stickers2.PackViewHolder) holder;
            bindRow(pack, row.itemView, row.title, row.info, row.icon, row.icons, row.add, row.added);
            row.add.setOnClickListener(new AddToWhatsAppClickListener(row, pack, 0));
            row.itemView.setOnClickListener(new AddToWhatsAppClickListener(row, pack, 1));
        }
    }

    private static void bindRow(StickerPack pack, View itemView, TextView title, TextView info, View icon,
                                LinearLayout icons, View add, View added) {
        Context context = itemView.getContext();
        int count = pack.getStickerCount();
        title.setText(pack.getName(context));
        info.setText(context.getResources().getQuantityString(R.plurals.stickers_count, count, count));
        // The first file is read only when the count says there is one, and only when the icon
        // view can take an image.
        if (icon instanceof ImageView && count > 0) {
            Glide.with(context).load(Uri.fromFile(pack.stickerFiles[0])).into((ImageView) icon);
        }
        // Each preview slot is a wrapper holding one image; slots past the pack's size are hidden,
        // as a recycled row may have shown a larger pack before.
        for (int i = 0; i < icons.getChildCount(); i++) {
            View slot = icons.getChildAt(i);
            // Each slot must be a ViewGroup whose first child is an ImageView, or these casts
            // throw.
            ImageView image = (ImageView) ((ViewGroup) slot).getChildAt(0);
            // A pack of 2 with 4 slots shows slots 0 and 1 and blanks slots 2 and 3; INVISIBLE
            // keeps the blank slots' space, so the shown previews stay in place.
            if (i < count) {
                slot.setVisibility(View.VISIBLE);
                Glide.with(context).load(Uri.fromFile(pack.stickerFiles[i])).into(image);
            } else {
                slot.setVisibility(View.INVISIBLE);
                // Drops the image the recycled slot may still show from an earlier pack.
                image.setImageDrawable(null);
            }
        }
        // Exactly one of the two is visible: the add button for packs that are not whitelisted,
        // the mark for packs that are.
        add.setVisibility(pack.whitelisted ? View.GONE : View.VISIBLE);
        added.setVisibility(pack.whitelisted ? View.VISIBLE : View.GONE);
    }
}
