// Stand-in for a Play services API service proxy.
package gmsclient;

import android.os.IBinder;

import ipc.RemoteProxy;

public class ApiService extends RemoteProxy {
    public ApiService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
