package ui;

import com.renrevan.love.MainActivity;

import java.util.ArrayList;

/**
 * Reloads the items for arg into the adapter list. Every mode does the same.
 */
public final class LoadStickersTask implements Runnable {

    public final MainActivity activity;
    public final int mode;
    public final int arg;

    public LoadStickersTask(MainActivity activity, int arg, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                activity.stickers = activity.loadItems(arg);
                ArrayList data = activity.stickerAdapter.items;
                // Refills the adapter's own list in place so it keeps the same list object.
                // Message 53 to gridRefresher comes after the list is complete.
                data.clear();
                data.addAll(activity.stickers);
                activity.gridRefresher.sendEmptyMessage(53);
                break;
            case 0:
                activity.stickers = activity.loadItems(arg);
                data = activity.stickerAdapter.items;
                data.clear();
                data.addAll(activity.stickers);
                activity.gridRefresher.sendEmptyMessage(53);
                break;
        }
    }
}
