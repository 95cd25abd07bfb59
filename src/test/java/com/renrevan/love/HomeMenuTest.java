/*
 * Checks the home screen's options menu and Back handling through MainActivity's alert dialogs,
 * reading started intents and the default preferences. The single test runs in a fixed order:
 * rate, share, a Back that rates, then two Backs that decline and then accept leaving.
 */
package com.renrevan.love;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.renrevan.kiss.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.renrevan.love.Kit.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @After
    public void finishBackgroundWork() throws InterruptedException {
        // Waits for AsyncTasks the test started so they cannot finish during the next test.
        Kit.finishAsyncTasks();
    }

    /** Rate and share of the home menu start their intents; Back asks to rate, then (once rated) to exit. */
    @Test
    public void rateShareAndBackPrompts() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.action_share_this);
        // Share starts a chooser; the text sits on the wrapped intent.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.tell_a_friend_sms), share.getStringExtra(Intent.EXTRA_TEXT));

        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition holds at once, so no round runs and only the final idle flushes the work
        // the click posted.
        idleUntil(() -> true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("RATE", false));
        // Accepting the rate prompt records RATE and opens the store page.
        assertEquals("market://details?id=com.example.kiss", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // With RATE now true, Back shows the leave prompt instead.
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        // Declining keeps the activity open; the third Back asks again and accepting finishes it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertTrue(home.isFinishing());
    }
}
