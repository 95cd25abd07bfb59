/*
 * Robolectric tests of the personal pack list, the pack editor and the ways packs arrive from
 * other apps. Before each test, Gallery is registered under the media authority with 31 still PNGs
 * and, last, one GIF, and image reading is granted, so the editor's grid has 32 images. The tests
 * go from the home drawer to a saved and offered pack, and check the editor's limits and its Back
 * confirmation. They route a shared image and an imported archive into packs, make a sticker from
 * a video through two started activities, and cancel the permission explanation.
 */
package com.renrevan.lovestickerswautils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;

import org.json.JSONObject;

import app.stickers.AddMediaClickListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.nio.file.Files;

import static com.renrevan.lovestickerswautils.PackKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacksActivityTest {
    /**
     * The app's files directory, where packs are kept as numbered folders under Stickers.
     */
    File files;

    @Before
    public void setUp() throws Exception {
        files = app().getFilesDir();
        // Granted so that the editor reads the gallery at once; the last test denies it instead.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // images is static, so entries left by an earlier test are cleared before the 32 are
        // added.
        Gallery.images.clear();
        // The pictures sit beside the files directory, not in it, so the Stickers folders and
        // their file counts hold only what the app writes.
        File pics = new File(files, "../pics");
        // Red 8 * i runs from 0 to 240 over the 31 pictures, so each picture differs and every
        // channel stays a byte value.
        for (int i = 0; i < 31; i++) Gallery.images.add(png(new File(pics, i + ".png"), Color.rgb(8 * i, 90, 200)));
        // The GIF is added last, at index 31; grid positions 1 to 32 are the images in order, so
        // it is position 32.
        Gallery.images.add(gif(new File(pics, "anim.gif")));
    }

    PackEditActivity openEditor(Intent intent) throws Exception {
        PackEditActivity editor = Robolectric.buildActivity(PackEditActivity.class, intent).setup().visible().get();
        // Loading is done once the pack task is cleared and allMediaUris has one entry per gallery
        // image, 32 here.
        idleUntil(() -> editor.packLoadTask == null && editor.allMediaUris.size() == Gallery.images.size());
        return editor;
    }

    /** Home, drawer entry 20, "+", three gallery pictures, Done: the pack is saved, offered to WhatsApp, listed. */
    @Test
    public void makePackFromTheStart() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = home.drawerList;
        // A real row view from the drawer adapter is passed along with entry 20.
        drawer.performItemClick(drawer.getAdapter().getView(20, null, drawer), 20, 20);
        Intent packsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PacksActivity.class.getName(), packsIntent.getComponent().getClassName());

        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, packsIntent).setup().visible().get();
        // No WhatsApp is installed in this test, so the list shows its not-installed note.
        assertTrue(packs.versionCheckView.getText().toString().startsWith("WhatsApp is not installed"));
        packs.findViewById(R.id.fabAdd).performClick();
        Intent editIntent = shadowOf(packs).getNextStartedActivity();
        PackEditActivity editor = openEditor(editIntent);
        RecyclerView grid = editor.findViewById(R.id.all_media);
        // Positions 1 to 3 are gallery images 0 to 2, all still PNGs.
        for (int i = 1; i <= 3; i++) tap(editor, grid, i);
        assertEquals(3, editor.selectedStickers.size());
        ((TextView) editor.findViewById(R.id.author)).setText("Ann");
        // Done saves in the background; the save is over once packSaveTask is cleared.
        editor.findViewById(R.id.done).performClick();
        idleUntil(() -> editor.packSaveTask == null);

        // The new pack is Stickers/1, and its four entries are the three stickers and
        // stickers.info.
        File folder = new File(files, "Stickers/1");
        assertEquals(4, folder.list().length);
        JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(folder, "stickers.info").toPath())));
        assertEquals("Ann", info.getString("author"));
        // After saving, the editor starts the add request itself, not wrapped in EXTRA_INTENT as
        // the pack screen does.
        Intent add = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("com.renrevan.lovestickerswautilskiss.provider", add.getStringExtra("sticker_pack_authority"));
        assertEquals(info.getString("title"), add.getStringExtra("sticker_pack_name"));
        String id = add.getStringExtra("sticker_pack_id");
        // The identifier in the request maps back to the saved folder.
        assertEquals(folder, app.stickers.StickerPack.findDirByIdentifier(editor, id));
        // Even a cancelled add result finishes the editor.
        shadowOf(editor).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());

        // A new list screen built without an intent loads its packs asynchronously, and loaded
        // marks the end of that load.
        PacksActivity list = Robolectric.buildActivity(PacksActivity.class).setup().visible().get();
        idleUntil(() -> list.adapter.loaded);
        RecyclerView rows = list.findViewById(R.id.list);
        assertEquals(1, list.adapter.getItemCount());
        TextView count = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info);
        assertEquals("3 stickers", count.getText().toString());
        // The row's add button sends the same identifier the editor used, this time wrapped in
        // EXTRA_INTENT.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        Intent again = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(id, again.getStringExtra("sticker_pack_id"));
        tap(list, rows, 0);
        assertEquals(folder.getAbsolutePath(), shadowOf(list).getNextStartedActivity().getStringExtra("folder"));
    }

    /** The editor's rules: no mix of kinds, at most 30, removal updates the counts, Back asks before dropping. */
    @Test
    public void editorRefusesAMixAndA31stAndAsksBeforeDropping() throws Exception {
        PackEditActivity editor = openEditor(new Intent());
        RecyclerView grid = editor.findViewById(R.id.all_media);
        // Position 1 is a still image and position 32 the GIF, so the second tap is refused as a
        // mix and one sticker stays selected.
        tap(editor, grid, 1);
        tap(editor, grid, 32);
        assertEquals(1, editor.selectedStickers.size());
        // dialogMessage dismisses each dialog it reads before the taps go on.
        assertEquals(R.string.cannot_add_animated_to_non_animated, dialogMessage(editor));
        // With one already chosen, positions 2 to 30 add 29 for a total of 30, and the tap on 31
        // is refused for the limit.
        for (int i = 2; i <= 31; i++) tap(editor, grid, i);
        assertEquals(30, editor.selectedStickers.size());
        assertEquals(R.string.sticker_pack_limit, dialogMessage(editor));

        // Tapping the first selected sticker removes it, taking the count from 30 to 29.
        tap(editor, (RecyclerView) editor.findViewById(R.id.selected_media), 0);
        assertEquals(29, editor.selectedStickers.size());
        assertEquals("29 stickers", editor.getSupportActionBar().getSubtitle().toString());
        assertEquals("29 / 30", ((TextView) editor.findViewById(R.id.selected_counter)).getText().toString());

        // With stickers selected, Back shows a confirmation instead of finishing; idling the main
        // looper lets the dialog be added.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertNotNull(dialog(editor, "confirmation_dialog"));
    }

    /** An image shared from another app: the sheet offers the packs of its kind; the chosen one opens in the editor with it. */
    @Test
    public void sharedImageGoesIntoAChosenPack() throws Exception {
        // One still PNG is already in Stickers/3, so that pack is of the same kind as a shared
        // PNG.
        File own = new File(files, "Stickers/3");
        png(new File(own, "a.png"), Color.RED);
        // Gallery turns id 2 into images.get(1), a still PNG, which matches the image/png type
        // given.
        Uri image = Uri.parse("content://media/external/file/2");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image);
        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, share).setup().visible().get();
        DialogFragment sheet = dialog(packs, "sticker_import_dialog");
        RecyclerView rows = sheet.requireView().findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter() != null);
        // The sheet has its own dialog window, so that window is laid out for the rows to get
        // holders.
        layout(sheet.requireDialog().getWindow().getDecorView(), 480);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(packs).getNextStartedActivity();
        assertEquals(own.getAbsolutePath(), edit.getStringExtra("folder"));
        PackEditActivity editor = openEditor(edit);
        // The editor holds the pack's own sticker first and the shared image second.
        assertEquals(2, editor.selectedStickers.size());
        assertEquals(image, editor.selectedStickers.get(1).uri);
    }

    /** A pack archive opened with the app becomes a new pack and is offered; the same archive again is refused. */
    @Test
    public void archiveImportsOnceAndRefusesADuplicate() throws Exception {
        File zip = new File(app().getCacheDir(), "pack.zip");
        // The archive keeps its files in a p folder: three gallery PNGs and a stickers.info titled
        // Shared.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < 3; i++) {
                out.putNextEntry(new ZipEntry("p/" + i + ".png"));
                out.write(Files.readAllBytes(Gallery.images.get(i).toPath()));
            }
            out.putNextEntry(new ZipEntry("p/stickers.info"));
            out.write("{\"title\":\"Shared\"}".getBytes());
        }
        // The archive arrives as a file URI with ACTION_VIEW, the way another app hands it over.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(zip));
        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, view).setup().visible().get();
        // The import runs asynchronously and is done once the list screen starts the wrapped add
        // request.
        idleUntil(() -> shadowOf(packs).peekNextStartedActivity() != null);
        Intent add = shadowOf(packs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shared", add.getStringExtra("sticker_pack_name"));
        // The import became Stickers/1, with three stickers plus stickers.info.
        assertEquals(4, new File(files, "Stickers/1").list().length);

        // The same archive a second time: the screen shows the duplicate toast, writes no
        // Stickers/2 and starts nothing.
        PacksActivity again = Robolectric.buildActivity(PacksActivity.class, view).setup().visible().get();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(again.getString(R.string.import_duplicate_pack), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(files, "Stickers/2").exists());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A sticker from a video: the picker lists the user's videos; the creator writes to the output it was given and returns no data; the sticker is added. */
    @Test
    public void stickerMadeFromAVideoJoinsTheSelection() throws Exception {
        // A bare package, com.renrevan.video, is installed before the editor opens.
        PackageInfo videoApp = new PackageInfo();
        videoApp.packageName = "com.renrevan.video";
        videoApp.applicationInfo = new ApplicationInfo();
        videoApp.applicationInfo.packageName = videoApp.packageName;
        shadowOf(app().getPackageManager()).installPackage(videoApp);
        PackEditActivity editor = openEditor(new Intent());
        // The listener is called directly, with the editor's media adapter and 1, rather than
        // through a tapped row.
        new AddMediaClickListener(editor.allMediaAdapter, 1).onClick(editor.findViewById(R.id.all_media));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The started intent is a chooser whose inner intent picks from the MediaStore video
        // collection.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Returning a video URI from the chooser makes the editor start its next step, the
        // creator, with an EXTRA_OUTPUT URI.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/5")));
        Intent create = shadowOf(editor).getNextStartedActivity();
        Uri made = create.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the creator, the test writes the GIF's bytes to the output URI through the
        // content resolver.
        try (OutputStream out = app().getContentResolver().openOutputStream(made)) {
            out.write(Files.readAllBytes(Gallery.images.get(31).toPath()));
        }
        // The result carries no data, so the sticker must come from the output URI the editor
        // handed out; those bytes are the GIF, and the selection is marked animated.
        shadowOf(editor).receiveResult(create, Activity.RESULT_OK, null);
        assertEquals(1, editor.selectedStickers.size());
        assertEquals(made, editor.selectedStickers.get(0).uri);
        assertTrue(editor.animatedSelected);
    }

    /** Cancel on the editor's permission explanation closes the dialog and keeps the editor open. */
    @Test
    public void permissionCancelKeepsTheEditor() throws Exception {
        // Denied, with a rationale due, the editor shows its explanation as the dialog tagged
        // permissions_dialog.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        PackEditActivity editor = Robolectric.buildActivity(PackEditActivity.class).setup().visible().get();
        ((AlertDialog) dialog(editor, "permissions_dialog").requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
    }

    /**
     * Waits for the dialog tagged dialog, dismisses it and returns its msg argument, a string
     * resource id that callers compare with R.string values.
     */
    static int dialogMessage(PackEditActivity editor) throws InterruptedException {
        DialogFragment shown = dialog(editor, "dialog");
        shown.dismiss();
        return shown.requireArguments().getInt("msg");
    }
}
