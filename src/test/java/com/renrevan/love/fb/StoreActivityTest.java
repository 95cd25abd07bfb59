/*
 * Robolectric tests of the sticker store reached from the home drawer. open() follows the real
 * route: it saves a personal pack "Mine", clicks drawer entry 19, and checks that the started
 * intent targets StoreActivity. It then builds the store from that same intent and waits for the
 * bundled and personal tabs to load. tab() finds a tab's fragment by class among those the
 * fragment manager holds, and row() draws the store before it fetches a list row. The tests click
 * through each tab's controls and check the intents the store starts.
 */
package com.renrevan.love.fb;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;
import com.renrevan.lovestickerswautils.PackActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


import app.sticker.FinishOnPermissionDialogFragment;
import app.stickers2.PackViewHolder;
import stickers.StickerPackViewHolder;

import static com.renrevan.love.fb.FbKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreActivityTest {

    /** Home screen, drawer entry 19: the store with a personal pack "Mine" made before. */
    static ActivityController<StoreActivity> open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pack is written before the store opens, so the personal tab's first load already
        // finds it; storeTabs expects it as row 0 there.
        pack(home.getFilesDir(), "Mine", false);
        home.drawerList.performItemClick(null, 19, 19);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps whatever extras the home screen put on it;
        // visible() attaches the window so the tabs can be drawn.
        ActivityController<StoreActivity> c = Robolectric.buildActivity(StoreActivity.class, intent).setup().visible();
        // Both conditions look their fragment up through tab(), so both tabs' fragments must
        // already exist after setup for the wait to work.
        idleUntil(() -> tab(c.get(), app.stickers4.StickerPackListFragment.class).adapter != null
                && tab(c.get(), app.stickers2.StickerPackListFragment.class).task == null);
        return c;
    }

    /**
     * Returns the first added fragment that is an instance of type, cast to it, or null when there
     * is none; a tab the pager has not created yet is not found.
     */
    static <T> T tab(StoreActivity store, Class<T> type) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static RecyclerView.ViewHolder row(StoreActivity store, RecyclerView list, int position) throws Exception {
        // draw runs first because findViewHolderForAdapterPosition only finds rows that are
        // already laid out and returns null otherwise, which would make the caller's field access
        // fail.
        draw(store, 480, "/tmp/h78_store.png");
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Tab 0 adds a bundled pack, tab 1 adds and opens a personal pack and its FAB opens the editor, tab 2 lists categories, again after tab 0. */
    @Test
    public void storeTabs() throws Exception {
        // Runs before open so the store's first checks already see WhatsApp.
        installWhatsApp(0);
        StoreActivity store = open().get();
        // Four tabs: 0 bundled packs, 1 personal packs (an icon tab), 2 categories, 3 titled GIFs.
        assertEquals(4, store.tabLayout.getTabCount());
        assertNotNull(store.tabLayout.getTabAt(1).getIcon());
        assertEquals("GIFs", store.tabLayout.getTabAt(3).getText().toString());

        app.stickers4.StickerPackListFragment bundled = tab(store, app.stickers4.StickerPackListFragment.class);
        assertEquals(2, bundled.adapter.getItemCount());
        ((StickerPackViewHolder) row(store, bundled.packList, 1)).addButton.performClick();
        // For a bundled pack the add request names the app's own sticker content provider
        // authority, unlike the personal pack below.
        Intent add = addIntent(store);
        assertEquals("tlove2", add.getStringExtra("sticker_pack_id"));
        assertEquals("com.renrevan.kiss.stickercontentprovider", add.getStringExtra("sticker_pack_authority"));
        assertEquals("Love Shapes", add.getStringExtra("sticker_pack_name"));

        // A tab switch does not finish at once; with a condition that is never true, idle never
        // stops early and uses its whole allowance of 250.
        store.tabLayout.getTabAt(1).select();
        idle(250, () -> false);
        app.stickers2.StickerPackListFragment personal = tab(store, app.stickers2.StickerPackListFragment.class);
        // The personal tab is the store's permission delegate, which is why request 103 in the
        // next test ends in that tab's dialog.
        assertSame(personal, store.permissionDelegate);
        PackViewHolder mine = (PackViewHolder) row(store, personal.getView().findViewById(R.id.list), 0);
        assertEquals("Mine", mine.title.getText().toString());
        mine.add.performClick();
        add = addIntent(store);
        // Personal packs go out with WhatsApp's enable action and the lovestickerswautils provider
        // authority, not the bundled packs' authority.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("com.renrevan.lovestickerswautilskiss.provider", add.getStringExtra("sticker_pack_authority"));
        assertEquals("Mine", add.getStringExtra("sticker_pack_name"));
        // A tap on the row body, as opposed to its add button, opens the pack screen on the pack's
        // folder under Stickers.
        mine.itemView.performClick();
        Intent pack = shadowOf(store).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), pack.getComponent().getClassName());
        assertTrue(pack.getStringExtra("folder").endsWith("Stickers/Mine"));
        personal.fab.performClick();
        assertEquals(PackEditActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        store.tabLayout.getTabAt(2).select();
        idle(250, () -> false);
        app.sticker2.StickerPackFragment categories = tab(store, app.sticker2.StickerPackFragment.class);
        // Waits for an adapter with at least one item; checking for the adapter alone would pass
        // on an empty list.
        idleUntil(() -> categories.recyclerView.getAdapter() != null && categories.recyclerView.getAdapter().getItemCount() > 0);
        draw(store, 480, "/tmp/h78_store2.png");
        assertTrue(categories.recyclerView.getAdapter().getItemCount() >= 10);

        // Tab 0 drops tab 2's view once the pager settles (it scrolls as it draws); back on tab 2 its new view lists them.
        store.tabLayout.getTabAt(0).select();
        // The categories fragment object stays the same while its view goes and comes back, so the
        // later checks read its refreshed recyclerView field.
        idle(50, () -> { draw(store, 480, null); return categories.getView() == null; });
        store.tabLayout.getTabAt(2).select();
        idle(50, () -> { draw(store, 480, null); return categories.recyclerView.getAdapter() != null; });
        assertNotNull(categories.recyclerView.getAdapter());
    }

    /** The added mark on tab 0 refreshed on resume, the notes for an old and a missing WhatsApp, and permission 103 forwarded to tab 1. */
    @Test
    public void addedStateNotesAndPermission() throws Exception {
        installWhatsApp(0);
        ActivityController<StoreActivity> c = open();
        StoreActivity store = c.get();
        app.stickers4.StickerPackListFragment bundled = tab(store, app.stickers4.StickerPackListFragment.class);
        // A bundled row that is not yet added has a click listener on its add button; the
        // listener's removal is how the added mark is checked.
        assertTrue(((StickerPackViewHolder) row(store, bundled.packList, 0)).addButton.hasOnClickListeners());
        // Set before pause and resume, since the bundled tab reloads on resume and must read the
        // new answer then.
        Whitelist.result = 1;
        c.pause().resume();
        // The reload runs as an AsyncTask; the row is checked only once that task reaches
        // FINISHED.
        idleUntil(() -> bundled.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(((StickerPackViewHolder) row(store, bundled.packList, 0)).addButton.hasOnClickListeners());
        app.stickers2.StickerPackListFragment personal = tab(store, app.stickers2.StickerPackListFragment.class);
        assertEquals(View.VISIBLE, personal.versionText.getVisibility());
        assertEquals("This WhatsApp is too old for sticker packs. Update WhatsApp", personal.versionText.getText().toString());
        // Removing com.whatsapp and cycling stop and start makes the personal tab check again, so
        // its note changes to the missing-WhatsApp text.
        shadowOf(store.getPackageManager()).removePackage("com.whatsapp");
        c.stop().start();
        assertEquals("WhatsApp is not installed. Get WhatsApp", personal.versionText.getText().toString());

        // -1 is PackageManager.PERMISSION_DENIED. The same denial shows no error dialog for
        // request code 3 but shows FinishOnPermissionDialogFragment for 103.
        store.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{-1});
        // Idles a fixed allowance so any dialog commit has run before the tag lookup.
        idle(250, () -> false);
        assertNull(store.getSupportFragmentManager().findFragmentByTag("error_dialog"));
        store.onRequestPermissionsResult(103, new String[]{"p"}, new int[]{-1});
        idle(250, () -> false);
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("error_dialog") instanceof FinishOnPermissionDialogFragment);
    }
}
