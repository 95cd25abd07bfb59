// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.io.APNGWriter (not served): the
// scratch buffer in which one animation frame is written out as a complete PNG file for decoding.
package png;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class ImageCache extends ByteArrayOutputStream {
    public ImageCache() {
        super(8192);
    }

    public void writeInt(int value) {
        write(value >>> 24);
        write(value >>> 16);
        write(value >>> 8);
        write(value);
    }

    /**
     * Writes length, type, data and the CRC of type and data.
     */
    public void writeChunk(String type, byte[] data, int offset, int length) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(length);
        write(typeBytes, 0, 4);
        write(data, offset, length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes, 0, 4);
        crc.update(data, offset, length);
        writeInt((int) crc.getValue());
    }

    public byte[] buffer() {
        return buf;
    }
}
