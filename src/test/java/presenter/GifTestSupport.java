/*
 * Test support for the GIF screens. A JUnit rule gives Glide a fresh instance before each test and
 * starts GifServiceServer over stubs/gif-service on a system-chosen port. It publishes that port's
 * URL through ApiClient's base-URL property, and stops the server and clears the property
 * afterwards. A helper reduces an adapter's items to strings that tests can compare.
 */
package presenter;

import com.bumptech.glide.Glide;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;
import com.renrevan.love.Kit;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import adapter.ResultRVItem;

import gifservice.GifServiceServer;

/** Test help for the GIF screens: the GIF service on a free loopback port, and the GIFs a list shows. */
public final class GifTestSupport extends Kit {

    /** A test rule: the service over the shipped catalog during each test, the app's client pointed at it. */
    public static final class Service extends ExternalResource {
        /**
         * This is null whenever no server runs; after() relies on that, so a test that already
         * called stop() is not stopped twice.
         */
        private HttpServer server;

        @Override
        protected void before() throws Throwable {
            // Glide is a singleton whose disk cache (the files shared from here) lies in the cache folder of the
            // first test that used it, outside this test's FileProvider roots: make this test's own, in one step
            // (not tearDown(): the old engine stays for loads an earlier test left queued).
            synchronized (Glide.class) {
                // Glide's private static instance is nulled by reflection under the same
                // Glide.class lock that Glide.get() initializes under. The get() that follows then
                // builds a new instance from this test's application.
                Field glide = Glide.class.getDeclaredField("glide");
                glide.setAccessible(true);
                glide.set(null, null);
                Glide.get(RuntimeEnvironment.getApplication());
            }
            // Port 0 lets the system pick a free port. The relative folder is resolved against the
            // working directory, so tests must run from the folder that holds stubs/.
            server = new GifServiceServer(new File("stubs/gif-service")).start(0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        @Override
        protected void after() {
            if (server != null) stop();
        }

        /** Stops the service now, as if it went away. */
        public void stop() {
            // A delay of 0 closes the server at once, without waiting for open exchanges. Call
            // this only while the server is running, since server is used here unchecked.
            server.stop(0);
            server = null;
            System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        }
    }

    /** The GIFs of an adapter's list, each as "id tag,tag,...", in order. */
    public static List<String> gifs(List<AbstractRVItem> items) {
        List<String> gifs = new ArrayList<>();
        for (AbstractRVItem item : items) {
            if (item instanceof ResultRVItem) {
                // Items other than ResultRVItem are skipped. An item with id 7 tagged cat and dog
                // gives "7 cat,dog"; one with no tags gives "7 " with a trailing space.
                gifs.add(((ResultRVItem) item).result.getId() + " " + String.join(",", ((ResultRVItem) item).result.getTags()));
            }
        }
        return gifs;
    }
}
