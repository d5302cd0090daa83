/*
 * Runs ProvisioningSession against DeviceSim, a simulated device answering through a stub
 * BluetoothClient. The main looper is idled by hand, so posted steps and timeouts run only when a
 * test allows them. The session reports progress as numeric codes logged under the tag BleSession.
 * Tests check those code sequences along with provisionState, the client's recorded calls per MAC
 * address and the listeners left behind. The BleClientHolder singleton is rebuilt before each
 * test, so no client state carries over between tests.
 */
package app.ble;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import app.binding.Operation;
import app.binding.ResultHolder;
import app.device.DeviceInfo;

import beacon.BeaconFrame;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;

import crypto.CryptoUtils;

import event.DeviceEventRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The session flow: the test plays the device. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningSessionTest {
    static final String HEX_KEY = "00112233445566778899aabbccddeeff";
    static final String BIND_KEY = "0f0e0d0c0b0a09080706050403020100";
    static final byte[] RANDOM = {1, 2, 3, 4, 5, 6};
    /**
     * The session key the device side uses after pairing: CryptoUtils.encrypt over the hex key's
     * bytes followed by RANDOM. It matches only because pair answers with the same RANDOM.
     */
    static final byte[] KEY = CryptoUtils.encrypt(ByteArrays.concat(ByteUtils.hexToBytes(HEX_KEY), RANDOM));
    BluetoothClient client;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new client, so calls and status
        // listeners from earlier tests are gone.
        BleClientHolder.instance = null;
        client = BleClientHolder.getInstance().client;
        // The discovered profile must offer both characteristics: 2B10 gets the notify and 2B11
        // the writes.
        client.profile = new BleGattProfile(List.of(new BleGattService(List.of(
                new BleGattCharacter(BleUuids.CHAR_UUID_2B10), new BleGattCharacter(BleUuids.CHAR_UUID_2B11)))));
    }

    static void idle() {
        // Runs only the tasks already due on the main looper and does not move the clock.
        shadowOf(getMainLooper()).idle();
    }

    /** The codes logged under a prefix ("message ", "event ", "status "), repeats in a row taken once. */
    static List<Integer> logged(String prefix) {
        // For example, "message 202", "message 202", "message 204" gives [202, 204]. A repeat that
        // is not directly after the same code is kept. A suffix that is not a number throws
        // NumberFormatException.
        List<Integer> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleSession")) {
            if (item.msg.startsWith(prefix) && (out.isEmpty() || !item.msg.equals(prefix + out.get(out.size() - 1)))) {
                out.add(Integer.parseInt(item.msg.substring(prefix.length())));
            }
        }
        return out;
    }

    static int lastMessage() {
        List<Integer> messages = logged("message ");
        // Throws if nothing has been logged under "message ".
        return messages.get(messages.size() - 1);
    }

    /** Configures (device-info mode unless ssid is null), starts and idles past the connect. */
    static ProvisioningSession start(String mac, String ssid) {
        DeviceInfo info = ssid == null ? null : new DeviceInfo();
        ProvisioningSession session = new ProvisioningSession();
        session.configure(mac, 1, "device-one", "uuid-1", "pk-1", info);
        // These fields are filled after configure has received the object, yet they still reach
        // the Wi-Fi JSON checked later. So the session reads info after configure, not during it.
        if (info != null) {
            info.ssid = ssid;
            info.password = "secret";
            info.token = "tok123";
            info.hexKey = HEX_KEY;
            info.bindKey = BIND_KEY;
            info.details = new DeviceInfo.Details();
            info.details.mac = "11:22:33";
        }
        session.startConnect();
        // Moves the clock 200 ms so the delayed connect work runs before the test plays the
        // device.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return session;
    }

    /** Device side: code-0 request, device info (version 33), code-1 request. */
    static void pair(DeviceSim device) throws Exception {
        // The code-0 request is checked with the raw hex key, since no device random exists yet.
        // The slice then reads the 16 bind-key bytes starting at offset 1 of that packet.
        assertArrayEquals(new byte[0], device.expect(1, 0, ByteUtils.hexToBytes(HEX_KEY)));
        assertArrayEquals(ByteUtils.hexToBytes(BIND_KEY), ByteArrays.slice(device.last, 1, 16));
        device.answerInfo(33, RANDOM);
        idle();
        // After the device info, the code-1 payload is "device-one" (10 bytes) padded with 28 zero
        // bytes, encrypted with KEY.
        assertArrayEquals(ByteArrays.concat("device-one".getBytes(UTF_8), new byte[28]), device.expect(2, 1, KEY));
    }

    /** Pairing acked; returns the Wi-Fi JSON the device gets. */
    static JSONObject runToWifi(DeviceSim device) throws Exception {
        pair(device);
        // Acking code 1 with status 0 makes the session send the Wi-Fi config as code 33.
        device.answer(1, 2, KEY, new byte[]{0});
        idle();
        byte[] json = device.expect(2, 33, KEY);
        // The JSON ends in a single zero byte, which is removed before parsing.
        assertEquals(0, json[json.length - 1]);
        return new JSONObject(new String(json, 0, json.length - 1, UTF_8));
    }

    @Test
    public void deviceInfoModeProvisionsToMessage401AndState13() throws Exception {
        ProvisioningSession session = start("AA:01", "home");
        JSONObject wifi = runToWifi(new DeviceSim(client, "AA:01"));
        // Exactly four keys are sent. mac comes from details.mac, not from the connection address.
        assertEquals(List.of("home", "secret", "tok123", "11:22:33", 4),
                List.of(wifi.get("ssid"), wifi.get("pwd"), wifi.get("token"), wifi.get("mac"), wifi.length()));
        new DeviceSim(client, "AA:01").answer(33, 2, KEY, new byte[]{0});
        idle();
        assertEquals(List.of(202, 204, 117, 108, 407, 401, 405), logged("message "));
        assertEquals(13, session.provisionState);
        List<String> calls = client.calls("AA:01");
        // The first three client calls are connect, notify on 2B10 and write on 2B11. The last is
        // disconnect, and the status listener is removed with it.
        assertEquals(List.of("connect", "notify " + BleUuids.CHAR_UUID_2B10, "write " + BleUuids.CHAR_UUID_2B11), calls.subList(0, 3));
        assertEquals("disconnect", calls.get(calls.size() - 1));
        assertFalse(client.statusListeners.containsKey("AA:01"));
        BleConnectOptions options = client.options;
        // Expected options are 3 connect retries, a 10000 ms connect timeout, 3 discovery retries
        // and a 3000 ms discovery timeout.
        assertEquals(List.of(3, 10000, 3, 3000), List.of(options.connectRetry, options.connectTimeout, options.serviceDiscoverRetry, options.serviceDiscoverTimeout));
    }

    @Test
    public void deviceFailureGives402AndEmptySsidGives400WithoutConnect() throws Exception {
        ProvisioningSession session = start("AA:02", "home");
        DeviceSim device = new DeviceSim(client, "AA:02");
        runToWifi(device);
        // Status 1 on the code-33 answer gives 402, and the session still ends and disconnects.
        device.answer(33, 2, KEY, new byte[]{1});
        idle();
        assertEquals(402, lastMessage());
        assertEquals(13, session.provisionState);
        assertTrue(client.calls("AA:02").contains("disconnect"));

        // An empty SSID is refused with 400 before any connect; disconnect is the only call made.
        ProvisioningSession empty = start("AA:03", "");
        assertEquals(400, lastMessage());
        assertEquals(List.of("disconnect"), client.calls("AA:03"));
        assertEquals(13, empty.provisionState);
    }

    @Test
    public void tokenModePairsWithFlag5ThenDisconnectsAndQueuesCode3() throws Exception {
        ProvisioningSession session = start("AA:04", null);
        // Token-mode config is set after start but before the device answers, so the session reads
        // it only once the info arrives.
        session.config.token = "tk";
        session.config.userId = "user";
        session.config.keyBytes = RANDOM;
        DeviceSim device = new DeviceSim(client, "AA:04");
        device.answerInfo(31, RANDOM);
        idle();
        byte[] key = CryptoUtils.encrypt(ByteArrays.concat("tk".getBytes(UTF_8), RANDOM));
        // The code-1 payload in token mode is the name, token and user ID joined with no
        // separator, sent with flag 5. The key is derived from the token instead of the hex key.
        assertEquals("device-onetkuser", new String(device.expect(5, 1, key), UTF_8));
        device.answer(1, 5, key, new byte[]{0});
        idle();
        // After the ack, a code-3 request with an empty payload follows. Its write is the last
        // recorded call, after the disconnect.
        assertArrayEquals(new byte[0], device.expect(5, 3, key));
        assertEquals(List.of(202, 204, 117, 108), logged("message "));
        assertEquals(13, session.provisionState);
        List<String> calls = client.calls("AA:04");
        assertEquals("write " + BleUuids.CHAR_UUID_2B11, calls.get(calls.size() - 1));
        assertTrue(calls.indexOf("disconnect") > calls.indexOf("notify " + BleUuids.CHAR_UUID_2B10));
    }

    @Test
    public void deviceErrorReportIsAckedAndRet1To6EndTheSession() throws Exception {
        // Each case is the second byte of the code-34 report and the expected message, where 0
        // means none. Report 1 gives 409 and ends the session. Report 7 logs nothing, leaves
        // provisionState at 11 and keeps the link.
        int[][] cases = {{1, 409}, {7, 0}};
        for (int[] c : cases) {
            String mac = "AA:1" + c[0];
            ProvisioningSession session = start(mac, "home");
            DeviceSim device = new DeviceSim(client, mac);
            pair(device);
            // Clears earlier logs so only codes caused by the report are counted.
            ShadowLog.clear();
            device.answer(34, 2, KEY, new byte[]{0, (byte) c[0]});
            idle();
            // Every code-34 report is acked with a single zero byte, whether or not it ends the
            // session.
            assertArrayEquals(new byte[]{0}, device.expect(2, 34, KEY));
            assertEquals(c[1] == 0 ? List.of() : List.of(c[1]), logged("message "));
            assertEquals(c[1] == 0 ? 11 : 13, session.provisionState);
            assertEquals(c[1] != 0, client.calls(mac).contains("disconnect"));
        }
    }

    @Test
    public void linkLossWithoutValidConfigDropsRecordsAndTimeoutClears() throws Exception {
        ProvisioningSession session = start("AA:05", "home");
        ListenerRegistry registry = new ListenerRegistry();
        registry.records.put("device-one", new ArrayList<>(List.of(new DeviceEventRecord())));
        session.pendingCallbacks.add(new ChannelListener(registry));
        // linked, before any device info
        session.state.set(2);
        // Fires the client's connect-status callback for this MAC with status 32, which this test
        // treats as link loss.
        client.statusListeners.get("AA:05").onConnectStatusChanged("AA:05", 32);
        // The state moves to 3 and provisionState to 13 at once, and the registered
        // ChannelListener drops the records under the device name. No timeout message 111 is left
        // pending.
        assertEquals(3, session.state.get());
        assertEquals(13, session.provisionState);
        assertTrue(registry.records.isEmpty());
        assertFalse(session.mainHandler.hasMessages(111));
        // 208 is posted, not logged directly, so it appears only after idling. By then the
        // listeners are cleared.
        idle();
        assertEquals(208, lastMessage());
        assertTrue(session.listeners.isEmpty());
        assertFalse(session.isProvisioned());

        ProvisioningSession timedOut = start("AA:06", "home");
        // The device takes the first packet but never answers. Idling 100 s passes the session
        // timeout, which logs 111 and disconnects.
        new DeviceSim(client, "AA:06").nextPacket();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(111, lastMessage());
        assertEquals(13, timedOut.provisionState);
        assertEquals("disconnect", client.calls("AA:06").get(client.calls("AA:06").size() - 1));
    }

    @Test
    public void requestQueueNumbersWritesReportsAndRefusesInBlockMode() throws Exception {
        ProvisioningSession session = new ProvisioningSession();
        session.config.address = "AA:07";
        // No start is needed here; the request path uses only config.address.
        X2Request first = request(new Operation(71));
        session.enqueueRequest(first);
        session.enqueueRequest(request(new Operation(72)));
        // enqueueRequest fills in the primary service and the 2B11 characteristic when the request
        // does not set them.
        assertEquals(List.of(BleUuids.PRIMARY_SERVICE_UUID, BleUuids.CHAR_UUID_2B11), List.of(first.serviceUuid, first.characteristicUuid));
        DeviceSim device = new DeviceSim(client, "AA:07");
        // Bytes 1 to 4 of each packet hold a sequence number, starting at 1 and rising by one per
        // request in queue order.
        assertEquals(1, ByteUtils.readInt(ByteArrays.slice(device.nextPacket(), 1, 4)));
        assertEquals(2, ByteUtils.readInt(ByteArrays.slice(device.nextPacket(), 1, 4)));
        // Polls for up to 5 s of real time, idling the looper every 2 ms, until both operation
        // callbacks have logged their events. Idling once is not relied on here.
        for (long end = System.currentTimeMillis() + 5000; logged("event ").size() < 2 && System.currentTimeMillis() < end; Thread.sleep(2)) {
            idle();
        }
        // In BLOCK mode a new request is refused: its ResultHolder callback logs the error below
        // and the queue ends up empty.
        session.requestDispatcher.mode = SendMode.BLOCK;
        session.enqueueRequest(request(new ResultHolder(3)));
        idle();
        assertEquals(List.of(71, 72), logged("event "));
        assertEquals("request are not allowed to execute", ShadowLog.getLogsForTag("ResultHolder").get(0).throwable.getMessage());
        assertTrue(session.requestDispatcher.queue.isEmpty());
    }

    /**
     * Code 3, NORMAL mode and a main-looper handler, so callbacks are posted to the looper the
     * tests idle.
     */
    static X2Request request(Callback callback) {
        X2Request request = new X2Request();
        request.handler = new Handler(getMainLooper());
        request.mode = SendMode.NORMAL;
        request.code = 3;
        request.callback = callback;
        return request;
    }

    @Test
    public void removeChannelDropsTheBeaconAndTheRecordsForTheKey() {
        BeaconFrame frame = new BeaconFrame();
        frame.deviceKey = "key-1";
        BeaconFrame other = new BeaconFrame();
        other.deviceKey = "key-2";
        DeviceRegistry.INSTANCE.devices.addAll(List.of(frame, other));
        ListenerRegistry registry = new ListenerRegistry();
        registry.records.put("key-1", new ArrayList<>(List.of(new DeviceEventRecord())));
        registry.records.put("key-3", new ArrayList<>());
        ChannelListener listener = new ChannelListener(registry);
        // removeChannel removes the beacons with this device key from the global registry,
        // together with the records entry for that key.
        listener.removeChannel("key-1");
        assertEquals(List.of(other), DeviceRegistry.INSTANCE.devices);
        assertFalse(registry.records.containsKey("key-1"));
        // A key with records but no beacon only loses its records entry, leaving the registry
        // empty.
        listener.removeChannel("key-3");
        assertEquals(List.of(other), DeviceRegistry.INSTANCE.devices);
        assertTrue(registry.records.isEmpty());
        // DeviceRegistry.INSTANCE is shared, so its list is cleared for the tests that run after
        // this one.
        DeviceRegistry.INSTANCE.devices.clear();
    }
}
