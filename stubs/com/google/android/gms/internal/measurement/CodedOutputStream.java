// Stands in for play-services-measurement's shaded protobuf CodedOutputStream (not served): writes the
// protobuf wire format into memory; wrapper is the writer (app.core.Delegate) wrapping this.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;

import app.core.Delegate;

public class CodedOutputStream {
    public Delegate wrapper;
    /**
     * Grows without limit and nothing here reads it back, where protobuf's CodedOutputStream
     * writes into a caller's array or stream and throws once a fixed array is full.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeTag(int field, int wireType) {
        writeUInt32NoTag((field << 3) | wireType);
    }

    public void writeUInt32NoTag(int value) {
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
    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        varint(value);
    }

    public void writeFixed32(int field, int value) {
        writeTag(field, 5);
        fixed32(value);
    }

    public void writeUInt32(int field, int value) {
        writeTag(field, 0);
        writeUInt32NoTag(value);
    }

    public void writeFixed64(int field, long value) {
        writeTag(field, 1);
        fixed64(value);
    }

    public void writeUInt64(int field, long value) {
        writeTag(field, 0);
        varint(value);
    }

    public void writeBytesNoTag(ByteString value) {
        writeUInt32NoTag(value.size());
        out.write(value.bytes, 0, value.bytes.length);
    }

    public void write(byte value) {
        out.write(value);
    }
}
