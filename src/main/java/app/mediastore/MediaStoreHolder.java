/*
 * Returns, through one shared instance, the system photo picker's maximum number of images a user
 * can select.
 */
package app.mediastore;

import android.provider.MediaStore;

public final class MediaStoreHolder {

    public static final MediaStoreHolder INSTANCE = new MediaStoreHolder();

    public final int getMediaStoreSize() {
        return MediaStore.getPickImagesMaxLimit();
    }
}
