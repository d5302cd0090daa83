// Stand-in for DataStore's protobuf message schema.
package androidx.datastore.preferences.protobuf;

public interface p1_2 {
    // writes the message's fields through the field writer
    void h(Object message, Object writer);
}
