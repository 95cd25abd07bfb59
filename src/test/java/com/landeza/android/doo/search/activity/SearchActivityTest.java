/*
 * Runs SearchActivity against the GIF service rule, with search building the launch intent the
 * activity reads. The first test checks trimming, two pages joined in order and filtered by tag,
 * nextPageKey moving from 18 to empty, and a related search replacing the screen. The second
 * checks that an empty answer and an unreachable service both end with just the header and the
 * no-results row.
 */
package com.landeza.android.doo.search.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renrevan.kiss.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.GifSearchAdapter;

import presenter.GifTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presenter.GifTestSupport.gifs;
import static presenter.GifTestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
    @Rule
    public final GifTestSupport.Service service = new GifTestSupport.Service();

    static SearchActivity search(String query) {
        Intent intent = new Intent().putExtra("KEY_QUERY", query);
        // Set up and made visible so the list lays out real rows and holders can be found by
        // position.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
    }

    /**
     * A search shows the GIFs whose tags match the query, loads the next, different page at the end,
     * and its related searches open a new search in place of this one.
     */
    @Test
    public void searchPagesAndRelatedSearches() throws Exception {
        SearchActivity activity = search(" love ");
        // A one-element array lets the lambda hand out the header holder it found, since a lambda
        // cannot assign a local.
        GifSearchAdapter.HeaderViewHolder[] header = new GifSearchAdapter.HeaderViewHolder[1];
        // Waits for a GIF row and for the header to show related searches, up to 10 s.
        idleUntil(() -> activity.adapter.getItemCount() > 1
                && (header[0] = (GifSearchAdapter.HeaderViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0))
                .suggestions.getChildCount() > 0);
        // The query is shown trimmed.
        assertEquals("love", ((TextView) activity.findViewById(R.id.as_tv_query)).getText().toString());
        List<String> first = gifs(activity.adapter.getList());
        assertEquals(18, first.size());
        // After the first 18 results the key of the next page equals that count.
        assertEquals("18", activity.nextPageKey);

        TextView related = (TextView) header[0].suggestions.getChildAt(0);
        String relatedQuery = related.getText().toString();
        related.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(relatedQuery, next.getStringExtra("KEY_QUERY"));
        // The related search replaces this activity: it starts a new one and finishes itself.
        assertTrue(activity.isFinishing());

        // The finishing activity still pages; scrolling 5000 px reaches the end and loads the next
        // page.
        activity.recyclerView.scrollBy(0, 5000);
        // The count includes the header, so more than 19 means the first 18 GIFs plus new ones.
        idleUntil(() -> activity.adapter.getItemCount() > 19);
        List<String> all = gifs(activity.adapter.getList());
        // 24 is 18 plus 6 new GIFs, none of them repeating the first page.
        assertEquals(24, all.size());
        assertEquals(first, all.subList(0, 18));
        for (String gif : all.subList(18, 24)) {
            assertTrue(gif, !first.contains(gif));
        }
        for (String gif : all) {
            // gifs gives each item as an id, a space and comma-separated tags; every GIF must
            // carry the tag love.
            assertTrue(gif, Arrays.asList(gif.split(" ")[1].split(",")).contains("love"));
        }
        // An empty key marks the last page.
        assertEquals("", activity.nextPageKey);
    }

    /** A query that matches nothing, or a service that can't be reached, shows the "no GIFs" row. */
    @Test
    public void emptyOrFailedSearchShowsEmptyState() throws Exception {
        SearchActivity empty = search("zzzq");
        idleUntil(() -> empty.adapter.getItemCount() > 1);
        assertEquals(Arrays.asList(GifSearchAdapter.HEADER_ITEM, GifSearchAdapter.NO_RESULTS_ITEM), empty.adapter.getList());
        TextView row = (TextView) empty.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(empty.getString(R.string.gif_no_results), row.getText().toString());

        // Stopping the service makes the next search fail.
        service.stop();
        SearchActivity failed = search("love");
        idleUntil(() -> failed.adapter.getItemCount() > 1);
        // A failure shows the same two rows as an empty result, plus the unreachable toast.
        assertEquals(new ArrayList<>(Arrays.asList(GifSearchAdapter.HEADER_ITEM, GifSearchAdapter.NO_RESULTS_ITEM)), failed.adapter.getList());
        assertEquals(failed.getString(R.string.gif_service_unreachable), ShadowToast.getTextOfLatestToast());
    }
}
