/*
 * Static helpers behind a private constructor; checkPermission passes straight to
 * ContextCompat.checkSelfPermission, which gives PERMISSION_DENIED (-1) when the permission is
 * missing.
 */
package sdk;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Platform-version and permission checks shared by the screens.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
