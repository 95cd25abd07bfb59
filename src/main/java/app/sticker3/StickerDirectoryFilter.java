/*
 * A FileFilter used only for its side effect: each subdirectory whose name is not "screenshots" in
 * any letter case has its files gathered into the shared list. Mode 0 calls FileUtils.collectFiles
 * directly, and other modes go through Analytics.scanDirectory with a listener.
 */
package app.sticker3;

import app.analytics.Analytics;
import app.stickers.ResultListener;
import utils.FileUtils;

import java.util.Objects;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public final class StickerDirectoryFilter implements FileFilter {
    public final int mode;
    public final boolean recursive;
    public final List files;
    public final Object target;
    public StickerDirectoryFilter(boolean recursive, List files, Object target, int mode) {
        this.mode = mode;
        this.recursive = recursive;
        this.files = files;
        this.target = target;
    }
    @Override
    public final boolean accept(File file)
    {
        // Mode 0 needs target only to be non-null; any other mode needs target to be a ResultListener, or
        // the cast throws.
        switch (mode) {
        case 0:
            Objects.requireNonNull(target);
            if (file.isDirectory() && !"screenshots".equalsIgnoreCase(file.getName())) {
                FileUtils.collectFiles(file, files, recursive);
            }
            // Both branches return false, so the listing itself stays empty; the output is
            // whatever was added to files.
            return false;
        default:
            final ResultListener listener = (ResultListener) target;
            if (file.isDirectory() && !"screenshots".equalsIgnoreCase(file.getName())) {
                Analytics.scanDirectory(listener, file, files, recursive);
            }
            return false;
        }
    }
}
