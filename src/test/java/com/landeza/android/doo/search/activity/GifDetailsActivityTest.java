/*
 * Exercises GifDetailsActivity reached from a search, reusing the search helper of
 * SearchActivityTest and the GIF service rule. The first test follows the downloaded GIF into the
 * share chooser, the pack editor and both storage-permission answers, comparing bytes read back
 * through the content resolver with the served file. The second checks that the screen finishes at
 * once when its intent lacks a usable GIF.
 */
package com.landeza.android.doo.search.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdarex.android.core.model.impl.Result;
import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import presenter.GifTestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presenter.GifTestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDetailsActivityTest {
    @Rule
    public final GifTestSupport.Service service = new GifTestSupport.Service();

    /**
     * A GIF of the results opens its details; share downloads it and starts the share sheet with the
     * file, add hands the file to the pack editor (no personal pack yet to pick).
     */
    @Test
    public void openShareAndAddGif() throws Exception {
        // The helper is package-private, which is why this class shares SearchActivityTest's
        // package.
        SearchActivity search = SearchActivityTest.search("kiss");
        // Child 0 is the header row, so more than one child means at least one GIF is shown.
        idleUntil(() -> search.recyclerView.getChildCount() > 1);
        search.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        GifDetailsActivity details = Robolectric.buildActivity(GifDetailsActivity.class, open).setup().visible().get();
        assertEquals("Blue circle kiss", ((TextView) details.findViewById(R.id.as_tv_query)).getText().toString());
        // The shared and the added file must both equal this served file byte for byte.
        byte[] gif = Files.readAllBytes(Paths.get("stubs/gif-service/media/g002_tiny.gif"));

        details.findViewById(R.id.share_button).performClick();
        // The download finishes asynchronously; peek leaves the intent queued so the next line can
        // take it.
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reading through the content resolver proves the stream URI can be opened, not only that
        // it was set.
        assertArrayEquals(gif, read(details, send.getParcelableExtra(Intent.EXTRA_STREAM)));

        details.findViewById(R.id.edit_detail_add_to_whatsapp_button).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(PackEditActivity.class.getName(), edit.getComponent().getClassName());
        // add_uris is read as a serializable list; exactly one file, the GIF, is handed over.
        ArrayList<Uri> uris = (ArrayList<Uri>) edit.getSerializableExtra("add_uris");
        assertEquals(1, uris.size());
        assertArrayEquals(gif, read(details, uris.get(0)));

        // The storage permission answer reuses the downloaded file, or tells that it is needed.
        details.onRequestPermissionsResult(10004, new String[]{"w"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer starts the pack editor again with the same bytes; this also takes that
        // intent off the queue.
        assertArrayEquals(gif, read(details, ((ArrayList<Uri>) shadowOf(details).getNextStartedActivity()
                .getSerializableExtra("add_uris")).get(0)));
        details.onRequestPermissionsResult(10004, new String[]{"w"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(details.getString(R.string.cannot_load_imgs_no_permission), ShadowToast.getTextOfLatestToast());
    }

    /** Without a GIF in its intent, or with one that has no media, the screen closes at once. */
    @Test
    public void closesWithoutGif() {
        // An empty intent has no tinyGif extra; setup runs onCreate, which already finishes the
        // activity.
        GifDetailsActivity details = Robolectric.buildActivity(GifDetailsActivity.class, new Intent()).setup().get();
        assertTrue(details.isFinishing());
        // Gson fills only id and content_description, so this Result has no media.
        Result bare = new Gson().fromJson("{\"id\":\"g1\",\"content_description\":\"kiss\"}", Result.class);
        details = Robolectric.buildActivity(GifDetailsActivity.class, new Intent().putExtra("tinyGif", bare)).setup().get();
        assertTrue(details.isFinishing());
    }

    private static byte[] read(GifDetailsActivity activity, Uri uri) throws Exception {
        // Try-with-resources closes the stream even when reading fails.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }
}
