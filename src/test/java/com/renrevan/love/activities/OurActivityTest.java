/*
 * Opens the home menu's our-apps entry and drives OurActivity through the intent the menu started.
 * It checks the six rows, the title of row 2, and the store view intent that a tap on that row
 * starts.
 */
package com.renrevan.love.activities;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.renrevan.love.Kit.draw;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OurActivityTest {
    /** Home menu "our apps": six apps, and a tap opens that app's store page. */
    @Test
    public void ourAppsOpenTheStore() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_gif_app_icon);
        OurActivity our = Robolectric.buildActivity(OurActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Drawing the activity lays out the list, so getChildAt(2) returns a row.
        draw(our, 480, "/tmp/i10_our.png");
        ListView list = our.findViewById(R.id.our_listview);
        assertEquals(6, list.getAdapter().getCount());
        TextView title = list.getChildAt(2).findViewById(R.id.g_title);
        assertEquals(our.getString(R.string.g_lsfw_app_name), title.getText().toString());
        // The click passes row 2's own view, with position and id 2: the same row whose title was
        // just read.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent store = shadowOf(our).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brs.lovewhatsstickersv2", store.getDataString());
    }
}
