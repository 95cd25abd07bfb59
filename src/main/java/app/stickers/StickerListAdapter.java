/*
 * Backs two lists, chosen by constructor. The PackActivity constructor (mode 0) shows one
 * StickerPack's stickers, padded to at least three cells with a bundled placeholder image. When
 * the pack can be edited and holds fewer than 30 stickers, it appends an add cell whose tap
 * ButtonClickListener handles. The fragment constructor (mode 1) shows StickerPacks, each row with
 * its name, sticker count and icon previews, and a tap handled by PackPickerClickListener. In mode
 * 0, items starts null and the list stays empty until it is assigned.
 */
package app.stickers;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PackPickerClickListener;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerPackSelectFragment;
import app.sticker.StickerPackViewHolder;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;
import com.renrevan.lovestickerswautils.weiget.CSImageView;
import com.bumptech.glide.Glide;

import base.ButtonClickListener;

import java.io.File;
import java.util.List;

public final class StickerListAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final Object owner;
    /**
     * Holds a StickerPack in mode 0 and a List of StickerPack in mode 1; null means no cells.
     */
    public Object items;


    public StickerListAdapter(PackActivity activity) {
        super();
        this.mode = 0;
        this.owner = activity;
    }

    public StickerListAdapter(StickerPackSelectFragment fragment, List items) {
        this.mode = 1;
        this.owner = fragment;
        this.items = items;
    }

    /**
     * Example: a pack of 1 sticker gives 3, a pack of 12 gives 12, and a null pack gives 0.
     */
    public final int getDisplayCount() {
        int stickerCount;
        if (items == null) {
            stickerCount = 0;
        } else {
            stickerCount = Math.max(((StickerPack) items).getStickerCount(), 3);
        }
        return stickerCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                if (viewType == 0) {
                    CSImageView imageView = new CSImageView(parent.getContext());
                    return new StickerViewHolder(imageView);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_sticker_item, parent, false);
                    view.setOnClickListener(new ButtonClickListener(StickerListAdapter.this, 7));
                    return new StickerViewHolder(view);
                }
            }
            default:
                return new StickerPackViewHolder(((StickerPackSelectFragment) owner), LayoutInflater.from(parent.getContext()), parent);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 0: {
                // Cells at or past the display count are the add cell. For example, 2 stickers pad
                // to 3 cells, and position 3 is the add cell when editable with fewer than 30
                // stickers.
                if (((PackActivity) owner).canEdit && position >= getDisplayCount()
                        && ((StickerPack) items).getStickerCount() < 30) {
                    return 1;
                }
                return 0;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                StickerViewHolder viewHolder = (StickerViewHolder) holder;
                // Positions past the display count are the add cell, already inflated and wired in
                // onCreateViewHolder, so nothing is bound here.
                if (position < getDisplayCount()) {
                    Uri stickerUri;
                    if (position >= ((StickerPack) items).getStickerCount()) {
                        // Padding cells show the bundled static.webp asset.
                        stickerUri = Uri.parse("file:///android_asset/static.webp");
                    } else {
                        stickerUri = Uri.fromFile(new File(((StickerPack) items).stickerFiles[position].getAbsolutePath()));
                    }
                    Glide.with(((PackActivity) owner).getBaseContext()).load(stickerUri).into(((ImageView) viewHolder.itemView));
                    // The listener gets this position, and StickerClickListener ignores taps on
                    // padding cells.
                    viewHolder.itemView.setOnClickListener(new StickerClickListener(StickerListAdapter.this, position, 0));
                }
                break;
            }
            default: {
                StickerPackViewHolder viewHolder = ((StickerPackViewHolder) holder);
                StickerPack stickerPack = ((List<StickerPack>) items).get(position);
                String name = stickerPack.getName(viewHolder.fragment.requireContext());
                viewHolder.titleView.setText(name);
                viewHolder.infoView.setText(viewHolder.infoView.getResources().getQuantityString(R.plurals.stickers_count, stickerPack.getStickerCount(), stickerPack.getStickerCount()));

                // Icon views beyond the pack's sticker count are set to GONE; for example, 3
                // stickers and 5 icon views leave the last two gone.
                for (int iconIndex = 0; iconIndex < viewHolder.iconsLayout.getChildCount(); iconIndex++) {
                    ImageView sticker = ((ImageView) viewHolder.iconsLayout.getChildAt(iconIndex));
                    if (iconIndex < stickerPack.getStickerCount()) {
                        sticker.setVisibility(View.VISIBLE);
                        Glide.with(sticker.getContext())
                                .load(Uri.fromFile(new File(stickerPack.stickerFiles[iconIndex].getAbsolutePath())))
                                .into(sticker);
                    } else {
                        sticker.setVisibility(View.GONE);
                    }
                }

                holder.itemView.setOnClickListener(new PackPickerClickListener(4, viewHolder, stickerPack));
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                if (items == null) {
                    return 0;
                } else {
                    // Counts the extra add cell under the same condition getItemViewType uses,
                    // canEdit and fewer than 30 stickers, so the two must stay in step.
                    return getDisplayCount() + (((PackActivity) owner).canEdit && ((StickerPack) items).getStickerCount() < 30 ? 1 : 0);
                }
            }
            default: {
                if (items != null) {
                    return ((List<StickerPack>) items).size();
                }
                return 0;
            }
        }
    }
}
