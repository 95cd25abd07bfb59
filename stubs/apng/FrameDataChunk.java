// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.FDATChunk (not served): frame data: a sequence number, then data like IDAT's.
package apng;

/**
 * Leaves the sequence number inside data rather than parsing it as FDATChunk does, so ImageFrame
 * skips those 4 bytes itself.
 */
public class FrameDataChunk extends PngChunk {
}
