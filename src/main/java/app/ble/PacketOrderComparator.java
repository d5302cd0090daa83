/*
 * Sorts ProvisioningSession objects by lastActiveTime, most recent first; whatever order holds,
 * every path compares the second session's time with the first's.
 */
package app.ble;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments must be ProvisioningSession objects, or compare throws
 * ClassCastException.
 */
public final class PacketOrderComparator implements Comparator {

    public PacketOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        long b1;
        long b2;
        switch (this.order) {
            case 0:
                ProvisioningSession firstSession = (ProvisioningSession) first;
                ProvisioningSession secondSession = (ProvisioningSession) second;
                switch (this.order) {
                    case 0:
                        b1 = secondSession.lastActiveTime;
                        b2 = firstSession.lastActiveTime;
                        break;
                    default:
                        b1 = secondSession.lastActiveTime;
                        b2 = firstSession.lastActiveTime;
                        break;
                }
                // Example: first at 100 and second at 200 gives Long.compare(200, 100) = 1, so
                // first sorts after second; equal times give 0.
                return Long.compare(b1, b2);
        }
        // Reached only when order is not 0, and computes exactly the same result as the case
        // above.
        ProvisioningSession firstSession = (ProvisioningSession) first;
        ProvisioningSession secondSession = (ProvisioningSession) second;
        switch (this.order) {
            case 0:
                b1 = secondSession.lastActiveTime;
                b2 = firstSession.lastActiveTime;
                break;
            default:
                b1 = secondSession.lastActiveTime;
                b2 = firstSession.lastActiveTime;
                break;
        }
        return Long.compare(b1, b2);
    }

    public final int order;
}
