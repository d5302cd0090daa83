// Stand-in for DataStore's protobuf byte string.
package androidx.datastore.preferences.protobuf;

public final class i_2 {
    public final byte[] a;

    public i_2(byte[] bytes) {
        this.a = bytes;
    }
}
