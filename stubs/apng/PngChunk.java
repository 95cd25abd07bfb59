// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.Chunk (not served): one PNG chunk: its type and data.
package apng;

import java.io.IOException;

import png.PngReader;

public class PngChunk {
    public String type;
    public byte[] data;

    /**
     * Reads the chunk that starts at the reader's position (length, type, data, CRC) and gives it
     * the class of its type: IHDR, acTL, fcTL, IDAT, fdAT and IEND have their own, others stay
     * plain chunks.
     */
    public static PngChunk read(PngReader reader) throws IOException {
        int length = reader.readInt();
        if (length < 0) {
            throw new PngFormatException();
        }
        String type = reader.readFourCC();
        PngChunk chunk;
        switch (type) {
            case "IHDR":
                chunk = new HeaderChunk();
                break;
            case "acTL":
                chunk = new AnimationControlChunk();
                break;
            case "fcTL":
                chunk = new FrameControlChunk();
                break;
            case "IDAT":
                chunk = new ImageDataChunk();
                break;
            case "fdAT":
                chunk = new FrameDataChunk();
                break;
            case "IEND":
                chunk = new EndChunk();
                break;
            default:
                chunk = new PngChunk();
                break;
        }
        chunk.type = type;
        // Copies the chunk's bytes into memory, whereas the library's Chunk keeps only their
        // offset in the stream and reads them again when a frame is encoded.
        chunk.data = new byte[length];
        reader.readFully(chunk.data);
        reader.readInt(); // the CRC
        chunk.parse();
        return chunk;
    }

    /**
     * Reads the fields of this chunk's type out of data.
     */
    protected void parse() throws IOException {
    }

    protected int intAt(int index) throws IOException {
        if (data.length < index + 4) {
            throw new PngFormatException();
        }
        return ((data[index] & 0xff) << 24) | ((data[index + 1] & 0xff) << 16)
                | ((data[index + 2] & 0xff) << 8) | (data[index + 3] & 0xff);
    }

    protected int shortAt(int index) throws IOException {
        if (data.length < index + 2) {
            throw new PngFormatException();
        }
        return ((data[index] & 0xff) << 8) | (data[index + 1] & 0xff);
    }

    protected int byteAt(int index) throws IOException {
        if (data.length < index + 1) {
            throw new PngFormatException();
        }
        return data[index] & 0xff;
    }
}
