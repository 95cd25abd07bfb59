/*
 * Presents activity.apps as list rows: count and items come straight from that list, ids are
 * positions, and getView binds each PackEntry into a g_our_aps row.
 */
package app.stickers3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.OurActivity;

public final class PackListAdapter extends BaseAdapter {
    public final OurActivity activity;

    public PackListAdapter(OurActivity activity) {
        this.activity = activity;
    }

    @Override public int getCount()       { return activity.apps.size(); }
    @Override public Object getItem(int position) { return activity.apps.get(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Every new row gets its holder as the view tag, so the cast for recycled rows works only
        // because all rows are built here.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.g_our_aps, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        PackEntry entry = (PackEntry) activity.apps.get(position);
        // A null entry leaves a recycled row showing the data it had before.
        if (entry != null) {
            holder.iconView.setImageResource(entry.iconRes);
            holder.titleView.setText(entry.title);
            holder.contentView.setText(entry.content);
        }
        return convertView;
    }
}
