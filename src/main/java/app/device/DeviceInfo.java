package app.device;

/**
 * What the app hands to a provisioning session: Wi-Fi credentials, token and the device keys.
 */
public final class DeviceInfo {
    public String ssid;
    public String password;
    public String token;
    public String hexKey;
    public String bindKey;
    public Details details;

    public static final class Details {
        public String mac;
    }
}
