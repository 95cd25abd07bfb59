package com.renrevan.love.fb;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.f_2;
import androidx.fragment.app.z0_2;
import androidx.viewpager.widget.ViewPager;

import com.renrevan.kiss.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import f.r_2;

import h8.s_2;

import k6.h_2;
import k6.k_2;

import app.stickers2.StickerPackListFragment;

import stickers.StickerStorePagerAdapter;

/**
 * Store screen with two icon tabs over a pager, plus an ad container.
 */
public class StoreActivity extends r_2 {

    public FrameLayout adContainer;
    public StickerPackListFragment permissionDelegate;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AdView adView;

    @Override
    public final boolean B() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_sticker_store);
        tabLayout = findViewById(R.id.sticker_store_tabs);
        viewPager = findViewById(R.id.sticker_store_pager);
        z0_2 fragmentManager = w();
        StickerStorePagerAdapter pagerAdapter = new StickerStorePagerAdapter(this, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Assumes the pager adapter provides at least two pages, since tabs 0 and 1 are both
        // configured.
        h_2 addTab = tabLayout.e(0);
        TabLayout addTabParent = addTab.f;
        // A tab must still belong to its layout before its icon can be set.
        if (addTabParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        addTab.a = s_2.o(addTabParent.getContext(), R.drawable.ic_wa_add);
        if (addTabParent.I == 1 || addTabParent.L == 2) {
            addTabParent.k(true);
        }
        k_2 addTabView = addTab.g;
        if (addTabView != null) {
            addTabView.e();
        }

        // Same icon setup as the first tab, using the edit drawable.
        h_2 editTab = tabLayout.e(1);
        TabLayout editTabParent = editTab.f;
        if (editTabParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        editTab.a = s_2.o(editTabParent.getContext(), R.drawable.ic_wa_ed);
        if (editTabParent.I == 1 || editTabParent.L == 2) {
            editTabParent.k(true);
        }
        k_2 editTabView = editTab.g;
        if (editTabView != null) {
            editTabView.e();
        }

        adContainer = findViewById(R.id.ad_view_container);
        // The ad setup is posted, so it runs on the main thread after onCreate returns.
        adContainer.post(new f_2(this, 16));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 is forwarded. Exceptions from the delegate are logged and not
        // rethrown.
        if (requestCode == 3) {
            try {
                permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
