// Stands in for play-services-measurement's shaded protobuf AbstractMessageLite (not served): a() is
// the serialized size of the message under a schema.
package com.google.android.gms.internal.measurement;

public abstract class p5_2 implements d7_2 {
    public abstract int a(m7_2 schema);
}
