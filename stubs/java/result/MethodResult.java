// Stand-in for Flutter's method result.
package result;

public interface MethodResult {
    void success(Object result);

    void notImplemented();
}
