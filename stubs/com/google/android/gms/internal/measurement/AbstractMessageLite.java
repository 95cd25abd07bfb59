// Stands in for play-services-measurement's shaded protobuf AbstractMessageLite (not served): the serialized
// size of the message under a schema.
package com.google.android.gms.internal.measurement;

public abstract class AbstractMessageLite implements MessageLite {
    public abstract int getSerializedSize(Schema schema);
}
