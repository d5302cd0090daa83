/*
 * MultiBridge takes on a different role depending on the delegate passed to its constructor, and
 * each test drives one role: beacon scan merging, camera use-case config, text input, GATT
 * connect, protobuf writing, scheduler settings, camera configure callbacks, cipher lookup, fonts
 * and several small adapters. Scan records are built with helpers from MessagingUtilsTest. Some
 * tests touch process-wide statics such as the MultiHolder and DeviceRegistry singletons,
 * TypefaceHelper.impl, RuntimeFlags and the security provider list. Those tests clear or restore
 * that state so that later tests start from the defaults.
 */
package plugin.bridge;

import static app.messaging.util.MessagingUtilsTest.MARKER;
import static app.messaging.util.MessagingUtilsTest.b;
import static app.messaging.util.MessagingUtilsTest.concat;
import static app.messaging.util.MessagingUtilsTest.rec;
import static app.messaging.util.MessagingUtilsTest.seal;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.*;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.impl.*;
import androidx.datastore.preferences.protobuf.b_2;
import androidx.datastore.preferences.protobuf.r_2;
import app.binding.*;
import app.ble.*;
import beacon.BeaconFrame;
import camera2.*;
import cameraconfig.CameraOptions;
import cameracore.UseCaseTarget;
import concurrent.CompletionHandle;
import com.google.crypto.tink.subtle.EngineWrapper;
import crypto.*;
import encoding.EncoderConfig;
import events.*;
import fontres.*;
import fonts.FontInfo;
import futures.ListFuture;
import helpers.ListenerHolder;
import io.flutter.plugin.editing.*;
import io.flutter.view.TextureRegistry;
import message.ProtoMessage;
import operations.ConnectOperation;
import scheduling.*;
import sources.SubscribeRequest;
import textinput.*;
import transport.EventPriority;
import typeface.TypefaceHelper;

import java.io.*;
import java.lang.reflect.Proxy;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** MultiBridge's roles, each on the delegate its caller gives it. */
@RunWith(RobolectricTestRunner.class)
public class MultiBridgeTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Never assigned. smallRoles reads only its generic type, so that construct() builds a set of
     * TimeUnit.
     */
    static EnumSet<TimeUnit> enumSetField;

    /**
     * Joins the given records and zero-pads them to 62 bytes with Arrays.copyOf, so every scan
     * record handed to onMessage has the same length.
     */
    static void scan(MultiBridge bridge, int rssi, byte[]... records) {
        ScanResultBean bean = new ScanResultBean();
        bean.name = "n";
        bean.address = "AA:BB";
        bean.rssi = rssi;
        bean.scanRecord = Arrays.copyOf(concat(records), 62);
        bridge.onMessage(bean);
    }

    /**
     * Renders frames as "id/frameType/rssi " with a trailing space, which is the format the
     * assertions compare against.
     */
    static String ids(List<BeaconFrame> frames) {
        String out = "";
        for (BeaconFrame f : frames) out += f.id + "/" + f.frameType + "/" + f.rssi + " ";
        return out;
    }

    @Test
    public void scanAppendsRecordsMergesAndDelivers() throws Exception {
        // The holder is a singleton, so both frame lists and the device registry are cleared
        // first. Otherwise frames from earlier tests would remain. The fourth slot carries the
        // listener that receives delivered frames.
        MultiHolder holder = MultiHolder.getInstance();
        List<BeaconFrame> primary = (List<BeaconFrame>) holder.first, secondary = (List<BeaconFrame>) holder.second;
        primary.clear();
        secondary.clear();
        DeviceRegistry.INSTANCE.devices.clear();
        List<BeaconFrame> delivered = new ArrayList<>();
        ListenerHolder listener = new ListenerHolder(0);
        listener.target = (Consumer<BeaconFrame>) delivered::add;
        holder.fourth = listener;
        MultiBridge bridge = new MultiBridge(holder);
        byte[] uid = "uid12345".getBytes(), mac = "MAC12345".getBytes(), data = "ABCDEFGH0123456789abcdef".getBytes();
        byte[] frame601 = rec(0xFF, b(0x59, 2, 0x80, 2), uid, seal(uid, "LONGUID-0123abcd".getBytes()));
        byte[] ts = rec(0xFF, b(4, 0x59, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 1), "keyabcdef".getBytes());
        // The four marker-prefixed scans each add one primary frame in arrival order, all with
        // rssi -60.
        scan(bridge, -60, MARKER, rec(0xFF, b(2, 0x59), data));
        scan(bridge, -60, MARKER, rec(0xFF, b(0x82, 0x69), "IJKLMNOP0123456789abcdef".getBytes()));
        scan(bridge, -60, MARKER, frame601);
        scan(bridge, -60, MARKER, rec(0xFF, b(0xD0, 7, 0, 3, 0, 0, 1, 0), seal(mac, "DEVICE-UID-00001".getBytes())), rec(0x16, b(0x50, 0xFD, 0), mac));
        // a secondary with no known entry, then known ids again (same content: no update)
        scan(bridge, -60, ts);
        scan(bridge, -40, MARKER, frame601);
        scan(bridge, -40, MARKER, rec(0xFF, b(2, 0x59), data));
        // The rssi values are still -60 after the -40 rescans, and the scan with no known entry
        // added nothing to secondary.
        assertEquals("ABCDEFGH/100/-60 IJKLMNOP/102/-60 uid12345/200/-60 MAC12345/300/-60 ", ids(primary));
        // The registry's device list mirrors the primary list.
        assertEquals(primary, DeviceRegistry.INSTANCE.devices);
        // Only the type-200 frame reached the listener, and only once, even though it was scanned
        // twice.
        assertEquals("uid12345/200/-60 ", ids(delivered));
        assertTrue(secondary.isEmpty());
        // Once secondary holds an entry with the same id, the same scan at -50 rewrites that
        // entry's content, type and rssi. The primary list stays at 4 entries.
        BeaconFrame known = new BeaconFrame();
        known.id = "keyabcdef";
        known.content = "old";
        secondary.add(known);
        scan(bridge, -50, ts);
        assertEquals("665544332211 keyabcdef/101/-50 ", known.content + " " + ids(secondary));
        assertEquals(4, primary.size());
    }

    @Test
    public void useCaseConfigGetsTargetClassNameAndOption() {
        // With no preset, the config gets UseCaseTarget as its target class, a name starting with
        // that class name and a dash, and option t set to 2. p() returns the same object as t().
        MultiBridge bridge = new MultiBridge(6);
        t0_2 config = bridge.t();
        assertSame(UseCaseTarget.class, bridge.u().config.f(CameraOptions.TARGET_CLASS));
        assertTrue(((String) config.f(CameraOptions.TARGET_NAME)).startsWith("cameracore.UseCaseTarget-"));
        assertEquals(2, config.f(o0_2.t));
        assertSame(config, bridge.p());
        t0_2 preset = t0_2.b();
        preset.o(CameraOptions.TARGET_NAME, "mine");
        // A preset target name is kept as given. A preset target class other than UseCaseTarget
        // makes the constructor throw.
        assertEquals("mine", new MultiBridge(preset).t().f(CameraOptions.TARGET_NAME));
        preset.o(CameraOptions.TARGET_CLASS, String.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiBridge(preset));
    }

    /**
     * Counts restartInput calls so the test can check when the bridge restarts input. The counter
     * is static and is reset inside the test.
     */
    @Implements(InputMethodManager.class)
    public static class CountingInputMethodManager extends ShadowInputMethodManager {
        static int restarts;

        @Implementation
        protected void restartInput(View view) {
            restarts++;
        }
    }

    @Test
    @Config(shadows = CountingInputMethodManager.class, qualifiers = "xhdpi")
    public void textInputBookkeeping() {
        i_2 plugin = new i_2(new View(app));
        MultiBridge bridge = new MultiBridge(plugin);
        TextInput config = new TextInput();
        TextEditState initial = new TextEditState("x", -1, -1);
        config.autofill = new MultiHolder(null, null, null, initial);
        // startInput for client 7 selects the framework client type, takes the initial editing
        // state from the autofill holder's fourth slot, and registers the plugin as a listener.
        bridge.startInput(7, config);
        assertEquals(h_2.FRAMEWORK_CLIENT, plugin.e.type);
        assertSame(initial, plugin.h.state);
        assertEquals(List.of(plugin), plugin.h.listeners);
        CountingInputMethodManager.restarts = 0;
        // Of the first two updates, only one restarts input. The third, with new text and the same
        // selection (0, 2), restarts input again.
        bridge.updateEditingState(new TextEditState("zab", 1, 3));
        bridge.updateEditingState(new TextEditState("ab", 0, 2));
        assertEquals(1, CountingInputMethodManager.restarts);
        bridge.updateEditingState(new TextEditState("ac", 0, 2));
        assertEquals(2, CountingInputMethodManager.restarts);
        bridge.updateEditableTransform(100, 50.3, new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1});
        // xhdpi has density 2, so translation (10, 20) with size 100 × 50.3 scales to left 20, top
        // 40, right (10+100)×2 = 220 and bottom (20+50.3)×2 = 140.6, which becomes 141.
        assertEquals(new Rect(20, 40, 220, 141), plugin.l);
        // Setting focus for client 7 restarts input and switches to the virtual-display type.
        // Clearing focus switches to the physical-display type.
        bridge.setInputFocus(7, true);
        assertEquals(3, CountingInputMethodManager.restarts);
        assertEquals(h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, plugin.e.type);
        bridge.setInputFocus(7, false);
        assertEquals(h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, plugin.e.type);
    }

    @Test
    public void connectSubscribesThenReportsConnectingThenOpensGatt() {
        // The connect permission is granted so that opening the GATT connection is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ConnectOperation operation = new ConnectOperation();
        operation.connector = new gatt.GattConnector(app);
        operation.device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
        List<Object> waiting = operation.timeoutPolicy.client.callbacks.disconnections.observers;
        List<String> seen = new ArrayList<>();
        // Each state report records how many disconnection observers exist and which GATT is held
        // at that moment. "CONNECTING 1 null" means the subscription comes before the report and
        // the GATT is opened after it.
        operation.stateRelay.consumer = state -> seen.add(state + " " + waiting.size() + " " + operation.gattHolder.reference.get());
        SubscribeRequest request = new SubscribeRequest();
        new MultiBridge(operation).connect(request);
        assertEquals(List.of("CONNECTING 1 null"), seen);
        assertTrue(request.get() instanceof ObserverTask);
        BluetoothGatt gatt = operation.gattHolder.reference.get();
        assertNotNull(gatt);
        // A second connect leaves the held GATT instance unchanged.
        new MultiBridge(operation).connect(new SubscribeRequest());
        assertSame(gatt, operation.gattHolder.reference.get());
    }

    @Test
    public void protobufFieldWriters() {
        r_2 output = new r_2();
        MultiBridge writer = new MultiBridge(output);
        // Pointing the output back at the same bridge lets writes nested inside the group go
        // through this writer.
        output.c = writer;
        writer.writeSInt32Field(1, -1);
        // In this call and in writeFloatField, the value comes before the field number.
        writer.writeSInt64Field(-2L, 2);
        writer.writeDoubleField(3, 1.0);
        writer.writeFloatField(1f, 4);
        writer.writeGroupField(5, (message, fields) -> ((MultiBridge) fields).writeBoolField(1, true), new b_2());
        assertArrayEquals(b(8, 1, 0x10, 3, 0x19, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F, 0x25, 0, 0, 0x80, 0x3F, 0x2B, 8, 1, 0x2C),
                output.out.toByteArray());
    }

    @Test
    public void schedulerConfigPerPriority() {
        time.Clock clock = new time.Clock() {};
        // The Provider supplies the clock. Settings hold one config per EventPriority, read here
        // in enum order.
        SchedulerSettings settings = (SchedulerSettings) new MultiBridge((javax.inject.Provider) () -> clock).get();
        assertSame(clock, settings.clock);
        String configs = "";
        for (EventPriority priority : EventPriority.values()) {
            PriorityConfig config = (PriorityConfig) settings.configs.get(priority);
            configs += config.delay + " " + config.maxDelay + " " + config.flags + ";";
        }
        assertEquals("30000 86400000 [];1000 86400000 [];86400000 86400000 [DEVICE_IDLE];", configs);
        // A provider that yields null makes get() fail with this exact message.
        assertEquals("missing required property: clock",
                assertThrows(NullPointerException.class, () -> new MultiBridge((javax.inject.Provider) () -> null).get()).getMessage());
    }

    @Test
    public void configureResult() {
        CameraImpl camera = new CameraImpl("0");
        MultiBridge callback = new MultiBridge(camera);
        camera.state = CameraState.OPENED;
        // Success leaves an OPENED camera unchanged unless the coordinator's operating mode is 2,
        // in which case it moves to CONFIGURED.
        callback.onSuccess(null);
        assertEquals(CameraState.OPENED, camera.state);
        camera.coordinator.operatingMode = 2;
        callback.onSuccess(null);
        assertEquals(CameraState.CONFIGURED, camera.state);
        camera.state = CameraState.OPENED;
        h0_2 surface = new h0_2();
        g1_2 owner = new g1_2();
        owner.surfaces.add(surface);
        List<g1_2> reported = new ArrayList<>();
        owner.e.add(reported::add);
        // This listener fails the test if it is reached, so the failure below must notify only the
        // first listener.
        owner.e.add(config -> fail());
        m1_2 attached = new m1_2(owner, null);
        attached.c = true;
        ((Map<String, m1_2>) camera.attachState.extra).put("u", attached);
        // A closed-surface failure finds the attached use case whose owner holds that surface and
        // posts the owner to its error listener on the main looper.
        callback.onFailure(new g0_2("closed", surface));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(owner), reported);
        // Cancellation sets no error. A timeout sets error code 4 and writes the third log line
        // under the Camera2CameraImpl tag.
        callback.onFailure(new CancellationException());
        assertNull(camera.stateError);
        TimeoutException timeout = new TimeoutException();
        callback.onFailure(timeout);
        assertEquals(4, camera.stateError.code);
        assertEquals("Unable to configure camera 0, timeout!", ShadowLog.getLogsForTag("Camera2CameraImpl").get(2).msg);
    }

    @Test
    public void cipherTriesPreferredProvidersFirst() throws Exception {
        // The fake engine returns the provider's name, or "default" when no provider is passed, so
        // each result shows which lookup produced it.
        MultiBridge bridge = new MultiBridge(new EngineWrapper() {
            @Override
            public Object getInstance(String transformation, Provider provider) {
                return provider == null ? "default" : provider.getName();
            }
        });
        assertEquals("default", bridge.createCipher("AES"));
        // Once a provider with this name is registered, it is used before the default lookup. The
        // finally block removes it so that other tests see the original provider list.
        Security.addProvider(new Provider("AndroidOpenSSL", "1", "") {});
        try {
            assertEquals("AndroidOpenSSL", bridge.createCipher("AES"));
        } finally {
            Security.removeProvider("AndroidOpenSSL");
        }
    }

    @Test
    public void smallRoles() throws Exception {
        List<String> calls = new ArrayList<>();
        // The proxy records each SurfaceProducer call and returns 5 for int methods, 9 for long
        // methods and null otherwise. That makes width + height + id equal 19.
        MultiBridge surface = new MultiBridge(Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TextureRegistry.SurfaceProducer.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == int.class ? (Object) 5 : method.getReturnType() == long.class ? 9L : null;
                }));
        surface.n(10, 20);
        surface.scheduleFrame();
        assertEquals(5 + 5 + 9, surface.getWidth() + surface.getHeight() + surface.getId());
        surface.release();
        assertEquals(List.of("setSize[10, 20]", "scheduleFrame", "getWidth", "getHeight", "id", "release"), calls);
        // After release(), getWidth throws a NullPointerException instead of reaching the proxy.
        assertThrows(NullPointerException.class, surface::getWidth);
        BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(UUID.randomUUID(), 0);
        assertTrue(new MultiBridge(descriptor).test(new DescriptorResult(descriptor)));
        Set<TimeUnit> units = (Set<TimeUnit>) new MultiBridge(getClass().getDeclaredField("enumSetField").getGenericType()).construct();
        units.add(TimeUnit.DAYS);
        assertEquals(EnumSet.of(TimeUnit.DAYS), units);
        EncoderConfig encoders = new EncoderConfig();
        ProtoMessage message = new ProtoMessage() {};
        encoders.objectEncoders.put(message.getClass(), (value, json) -> json.name("id").value(7));
        StringWriter text = new StringWriter();
        new MultiBridge(encoders).writeMessage(message, new BufferedWriter(text));
        assertEquals("{\"id\":7}", text.toString());
        // The first setFuture returns the future's text form. A second call throws, so a result
        // can be set only once.
        MultiBridge resolver = new MultiBridge(new ListFuture());
        assertEquals("ListFuture[" + resolver + "]", resolver.setFuture(new CompletionHandle()));
        assertThrows(IllegalStateException.class, () -> resolver.setFuture(new CompletionHandle()));
        ConfigHolder configHolder = new ConfigHolder();
        assertEquals(SurfaceType.TYPE_THIN, new MultiBridge(configHolder).createLoader().builder.variant);
        // The flag is static and is reset right after use, so later tests get the thin variant
        // again.
        flags.RuntimeFlags.thickVariant = true;
        loader.LoaderSpec thick = new MultiBridge(configHolder).createLoader();
        flags.RuntimeFlags.thickVariant = false;
        assertEquals(SurfaceType.TYPE_THICK, thick.builder.variant);
        assertSame(configHolder, thick.builder.provider.holder.target);
        new MultiBridge((io.reactivex.functions.Action) () -> calls.add("run")).accept("x");
        // The six earlier surface calls fill indexes 0 to 5, so the action's entry is at index 6.
        assertEquals("run", calls.get(6));
    }

    @Test
    public void fontsPickTheClosestStyleAndDropTempFiles() {
        // Any valid string resource id works here as the font resource id.
        int id = de.moehlenhoff.AlphaSmart.R.string.common_google_play_services_unknown_issue;
        FontEntry regular = new FontEntry("r.ttf", 400, false, id), boldItalic = new FontEntry("bi.ttf", 700, true, id),
                bold = new FontEntry("b.ttf", 700, false, id);
        MultiBridge fonts = new MultiBridge(8);
        selection.Selector scorer = new selection.Selector(6, fonts);
        // For style 1 the weight-700 upright entry wins, and of two equal candidates the earlier
        // one is kept. Style 3 picks the bold italic entry, and an empty array gives null.
        assertSame(bold, MultiBridge.selectBestMatch(new Object[] {regular, boldItalic, bold, new FontEntry("b2", 700, false, id)}, 1, scorer));
        assertSame(boldItalic, MultiBridge.selectBestMatch(new Object[] {regular, boldItalic, bold}, 3, scorer));
        assertNull(MultiBridge.selectBestMatch(new Object[0], 1, scorer));
        FontInfo heavy = new FontInfo(null, 800, false);
        assertSame(heavy, fonts.findBestFont(1, new FontInfo[] {new FontInfo(null, 300, false), heavy}));
        List<String> opened = new ArrayList<>();
        // The typeface implementation is static, so the override that records which file is opened
        // is always restored in the finally block.
        MultiBridge previous = TypefaceHelper.impl;
        TypefaceHelper.impl = new MultiBridge(8) {
            @Override
            public Typeface createFromResource(android.content.Context context, android.content.res.Resources resources,
                                               int resourceId, String fileName, int style) {
                opened.add(fileName);
                return Typeface.DEFAULT;
            }
        };
        try {
            assertSame(Typeface.DEFAULT, fonts.createTypeface(app, new FontFamily(new FontEntry[] {regular, bold}), app.getResources(), 1));
        } finally {
            TypefaceHelper.impl = previous;
        }
        // Only the best match for style 1, b.ttf, was loaded from the family.
        assertEquals(List.of("b.ttf"), opened);
        assertNull(fonts.createFromFontFiles(app, new FontInfo[0], 0));
        // The stream goes through a temporary file in the cache directory. The check below shows
        // that no ".font" file is left behind.
        fonts.createFromStream(app, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        assertArrayEquals(new String[0], app.getCacheDir().list((dir, name) -> name.startsWith(".font")));
    }
}
