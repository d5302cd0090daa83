package helpers;

import beacon.BeaconFrame;

import java.util.function.Consumer;

/**
 * Holds a listener in target. The beacon-list holder keeps one in its fourth slot, and the scan
 * hands it each new frame of type 200; createLoader's holder (kind 12) keeps a config instead.
 */
public final class ListenerHolder {
    public final int kind;
    public Object target;

    public ListenerHolder(int kind) {
        this.kind = kind;
    }

    public final void deliver(BeaconFrame frame) {
        ((Consumer<BeaconFrame>) this.target).accept(frame);
    }
}
