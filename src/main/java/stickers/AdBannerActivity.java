/*
 * Base activity for screens with a banner ad slot; the toolbar up arrow acts as back, and
 * setupAdContainer queues work on the ad container.
 */
package stickers;

import android.widget.FrameLayout;

import androidx.activity.CaseRunnable;

import com.renrevan.kiss.R;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AdBannerActivity extends AppCompatActivity {

    public static final int NONE = 0;

    public FrameLayout adContainer;

    public AdView adView;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void setupAdContainer() {
        // Needs a content view holding ad_view_container first; otherwise this is null and post
        // throws.
        adContainer = findViewById(R.id.ad_view_container);

        adContainer.post(new CaseRunnable(this, 15));
    }

}
