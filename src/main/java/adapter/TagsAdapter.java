/*
 * Shows the GIF service's tags in a row. insert wraps each Tag in a TagRVItem keyed by its search
 * term, onBindViewHolder shows the name and image, and a tap passes the tag's search term to the
 * fragment's onGifSearch. The holder keeps the bound Tag so the click handler knows which tag was
 * tapped.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker2.GifHomeFragment;

import com.renrevan.kiss.R;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.loader.gif.GifLoader;
import com.ixdarex.android.core.model.impl.Tag;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;
import com.ixdarex.android.core.widget.adapter.ListRVAdapter;

import java.util.List;

/**
 * The row of the GIF service's tags on the GIF page; a tap searches for the tag.
 */
public class TagsAdapter extends ListRVAdapter<GifHomeFragment> {
    /**
     * Type 4 keeps tags apart from types 1 to 3 used by the GIF adapters.
     */
    public static final int TYPE_TAG = 4;

    public static class TagRVItem extends AbstractRVItem {
        public final Tag tag;

        public TagRVItem(Tag tag) {
            super(TYPE_TAG, tag.getSearchTerm());
            this.tag = tag;
        }
    }

    /**
     * Inner rather than static, so onClick can reach the adapter's getWeakRef for the fragment.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name;
        public Tag tag;

        public TagViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gif_iv_tag);
            name = itemView.findViewById(R.id.gif_tv_tag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            GifHomeFragment fragment = getWeakRef().get();
            // The tap is ignored when the fragment is gone or when the holder has not been bound
            // yet.
            if (fragment != null && tag != null) {
                fragment.onGifSearch(tag.getSearchTerm());
            }
        }
    }

    public TagsAdapter(GifHomeFragment fragment) {
        super(fragment);
    }

    /**
     * There is only one kind of row, so viewType is ignored and the list must hold only TagRVItem
     * entries.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagHolder = (TagViewHolder) holder;
        Tag tag = ((TagRVItem) getList().get(position)).tag;
        tagHolder.tag = tag;
        // A tag with no name shows its search term instead.
        tagHolder.name.setText(tag.getName() != null ? tag.getName() : tag.getSearchTerm());
        // With no image no load starts, and the ImageView is left as it was.
        if (tag.getImage() != null) {
            GifLoader.loadGif(holder.itemView.getContext(), new GlideTaskParams<>(tagHolder.image, tag.getImage()));
        }
    }

    /** Tags are a List of Tag, in place of the current ones unless isAppend. */
    @Override
    public void insert(List tags, boolean isAppend) {
        if (!isAppend) {
            getList().clear();
        }
        for (Object tag : tags) {
            // Each element is cast to Tag, so an element of any other type throws
            // ClassCastException.
            getList().add(new TagRVItem((Tag) tag));
        }
        notifyDataSetChanged();
    }
}
