// Stand-in for the futures library's callback-built future, which keeps its completer.
package futures;

import concurrent.CompletionHandle;

public final class ListFuture {
    public CompletionHandle completer;
}
