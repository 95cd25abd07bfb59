/*
 * Checks, for each WhatsApp package, whether a sticker pack is already added, by querying that
 * package's own whitelist content provider. isWhitelisted first gives false when neither package
 * is installed, then asks each package through isWhitelistedInApp, which treats an absent package
 * as agreeing; isInstalled is the presence test both use. No state is kept between calls.
 */
package whitelist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp (consumer and business) whether it already holds a sticker pack, through the
 * whitelist provider each of them exports. Runs a query, so call it off the UI thread.
 */
public final class WhitelistCheck {

    /**
     * Package names tested by isInstalled and used as the prefix of each provider authority.
     */
    public static final String CONSUMER_PACKAGE = "com.whatsapp";
    public static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";

    private WhitelistCheck() {
    }

    /**
     * True when every installed WhatsApp holds the pack; false when none is installed or a check
     * fails.
     */
    public static boolean isWhitelisted(Context context, String identifier, String authority) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Without this check two absent packages would each answer true and the pack would be
            // reported as held.
            if (!isInstalled(packageManager, CONSUMER_PACKAGE) && !isInstalled(packageManager, BUSINESS_PACKAGE)) {
                return false;
            }
            // The && stops early, so the business package is not queried once the consumer package
            // answers false; with only the consumer app installed and answering 1 this gives true
            // && true.
            return isWhitelistedInApp(context, identifier, CONSUMER_PACKAGE, authority)
                    && isWhitelistedInApp(context, identifier, BUSINESS_PACKAGE, authority);
        } catch (Exception e) {
            // Catches failures from either query, such as a missing result column, and reports
            // them as not held.
            return false;
        }
    }

    /**
     * The answer of one WhatsApp package; true when that package is not installed, false when its
     * whitelist provider is missing (an old version).
     */
    public static boolean isWhitelistedInApp(Context context, String identifier, String whatsappPackage, String authority) {
        PackageManager packageManager = context.getPackageManager();
        if (!isInstalled(packageManager, whatsappPackage)) {
            return true;
        }
        // For the consumer package this gives com.whatsapp.provider.sticker_whitelist_check.
        String providerAuthority = whatsappPackage + ".provider.sticker_whitelist_check";
        ProviderInfo providerInfo = packageManager.resolveContentProvider(providerAuthority, PackageManager.GET_META_DATA);
        if (providerInfo == null) {
            return false;
        }
        // The path is is_whitelisted, with the pack's own provider authority and its identifier
        // passed as query parameters.
        Uri queryUri = new Uri.Builder().scheme("content").authority(providerAuthority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", authority)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(queryUri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            // Only a first row whose result column equals 1 counts; an empty cursor gives false,
            // and a missing column throws, which isWhitelisted turns into false.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            // Closed on every path, including when the column lookup throws.
            cursor.close();
        }
    }

    public static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A disabled package counts as not installed, so it is skipped like an absent one.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
