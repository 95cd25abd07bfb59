/*
 * Handles taps in the home screen's drawer list. Every kind takes the same path: the owner is cast
 * to MainActivity and the drawer is closed. Rows 19 and 20 then start another screen. Any other
 * row is recorded as the selection, checked, and has its stickers loaded on a new thread by
 * LoadStickersTask.
 */
package f;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import com.renrevan.love.MainActivity;
import com.renrevan.love.fb.StoreActivity;
import com.renrevan.lovestickerswautils.PacksActivity;

import ui.LoadStickersTask;

/**
 * The app's list tap listener, built with a kind. Kind 2 is the home screen's drawer
 * (owner: MainActivity, data: the drawer entries): entries 0 to 18 load their stickers into the
 * grid on a background thread (ui/LoadStickersTask, then ui/MainHandler refreshes the grid),
 * entry 19 ("WA Stickers") opens the sticker store and entry 20 the user's own packs.
 */
public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object owner;

    public DrawerItemClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2:
            default: {
                // The owner must be a MainActivity for every kind, or this cast throws
                // ClassCastException.
                MainActivity activity = (MainActivity) owner;
                activity.drawerLayout.closeDrawer(GravityCompat.START);
                if (position == 19 || position == 20) {
                    // These entries open another screen; the grid keeps its list and its row.
                    activity.drawerList.setItemChecked(activity.selectedMenuItem, true);
                    activity.startActivity(new Intent(activity,
                            position == 19 ? StoreActivity.class : PacksActivity.class));
                    return;
                }
                // The selection is saved before the load starts, because later taps on rows 19 and
                // 20 read it back to restore the check.
                activity.selectedMenuItem = position;
                activity.drawerList.setItemChecked(position, true);
                // The tapped position tells the task which entry's stickers to load; the work runs
                // off the main thread.
                new Thread(new LoadStickersTask(activity, position, 0)).start();
                return;
            }
        }
    }
}
