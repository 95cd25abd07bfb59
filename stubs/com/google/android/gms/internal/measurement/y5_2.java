// Stands in for play-services-measurement's shaded protobuf ByteString (not served): g() is size().
package com.google.android.gms.internal.measurement;

public class y5_2 {
    final byte[] bytes;

    public y5_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int g() {
        return bytes.length;
    }
}
