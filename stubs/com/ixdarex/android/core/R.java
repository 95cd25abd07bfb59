// Stand-in for the GIF SDK's resource class com.ixdarex.android.core.R (the SDK is not served): its
// resources are declared in the app's res/values/h6_colors.xml, so the ids are the app's.
package com.ixdarex.android.core;

public final class R {
    private R() {
    }

    public static final class string {
        /** Base address of the GIF service (see network.ApiClient). */
        public static final int gif_service_url = com.renrevan.kiss.R.string.gif_service_url;

        private string() {
        }
    }

    public static final class color {
        public static final int tenor_sdk_primary_color = com.renrevan.kiss.R.color.tenor_sdk_primary_color;

        private color() {
        }
    }
}
