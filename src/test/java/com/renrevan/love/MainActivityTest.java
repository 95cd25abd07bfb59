/*
 * Drives the home screen under Robolectric. Each test starts MainActivity with start(), picks a
 * drawer set with pick(), and long-presses grid cells to open the preview dialog. It then checks
 * the adapter, the favourites database, the started intents and the files in the cache. Adding to
 * a pack goes through the "sticker_import_dialog" picker, which pickerRows waits for and draws.
 * image() opens the URI the resulting intent carries and starts PackEditActivity with that same
 * intent. Background work is waited on with idleUntil before each assertion.
 */
package com.renrevan.love;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.activities.OurActivity;
import com.renrevan.love.fb.StoreActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.PacksActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import app.graphics.BitmapTextRenderer;
import app.sticker4.StickerList;
import app.sticker4.GreetingSticker;
import sticker.preview.PreviewAdapter;

import static com.renrevan.love.HomeKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics give real pixel data, which the bitmap width checks and the greeting's pixel
 * comparison rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * JUnit runs this after every test, failed or not, so the tasks a test left running are handed
     * to Kit.finishAsyncTasks before the next test builds its activity.
     */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        Kit.finishAsyncTasks();
    }

    /** Start shows the default set; a drawer pick shows that set, and a greeting set its rendered thumbnails. */
    @Test
    public void browseBySet() throws Exception {
        MainActivity home = start();
        // The count equals StickerList.instance.stickers, so that whole list is the default set
        // shown at start.
        assertEquals(StickerList.instance.stickers.size(), home.stickerAdapter.getCount());
        // pick takes the drawer position and, as its third argument, the number of items that set
        // holds. That is 12 for entry 5 here and loadItems(n).size() for the greeting sets further
        // down.
        pick(home, 5, 12);
        assertEquals("txt_love_1", home.stickerAdapter.getItem(0).name);
        assertEquals(5, home.drawerList.getCheckedItemPosition());
        // The condition draws the window on each round and passes only once the drawer has
        // finished closing after the pick.
        idleUntil(() -> draw(home.getWindow().getDecorView()) != null && !home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The same cell view is kept and its drawable captured, so the wait below can see the
        // greeting thumbnail replace the old image in that view.
        ImageView cell = home.gridView.getChildAt(0).findViewById(R.id.templatePreview);
        Drawable before = cell.getDrawable();
        // Entry 2 is a greeting set whose thumbnails load in the background, so the test waits
        // until the cell's drawable object is a different one.
        pick(home, 2, home.loadItems(2).size());
        assertTrue(home.stickerAdapter.getItem(0).isGreeting());
        idleUntil(() -> cell.getDrawable() != before);
        assertNotSame("greeting thumbnail shown through the FileProvider", before, cell.getDrawable());
    }

    /** Drawer entries 19 and 20 open the store and the pack list; the menu's more apps and our apps
     *  (rate, share and Back: HomeMenuTest). */
    @Test
    public void drawerAndMenuOpenOtherScreens() throws Exception {
        MainActivity home = start();
        ShadowActivity shadow = shadowOf(home);
        // A null view still runs the drawer's item listener; the position and id are both the
        // entry number.
        home.drawerList.performItemClick(null, 19, 19);
        assertEquals(StoreActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.drawerList.performItemClick(null, 20, 20);
        assertEquals(PacksActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // After both launches the checked entry is 1, not 19 or 20, so the entries that open
        // another screen leave entry 1 checked.
        assertEquals(1, home.drawerList.getCheckedItemPosition());

        shadow.clickMenuItem(R.id.action_more_apps);
        // Only the developer-page part of the data URI is checked, not the full address.
        assertTrue(shadow.getNextStartedActivity().getDataString().contains("/developer?id="));
        shadow.clickMenuItem(R.id.action_gif_app_icon);
        assertEquals(OurActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** The star adds a sticker to the favourites, entry 0 lists them shortest name first and drops stale names,
     *  and the star there takes one out of the list on screen. */
    @Test
    public void favourites() throws Exception {
        MainActivity home = start();
        pick(home, 5, 12);
        // Position p of set 5 holds txt_love_(p+1), so cells 9 and 0 are txt_love_10 and
        // txt_love_1. Each is starred through the shareImage view, and its dialog is dismissed
        // before the next long press.
        for (int position : new int[]{9, 0}) {
            DialogFragment preview = longPress(home, position);
            preview.getDialog().findViewById(R.id.shareImage).performClick();
            preview.dismiss();
        }
        assertTrue(home.favoriteDatabase.isFavorite("txt_love_10"));
        // Writes a favourites row straight into T_BR_EMO_STAR for a name that no sticker has, with
        // its length column set to 4 for "gone". Entry 0 must then drop it.
        ContentValues stale = new ContentValues();
        stale.put("context", "gone");
        stale.put("length", 4);
        home.favoriteDatabase.getWritableDatabase().insert("T_BR_EMO_STAR", null, stale);

        // The expected count of 2 leaves out the stale row. Ordered by name length, txt_love_1 (10
        // characters) comes before txt_love_10 (11 characters).
        pick(home, 0, 2);
        assertEquals("txt_love_1", home.stickerAdapter.getItem(0).name);
        assertEquals("txt_love_10", home.stickerAdapter.getItem(1).name);
        assertFalse(home.favoriteDatabase.isFavorite("gone"));

        // In the favourites list, the star of a starred sticker shows btn_favorite_y.
        DialogFragment preview = longPress(home, 0);
        ImageView star = preview.getDialog().findViewById(R.id.shareImage);
        assertEquals(R.drawable.btn_favorite_y, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Tapping the star unstars the sticker, so the list shrinks from 2 to 1 and the preview
        // dialog is removed.
        star.performClick();
        idleUntil(() -> home.stickerAdapter.getCount() == 1);
        assertFalse(home.favoriteDatabase.isFavorite("txt_love_1"));
        assertEquals("txt_love_10", home.stickerAdapter.getItem(0).name);
        assertFalse(preview.isAdded());
    }

    /** Add on a sticker: the picker offers the personal pack of its kind only, and its row opens the editor with it. */
    @Test
    public void addStickerToPersonalPack() throws Exception {
        MainActivity home = start();
        // The two personal packs differ only in the boolean argument. A plain sticker from set 5
        // must match Mine alone, so the picker shows one row.
        File mine = pack(home.getFilesDir(), "Mine", false);
        pack(home.getFilesDir(), "Moving", true);
        pick(home, 5, 12);
        longPress(home, 0).getDialog().findViewById(R.id.addToWaBtn).performClick();
        RecyclerView rows = pickerRows(home);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row is clicked through its view holder, which pickerRows made available by drawing
        // the dialog.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(mine.getAbsolutePath(), edit.getStringExtra("folder"));
        Bitmap sent = image(home, edit);
        // The handed-over image has the decoded width of the sticker's drawable resource, so its
        // width is left unchanged.
        assertEquals(BitmapFactory.decodeResource(home.getResources(), R.drawable.txt_love_1).getWidth(), sent.getWidth());
    }

    /** Add on a greeting: it is rendered with its text to greet_lsticker.jpg and "new pack" opens the editor with it;
     *  its preview has no star and shows the cached thumbnail when there is one. */
    @Test
    public void addGreetingToNewPack() throws Exception {
        MainActivity home = start();
        pack(home.getFilesDir(), "Mine", false);
        pick(home, 3, home.loadItems(3).size());
        // The greeting's thumbnail is stored in the adapter's disk cache under
        // PreviewAdapter.keyFor. The test waits for that entry so the first preview can find it.
        String key = PreviewAdapter.keyFor((GreetingSticker) home.stickerAdapter.getItem(0));
        idleUntil(() -> home.stickerAdapter.diskCache != null && home.stickerAdapter.diskCache.get(key) != null);
        DialogFragment preview = longPress(home, 0);
        // With a cached thumbnail, the preview receives its URI as the "greeturi" argument.
        // Greetings have no star, so shareImage is GONE.
        assertNotNull(preview.requireArguments().getParcelable("greeturi"));
        assertEquals(View.GONE, preview.getDialog().findViewById(R.id.shareImage).getVisibility());
        preview.dismiss();
        // Deleting the cached file makes the next preview fall back to the picture alone, with a
        // null "greeturi".
        assertTrue(home.stickerAdapter.diskCache.entryFile(key).delete());
        preview = longPress(home, 0);
        assertNull("no cached thumbnail: the picture alone", preview.requireArguments().getParcelable("greeturi"));

        // When the click returns, Add has already rendered the greeting with its text to
        // shared/greet_lsticker.jpg in the cache dir.
        preview.getDialog().findViewById(R.id.addToWaBtn).performClick();
        File greet = new File(home.getCacheDir(), "shared/greet_lsticker.jpg");
        assertTrue(greet.exists());
        // Called only to wait for the picker and lay it out; its rows are not used here.
        pickerRows(home);
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sticker_import_dialog");
        picker.getDialog().findViewById(R.id.add_to_new_sticker_pack).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        // A new pack has no "folder" extra, unlike the personal-pack path in
        // addStickerToPersonalPack.
        assertNull(edit.getStringExtra("folder"));
        Bitmap sent = image(home, edit);
        Bitmap plain = BitmapFactory.decodeResource(home.getResources(), home.stickerAdapter.getItem(0).resId);
        // Counts pixels whose red channel differs from the plain picture by more than 80 of 255.
        // For example, red 200 over a plain 90 differs by 110 and counts. More than 100 such
        // pixels means the text was drawn.
        int changed = 0;
        for (int x = 0; x < plain.getWidth(); x++)
            for (int y = 0; y < plain.getHeight(); y++)
                if (Math.abs(Color.red(sent.getPixel(x, y)) - Color.red(plain.getPixel(x, y))) > 80) changed++;
        assertTrue("the greeting's text is drawn", changed > 100);
        Uri uri = (Uri) edit.getParcelableArrayListExtra("add_uris").get(0);
        // The shared URI serves greet_lsticker.jpg itself, because the descriptor's length equals
        // the file's length.
        assertEquals(greet.length(), home.getContentResolver().openAssetFileDescriptor(uri, "r").getLength());
    }

    /** On a 4x screen a greeting whose text fits its rect at 25 px but overflows it at half the rect's height
     *  (101 px high here) is drawn smaller than that half. */
    @Test
    @Config(qualifiers = "xxxhdpi")
    public void greetingTextBacksOffBelowHalfItsRect() throws Exception {
        // xxxhdpi is density 4, the 4x screen.
        MainActivity home = start();
        BitmapTextRenderer renderer = new BitmapTextRenderer(1);
        renderer.renderFromResource(home, (GreetingSticker) home.loadItems(3).get(12));
        // Half of the 101 px rect height is 50.5, so the chosen text size must end below 50.5 px.
        assertTrue(renderer.paint.getTextSize() < 101 / 2f);
    }

    /**
     * Returns the picker's list once it has rows. The dialog's window is drawn so the rows have
     * view holders for findViewHolderForAdapterPosition to return.
     */
    private static RecyclerView pickerRows(MainActivity home) throws Exception {
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("sticker_import_dialog") != null);
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sticker_import_dialog");
        RecyclerView rows = picker.getDialog().findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        draw(picker.getDialog().getWindow().getDecorView());
        return rows;
    }

    /** The editor opened with the intent holds one sticker; returns the image the intent hands over. */
    private static Bitmap image(MainActivity home, Intent edit) throws Exception {
        // "from" is "main" for editor launches that come from the home screen.
        assertEquals("main", edit.getStringExtra("from"));
        ArrayList<Parcelable> uris = edit.getParcelableArrayListExtra("add_uris");
        assertEquals(1, uris.size());
        Bitmap bitmap;
        // The bitmap is decoded from the URI before the editor is built, so the returned image is
        // exactly what the intent hands over.
        try (InputStream in = home.getContentResolver().openInputStream((Uri) uris.get(0))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // Building the editor with the same intent checks that it accepts the sticker: once
        // packLoadTask is cleared, at least one sticker is selected.
        PackEditActivity editor = Robolectric.buildActivity(PackEditActivity.class, edit).setup().get();
        idleUntil(() -> editor.packLoadTask == null);
        assertTrue(editor.selectedStickers.size() >= 1);
        return bitmap;
    }
}
