// Stand-in for RxAndroidBle's connection state relay: the consumer keeps the latest state.
package bleutil;

import java.util.function.Consumer;

public final class StateRelay {
    public Object state;
    public Consumer<Object> consumer = value -> this.state = value;
}
