// Stand-in for protobuf's array-backed coded output: buffer a, limit c, position d.
package com.google.crypto.tink.shaded.protobuf;

public class n_2 {
    public final byte[] a;
    public final int c;
    public int d;

    public n_2(byte[] buffer, int length) {
        this.a = buffer;
        this.c = length;
    }
}
