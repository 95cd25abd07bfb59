/*
 * Wraps the files of one committed entry; DiskCache.get always passes exactly one.
 */
package cache;

import java.io.File;

/**
 * A committed DiskCache entry: its file.
 */
public final class DiskCacheSnapshot {

    public final File[] files;

    public DiskCacheSnapshot(File[] files) {
        this.files = files;
    }
}
