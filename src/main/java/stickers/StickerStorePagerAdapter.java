/*
 * FragmentPagerAdapter with four fixed pages. getItem builds a fresh fragment for a position only
 * when the fragment manager holds none. instantiateItem runs for created and restored fragments
 * alike and records the personal-packs fragment on StoreActivity.permissionDelegate. getPageTitle
 * gives text only for the last two tabs.
 */
package stickers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renrevan.kiss.R;
import com.renrevan.love.fb.StoreActivity;

import app.sticker2.StickerPackFragment;
import app.sticker2.GifHomeFragment;

/**
 * The pages of the store: 0 the bundled packs (icon tab), 1 the user's personal packs (icon
 * tab), 2 the built-in love categories and 3 the GIF home (text tabs). The personal-packs
 * fragment is handed to the activity, which forwards permission results to it.
 */
public final class StickerStorePagerAdapter extends FragmentPagerAdapter {

    /**
     * Must agree with the cases in getItem and getPageTitle; raising it without a new case adds
     * another GIF home page.
     */
    public static final int PAGE_COUNT = 4;

    public final StoreActivity activity;

    public StickerStorePagerAdapter(StoreActivity activity, FragmentManager fragmentManager) {
        // With this behaviour only the page on screen reaches the resumed state, and the others
        // stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Fully qualified because two classes named StickerPackListFragment are used in
                // this adapter.
                return new app.stickers4.StickerPackListFragment();
            case 1:
                return new app.stickers2.StickerPackListFragment();
            case 2:
                return new StickerPackFragment();
            // Position 3 and any larger one give the GIF home.
            default:
                return new GifHomeFragment();
        }
    }

    /**
     * Also called for fragments the manager restores, so the activity always gets the shown
     * personal-packs fragment.
     */
    @Override
    public final Object instantiateItem(android.view.ViewGroup container, int position) {
        // Gives back the fragment the manager already holds when it restored one, so the check
        // below covers both paths.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof app.stickers2.StickerPackListFragment) {
            activity.permissionDelegate = (app.stickers2.StickerPackListFragment) fragment;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 2:
                return activity.getString(R.string.store_tab_categories);
            case 3:
                return activity.getString(R.string.store_tab_gifs);
            default:
                // Tabs 0 and 1 show icons only.
                return null;
        }
    }
}
