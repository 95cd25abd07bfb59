/*
 * Shows the single sticker pack passed in the intent: its tray icon, loaded with Glide from the
 * pack's asset URI, and its stickers in a four-column grid backed by StickerDataStore. A
 * StickerLoadTask for this pack is started on each resume and cancelled on pause. When the
 * activity is destroyed, the adapter's tasks are cancelled.
 */
package com.renrevan.love.fb;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.bumptech.glide.Glide;

import stickers.DbSession;
import stickers.StickerDataStore;
import stickers.StickerLoadTask;
import stickers.StickerPack2;
import stickers.WhatsAppAddActivity;

import utils.FileUtils;

public class StickerPackDetailsActivity extends WhatsAppAddActivity {

    /**
     * Set to the newest instance in onCreate and not cleared anywhere in this class.
     */
    public static StickerPackDetailsActivity currentInstance;
    public GridLayoutManager gridLayoutManager;
    public StickerLoadTask loadTask;
    public View addToWhatsAppButton;
    public StickerPack2 stickerPack;
    public StickerDataStore adapter;
    public View alreadyAddedView;
    public RecyclerView stickerList;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (adapter != null && adapter.tasks != null) {
                for (DbSession task : adapter.tasks) {
                    task.cancel(false);
                }
            }
        } catch (Exception e) {
            // An exception while cancelling is logged, so onDestroy still completes.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        setContentView(R.layout.fb_activity_sticker_pack_details);
        // The pack must be in the "sticker_pack" extra; if it is missing, stickerPack is null and
        // reading its identifier for the tray icon throws. show_up_button defaults to false, which
        // hides the up arrow.
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedView = findViewById(R.id.already_added_text);
        gridLayoutManager = new GridLayoutManager(this, 4);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(gridLayoutManager);

        if (adapter == null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            Resources resources = getResources();
            resources.getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            resources.getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);
            adapter = new StickerDataStore(this, layoutInflater, stickerPack);
            stickerList.setAdapter(adapter);
        }

        Glide.with(this)
                .load(FileUtils.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile))
                .into(packTrayIcon);

        addToWhatsAppButton.setOnClickListener(new f.AddPackClickListener(this, 5));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.wa_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
        }
        setupAdContainer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new task is made on each resume because the previous one was cancelled in onPause; it
        // receives only this pack.
        loadTask = new StickerLoadTask(this);
        loadTask.execute(new StickerPack2[]{stickerPack});
    }

}
