// Stands in for play-services-measurement's shaded protobuf ByteString (not served).
package com.google.android.gms.internal.measurement;

public class ByteString {
    final byte[] bytes;

    /**
     * A public copying constructor, where protobuf's ByteString is built only through static
     * factories such as copyFrom.
     */
    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
