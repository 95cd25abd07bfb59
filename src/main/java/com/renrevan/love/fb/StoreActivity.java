/*
 * Hosts a tabbed sticker store: a ViewPager filled by StickerStorePagerAdapter and a TabLayout
 * tied to it, plus an ad container that receives a posted runnable. Permission results with
 * request code 103 are handed to the fragment held in permissionDelegate.
 */
package com.renrevan.love.fb;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.CaseRunnable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renrevan.kiss.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers2.StickerPackListFragment;

import stickers.StickerStorePagerAdapter;

public class StoreActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    /**
     * Receives forwarded permission results; it is read only in onRequestPermissionsResult.
     */
    public StickerPackListFragment permissionDelegate;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AdView adView;

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like the back button, and returning true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_sticker_store);
        tabLayout = findViewById(R.id.sticker_store_tabs);
        viewPager = findViewById(R.id.sticker_store_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        StickerStorePagerAdapter pagerAdapter = new StickerStorePagerAdapter(this, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's pages, so icons can only be set
        // after it. Both getTabAt calls need at least two pages, or they return null and setIcon
        // throws.
        tabLayout.setupWithViewPager(viewPager);

        TabLayout.Tab addTab = tabLayout.getTabAt(0);
        addTab.setIcon(R.drawable.ic_wa_add);

        TabLayout.Tab editTab = tabLayout.getTabAt(1);
        editTab.setIcon(R.drawable.ic_wa_ed);

        adContainer = findViewById(R.id.ad_view_container);
        // post queues the runnable on the UI thread, so it runs after onCreate has returned.
        adContainer.post(new CaseRunnable(this, 16));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 103 (the personal-packs fragment's request) is forwarded. Exceptions
        // from the delegate are logged and not rethrown.
        if (requestCode == 103) {
            try {
                permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
