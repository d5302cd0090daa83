// Stand-in for the Flutter injector's builder.
package injector;

public final class InjectorBuilder {
    public Object loader;
    public Object componentManager;
    public Object jniFactory;
    public Object executorService;
}
