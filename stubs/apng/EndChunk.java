// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.IENDChunk (not served): the end of the PNG stream.
package apng;

public class EndChunk extends PngChunk {
}
