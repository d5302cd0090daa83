// Stand-in for the Flutter engine's loader.
package loader;

import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.ExecutorService;

public final class EngineLoader {
    public boolean initialized;
    public FlutterJNI flutterJni;
    public ExecutorService executorService;
}
