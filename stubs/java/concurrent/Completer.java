// Stand-in for the futures library's resolver that attaches a completer.
package concurrent;

public interface Completer {
    Object setFuture(CompletionHandle completer);
}
