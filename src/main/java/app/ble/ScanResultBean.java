/*
 * Plain holder for one BLE scan result, whose toString writes the name, address, rssi and scan
 * record as hex for logs.
 */
package app.ble;

public final class ScanResultBean {
    public String address;
    public String name;
    public int rssi;
    public byte[] scanRecord;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScanLeBean{name='").append(this.name).append("', address='")
                .append(this.address).append("', rssi=").append(this.rssi).append(", parseObject=null, scanRecord=");
        byte[] record = this.scanRecord;
        String s;
        // A null or empty record prints nothing after scanRecord=.
        if (record != null && record.length != 0) {
            // Hex bytes separated by '-'
            char[] cs = new char[record.length * 3 - 1];
            for (int i = 0; i < record.length; i++) {
                byte b = record[i];
                int pos = i * 3;
                char[] digits = HexUtil.HEX_CHARS;
                cs[pos] = digits[(b & 0xff) >>> 4];
                cs[pos + 1] = digits[b & 0xf];
                if (i != record.length - 1) {
                    pos += 2;
                    cs[pos] = '-';
                }
            }
            s = "(0x) ".concat(new String(cs));
        } else {
            s = "";
        }
        return builder.append(s).append('}').toString();
    }
}
