/*
 * Exercises DispatchWrapper in its many roles, each picked by the constructor used and often by an
 * int kind argument. The roles covered are shared session state, camera session creation, use-case
 * attach state, a session-close callback, key building, remote calls, RPC resend, string lookup,
 * toString, and image and provider wrappers. FakeDevice records what createCaptureSession receives
 * and counts close calls; FakeMessage serializes fixed bytes.
 */
package app.ble;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.hardware.camera2.params.InputConfiguration;
import android.os.*;
import android.view.Surface;

import androidx.camera.core.impl.*;

import com.google.crypto.tink.shaded.protobuf.*;

import devices.DeviceEntry;
import params.*;
import tasks.Task;
import tasks.TaskSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class DispatchWrapperTest {
    /**
     * Only createCaptureSession and close keep anything; the other camera methods do nothing or
     * return null.
     */
    static class FakeDevice extends CameraDevice {
        List<Surface> surfaces;
        CameraCaptureSession.StateCallback callback;
        Handler handler;
        int closed;

        public String getId() { return "0"; }
        public void createCaptureSession(List<Surface> s, CameraCaptureSession.StateCallback c, Handler h) { surfaces = s; callback = c; handler = h; }
        public void createCaptureSessionByOutputConfigurations(List o, CameraCaptureSession.StateCallback c, Handler h) {}
        public void createReprocessableCaptureSession(InputConfiguration i, List s, CameraCaptureSession.StateCallback c, Handler h) {}
        public void createReprocessableCaptureSessionByConfigurations(InputConfiguration i, List o, CameraCaptureSession.StateCallback c, Handler h) {}
        public void createConstrainedHighSpeedCaptureSession(List s, CameraCaptureSession.StateCallback c, Handler h) {}
        public void createCustomCaptureSession(InputConfiguration i, List o, int m, CameraCaptureSession.StateCallback c, Handler h) {}
        public CaptureRequest.Builder createCaptureRequest(int t) { return null; }
        public CaptureRequest.Builder createReprocessCaptureRequest(TotalCaptureResult r) { return null; }
        public void close() { closed++; }
    }

    static DeviceEntry entry(String id, String name) {
        DeviceEntry e = new DeviceEntry();
        e.id = id;
        e.name = name;
        return e;
    }

    @Test
    public void sharedSessionStateAndEntryUpdate() {
        DispatchWrapper shared = DispatchWrapper.getInstance();
        assertSame(shared, DispatchWrapper.getInstance());
        SessionState state = (SessionState) shared.extra;
        assertEquals(30000L, state.timestamp);
        assertEquals(UpdateAction.ADD, state.lastResult);
        // getOrCreateCache hands back the cache already held instead of making a new one.
        assertSame(state.cache, state.getOrCreateCache());

        int[] updates = {0};
        DeviceEntry x = new DeviceEntry() {
            public void update(DeviceEntry e) { updates[0]++; super.update(e); }
        };
        x.id = "a";
        x.name = "x";
        List<DeviceEntry> list = List.of(entry("b", "b"), x, entry("a", "z"));
        // The list holds x with id "a" ahead of another "a" entry; this call returns true and
        // gives x the new name.
        assertTrue(DispatchWrapper.updateMatchingEntry(null, entry("a", "y"), list));
        assertEquals("y", x.name);
        // Sending the same data again still returns true but does not call x.update a second time.
        // An id absent from the list gives false.
        assertTrue(DispatchWrapper.updateMatchingEntry(null, entry("a", "y"), list));
        assertEquals(1, updates[0]);
        assertFalse(DispatchWrapper.updateMatchingEntry(null, entry("c", "y"), list));
    }

    @Test
    public void createSessionValidatesAndPassesSurfacesInOrder() throws Exception {
        FakeDevice device = new FakeDevice();
        Handler handler = new Handler(Looper.getMainLooper());
        // The wrapper takes its handler from the CameraDeviceHandler, so the device must receive
        // that same Handler.
        DispatchWrapper wrapper = new DispatchWrapper(device, new compat.CameraDeviceHandler(handler));
        Surface s1 = new Surface(new SurfaceTexture(1)), s2 = new Surface(new SurfaceTexture(2));
        List<OutputSetup> outputs = List.of(new OutputSetup(new OutputSetupImpl(s1, "2")), new OutputSetup(new OutputSetupImpl(s2, null)));
        Executor direct = Runnable::run;
        CameraCaptureSession.StateCallback cb = new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession session) {}
            public void onConfigureFailed(CameraCaptureSession session) {}
        };
        // The direct executor runs callbacks on the calling thread. The device receives the
        // surfaces in output order, and the caller's callback wrapped in a
        // SessionStateCallbackWrapper.
        wrapper.createSession(new SessionSetup(new SessionSetupImpl(0, outputs, direct, cb)));
        assertEquals(List.of(s1, s2), device.surfaces);
        assertSame(cb, ((compat.SessionStateCallbackWrapper) device.callback).callback);
        assertSame(handler, device.handler);

        SessionSetupImpl reprocess = new SessionSetupImpl(0, outputs, direct, cb);
        reprocess.inputConfiguration = new InputConfiguration(4, 4, 35);
        // An input configuration, or session type 1, triggers the API 23 messages. Null outputs or
        // a null executor give their own messages, and a null callback throws with no message,
        // which assertFails compares as null.
        assertFails("Reprocessing sessions not supported until API 23", wrapper, reprocess);
        assertFails("High speed capture sessions not supported until API 23", wrapper, new SessionSetupImpl(1, outputs, direct, cb));
        assertFails("Invalid output configurations", wrapper, new SessionSetupImpl(0, null, direct, cb));
        assertFails("Invalid executor", wrapper, new SessionSetupImpl(0, outputs, null, cb));
        assertFails(null, wrapper, new SessionSetupImpl(0, outputs, direct, null));
    }

    /**
     * Expects createSession to throw a RuntimeException whose message equals message, null
     * included.
     */
    static void assertFails(String message, DispatchWrapper wrapper, SessionSetupImpl setup) {
        assertEquals(message, assertThrows(RuntimeException.class, () -> wrapper.createSession(new SessionSetup(setup))).getMessage());
    }

    @Test
    public void useCaseAttachState() {
        DispatchWrapper state = new DispatchWrapper("cam0");
        g1_2 g1 = new g1_2(), g2 = new g1_2(), g3 = new g1_2();
        o1_2 o1 = new o1_2() {}, o3 = new o1_2() {};
        m1_2 u1 = new m1_2(g1, o1), u2 = new m1_2(g2, null);
        // u1 gets c and d set; u2 keeps the defaults and has no o1_2.
        u1.c = true;
        u1.d = true;
        Map<String, m1_2> map = (Map<String, m1_2>) state.extra;
        map.put("u1", u1);
        map.put("u2", u2);
        // Only u1's g1_2 and o1_2 are reported, and only u1 counts as active; an unknown key is
        // inactive as well.
        assertEquals(List.of(g1), new ArrayList<>(state.getActiveConfigs()));
        assertEquals(List.of(o1), new ArrayList<>(state.getActiveBindings()));
        assertEquals(List.of(g1), state.getActiveUseCases().b);
        assertTrue(state.isUseCaseActive("u1"));
        assertFalse(state.isUseCaseActive("u2") || state.isUseCaseActive("x"));

        // Updating an existing key swaps in the new g1_2 and keeps c and d. Updating an unknown
        // key adds nothing.
        state.updateConfig("u1", g3, o3);
        assertTrue(map.get("u1").c && map.get("u1").d);
        assertSame(g3, map.get("u1").a);
        state.updateConfig("new", g3, o3);
        assertFalse(map.containsKey("new"));

        // markInactive removes u2, whose c was never set, while u1 stays in the map with d
        // cleared.
        state.markInactive("u2");
        state.markInactive("u1");
        assertEquals(Set.of("u1"), map.keySet());
        assertFalse(map.get("u1").d);
    }

    @Test
    public void closeCallbackClosesDeviceOnce() {
        camera2.CameraController controller = new camera2.CameraController();
        camera2.CaptureSession session = new camera2.CaptureSession(), other = new camera2.CaptureSession();
        FakeDevice device = new FakeDevice();
        controller.cameraDevice = device;
        // The device stays open while the state is REOPENING, or while deviceError is set and
        // another session is still releasing. The onSuccess call still removes its own session
        // from releasingSessions.
        controller.state = camera2.CameraState.REOPENING;
        controller.releasingSessions.add(session);
        DispatchWrapper callback = new DispatchWrapper(controller, session, 2);
        callback.onSuccess(null);
        assertTrue(controller.releasingSessions.isEmpty());
        assertEquals(0, device.closed);

        controller.deviceError = 3;
        controller.releasingSessions.add(other);
        callback.onSuccess(null);
        assertEquals(0, device.closed);

        // Once the state is CLOSING and other has also been released, the next onSuccess closes
        // the device exactly once and clears cameraDevice. This happens even though callback's own
        // session was already removed.
        controller.state = camera2.CameraState.CLOSING;
        new DispatchWrapper(controller, other, 2).onSuccess(null);
        callback.onSuccess(null);
        assertEquals(1, device.closed);
        assertNull(controller.cameraDevice);
    }

    static class FakeMessage extends b0_2 {
        final byte[] bytes;

        FakeMessage(byte[] bytes) { this.bytes = bytes; }
        /**
         * The size is the byte count. Writing copies the bytes into the output buffer at position
         * d and advances d by their length.
         */
        public int a(Object schema) { return bytes.length; }
        public void e(n_2 out) { System.arraycopy(bytes, 0, out.a, out.d, bytes.length); out.d += bytes.length; }
    }

    @Test
    public void keyParametersAndKeyData() throws Exception {
        DispatchWrapper builder = new DispatchWrapper();
        // buildKey needs primary set as the key size. extra starts with the DEFAULT variant, and
        // clearing it gives the variant error.
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, builder::buildKey).getMessage());
        builder.primary = 16;
        assertEquals(keyparams.Variant.DEFAULT, builder.buildKey().variant);
        assertEquals(16, builder.buildKey().keySize);
        builder.extra = null;
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, builder::buildKey).getMessage());

        // This factory rejects an empty byte array with i0_2, and c returns the fixed message 7,
        // 8, 9. The expected value below therefore shows newKeyData's value comes from that
        // created message, not from the input. The empty-input rejection reaches the caller as a
        // GeneralSecurityException.
        k0_2 factory = new k0_2() {
            public b0_2 i(j_2 format) throws i0_2 {
                if (((i_2) format).a.length == 0) throw new i0_2("empty");
                return new FakeMessage(((i_2) format).a);
            }
            public void k(b0_2 format) {}
            public b0_2 c(b0_2 format) { return new FakeMessage(new byte[] {7, 8, 9}); }
        };
        keys.InternalKeyManager manager = new keys.InternalKeyManager() {
            public Collection supportedPrimitives() { return Set.of(String.class); }
            public k0_2 keyFactory() { return factory; }
            public String getKeyType() { return "type.test/Key"; }
            public com.google.crypto.tink.proto.KeyData.KeyMaterialType keyMaterialType() { return com.google.crypto.tink.proto.KeyData.KeyMaterialType.SYMMETRIC; }
        };
        // Void.class is accepted and String.class matches supportedPrimitives, while Integer.class
        // throws IllegalArgumentException.
        new DispatchWrapper(manager, Void.class);
        assertThrows(IllegalArgumentException.class, () -> new DispatchWrapper(manager, Integer.class));
        DispatchWrapper keyManager = new DispatchWrapper(manager, String.class);
        tinkproto.KeyDataMessage data = keyManager.newKeyData(new i_2(new byte[] {1}));
        assertEquals("type.test/Key", data.typeUrl);
        assertArrayEquals(new byte[] {7, 8, 9}, ((i_2) data.value).a);
        assertEquals(com.google.crypto.tink.proto.KeyData.KeyMaterialType.SYMMETRIC, data.keyMaterialType);
        assertEquals("Unexpected proto", assertThrows(GeneralSecurityException.class, () -> keyManager.newKeyData(new i_2(new byte[0]))).getMessage());
    }

    @Test
    public void remoteCallWritesTokenBindersAndRequest() {
        List<Object> received = new ArrayList<>();
        Binder remote = new Binder() {
            // enforceInterface checks the "svc" token the ApiService was built with. The record
            // keeps the transaction code and the first binder, then either an int joined to a
            // string (code 1) or a second binder.
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                received.add(code);
                received.add(data.readStrongBinder());
                received.add(code == 1 ? data.readInt() + data.readString() : data.readStrongBinder());
                reply.writeNoException();
                return true;
            }
        };
        gmsclient.ApiClient client = new gmsclient.ApiClient(new gmsclient.ApiService(remote, "svc"));
        gmsclient.ApiRequest request = new gmsclient.ApiRequest("req");
        TaskSource source = new TaskSource();
        // Kind 27 sends code 1 with a StatusBinder over source, then int 1 and "req". Kind 26
        // sends code 6 with a ResultBinder and a null second binder.
        new DispatchWrapper(null, 27, request).accept(client, source);
        assertEquals(1, received.get(0));
        assertSame(source, ((gmsclient.StatusBinder) received.get(1)).source);
        assertEquals("1req", received.get(2));
        received.clear();
        new DispatchWrapper(null, 26, request).accept(client, source);
        assertEquals(6, received.get(0));
        assertSame(source, ((gmsclient.ResultBinder) received.get(1)).source);
        assertNull(received.get(2));
    }

    @Test
    public void rpcResendsOnlyMessengerReplies() {
        Bundle request = new Bundle();
        List<Bundle> sent = new ArrayList<>();
        Task resent = new Task("again", null);
        DispatchWrapper then = new DispatchWrapper((messaging.RpcClient) b -> { sent.add(b); return resent; }, 0, request);
        // A failed task, and a reply without a "google.messenger" string, come back unchanged and
        // send nothing.
        for (Task task : List.of(new Task(null, new Exception()), new Task(new Bundle(), null))) assertSame(task, then.then(task));
        Bundle reply = new Bundle();
        reply.putString("google.messenger", "m");
        // A messenger reply sends the original request again through the RpcClient and returns the
        // task it gives back.
        Task next = (Task) then.then(new Task(reply, null));
        assertEquals(List.of(request), sent);
        assertEquals("again", next.getResult());
    }

    @Test
    public void stringLookupUsesAppResources() {
        DispatchWrapper strings = new DispatchWrapper(RuntimeEnvironment.getApplication());
        // The lookup goes by resource name in the application's resources and returns null for an
        // unknown name.
        assertTrue(strings.getStringResource("common_google_play_services_unknown_issue").startsWith("%1$s is having trouble"));
        assertNull(strings.getStringResource("no_such_string"));
    }

    @Test
    public void toStringOfMasterKeyAndResult() {
        // Kind 15 formats a MasterKey with isKeyStoreBacked false. Kind 10 shows the value, or the
        // error when the third argument is set.
        assertEquals("MasterKey{keyAlias=a, isKeyStoreBacked=false}", new DispatchWrapper("a", 15, null).toString());
        assertEquals("[Result: <Value: v>]", new DispatchWrapper("v", 10, null).toString());
        assertEquals("[Result: <Error: java.lang.Exception: x>]", new DispatchWrapper("v", 10, new Exception("x")).toString());
    }

    @Test
    public void completionFailureProviderAndImageReader() {
        remote.ListenerRegistry registry = new remote.ListenerRegistry();
        TaskSource source = new TaskSource();
        registry.pendingSources.add(source);
        // Completing removes the source from the registry's pendingSources.
        new DispatchWrapper(source, 0, registry).onComplete(new Task(null, null));
        assertTrue(registry.pendingSources.isEmpty());

        int[] closed = {0};
        DispatchWrapper image = new DispatchWrapper((cameracore.CameraImage) () -> closed[0]++, 6, null);
        // The image is closed only on failure, and only once.
        image.onSuccess(null);
        assertEquals(0, closed[0]);
        image.onFailure(new Exception());
        assertEquals(1, closed[0]);

        scheduling.SchedulerConfig config = new scheduling.SchedulerConfig();
        // get builds a new Scheduler on each call, taking its config from the second provider.
        DispatchWrapper factory = new DispatchWrapper((javax.inject.Provider) RuntimeEnvironment::getApplication, 0, (javax.inject.Provider) () -> config);
        assertSame(config, ((scheduling.Scheduler) factory.get()).config);
        assertNotSame(factory.get(), factory.get());

        ImageReaderProxy.OnImageAvailableListener[] registered = {null};
        // The proxy answers getWidth with 640, records the listener passed to any set method, and
        // returns null otherwise.
        ImageReaderProxy inner = (ImageReaderProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ImageReaderProxy.class},
                (p, m, a) -> m.getName().equals("getWidth") ? (Object) 640 : m.getName().startsWith("set") ? registered[0] = (ImageReaderProxy.OnImageAvailableListener) a[0] : null);
        DispatchWrapper reader = new DispatchWrapper(inner, 4, null);
        assertEquals(640, reader.getWidth());
        assertNull(reader.acquireLatestImage());
        List<ImageReaderProxy> seen = new ArrayList<>();
        // The listener is wrapped, so it receives the DispatchWrapper rather than the inner
        // reader.
        reader.setOnImageAvailableListener(seen::add, Runnable::run);
        registered[0].onImageAvailable(inner);
        assertEquals(List.of(reader), seen);
    }
}
