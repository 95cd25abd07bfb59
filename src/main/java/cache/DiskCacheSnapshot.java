package cache;

import java.io.File;

/**
 * A committed DiskCache entry: its key and its file.
 */
public final class DiskCacheSnapshot {

    public final String key;
    public final File[] files;

    public DiskCacheSnapshot(String key, File[] files) {
        this.key = key;
        this.files = files;
    }
}
