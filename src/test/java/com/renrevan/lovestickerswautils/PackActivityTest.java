/*
 * Robolectric tests of the screen for one personal sticker pack. pack() writes a folder of PNG
 * stickers plus a stickers.info that titles it Hearts. open() starts PackActivity on that folder
 * and waits for its adapter, and preview() taps a sticker to get its preview dialog. The tests
 * add, share and delete stickers, rename the pack in PackEditActivity and delete the whole pack,
 * checking the files on disk after each step. Whitelist answers as WhatsApp's whitelist provider
 * so that a pack can show as already added.
 */
package com.renrevan.lovestickerswautils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static com.renrevan.lovestickerswautils.PackKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackActivityTest {

    /**
     * Every call writes into the same folder, Stickers/4, under the app's files dir; sticker i
     * gets green 40 * i, which stays a byte value up to i = 6, e.g. 3 stickers give green 0, 40
     * and 80.
     */
    static File pack(int stickers) throws Exception {
        File folder = new File(app().getFilesDir(), "Stickers/4");
        for (int i = 0; i < stickers; i++) png(new File(folder, "s" + i + ".png"), Color.rgb(200, 40 * i, 60));
        try (FileWriter w = new FileWriter(new File(folder, "stickers.info"))) {
            w.write("{\"title\":\"Hearts\"}");
        }
        return folder;
    }

    static PackActivity open(File folder) throws Exception {
        // PackActivity takes its pack as an absolute folder path in the folder extra.
        Intent intent = new Intent().putExtra("folder", folder.getAbsolutePath());
        PackActivity screen = Robolectric.buildActivity(PackActivity.class, intent).setup().visible().get();
        // The adapter's items load asynchronously; the layout call follows so that rows have view
        // holders for later taps.
        idleUntil(() -> screen.packAdapter.items != null);
        layout(screen.getWindow().getDecorView(), 480);
        return screen;
    }

    static DialogFragment preview(PackActivity screen, int position) throws Exception {
        tap(screen, (RecyclerView) screen.findViewById(R.id.list), position);
        return dialog(screen, "sticker_preview");
    }

    /** A pack's screen: add it, preview a sticker, share and delete it, edit the name, delete the pack. */
    @Test
    public void viewShareDeleteEditAndDeleteThePack() throws Exception {
        File folder = pack(3);
        PackActivity screen = open(folder);
        assertEquals("Hearts", screen.getSupportActionBar().getTitle().toString());
        // items holds the loaded pack, cast to app.stickers.StickerPack to read its sticker count.
        assertEquals(3, ((app.stickers.StickerPack) screen.packAdapter.items).getStickerCount());

        screen.findViewById(R.id.edit_detail_add_to_whatsapp_button).performClick();
        // The started intent only wraps the add request in EXTRA_INTENT, so the action and extras
        // are read from the inner intent.
        Intent add = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("Hearts", add.getStringExtra("sticker_pack_name"));
        assertEquals("com.renrevan.lovestickerswautilskiss.provider", add.getStringExtra("sticker_pack_authority"));

        preview(screen, 0).requireView().findViewById(R.id.copy_to).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be a URI that the app's content resolver can actually open, not
        // just an extra that is present.
        assertNotNull(screen.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // The first sticker's file name is read before the delete so that the file can be checked
        // gone afterwards.
        String first = ((app.stickers.StickerPack) screen.packAdapter.items).stickerFiles[0].getName();
        preview(screen, 0).requireView().findViewById(R.id.delete).performClick();
        idleUntil(() -> ((app.stickers.StickerPack) screen.packAdapter.items).getStickerCount() == 2);
        assertFalse(new File(folder, first).exists());
        assertEquals("2 stickers", screen.getSupportActionBar().getSubtitle().toString());

        shadowOf(screen).clickMenuItem(R.id.edit);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The editor is built from the intent the edit menu started, so it opens on this same
        // folder.
        PackEditActivity editor = Robolectric.buildActivity(PackEditActivity.class, edit).setup().get();
        idleUntil(() -> editor.packLoadTask == null);
        assertEquals("Hearts", editor.nameInput.getText().toString());
        editor.nameInput.setText("Roses");
        editor.findViewById(R.id.done).performClick();
        idleUntil(editor::isFinishing);
        JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(folder, "stickers.info").toPath())));
        assertEquals("Roses", info.getString("title"));
        // The folder keeps stickers.info plus the remaining stickers; subtracting 1 for
        // stickers.info leaves 2.
        assertEquals(2, folder.list().length - 1);

        shadowOf(screen).clickMenuItem(R.id.delete);
        ((AlertDialog) dialog(screen, "confirmation_dialog").requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the folder and finishes the screen; the wait is on finishing, and the
        // folder is checked after it.
        idleUntil(screen::isFinishing);
        assertFalse(folder.exists());
    }

    /** Deleting a pack's last sticker removes the whole pack, its stickers.info too, and closes the screen. */
    @Test
    public void deletingTheLastStickerRemovesThePack() throws Exception {
        File folder = pack(1);
        PackActivity screen = open(folder);
        // Deleting the only sticker leaves an empty pack, which the screen removes entirely,
        // folder included.
        preview(screen, 0).requireView().findViewById(R.id.delete).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertFalse(folder.exists());
    }

    /** WhatsApp installed and holding the pack (its whitelist provider says so): the screen says "added" instead of offering it. */
    @Test
    public void addedPackShowsAsAdded() throws Exception {
        File folder = pack(2);
        // The identifier is computed the way the app computes it for this folder, so Whitelist
        // matches the exact string the screen asks about.
        String id = new app.stickers.StickerPack(folder).getIdentifier(app());
        // Set before WhatsApp is installed with this provider, so even the first query sees it.
        Whitelist.added = id;
        installWhatsApp(Whitelist.class);
        PackActivity screen = open(folder);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_detail_already_added_text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.edit_detail_add_to_whatsapp_button).getVisibility());
    }

    /** WhatsApp's whitelist provider: answers result 1 for the pack it holds. */
    public static final class Whitelist extends Provider {
        /**
         * Identifier of the one pack reported as added; it must be set before any query for this
         * app's authority, because such a query dereferences it.
         */
        static String added;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Single-row cursor with one result column: 1 only when both the authority and the
            // identifier parameters match, else 0; another app's authority always gets 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            boolean ours = "com.renrevan.lovestickerswautilskiss.provider".equals(uri.getQueryParameter("authority"));
            cursor.addRow(new Object[]{ours && added.equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }
    }
}
