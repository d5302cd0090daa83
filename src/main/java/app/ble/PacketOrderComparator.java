package app.ble;

import java.util.Comparator;

/**
 * Orders ProvisioningSession objects by lastActiveTime, most recent first, for every order value.
 */
public final class PacketOrderComparator implements Comparator {

    public PacketOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        long b1;
        long b2;
        switch (this.order) {
            case 0:
                ProvisioningSession oVar = (ProvisioningSession) obj;
                ProvisioningSession oVar2 = (ProvisioningSession) obj2;
                switch (this.order) {
                    case 0:
                        b1 = oVar2.lastActiveTime;
                        b2 = oVar.lastActiveTime;
                        break;
                    default:
                        b1 = oVar2.lastActiveTime;
                        b2 = oVar.lastActiveTime;
                        break;
                }
                return Long.compare(b1, b2);
        }
        ProvisioningSession oVar3 = (ProvisioningSession) obj;
        ProvisioningSession oVar4 = (ProvisioningSession) obj2;
        switch (this.order) {
            case 0:
                b1 = oVar4.lastActiveTime;
                b2 = oVar3.lastActiveTime;
                break;
            default:
                b1 = oVar4.lastActiveTime;
                b2 = oVar3.lastActiveTime;
                break;
        }
        return Long.compare(b1, b2);
    }

    public final int order;
}
