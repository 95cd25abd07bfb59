/*
 * Unwraps the intent an activity started last: a chooser yields its EXTRA_INTENT, any other intent
 * is returned as is, and null means nothing was started.
 */
package com.renrevan.love.fb;

import android.app.Activity;
import android.content.Intent;

import com.renrevan.love.Kit;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the bundled-pack and store tests. */
final class FbKit extends Kit {
    /** The add-pack intent an activity started, out of its chooser. */
    static Intent addIntent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent;
    }
}
