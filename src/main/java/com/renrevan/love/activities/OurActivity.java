/*
 * Shows a screen that lists other apps, each one a PackEntry holding an icon drawable, a localized
 * name, a localized description and an Android package name. onCreate sets up the toolbar with a
 * back arrow, fills the public apps list, attaches a PackListAdapter to the list view and passes
 * item clicks to an ItemClickListener built with this activity and the number 2. The back arrow
 * closes the screen through onOptionsItemSelected.
 */
package com.renrevan.love.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ItemClickListener;

import com.renrevan.kiss.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.stickers3.PackEntry;
import app.stickers3.PackListAdapter;

public class OurActivity extends AppCompatActivity {
    public LayoutInflater inflater = null;
    public PackListAdapter adapter = null;
    public ArrayList<PackEntry> apps = null;
    public ListView listView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our);
        Toolbar toolbar = findViewById(R.id.lover_toolbar);
        setSupportActionBar(toolbar);
        // Requires activity_our to contain lover_toolbar, because the action bar returned here is
        // used without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.our_apps);
        listView = findViewById(R.id.our_listview);
        inflater = LayoutInflater.from(this);
        adapter = new PackListAdapter(this);
        apps = new ArrayList<>();

        apps.add(new PackEntry(R.drawable.new_app_h1, getString(R.string.new_app_h1_name), "\uD83C\uDF39 " + getString(R.string.new_app_h1_des), "com.renrevan.happylove"));
        apps.add(new PackEntry(R.drawable.g_app_g, getString(R.string.g_gif_app_name), "\uD83D\uDC8B " + getString(R.string.g_gif_app_des), "com.renrevan.giflove"));
        apps.add(new PackEntry(R.drawable.g_app_l, getString(R.string.g_lsfw_app_name), getString(R.string.g_lsfw_app_des), "com.brs.lovewhatsstickersv2"));
        apps.add(new PackEntry(R.drawable.g_app_i, getString(R.string.g_isfw_app_name), getString(R.string.g_isfw_app_des), "com.brs.wastickerappskiss"));
        apps.add(new PackEntry(R.drawable.g_app_ls, getString(R.string.g_lsr_app_name), getString(R.string.g_lsr_app_des), "com.renrevan.love"));
        apps.add(new PackEntry(R.drawable.g_smaker, getString(R.string.g_smaker_app_name), getString(R.string.g_smaker_app_des), "com.renrevan.stickermaker"));

        listView.setAdapter(adapter);

        // Click handling lives in ItemClickListener, which receives this activity and the number
        // 2.
        listView.setOnItemClickListener(new ItemClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow, enabled above with setDisplayHomeAsUpEnabled(true), finishes the screen.
        // Other items go to the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
