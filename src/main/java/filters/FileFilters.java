/*
 * Holds one shared, stateless filter for File.listFiles that keeps only regular files whose names
 * end in a common image extension, in any letter case.
 */
package filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * File filters for pack folders.
 */
public final class FileFilters {

    /** The sticker images of a pack folder; stickers.info and sub-folders are left out. */
    public static final FileFilter imageFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // Directories and missing paths fail isFile, so they are dropped before the name is
            // tested.
            if (!file.isFile()) return false;
            // Locale.ROOT keeps the lowercasing the same whatever the device language, so
            // STICKER.PNG matches .png.
            String name = file.getName().toLowerCase(Locale.ROOT);
            return name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif")
                    || name.endsWith(".jpg") || name.endsWith(".jpeg");
        }
    };

    private FileFilters() {
    }
}
