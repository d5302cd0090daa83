// Stand-in for DataStore's protobuf message base.
package androidx.datastore.preferences.protobuf;

public class b_2 {
}
