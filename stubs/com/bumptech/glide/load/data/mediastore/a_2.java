// Stands in for an outlined platform call that the shrunk build put under Glide's package
// (com.bumptech.glide.load.data.mediastore.a_2, no served class): p is MediaStore.getPickImagesMaxLimit(), the
// most images the system photo picker lets a user pick at once.
package com.bumptech.glide.load.data.mediastore;

import android.provider.MediaStore;

public final class a_2 {

    private a_2() {
    }

    public static int p() {
        return MediaStore.getPickImagesMaxLimit();
    }
}
