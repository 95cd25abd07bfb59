package app.mediastore;

public final class MediaStoreHolder {

    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final MediaStoreHolder INSTANCE = new MediaStoreHolder();

    public final int getMediaStoreSize() {
        return com.bumptech.glide.load.data.mediastore.a_2.p();
    }
}
