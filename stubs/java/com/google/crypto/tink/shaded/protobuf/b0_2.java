// Stand-in for protobuf's MessageLite: serialized size, write, and the serializing failure message.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class b0_2 {
    public abstract int a(Object schema);

    public abstract void e(n_2 output) throws IOException;

    public String b(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException";
    }
}
