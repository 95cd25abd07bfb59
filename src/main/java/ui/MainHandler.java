/*
 * Routes main-thread messages by the mode fixed at construction, and the owner must be the
 * activity type that mode casts to. In mode 0, dispatchMessage intercepts every message whatever
 * its what value, so handleMessage never runs. It then scrolls MainActivity's grid to the top,
 * refreshes its sticker adapter and shows the grid. Other modes use normal dispatch, and in mode 1
 * a what of 1002 refreshes PackEditActivity's media adapter.
 */
package ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.love.MainActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;

import app.gallery.StickerItem;

public final class MainHandler extends Handler {

    public final AppCompatActivity owner;
    public final int mode;

    public MainHandler(AppCompatActivity owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void dispatchMessage(@NonNull Message msg) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                activity.gridView.smoothScrollToPosition(0);
                activity.stickerAdapter.notifyDataSetChanged();
                activity.gridView.setVisibility(View.VISIBLE);
                break;
            default:
                super.dispatchMessage(msg);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 1:
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    StickerItem i = (StickerItem) msg.obj;
                } else if (msg.what == 1002) {
                    ((PackEditActivity) owner).allMediaAdapter.notifyDataSetChanged();
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
