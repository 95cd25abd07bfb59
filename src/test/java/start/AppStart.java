/*
 * Opens one of the app's screens under Robolectric and records it. Unless start.activity names an
 * activity, it resolves the launcher activity of com.renrevan.kiss. It builds that activity up to
 * resumed and visible, runs the main looper, and follows at most one hand-off to another activity.
 * It then draws the decor view into a 480x800 PNG and prints the text of every visible TextView.
 */
package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does (or the activity named by -Dstart.activity=CLASS) under Robolectric,
 * writes its picture to target/start.png (or -Dstart.png=FILE) and prints the text it shows.
 * Not part of the test run: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The intent is limited to the app's package, so found lists only its launcher
            // activities; get(0) takes the first and throws if there is none.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.renrevan.kiss");
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
            // activityInfo.name is the full class name, used both for the component and for
            // Class.forName below.
            intent = main.setComponent(new ComponentName("com.renrevan.kiss", name));
        } else {
            // The property must give the class name in full, since Class.forName loads it below.
            intent = new Intent().setClassName("com.renrevan.kiss", name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Twenty rounds of 50 ms, about one second in all. idle() runs the tasks queued on the
        // main looper, and the sleep lets background threads post their results before the next
        // round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A screen that hands on to another and closes (EntryActivity): show the one it started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed, and only to an explicit component; a screen that stays open is
        // drawn as it is.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            name = next.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(name);
            activity = Robolectric.buildActivity(nextType, next).setup().visible().get();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        // EXACTLY forces the window to 480x800 whatever the views ask for. layout() must come
        // before draw(), or the views have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path is resolved against the working directory, and its folder must already
        // exist or FileOutputStream throws.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (picture: " + png + ")");
        printText(root);
    }

    /**
     * Walks the tree parent first. A view that is INVISIBLE or GONE hides its whole subtree.
     * TextView subclasses such as buttons print too, empty text is skipped, and children are
     * visited in index order.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }
}
