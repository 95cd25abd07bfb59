/*
 * Callback that receives a root File together with an untyped list of loaded files.
 */
package app.sticker;

import java.io.File;
import java.util.ArrayList;

public interface FileListCallback {

    void onFilesLoaded(File root, ArrayList files);
}
