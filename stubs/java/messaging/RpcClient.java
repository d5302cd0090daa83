// Stand-in for Firebase Messaging's RPC client to Play services.
package messaging;

import android.os.Bundle;

import tasks.Task;

public interface RpcClient {
    Task send(Bundle request);
}
