/*
 * Tests the static helpers of MessagingUtils, mainly parsing BLE advertisement bytes into a
 * BeaconFrame or null. Records are built by hand in length-type-value form, and some payloads are
 * AES-encrypted with seal. They are then padded as a scan buffer and flattened by fields into one
 * string compared literally. Further tests cover converting push messages to and from Bundles and
 * maps, window metrics, swapping a coroutine thread value, arity checks, setOnce on a disposable
 * reference and small collection and view helpers.
 */
package app.messaging.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import beacon.BeaconFrame;
import continuations.CoroutineScopeContext;
import crypto.CryptoUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import display.DisplayListener;
import push.RemoteMessage;
import push.RemoteNotification;
import scope.ContextContinuation;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Beacon advertisements (records built byte by byte) and the other helpers of MessagingUtils. */
@RunWith(RobolectricTestRunner.class)
public class MessagingUtilsTest {
    /**
     * A length-3 record of type 3 whose value is 01 A2; isValidFrame requires this record.
     */
    public static final byte[] MARKER = {3, 3, 1, (byte) 0xA2};

    /**
     * Values are truncated to bytes, so literals such as 0xA2 need no casts.
     */
    public static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
        return r;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    public static byte[] rec(int type, byte[]... parts) {
        byte[] body = concat(parts);
        // The length byte counts the type byte plus the body, so rec(0xFF, b(1, 2)) gives 3, 0xFF,
        // 1, 2.
        return concat(b(body.length + 1, type), body);
    }

    /** As the beacon encrypts: AES/CBC/NoPadding, key and IV both CryptoUtils.encrypt(uid). */
    public static byte[] seal(byte[] uid, byte[] plain) throws Exception {
        byte[] key = CryptoUtils.encrypt(uid);
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        // NoPadding needs plaintext in whole 16-byte blocks, and CBC needs a 16-byte IV. So the
        // key from CryptoUtils.encrypt must be 16 bytes here.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c.doFinal(plain);
    }

    /** The records as a scan delivers them: zero-padded to 62 bytes. */
    static BeaconFrame parse(byte[]... records) {
        // The name, address and -60 arguments stay fixed; the tests vary only the record bytes.
        return MessagingUtils.parseFrame("n", "AA:BB", -60, Arrays.copyOf(concat(records), 62));
    }

    /** The fields update(...) fills, in its parameter order. */
    static String fields(BeaconFrame f) {
        // A null frame would throw here, so cases that expect no frame call parse directly.
        return f.lowBattery + " " + f.protocolVersion + " " + f.id + " " + f.deviceKey + " " + f.content + " "
                + f.autoRemote + " " + f.isSecondary + " " + f.level + " " + f.frameType;
    }

    @Test
    public void findRecordAndMarker() {
        byte[] data = concat(MARKER, rec(0xFF, b(1, 2)));
        // findRecord returns the value after the length and type bytes of the first record of that
        // type, or null if there is none.
        assertArrayEquals(b(1, 0xA2), MessagingUtils.findRecord(data, 3));
        assertNull(MessagingUtils.findRecord(data, 0x16));
        assertTrue(MessagingUtils.isValidFrame(data));
        // Type 2 with the same value also counts as the marker. Value A3 does not.
        assertTrue(MessagingUtils.isValidFrame(rec(2, b(1, 0xA2))));
        assertFalse(MessagingUtils.isValidFrame(rec(3, b(1, 0xA3))));
    }

    @Test
    public void dataFrames() {
        byte[] uids = "ABCDEFGH0123456789abcdef".getBytes();
        // The 24 bytes after 02 59 split into an 8-byte ID and a 16-byte device key. Content stays
        // empty, which gives the double space.
        assertEquals("false 1 ABCDEFGH 0123456789abcdef  false false 100 100",
                fields(parse(MARKER, rec(0xFF, b(0x02, 0x59), uids))));
        // The high bit of the first byte sets lowBattery, and 0x69 instead of 0x59 gives frame
        // type 102.
        assertEquals("true 1 ABCDEFGH 0123456789abcdef  false false 100 102",
                fields(parse(MARKER, rec(0xFF, b(0x82, 0x69), uids))));
        // Each of these returns null: the marker is missing, the UID has 23 bytes, the first byte
        // is 0x03, or the body is too short.
        assertNull(parse(rec(0xFF, b(0x02, 0x59), uids)));
        assertNull(parse(MARKER, rec(0xFF, b(0x02, 0x59), Arrays.copyOf(uids, 23))));
        assertNull(parse(MARKER, rec(0xFF, b(0x03, 0x59), uids)));
        assertNull(parse(MARKER, rec(0xFF, b(0x02))));
    }

    @Test
    public void encrypted601KeptOnlyWhenPrintable() throws Exception {
        byte[] shortUid = "uid12345".getBytes();
        byte[] longUid = "LONGUID-0123abcd".getBytes();
        // The 8-byte UID is the ID, and the sealed 16 bytes decrypt to the device key. The 0x80
        // byte sets lowBattery, giving protocol 2 and frame type 200.
        assertEquals("true 2 uid12345 LONGUID-0123abcd  false false 100 200",
                fields(parse(MARKER, rec(0xFF, b(0x59, 0x02, 0x80, 2), shortUid, seal(shortUid, longUid)))));
        // A decrypted key that is not printable text drops the frame.
        assertNull(parse(MARKER, rec(0xFF, b(0x59, 0x02, 0, 2), shortUid, seal(shortUid, new byte[16]))));
        // The frame is also dropped when the last header byte is 1 instead of 2.
        assertNull(parse(MARKER, rec(0xFF, b(0x59, 0x02, 0, 1), shortUid, seal(shortUid, longUid))));
    }

    @Test
    public void tsBeacon() {
        byte[] mac = b(0x11, 0x22, 0x33, 0x44, 0x55, 0x66);
        // The 9-byte string is the ID, and the MAC becomes both device key and content. Here it is
        // reversed, with flag 1 giving isSecondary and level 200.
        assertEquals("false 1 keyabcdef 665544332211 665544332211 false true 200 101",
                fields(parse(rec(0xFF, b(0x04, 0x59), mac, b(1), "keyabcdef".getBytes()))));
        // With 0x84 and flag 0 the MAC keeps its transmitted order, level is 300 and lowBattery is
        // set.
        assertEquals("true 1 abcdefghi 112233445566 112233445566 false false 300 101",
                fields(parse(rec(0xFF, b(0x84, 0x59), mac, b(0), "abcdefghi".getBytes()))));
        // An 8-byte ID string is rejected.
        assertNull(parse(rec(0xFF, b(0x04, 0x59), mac, b(1), "keyabcde".getBytes())));
    }

    static BeaconFrame parse2000(int module, int devInfo, byte[] mac, byte[] plain, int status) throws Exception {
        // The header starts with D0 07, which read little-endian is 2000, then protocol 3, the
        // module byte and the devInfo byte. A type 0x16 record follows, carrying the status byte
        // and the MAC.
        return parse(MARKER, rec(0xFF, b(0xD0, 0x07, 0, 3, module, 0, devInfo, 0), seal(mac, plain)),
                rec(0x16, b(0x50, 0xFD, status), mac));
    }

    @Test
    public void protocol3Frames() throws Exception {
        byte[] mac8 = "MAC12345".getBytes();
        byte[] uid = "DEVICE-UID-00001".getBytes();
        // devInfo bit 1 is required. Bit 8 together with status 1 sets both autoRemote and
        // isSecondary and gives frame type 302.
        assertEquals("false 3 MAC12345 DEVICE-UID-00001  false false 100 300", fields(parse2000(0, 1, mac8, uid, 0)));
        assertEquals("false 3 MAC12345 DEVICE-UID-00001  true true 100 302", fields(parse2000(0, 1 | 8, mac8, uid, 1)));
        // Each of these returns null: bit 2 set, bit 1 missing, or status 2.
        assertNull(parse2000(0, 1 | 2, mac8, uid, 0));
        assertNull(parse2000(0, 0, mac8, uid, 0));
        assertNull(parse2000(0, 1, mac8, uid, 2));
        // a protocol-3 record cut short of its 16-byte device id: no frame, no exception
        assertNull(parse(MARKER, rec(0xFF, b(0xD0, 0x07, 0, 3, 0, 0, 1, 0), Arrays.copyOf(uid, 15))));
        // A mobile (module 3): 21 values of 6 bits (0, 3, … 60), then 2 spare bits.
        BigInteger bits = BigInteger.ZERO;
        // Packs the 21 six-bit values 0, 3, … 60, most significant first, into 126 bits.
        for (int i = 0; i < 21; i++) bits = bits.shiftLeft(6).add(BigInteger.valueOf(i * 3));
        // Shifting by 2 fills 128 bits. setBit(128) forces a 17-byte array whose leading byte is
        // 1, and dropping that byte keeps exactly 16 bytes, leading zeros included.
        byte[] plain = Arrays.copyOfRange(bits.shiftLeft(2).setBit(128).toByteArray(), 1, 17);
        // Each 6-bit value maps into 0-9, then a-z, then A-Z: 9 is '9', 12 is 'c', 36 is 'A' and
        // 60 is 'Y'.
        assertEquals("false 3 MOBILE-MAC-01234 0369cfiloruxADGJMPSVY  false false 200 301",
                fields(parse2000(3, 4, "MOBILE-MAC-01234".getBytes(), plain, 0)));
    }

    @Test
    public void remoteMessageFromMap() {
        // ttl is given as an int but read back below as the string "5". The data entries land as
        // top-level Bundle keys.
        Map<String, Object> msg = new HashMap<>(Map.of("to", "t", "collapseKey", "c", "messageId", "m",
                "messageType", "mt", "ttl", 5, "data", Map.of("k", "v")));
        Bundle bundle = MessagingUtils.remoteMessageFromMap(Map.of("message", msg)).bundle;
        for (String[] kv : new String[][] {{"google.to", "t"}, {"collapse_key", "c"}, {"google.message_id", "m"},
                {"message_type", "mt"}, {"google.ttl", "5"}, {"k", "v"}}) {
            assertEquals(kv[1], bundle.getString(kv[0]));
        }
        // An empty "to" is rejected with IllegalArgumentException and the value in the message.
        msg.put("to", "");
        assertEquals("Invalid to: ", assertThrows(IllegalArgumentException.class,
                () -> MessagingUtils.remoteMessageFromMap(Map.of("message", msg))).getMessage());
    }

    @Test
    public void remoteMessageToMap() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "f");
        bundle.putString("google.ttl", "10");
        bundle.putString("google.sent_time", "123");
        bundle.putString("k", "v");
        RemoteMessage message = new RemoteMessage(bundle);
        message.notification = new RemoteNotification();
        message.notification.titleLocArgs = new String[] {"a", "b"};
        message.notification.link = Uri.parse("https://example.com/x");
        message.notification.count = 2;
        // ttl is parsed from its string to an int and sent_time to a long. Keys that are not
        // reserved go under "data". The notification link becomes a string inside the "android"
        // submap next to count.
        assertEquals(Map.of("from", "f", "data", Map.of("k", "v"), "ttl", 10, "sentTime", 123L, "notification",
                Map.of("titleLocArgs", List.of("a", "b"),
                        "android", Map.of("link", "https://example.com/x", "count", 2))),
                MessagingUtils.remoteMessageToMap(message));
        // An unparseable TTL becomes 0 and is logged. sent_time stored as a long is read as it is.
        bundle.putString("google.ttl", "x");
        bundle.putLong("google.sent_time", 7L);
        Map<String, Object> map = MessagingUtils.remoteMessageToMap(message);
        assertEquals(0, map.get("ttl"));
        assertEquals(7L, map.get("sentTime"));
        assertEquals("Invalid TTL: x", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void windowMetricsOfTheActivity() {
        // A 360x640 dp screen at xxhdpi has density 3, so the window is 1080x1920 px on display 0.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayListener listener = new DisplayListener();
        MessagingUtils.updateWindowMetrics(new ContextWrapper(activity), listener);
        DisplayListener.Target t = listener.target;
        assertArrayEquals(new float[] {0, 1080, 1920, 3}, new float[] {t.displayId, t.width, t.height, t.density}, 0f);
        listener = new DisplayListener();
        // A plain application context gives width 0.
        MessagingUtils.updateWindowMetrics(RuntimeEnvironment.getApplication(), listener);
        assertEquals(0f, listener.target.width, 0f);
    }

    @Test
    public void arityAndThreadContext() {
        CoroutineScopeContext context = new CoroutineScopeContext();
        context.threadValue.set("outer");
        Continuation<Object> frame = new Continuation<>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { }
        };
        List<Object> seen = new ArrayList<>();
        Function2<Object, Object, Object> block = (receiver, continuation) -> {
            ContextContinuation inner = (ContextContinuation) continuation;
            seen.add(inner.frame);
            seen.add(inner.context.threadValue.get());
            if (receiver == null) throw new IllegalStateException();
            return receiver;
        };
        // The block sees "inner" as the thread value and the frame wrapped in a
        // ContextContinuation. "outer" is restored afterwards, also when the block throws.
        assertEquals("r", MessagingUtils.withThreadContext(context, "r", "inner", block, frame));
        assertEquals(List.of(frame, "inner"), seen);
        assertEquals("outer", context.threadValue.get());
        assertThrows(IllegalStateException.class,
                () -> MessagingUtils.withThreadContext(context, null, "inner", block, frame));
        assertEquals("outer", context.threadValue.get());

        // A Function2 matches arity 2 only.
        assertTrue(MessagingUtils.isFunctionOfArity(2, block));
        assertFalse(MessagingUtils.isFunctionOfArity(3, block));
        // A null function passes checkArity.
        MessagingUtils.checkArity(2, null);
        ClassCastException e = assertThrows(ClassCastException.class, () -> MessagingUtils.checkArity(2, "x"));
        assertEquals("java.lang.String cannot be cast to kotlin.jvm.functions.Function2", e.getMessage());
        // The top stack frame of the exception is not in MessagingUtils, so the trace does not
        // start inside the helper.
        assertNotEquals(MessagingUtils.class.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void setOnceReportsASecondSubscription() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava's default error reporting ends at the current thread's uncaught handler, so this
        // handler collects the reported violation.
        Thread.currentThread().setUncaughtExceptionHandler((t, error) -> errors.add(error));
        int[] disposed = new int[1];
        Disposable first = Disposables.fromRunnable(() -> disposed[0]++);
        AtomicReference<Disposable> target = new AtomicReference<>();
        MessagingUtils.setOnce(target, first, String.class);
        // A second setOnce keeps the first disposable, disposes the newcomer (+10) and reports a
        // ProtocolViolationException.
        MessagingUtils.setOnce(target, Disposables.fromRunnable(() -> disposed[0] += 10), String.class);
        assertSame(first, target.get());
        assertEquals(10, disposed[0]);
        assertTrue(errors.get(0) instanceof ProtocolViolationException);
        target.set(DisposableHelper.DISPOSED);
        // When the target is already disposed, the newcomer is disposed (+100) and no further
        // error is reported.
        MessagingUtils.setOnce(target, Disposables.fromRunnable(() -> disposed[0] += 100), String.class);
        assertEquals(110, disposed[0]);
        assertEquals(1, errors.size());
    }

    @Test
    public void smallHelpers() {
        // 2 gives 3 and 12 gives 17, matching n / 0.75 + 1 truncated. A negative value comes back
        // unchanged, and 2^30 gives Integer.MAX_VALUE.
        assertEquals(3, MessagingUtils.collectionCapacity(2));
        assertEquals(17, MessagingUtils.collectionCapacity(12));
        assertEquals(-1, MessagingUtils.collectionCapacity(-1));
        assertEquals(Integer.MAX_VALUE, MessagingUtils.collectionCapacity(1 << 30));
        Map<Integer, String> map = new LinkedHashMap<>(Map.of(1, "a"));
        map.put(2, "b");
        // The first entry follows iteration order, and LinkedHashMap's insertion order puts key 1
        // first.
        assertEquals(Map.of(1, "a"), MessagingUtils.firstEntryAsMap(map));
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout inner = new FrameLayout(root.getContext());
        root.addView(inner);
        inner.addView(new TextView(root.getContext()));
        // The search reaches nested children, since the TextView is a grandchild of root.
        assertTrue(MessagingUtils.containsMatchingView(root, v -> v instanceof TextView));
        assertFalse(MessagingUtils.containsMatchingView(root, v -> v.getId() == 5));
    }
}
