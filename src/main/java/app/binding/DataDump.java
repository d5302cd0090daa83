package app.binding;

/**
 * Hex dump of a byte array for the logs, e.g. {1, 0xAB} gives "01 AB". Null gives "".
 */
public final class DataDump {
    public static String dump(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
