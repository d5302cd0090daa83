// Stand-in for protobuf's message builder: d() before each change, b the message, a() builds.
package com.google.crypto.tink.shaded.protobuf;

public class y_2 {
    public Object b;

    public y_2(Object message) {
        this.b = message;
    }

    // the message is changed in place, so there is nothing to copy before a change
    public void d() {
    }

    public Object a() {
        return this.b;
    }
}
