package beacon;

/**
 * One beacon parsed from an advertisement. parseFrame sets name, address, rssi and the flags, then
 * update(...) fills the rest from the frame's own fields.
 */
public final class BeaconFrame {
    public boolean lowBattery;
    public boolean touched;
    public boolean alarmed;
    public String name;
    public String address;
    public int rssi;
    public int protocolVersion;
    public String id;
    public byte[] idBytes;
    public String deviceKey;
    public String content;
    public boolean autoRemote;
    public boolean isSecondary;
    public int level;
    public int frameType;

    public final void update(boolean lowBattery, int protocolVersion, String id, byte[] idBytes, String deviceKey, String content,
                             boolean autoRemote, boolean isSecondary, int level, int frameType) {
        this.lowBattery = lowBattery;
        this.protocolVersion = protocolVersion;
        this.id = id;
        this.idBytes = idBytes;
        this.deviceKey = deviceKey;
        this.content = content;
        this.autoRemote = autoRemote;
        this.isSecondary = isSecondary;
        this.level = level;
        this.frameType = frameType;
    }

    /**
     * Takes over what a newer frame of the same beacon carries.
     */
    public final void updateFrom(BeaconFrame frame) {
        this.name = frame.name;
        this.address = frame.address;
        this.rssi = frame.rssi;
        this.touched = frame.touched;
        this.alarmed = frame.alarmed;
        update(frame.lowBattery, frame.protocolVersion, frame.id, frame.idBytes, frame.deviceKey, frame.content,
                frame.autoRemote, frame.isSecondary, frame.level, frame.frameType);
    }
}
