/*
 * Holds the GIF page's trending GIFs as ResultRVItem entries and shows each one through a
 * two-column GifViewHolder. insert either replaces the list or appends to it, and onBindViewHolder
 * reads each item's Result back out.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker2.GifHomeFragment;

import com.renrevan.kiss.R;
import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.widget.adapter.ListRVAdapter;

import java.util.List;

/**
 * The trending GIF grid of the GIF page.
 */
public class RendsAdapter extends ListRVAdapter<GifHomeFragment> {

    public RendsAdapter(GifHomeFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getType();
    }

    /**
     * Every view type gets a GIF cell, so the list must hold only ResultRVItem entries, or the
     * cast in onBindViewHolder fails.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_item_gif, parent, false),
                getWeakRef().get(), parent, 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GifViewHolder) holder).bind(((ResultRVItem) getList().get(position)).result);
    }

    /** Results are a List of Result: they follow the current ones when isAppend, else replace them. */
    @Override
    public void insert(List results, boolean isAppend) {
        if (!isAppend) {
            getList().clear();
        }
        // start is the first new position. For example, 20 items plus a page of 10 notifies
        // positions 20 to 29 only, so the existing cells are not rebound.
        int start = getList().size();
        for (Object result : results) {
            getList().add(new ResultRVItem((Result) result));
        }
        if (isAppend) {
            notifyItemRangeInserted(start, getList().size() - start);
        } else {
            // A replacement changes every position, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }
}
