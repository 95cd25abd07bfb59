/*
 * Builds on Kit's idling to start MainActivity, switch its drawer list and long-press grid cells,
 * each step returning only once the screen shows its result.
 */
package com.renrevan.love;

import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;

/** Shared steps of the home screen tests: start, drawer pick, long press. */
public final class HomeKit extends Kit {
    public static MainActivity start() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> !home.stickerAdapter.paused);
        return home;
    }

    /** Picks a drawer entry and waits until the grid shows its list. */
    public static void pick(MainActivity home, int entry, int count) throws Exception {
        home.drawerList.performItemClick(null, entry, entry);
        // The grid needs laid-out children as well as the right count before its cells can be
        // pressed.
        idleUntil(() -> home.stickerAdapter.getCount() == count && home.gridView.getChildCount() > 0);
    }

    /** Long-presses a grid cell and returns the preview it opens. */
    public static DialogFragment longPress(MainActivity home, int position) throws Exception {
        GridView grid = home.gridView;
        // Calls the listener directly with the child at the same index, which matches the position
        // only while the grid is not scrolled.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("sticker_preview") != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sticker_preview");
    }
}
