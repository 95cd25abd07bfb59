/*
 * Bundles the key, its temp file and the owning cache for one edit. The editor writes nothing
 * itself, and committing goes through DiskCache.completeEdit.
 */
package cache;

import java.io.File;
import java.io.IOException;

/**
 * One open edit of a DiskCache entry: the caller writes getFile(), then the cache completes or
 * aborts the edit.
 */
public final class DiskCacheEditor {

    public final DiskCache cache;
    public final String key;
    public final File file;
    public boolean committed;

    public DiskCacheEditor(DiskCache cache, String key, File file) {
        this.cache = cache;
        this.key = key;
        this.file = file;
    }

    public final File getFile() {
        return file;
    }

    public final void abort() {
        try {
            // With success false, completeEdit only deletes the temp file and throws nothing, so
            // this catch is not reached in practice.
            DiskCache.completeEdit(cache, this, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
