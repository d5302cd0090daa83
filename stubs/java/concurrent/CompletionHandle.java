// Stand-in for the futures library's completer handed to a resolver.
package concurrent;

public class CompletionHandle {
}
