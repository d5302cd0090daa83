package devices;

/**
 * One known device, found by id. update copies in the newer data of the same device.
 */
public class DeviceEntry {
    public String id;
    public String name;

    public void update(DeviceEntry entry) {
        this.name = entry.name;
    }
}
