/*
 * Feeds the drawer's list. Each position maps to one entry of the raw list, which must be a
 * Sticker. getView inflates navi_menu_item only for rows that have no recycled view, then fills
 * the icon from the entry's resource id and the title from its name.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevan.kiss.R;

import java.util.ArrayList;

import app.sticker4.Sticker;

/**
 * Rows of the home screen's drawer: each entry is a Sticker holding the row's icon and title
 * (an empty title shows the icon alone).
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; getCount and getItem read it live.
     */
    public final ArrayList entries;
    public final LayoutInflater inflater;

    public MenuAdapter(Context context, ArrayList entries) {
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are refilled in place, so both the icon and the title are set on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navi_menu_item, parent, false);
        }
        // An entry that is not a Sticker throws ClassCastException here.
        Sticker entry = (Sticker) entries.get(position);
        ((ImageView) convertView.findViewById(R.id.navi_menu_icon)).setImageResource(entry.resId);
        ((TextView) convertView.findViewById(R.id.navi_menu_title)).setText(entry.name);
        return convertView;
    }
}
