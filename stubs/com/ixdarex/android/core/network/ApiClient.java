// Stand-in for the GIF SDK's network.ApiClient (com.ixdarex.android.core, not served): builds the
// Retrofit client of the GIF service. The base address is a setting: the system property
// "gif.service.url", else the app's string resource "gif_service_url".
package com.ixdarex.android.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixdarex.android.core.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL_PROPERTY = "gif.service.url";

    private static IApiClient instance;
    private static String instanceUrl;

    public static synchronized IApiClient getInstance(Context context) {
        String url = getBaseUrl(context);
        if (instance == null || !url.equals(instanceUrl)) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create());
            // Answers come on the app's main thread, where there is one (off a device too).
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                Handler handler = new Handler(mainLooper);
                builder.callbackExecutor(handler::post);
            }
            instance = builder.build().create(IApiClient.class);
            instanceUrl = url;
        }
        return instance;
    }

    public static String getBaseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if ((url == null || url.isEmpty()) && context != null) {
            url = context.getString(R.string.gif_service_url);
        }
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No GIF service address: set the string resource gif_service_url"
                    + " or the system property " + BASE_URL_PROPERTY);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The query parameters every call sends: the client's key and locale. */
    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", context != null ? context.getPackageName() : "local");
        ids.put("locale", Locale.getDefault().toString());
        return ids;
    }
}
