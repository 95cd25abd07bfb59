// Stands in for play-services-measurement's shaded protobuf CodedOutputStream (not served): writes the
// protobuf wire format into memory. w tag, v varint, p/z/e 32-bit fields, f/q 64-bit fields as
// app.core.Delegate calls them, h bytes, c one raw byte; c (field) is the writer wrapping this.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;

import app.core.Delegate;

public class a6_2 {
    public Delegate c;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void w(int field, int wireType) {
        v((field << 3) | wireType);
    }

    public void v(int value) {
        varint(value & 0xFFFFFFFFL);
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void fixed32(int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    private void fixed64(long value) {
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    /** int32: negative values take ten bytes, as protobuf writes them. */
    public void p(int field, int value) {
        w(field, 0);
        varint(value);
    }

    public void e(int field, int value) {
        w(field, 5);
        fixed32(value);
    }

    public void z(int field, int value) {
        w(field, 0);
        v(value);
    }

    public void f(int field, long value) {
        w(field, 1);
        fixed64(value);
    }

    public void q(int field, long value) {
        w(field, 0);
        varint(value);
    }

    public void h(y5_2 value) {
        v(value.g());
        out.write(value.bytes, 0, value.bytes.length);
    }

    public void c(byte value) {
        out.write(value);
    }
}
