// Stand-in for Play services' remote call on a connected client.
package remote;

import com.google.android.gms.common.internal.a_2;

public interface RemoteCall {
    void accept(a_2 client, Object taskSource);
}
