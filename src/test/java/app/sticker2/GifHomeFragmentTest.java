/*
 * Drives the store's GIF page from the home drawer against the GIF service of the
 * GifTestSupport.Service rule. It waits for tags and the first trending page, checks that the next
 * page is appended exactly once and that paging stops after the last page, then checks the search
 * intents fired by a tapped tag and by the search box. The counts asserted rely on the service's
 * data: 22 tags, 18 GIFs a page, 32 trending GIFs in all.
 */
package app.sticker2;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.landeza.android.doo.search.activity.SearchActivity;
import com.landeza.android.doo.search.widget.TenorStaggeredGridLayoutManager;
import com.renrevan.kiss.R;
import com.renrevan.love.MainActivity;
import com.renrevan.love.fb.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;

import adapter.TagsAdapter;

import presenter.GifTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presenter.GifTestSupport.gifs;
import static presenter.GifTestSupport.idle;
import static presenter.GifTestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifHomeFragmentTest {
    @Rule
    public final GifTestSupport.Service service = new GifTestSupport.Service();

    /**
     * From the launcher: drawer entry 19 opens the store, whose GIF page shows the service's tags and a
     * trending page, loads the next page once (no second request while one is pending, none after the
     * last), and opens the search for a tapped tag or the typed text.
     */
    @Test
    public void gifPageFromAppStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position and id are both 19; the click needs no view.
        main.drawerList.performItemClick(null, 19, 19);
        // Robolectric only records the started intent, so StoreActivity is built here from it by
        // hand.
        Intent toStore = shadowOf(main).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, toStore).setup().visible().get();
        ((ViewPager) store.findViewById(R.id.sticker_store_pager)).setCurrentItem(3, false);
        GifHomeFragment page = null;
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            // Keeps the last GifHomeFragment found; if none is attached page stays null and the
            // next use fails.
            page = fragment instanceof GifHomeFragment ? (GifHomeFragment) fragment : page;
        }
        // A final copy, since page is reassigned and the lambdas below need an effectively final
        // variable.
        GifHomeFragment gifPage = page;
        // Both lists load asynchronously; this waits up to 10 s for each to have items.
        idleUntil(() -> gifPage.rendsAdapter.getItemCount() > 0 && gifPage.tagsAdapter.getItemCount() > 0);
        assertEquals(22, gifPage.tagsAdapter.getItemCount());
        assertEquals(18, gifPage.rendsAdapter.getItemCount());

        gifPage.gifsView.scrollBy(0, 3000);
        // Scrolling far down starts the next-page request, which keeps loading set until it
        // returns.
        assertTrue(gifPage.loading);
        // A second listener fires while that request is pending; if it asked again the page would
        // be appended twice and the set size below would fall under the list size.
        new ScrollLoadListener(gifPage, (TenorStaggeredGridLayoutManager) gifPage.gifsView.getLayoutManager())
                .onScrolled(gifPage.gifsView, 0, 10);
        idleUntil(() -> gifPage.rendsAdapter.getItemCount() > 18);
        List<String> all = gifs(gifPage.rendsAdapter.getList());
        // 32 distinct out of 32 means 14 new GIFs (32 minus 18) and no repeats, so the second page
        // arrived exactly once.
        assertEquals(32, new HashSet<>(all).size());
        assertEquals(32, all.size());
        // Index 18 is the first GIF of the second page, so the pages join in order.
        assertTrue(all.get(18).startsWith("g019 "));
        gifPage.gifsView.scrollBy(0, 3000);
        // Fifty rounds with a condition that never holds idle about one second, time for any
        // further request to land; none may, since this was the last page.
        idle(50, () -> false);
        assertEquals(32, gifPage.rendsAdapter.getItemCount());

        // Position 1 of the tag strip; its label shows the tag with a leading #.
        TagsAdapter.TagViewHolder tag = (TagsAdapter.TagViewHolder) gifPage.tagsView.findViewHolderForAdapterPosition(1);
        assertEquals("#red", tag.name.getText().toString());
        tag.itemView.performClick();
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The query extra carries the tag without the #.
        assertEquals("red", search.getStringExtra("KEY_QUERY"));

        EditText box = gifPage.getView().findViewById(R.id.am_et_search);
        box.setText(" kiss me ");
        // Leading and trailing spaces are trimmed before the query is sent.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("kiss me", shadowOf(store).getNextStartedActivity().getStringExtra("KEY_QUERY"));
    }
}
