// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.APNGParser.FormatException (not served): the file is not a PNG the decoder can read.
package apng;

import java.io.IOException;

public class PngFormatException extends IOException {
    public PngFormatException() {
        super("APNG Format error");
    }
}
