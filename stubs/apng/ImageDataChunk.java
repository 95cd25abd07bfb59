// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.IDATChunk (not served): image data of the default image (and of the first frame when fcTL comes before it).
package apng;

public class ImageDataChunk extends PngChunk {
}
