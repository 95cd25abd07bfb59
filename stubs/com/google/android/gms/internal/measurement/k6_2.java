// Stands in for play-services-measurement's shaded protobuf Internal (not served): a is UTF-8.
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class k6_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private k6_2() {
    }
}
