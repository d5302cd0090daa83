// Stand-in for RxAndroidBle's connection state relay: the consumer keeps the latest state.
package bleutil;

import functions.Action;

public final class StateRelay {
    public Object state;
    public Action consumer = value -> this.state = value;
}
