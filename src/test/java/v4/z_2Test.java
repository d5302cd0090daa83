/*
 * Robolectric tests that drive z_2 through several of its constructors: a BLE scan record wrapper,
 * a Wi-Fi address lookup, an image resizer, a queued operation, a message channel handler, a key
 * parameter builder, an object constructor and a settings reply. Tests that depend on the Android
 * version change Build.VERSION.SDK_INT through sdk, and restoreSdk sets it back to 35 after each
 * test. Each test builds z_2 with the collaborators it needs. It then checks results only through
 * return values, the collaborators' state or log entries.
 */
package v4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.ParcelUuid;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class z_2Test {
    /**
     * Robolectric's application context; the Wi-Fi, connectivity and cache-directory lookups below
     * all go through it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Overwrites the static Build.VERSION.SDK_INT through reflection, so code that branches on the
     * API level takes the branch for the given level.
     */
    static void sdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    /**
     * Runs after every test, so a level lowered to 28 or 30 inside one test does not carry over
     * into the next.
     */
    @After
    public void restoreSdk() {
        sdk(35);
    }

    @Test
    public void z1ScanRecordForwardsAndParsesSolicitationBelow29() {
        // Each structure starts with a length byte that counts the bytes after it: 3 + 6 + 4 + 4 +
        // 6 + 6 gives exactly the 29 bytes of the array.
        byte[] raw = {2, 1, 6, 5, 9, 'T', 'e', 's', 't', 3, 3, 0x0D, 0x18, 3, 0x14, 0x0F, 0x18,
                5, 0x16, 0x0D, 0x18, 1, 2, 5, (byte) 0xFF, (byte) 0xD0, 7, (byte) 0xAA, (byte) 0xBB};
        z_2 record = new z_2(ScanRecord.parseFromBytes(raw), null, 5);
        ParcelUuid heartRate = ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb");
        List<ParcelUuid> battery = List.of(ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb"));
        assertEquals("Test", record.b());
        assertEquals(List.of(heartRate), record.c());
        // assertSame rather than assertArrayEquals: d must hand back the very array the record was
        // parsed from.
        assertSame(raw, record.d());
        assertArrayEquals(new byte[] {1, 2}, (byte[]) record.e().get(heartRate));
        assertArrayEquals(new byte[] {1, 2}, record.f(heartRate));
        assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB}, record.g(0x07D0));
        assertEquals(1, record.j().size());
        assertEquals(battery, record.h());
        // The platform getter for solicitation UUIDs exists only from API 29. Getting the same
        // list at 28 shows that z_2 finds them by parsing the raw bytes itself.
        sdk(28);
        assertEquals(battery, record.h());
    }

    @Test
    public void z2WifiAddressFromLinkPropertiesOrWifiInfo() throws Exception {
        // m reads the int low byte first: 0x0101A8C0 splits into C0, A8, 01, 01, which is
        // 192.168.1.1.
        assertEquals("192.168.1.1", z_2.m(0x0101A8C0));
        WifiManager wifi = context.getSystemService(WifiManager.class);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties properties = new LinkProperties();
        // An IPv6 link-local address is added first, so n must skip it and return the IPv4 address
        // that follows.
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("fe80::1"), 64));
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("10.0.0.7"), 24));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), properties);
        z_2 info = new z_2(wifi, connectivity);
        assertEquals("10.0.0.7", info.n());
        // At API 30 the answer no longer comes from the link properties set above but from the
        // WifiInfo installed on the Wi-Fi manager.
        sdk(30);
        WifiInfo wifiInfo = new WifiInfo.Builder().build();
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        // A WifiInfo built with no address yields null, not a placeholder string.
        assertNull(info.n());
        // The WifiInfo is changed in place after it was handed to the shadow, and n sees the
        // change on its next call.
        wifiInfo.setInetAddress(InetAddress.getByName("10.0.0.9"));
        assertEquals("10.0.0.9", info.n());
    }

    @Test
    public void z3ResizeWritesScaledCopyOrKeepsPath() throws Exception {
        // Legacy graphics (the default) must fail on invalid data, as a device does.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File source = new File(context.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        z_2 resizer = new z_2(context, null, 5);
        // A width limit of 100 and no height limit on a 400x300 image keep the aspect ratio: 100
        // by 300 * 100 / 400 = 75. The copy is written next to the source with the prefix scaled_.
        String scaled = resizer.o(source.getPath(), 100.0, null, 90);
        assertEquals(new File(context.getCacheDir(), "scaled_photo.jpg").getPath(), scaled);
        Bitmap result = BitmapFactory.decodeFile(scaled);
        assertEquals(List.of(100, 75), List.of(result.getWidth(), result.getHeight()));
        assertEquals(source.getPath(), resizer.o(source.getPath(), null, null, 100));
        File junk = new File(context.getCacheDir(), "junk.jpg");
        Files.write(junk.toPath(), new byte[] {1, 2, 3});
        // Three bytes are not an image, so decoding fails and o returns the input path instead of
        // throwing.
        assertEquals(junk.getPath(), resizer.o(junk.getPath(), 100.0, 100.0, 90));
    }

    @Test
    public void z4QueueOperationRunsNowOrQueuesWithCancelHook() {
        // An operation that always fails with DeadObjectException; c maps that exception to the
        // error the emitter should receive.
        i7.f_2 operation = new i7.f_2() {
            @Override
            public void a(t9.l_2 emitter, b7.e_2 release) throws DeadObjectException {
                throw new DeadObjectException();
            }

            @Override
            public Throwable c(DeadObjectException e) {
                return new IllegalStateException("disconnected");
            }
        };
        List<Throwable> errors = new ArrayList<>();
        // Built with the operation and no queue, i runs the operation before returning, and the
        // mapped IllegalStateException reaches the error consumer.
        new z_2(null, operation, 8).i(new t9.l_2(0, errors::add));
        assertEquals("disconnected", errors.get(0).getMessage());

        o7.b_2 queue = new o7.b_2();
        t9.l_2 emitter = new t9.l_2(0, errors::add);
        // With a queue, i places one entry in queue.a.a. Disposing the emitter takes that entry
        // out again, so a cancelled subscriber leaves nothing queued.
        new z_2(operation, queue, 0).i(emitter);
        assertEquals(1, queue.a.a.size());
        emitter.dispose();
        assertEquals(0, queue.a.a.size());
    }

    @Test
    public void z5MessageChannelDecodesAndRepliesNullOnFailure() {
        e6.z_2 channel = new e6.z_2("chan", new v8.n_2());
        List<Object> seen = new ArrayList<>();
        z_2 handler = new z_2(channel, (message, reply) -> {
            seen.add(message);
            reply.a("pong");
        });
        // The encoded reply's position sits after the written bytes. flip moves the limit there
        // and rewinds to 0, so the codec reads back pong instead of nothing.
        handler.k(ByteBuffer.wrap("ping".getBytes()), r -> seen.add(new v8.n_2().b(r.flip())));
        assertEquals(List.of("ping", "pong"), seen);

        seen.clear();
        new z_2(channel, (message, reply) -> {
            throw new IllegalStateException();
        }).k(ByteBuffer.allocate(0), seen::add);
        assertEquals(Collections.singletonList(null), seen);
        assertEquals(1, ShadowLog.getLogsForTag("BasicMessageChannel#chan").size());
    }

    @Test
    public void z6KeyParametersNeedSizeAndVariant() throws Exception {
        z_2 builder = new z_2();
        // l refuses to build until a key size is set, and its message names the missing field.
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, builder::l).getMessage());
        builder.b = 16;
        assertEquals(16, builder.l().a);
        // The variant already holds a0_2.d without being set, so by default only the size is
        // required.
        assertSame(a0_2.d, builder.l().b);
        builder.c = null;
        // Clearing c makes l fail on the variant instead, which ties c to the variant check.
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, builder::l).getMessage());
        assertThrows(IllegalStateException.class, () -> new z_2(1, null));
    }

    /**
     * It has only an int constructor, so role 4 cannot rely on a no-argument constructor to
     * produce it.
     */
    static class NoDefaultConstructor {
        NoDefaultConstructor(int unused) {
        }
    }

    @Test
    public void z7ObjectConstructorRole4OnlyAndAllocationFailure() {
        assertTrue(new z_2(null, 4, NoDefaultConstructor.class).w() instanceof NoDefaultConstructor);
        // An interface cannot be allocated, so role 4 reports the failure as a RuntimeException
        // that names the interface.
        RuntimeException failure = assertThrows(RuntimeException.class, () -> new z_2(null, 4, List.class).w());
        assertTrue(failure.getMessage().startsWith("Unable to create instance of interface java.util.List"));
        // With role 3 the third argument is the message: w throws x0.g_2 carrying it instead of
        // building anything.
        assertEquals("no constructor", assertThrows(x0.g_2.class, () -> new z_2(null, 3, "no constructor").w()).getMessage());
    }

    @Test
    public void z8ReplyRemovesConfirmedGenerationAndLogsWhenOthersRemain() {
        z7.a_2 queue = new z7.a_2();
        u8.q_2 first = new u8.q_2(1), second = new u8.q_2(2);
        queue.b.add(first);
        // Only first is pending, so the reply empties queue.b.
        new z_2(first, queue, 3).a(null);
        assertTrue(queue.b.isEmpty());
        queue.b.addAll(List.of(first, second));
        // second is still pending after first is removed, so one SettingsChannel entry is logged.
        // The count of 1 across both calls also shows that the first call logged nothing.
        new z_2(first, queue, 3).a(null);
        assertEquals(List.of(second), new ArrayList<>(queue.b));
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size());
    }
}
