/*
 * Maps each key to a file of the same name in one directory, and stages writes in a key.tmp file
 * beside it. open prepares the directory and clears stale temp files, edit hands out a
 * DiskCacheEditor for the staged file, and completeEdit either swaps that file into place or
 * discards it. get, edit and completeEdit all lock the same DiskCache instance, so a commit never
 * interleaves with a lookup.
 */
package cache;

import java.io.File;
import java.io.IOException;

/**
 * A plain disk cache of rendered sticker images: the entry for a key is the file of that name in
 * the cache directory. An edit writes a temporary file, and completing the edit moves it into
 * place, so readers never see a half-written entry.
 */
public final class DiskCache {

    public final File directory;

    public DiskCache(File directory) {
        this.directory = directory;
    }

    public static DiskCache open(File directory) throws IOException {
        // An existing directory is reused and a missing one is created with its parents; if
        // neither works, the cache does not open.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache directory " + directory);
        }
        // Edits left open by a process that died are dropped, so their keys can be written again.
        File[] leftovers = directory.listFiles();
        // listFiles returns null on an I/O error, and in that case no cleanup is done.
        if (leftovers != null) {
            for (File file : leftovers) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
        return new DiskCache(directory);
    }

    public final File entryFile(String key) {
        // The key is used verbatim as the file name, so it must be a single valid name with no
        // separators.
        return new File(directory, key);
    }

    /**
     * Returns the committed entry of the key, or null when there is none.
     */
    public final synchronized DiskCacheSnapshot get(String key) {
        File file = entryFile(key);
        if (!file.isFile()) {
            return null;
        }
        // The snapshot holds the file path, not its contents, so a later commit of the same key
        // changes what the snapshot reads.
        return new DiskCacheSnapshot(new File[]{file});
    }

    /**
     * Starts an edit of the key's entry; returns null while another edit of it is open.
     */
    public final synchronized DiskCacheEditor edit(String key) {
        File temp = new File(directory, key + ".tmp");
        // The temp file exists only once an editor's caller has written to it, so this check sees
        // an edit only after writing has begun.
        if (temp.exists()) {
            return null;
        }
        return new DiskCacheEditor(this, key, temp);
    }

    /**
     * Ends an edit: on success the written file becomes the key's entry, otherwise it is dropped.
     */
    public static void completeEdit(DiskCache cache, DiskCacheEditor editor, boolean success) throws IOException {
        // The method is static but locks on the cache, so it shares the monitor with the
        // synchronized instance methods.
        synchronized (cache) {
            File temp = editor.getFile();
            // If an editor's file was never written, nothing is committed and the old entry stays;
            // the else branch then deletes a file that is not there.
            if (success && temp.isFile()) {
                File target = cache.entryFile(editor.key);
                // The old entry is deleted first because File.renameTo can fail on some platforms
                // when the target exists.
                if (target.exists() && !target.delete()) {
                    throw new IOException("cannot replace " + target);
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot commit " + target);
                }
            } else {
                temp.delete();
            }
        }
    }
}
