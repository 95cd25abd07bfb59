// Stands in for APNG4Android's com.github.penfeizhou.animation.loader.FileLoader (not served):
// hands out a rewindable reader over a file.
package loader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import source.Reader;
import streams.SeekableStreamWrapper;

public class FileSource {
    private final File file;

    public FileSource(String path) {
        this.file = new File(path);
    }

    /**
     * The whole file is read into memory, so the reader can rewind and re-read any part.
     */
    public synchronized Reader obtain() throws IOException {
        return new SeekableStreamWrapper(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
    }
}
