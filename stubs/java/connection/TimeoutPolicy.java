// Stand-in for RxAndroidBle's connection timeout setup and the client's disconnection router.
package connection;

import reactive.Source;
import sources.DelayedSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TimeoutPolicy {
    public final Timer timer = new Timer();
    public Object scheduler;
    public final Client client = new Client();
    public final BluetoothHolder gattCallback = new BluetoothHolder();

    public static final class Timer {
        public DelayedSource delay(long delay, TimeUnit unit, Object scheduler) {
            return new DelayedSource(delay, unit, scheduler);
        }
    }

    public static final class Client {
        public final Callbacks callbacks = new Callbacks();
    }

    public static final class Callbacks {
        public final Disconnections disconnections = new Disconnections();
    }

    // keeps the observers that wait for a disconnection
    public static final class Disconnections {
        public final List<Object> observers = new ArrayList<>();

        /**
         * Only records each subscriber; nothing here ever emits a disconnection to it.
         */
        public Source asSource() {
            return this.observers::add;
        }
    }
}
