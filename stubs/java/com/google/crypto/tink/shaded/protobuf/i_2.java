// Stand-in for protobuf's literal ByteString over a byte array.
package com.google.crypto.tink.shaded.protobuf;

public class i_2 extends j_2 {
    public final byte[] a;

    public i_2(byte[] bytes) {
        this.a = bytes;
    }
}
