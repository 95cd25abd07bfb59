/*
 * Lists the sticker packs passed in the intent in a vertical RecyclerView with dividers, using
 * StickerPackAdapter. Each resume starts a StickerLoadTask over all listed packs and each pause
 * cancels it. When the activity is destroyed, the adapter's pending image tasks are cancelled.
 */
package com.renrevan.love.fb;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import callbacks.FileSource;

import com.renrevan.kiss.R;

import java.util.ArrayList;

import stickers.StickerImageTask;
import stickers.StickerLoadTask;
import stickers.StickerPack2;
import stickers.StickerPackAdapter;
import stickers.WhatsAppAddActivity;

public class StickerPackListActivity extends WhatsAppAddActivity {

    public static final int LEGACY_MODE;
    public final FileSource listener = new FileSource(this, 24);
    public LinearLayoutManager layoutManager;
    public StickerLoadTask loadTask;
    public RecyclerView stickerPackList;
    public ArrayList packList;
    public StickerPackAdapter adapter;

    static {
        LEGACY_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_sticker_pack_list);
        stickerPackList = findViewById(R.id.sticker_pack_list);
        // The extra must be present: onResume reads its size, so a missing list leaves packList
        // null and fails there.
        packList = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        adapter = new StickerPackAdapter(this, packList, listener);
        stickerPackList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        // Set before the divider is built, because the divider takes its orientation from the
        // layout manager.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(stickerPackList.getContext(), layoutManager.getOrientation());
        stickerPackList.addItemDecoration(dividerItemDecoration);
        stickerPackList.setLayoutManager(layoutManager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("New Stickers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupAdContainer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (adapter != null && adapter.pendingTasks != null) {
                for (StickerImageTask task : adapter.pendingTasks) {
                    task.cancel(false);
                }
            }
        } catch (Exception e) {
            // Errors while cancelling are logged, so destruction still completes.
            e.printStackTrace();
        }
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
        loadTask = new StickerLoadTask(this);
        // Copies the list into an array of the same size; an empty list starts the task with no
        // packs.
        StickerPack2[] arr = new StickerPack2[packList.size()];
        packList.toArray(arr);
        loadTask.execute(arr);
    }

}
