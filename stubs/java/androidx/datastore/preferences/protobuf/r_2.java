// Stand-in for DataStore's protobuf coded output: tags, varints and little-endian fixed values.
package androidx.datastore.preferences.protobuf;

import java.io.ByteArrayOutputStream;

public class r_2 {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    // the field writer that schemas write message bodies through
    public Object c;

    // tag
    public void P(int fieldNumber, int wireType) {
        varint((fieldNumber << 3) | wireType);
    }

    // uint32
    public void Q(int fieldNumber, int value) {
        P(fieldNumber, 0);
        varint(value & 0xFFFFFFFFL);
    }

    // int32: a negative value is sign-extended to ten bytes
    public void J(int fieldNumber, int value) {
        P(fieldNumber, 0);
        varint(value);
    }

    // uint64
    public void S(long value, int fieldNumber) {
        P(fieldNumber, 0);
        varint(value);
    }

    public void B(int fieldNumber, boolean value) {
        P(fieldNumber, 0);
        this.out.write(value ? 1 : 0);
    }

    // fixed32
    public void F(int fieldNumber, int value) {
        P(fieldNumber, 5);
        fixed(value, 4);
    }

    // fixed64
    public void H(long value, int fieldNumber) {
        P(fieldNumber, 1);
        fixed(value, 8);
    }

    public void D(int fieldNumber, i_2 value) {
        P(fieldNumber, 2);
        varint(value.a.length);
        this.out.write(value.a, 0, value.a.length);
    }

    // length-delimited message: the body is written through c, then its length goes in front of it
    public void L(int fieldNumber, b_2 message, p1_2 schema) {
        P(fieldNumber, 2);
        int start = this.out.size();
        schema.h(message, this.c);
        byte[] written = this.out.toByteArray();
        this.out.reset();
        this.out.write(written, 0, start);
        varint(written.length - start);
        this.out.write(written, start, written.length - start);
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            this.out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value);
    }

    private void fixed(long value, int size) {
        for (int i = 0; i < size; i++) {
            this.out.write((int) (value >>> (i * 8)));
        }
    }
}
