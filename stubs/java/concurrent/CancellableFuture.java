// Stand-in for a futures library's cancellable future.
package concurrent;

import java.util.concurrent.CompletableFuture;

public class CancellableFuture extends CompletableFuture<Object> {
}
