/*
 * Static helpers shared by the Robolectric tests: a lifecycle plugin that resets FileProvider
 * between tests, idling of the main looper until a condition holds, laying out and drawing views
 * to bitmaps or PNG files, writing test images and sticker packs, and installing a WhatsApp
 * package with a whitelist provider. The idle helpers advance the looper clock and sleep in real
 * time together, so both posted main-thread work and background threads move on. installWhatsApp
 * keeps its answer in the static Whitelist.result, shared by every test until it is set again.
 */
package com.renrevan.love;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What all the test Kits share: a fresh start for each test, idling, drawing, test images and WhatsApp's part. */
public class Kit {
    protected Kit() {
    }

    /**
     * Runs before every test (named in META-INF/services). androidx FileProvider keeps each authority's
     * roots in a static map, while each test gets a new data folder: drop the roots of an earlier test.
     */
    public static final class Fresh implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                // A reflective lookup of the private static field; if it is not found setup throws
                // instead of keeping stale roots.
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The launcher's intent that starts this activity, once the launcher is seen to list it. */
    public static Intent launcher(Class<? extends Activity> type) {
        // Limited to the app's own package so other launcher entries are not counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renrevan.kiss");
        List<String> entries = new ArrayList<>();
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            entries.add(r.activityInfo.name);
        }
        // Fails when the manifest does not list the activity as a launcher entry.
        assertTrue(entries.contains(type.getName()));
        return main.setClassName("com.renrevan.kiss", type.getName());
    }

    /** Idles the main looper (its clock going on with real time) until the condition holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s limit.
        idle(500, done);
    }

    /** Idles until no AsyncTask runs, so that none that a test started ends in the next one. */
    public static void finishAsyncTasks() throws InterruptedException {
        // The cast holds because AsyncTask's shared pool is a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both the running count and the queue must be empty, or a queued task could still start.
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** As {@link #idleUntil}, for rounds of 20 ms at most. */
    public static void idle(int rounds, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one already true costs no time.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Advancing the looper clock runs delayed main-thread work; the real sleep lets
            // background threads make progress too.
            Thread.sleep(20);
        }
        // Runs what is due even after the rounds run out; the loop never fails on a timeout, so
        // callers must assert the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out at this width and phone height, as the screen would. */
    public static void layout(View root, int width) {
        // EXACTLY specs fix the size at the given width and 800 px tall, whatever the content asks
        // for.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 800);
        // Fires global-layout listeners, which a real window would call after layout.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** Lays a view out at phone size and draws it; returns the picture. */
    public static Bitmap draw(View root) {
        // 480 px wide, and no file is written.
        return draw(root, 480, null);
    }

    /** Lays a screen out at this width and draws it to a PNG. */
    public static void draw(Activity activity, int width, String png) {
        draw(activity.getWindow().getDecorView(), width, png);
    }

    private static Bitmap draw(View root, int width, String png) {
        layout(root, width);
        // The bitmap matches the laid-out size, so nothing is cut off or left blank.
        Bitmap bitmap = Bitmap.createBitmap(width, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A null path skips writing and only returns the bitmap.
        if (png != null) {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return bitmap;
    }

    /** A 1x1 GIF of two frames: an animated image. */
    public static byte[] gif() {
        String frame = "21F904000A0000002C0000000001000100000202440100";
        return hex("47494638396101000100800000000000FFFFFF" + frame + frame + "3B");
    }

    public static File png(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // One colour fills all 64x48 pixels.
        bitmap.eraseColor(color);
        // Parent folders are made first so the stream can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A personal pack folder in files/Stickers holding three stickers (512x512 PNGs, or GIFs when animated). */
    public static File pack(File filesDir, String name, boolean animated) throws IOException {
        File dir = new File(filesDir, "Stickers/" + name);
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            // Files are named 0, 1 and 2, with .gif when animated and .png otherwise.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + (animated ? ".gif" : ".png")))) {
                if (animated) {
                    out.write(gif());
                } else {
                    Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                    // Adding i gives 0xFF00FF00, 0xFF00FF01 and 0xFF00FF02, so the three PNGs
                    // differ.
                    bitmap.eraseColor(0xFF00FF00 + i);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // stickers.info holds the title and author as JSON, written in UTF-8.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "stickers.info"))) {
            out.write(("{\"title\":\"" + name + "\",\"author\":\"me\"}").getBytes("UTF-8"));
        }
        return dir;
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        // Each two hex digits form one byte; FF gives -1 as a signed byte, and an odd last digit
        // is ignored.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** WhatsApp installed; its whitelist provider answers {@link Whitelist#result}. */
    public static void installWhatsApp(int result) {
        // The value stays in the static field for later tests until it is set again.
        Whitelist.result = result;
        installWhatsApp(Whitelist.class);
    }

    /** WhatsApp installed, with this as its sticker_whitelist_check provider. */
    public static void installWhatsApp(Class<? extends ContentProvider> whitelist) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        // Enabled, so WhitelistCheck.isInstalled counts the package as installed.
        info.applicationInfo.enabled = true;
        ProviderInfo check = new ProviderInfo();
        // The same authority WhitelistCheck builds from the consumer package name.
        check.authority = "com.whatsapp.provider.sticker_whitelist_check";
        check.packageName = "com.whatsapp";
        info.providers = new ProviderInfo[]{check};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The package goes into the shadow package manager first, then the provider class is
        // registered under that authority so content resolver queries reach it.
        Robolectric.setupContentProvider(whitelist, check.authority);
    }

    /** WhatsApp's sticker_whitelist_check provider, answering one result for every pack. */
    public static final class Whitelist extends Provider {
        public static int result;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row in the result column that WhitelistCheck reads; 1 means the pack is held,
            // whatever the query asks.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{result});
            return cursor;
        }
    }

    /** A provider of another program that only answers queries or opens files. */
    public abstract static class Provider extends ContentProvider {
        /**
         * onCreate returns true so the provider starts; the writes below change nothing and report
         * no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
