/*
 * Shows a progress screen with the action bar hidden and no transition animation, and starts a
 * sticker load task for this activity as soon as it is created; the task is cancelled when the
 * activity is destroyed.
 */
package com.renrevan.love.fb;

import android.os.Bundle;
import android.view.View;

import com.renrevan.kiss.R;

import androidx.appcompat.app.AppCompatActivity;

import stickers.StickerLoadTask;

public class EntryActivity extends AppCompatActivity {

    public View progressView;
    public StickerLoadTask loadTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_entry);
        // Zero for both animation resources turns off the enter and exit animations for this
        // transition.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));
            getSupportActionBar().hide();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.entry_activity_progress);
        loadTask = new StickerLoadTask(this);
        loadTask.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isCancelled check skips a second cancel of a task already cancelled; true lets its
        // running work be interrupted.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

}
