/*
 * Tests MultiHolder, one class that takes on many unrelated roles depending on how it is built.
 * The roles covered are a method-channel wrapper, HMAC and AES-CTR parameter builders, an
 * AES-CTR-HMAC key builder, a camera crop zoom, a stream-spec builder, a WebView and cookie host,
 * an engine singleton, a beacon-list singleton and a scheduler factory. Most tests pick a role
 * through the constructor overload and fill the generic slots first to fourth directly. They then
 * check the result through stub collaborators that record what they received. Robolectric supplies
 * the Android, camera2 and WebView classes these roles touch.
 */
package app.ble;

import static org.junit.Assert.*;

import aead.*;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.*;
import android.hardware.camera2.impl.*;
import android.util.*;
import android.webkit.*;
import beacon.BeaconFrame;
import cameracompat.CharacteristicsWrapper;
import cameraconfig.RequestOptionsBuilder;
import channel.IncomingCallHandler;
import com.tuya.smart.android.device.TuyaNetworkApi;
import futures.Completer;
import io.flutter.plugins.webviewflutter.*;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.ExecutionException;
import loader.EngineLoader;
import mac.*;
import messaging.*;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import javax.inject.Provider;
import queue.TaskQueue;
import result.MethodResult;
import scheduling.*;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.util.SecretBytes;

/** The roles of MultiHolder. */
@RunWith(RobolectricTestRunner.class)
public class MultiHolderTest {
    /**
     * Keeps only the arguments of the latest call in last, overwriting earlier ones. The list
     * order is the channel, then the decoded call or the handler, then the reply or the queue.
     * send decodes the ByteBuffer back into a MethodCall so tests can read its method and
     * arguments.
     */
    static final class Messenger implements BinaryMessenger {
        List<Object> last;

        public void send(String channel, ByteBuffer message, ResultReplyHandler reply) {
            last = Arrays.asList(channel, DefaultMethodCodec.INSTANCE.decodeMethodCall(message), reply);
        }

        public void setMessageHandler(String channel, IncomingCallHandler handler) {
            last = Arrays.asList(channel, handler);
        }

        public void setMessageHandlerOnQueue(String channel, IncomingCallHandler handler, TaskQueue queue) {
            last = Arrays.asList(channel, handler, queue);
        }
    }

    /**
     * Accepts any Exception subclass and returns only its message. The callers compare messages as
     * exact strings, so any change of wording inside MultiHolder breaks these asserts.
     */
    private static String error(ThrowingRunnable run) {
        return assertThrows(Exception.class, run).getMessage();
    }

    @Test
    public void methodChannelSendsCallsAndSetsHandler() {
        Messenger messenger = new Messenger();
        MultiHolder channel = new MultiHolder(messenger, "ch");
        // With a null result the third element checked below is null, so no reply wrapper is made
        // when there is nothing to report to.
        channel.sendMessage("f", 1, null);
        MethodCall call = (MethodCall) messenger.last.get(1);
        assertEquals(Arrays.asList("ch", "f", 1, null), Arrays.asList(messenger.last.get(0), call.method, call.arguments, messenger.last.get(2)));
        MethodResult result = new MethodResult() {
            public void success(Object value) {
            }

            public void notImplemented() {
            }
        };
        channel.sendMessage("g", null, result);
        // A non-null result reaches the messenger wrapped in a ResultReplyHandler that holds this
        // exact object.
        assertSame(result, ((ResultReplyHandler) messenger.last.get(2)).result);

        MethodCallHandler handler = (c, r) -> { };
        channel.setMethodCallHandler(handler);
        assertSame(handler, ((IncomingCallHandler) messenger.last.get(1)).handler);
        // A two-element list shows that the plain setMessageHandler overload was used, since no
        // queue was given.
        assertEquals(2, messenger.last.size());
        channel.setMethodCallHandler(null);
        // Clearing passes null straight to the messenger instead of a wrapped handler.
        assertEquals(Arrays.asList("ch", null), messenger.last);
        TaskQueue queue = new TaskQueue() { };
        // Giving the four-argument constructor a TaskQueue routes registration through
        // setMessageHandlerOnQueue, which records the queue third.
        new MultiHolder(messenger, "q", DefaultMethodCodec.INSTANCE, queue).setMethodCallHandler(handler);
        assertEquals(Arrays.asList("q", handler, queue), Arrays.asList(messenger.last.get(0), ((IncomingCallHandler) messenger.last.get(1)).handler, messenger.last.get(2)));
    }

    /**
     * Arguments follow the key-builder constructor order: parameters, AES key bytes, HMAC key
     * bytes, ID requirement.
     */
    private static String keyError(Object parameters, Object aesKey, Object hmacKey, Object idRequirement) {
        return error(new MultiHolder(parameters, aesKey, hmacKey, idRequirement)::buildAesCtrHmacKey);
    }

    /**
     * Joins the HMAC and AES messages with one space, so each assert checks both builders at the
     * same stage of filling.
     */
    private static String errors(MultiHolder hmac, MultiHolder aes) {
        return error(hmac::buildHmacParameters) + " " + error(aes::buildAesCtrParameters);
    }

    @Test
    public void keyParametersValidateAndBuild() throws GeneralSecurityException {
        // The slots are filled one stage at a time, so each assert shows which field each builder
        // checks next. For HMAC, first is key size, second is tag size and third is hash type. For
        // AES, first is key size, second is IV size and third is tag size. The HMAC messages start
        // in lower case and the AES ones with a capital.
        MultiHolder hmac = new MultiHolder(10);
        MultiHolder aes = new MultiHolder(9);
        assertEquals("key size is not set Key size is not set", errors(hmac, aes));
        hmac.first = 32;
        aes.first = 16;
        assertEquals("tag size is not set IV size is not set", errors(hmac, aes));
        hmac.second = 16;
        aes.second = 12;
        assertEquals("hash type is not set Tag size is not set", errors(hmac, aes));
        hmac.third = HmacHashType.SHA256;
        aes.third = 8;
        HmacParameters parameters = hmac.buildHmacParameters();
        assertEquals("32 16 SHA256", parameters.keySizeBytes + " " + parameters.tagSizeBytes + " " + parameters.hashType);
        AesAeadParameters aesParameters = aes.buildAesCtrParameters();
        assertEquals("16 12 8", aesParameters.keySizeBytes + " " + aesParameters.ivSizeBytes + " " + aesParameters.tagSizeBytes);
        hmac.first = 8;
        // Minimum HMAC key size is 16 bytes. The next case shows a minimum tag size of 10 bytes.
        assertEquals("Invalid key size in bytes 8; must be at least 16 bytes", error(hmac::buildHmacParameters));
        hmac.first = 32;
        hmac.second = 9;
        assertEquals("Invalid tag size in bytes 9; must be at least 10 bytes", error(hmac::buildHmacParameters));
        // Upper tag limits, indexed by the ordinal of HmacHashType, so this array must follow the
        // enum's declaration order. For the type at ordinal 2, tag 33 must fail with "can be at
        // most 32 bytes".
        int[] limits = {20, 28, 32, 48, 64};
        for (HmacHashType type : HmacHashType.values()) {
            hmac.third = type;
            hmac.second = limits[type.ordinal()] + 1;
            assertEquals("Invalid tag size in bytes " + hmac.second + "; can be at most " + limits[type.ordinal()] + " bytes for " + type,
                    error(hmac::buildHmacParameters));
        }
        // The builds above succeeded without touching fourth, so the constructors preset the
        // variant. Nulling it makes variant the last field each builder reports.
        hmac.fourth = aes.fourth = null;
        assertEquals("variant is not set Variant is not set", errors(hmac, aes));

        // Arguments are AES key size 16, HMAC key size 32 and the variant. The swapped-key cases
        // below confirm which size belongs to which key. TINK carries an output prefix and
        // NO_PREFIX does not.
        AesCtrHmacAeadParameters tink = new AesCtrHmacAeadParameters(16, 32, AesCtrHmacAeadVariant.TINK);
        AesCtrHmacAeadParameters plain = new AesCtrHmacAeadParameters(16, 32, AesCtrHmacAeadVariant.NO_PREFIX);
        // Only the lengths of these key bytes matter to the checks below.
        SecretBytes aesKey = SecretBytes.copyFrom(new byte[16], InsecureSecretKeyAccess.get());
        SecretBytes hmacKey = SecretBytes.copyFrom(new byte[32], InsecureSecretKeyAccess.get());
        // The checks run in this order: parameters, key material, AES length, HMAC length, then
        // agreement between the ID requirement and the variant.
        assertEquals("Cannot build without parameters", keyError(null, aesKey, hmacKey, 1));
        assertEquals("Cannot build without key material", keyError(tink, aesKey, null, 1));
        assertEquals("AES key size mismatch", keyError(tink, hmacKey, hmacKey, 1));
        assertEquals("HMAC key size mismatch", keyError(tink, aesKey, aesKey, 1));
        assertEquals("Cannot create key without ID requirement with parameters with ID requirement", keyError(tink, aesKey, hmacKey, null));
        assertEquals("Cannot create key with ID requirement with parameters without ID requirement", keyError(plain, aesKey, hmacKey, 1));
        AesCtrHmacAeadKey key = new MultiHolder(tink, aesKey, hmacKey, 1).buildAesCtrHmacKey();
        assertEquals(Arrays.asList(tink, aesKey, hmacKey), Arrays.asList(key.parameters, key.aesKeyBytes, key.hmacKeyBytes));
        // The TINK prefix is five bytes: a leading 1, then the ID requirement as a big-endian int,
        // so ID 1 gives 0 0 0 1.
        assertArrayEquals(new byte[]{1, 0, 0, 0, 1}, key.outputPrefix.toByteArray());
    }

    /**
     * Builds a completed capture through hidden camera2 constructors. The result metadata is empty
     * and the crop travels in the attached request, which is where onCaptureCompleted is expected
     * to read it.
     */
    private static TotalCaptureResult captured(Rect crop) {
        CaptureRequest.Builder request = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", Collections.emptySet());
        request.set(CaptureRequest.SCALER_CROP_REGION, crop);
        return new TotalCaptureResult("0", new CameraMetadataNative(), request.build(), 0, 0L, new ArrayList<>(), 0, new PhysicalCaptureResultInfo[0]);
    }

    @Test
    public void cropZoomCentresCompletesAndResets() throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        // A reported maximum digital zoom below 1 comes back from getMaxZoom as 1.
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 0.5f);
        MultiHolder zoom = new MultiHolder(new CharacteristicsWrapper(characteristics), null, null, null);
        assertEquals(1f, zoom.getMaxZoom(), 0f);
        Completer replaced = new Completer();
        zoom.setZoom(2f, replaced);
        // Zoom 2 on the 4000x3000 array keeps a centred half in each axis. Width becomes 2000 and
        // height 1500, with left (4000 - 2000) / 2 = 1000 and top (3000 - 1500) / 2 = 750.
        Rect crop = new Rect(1000, 750, 3000, 2250);
        RequestOptionsBuilder options = new RequestOptionsBuilder();
        zoom.applyZoomToRequest(options);
        assertEquals(crop, options.options.get(CaptureRequest.SCALER_CROP_REGION));
        Completer pending = new Completer();
        zoom.setZoom(2f, pending);
        // A new setZoom fails the earlier completer with this message, and its future wraps the
        // message in an ExecutionException.
        assertEquals("There is a new zoomRatio being set", assertThrows(ExecutionException.class, replaced.future::get).getCause().getMessage());
        // A capture whose crop differs from the pending one leaves it pending. Only the matching
        // crop on the next line completes it, with null.
        zoom.onCaptureCompleted(captured(new Rect(0, 0, 4000, 3000)));
        assertFalse(pending.future.isDone());
        zoom.onCaptureCompleted(captured(crop));
        assertNull(pending.future.getNow(0));

        Completer reset = new Completer();
        zoom.setZoom(4f, reset);
        // resetZoom fails the pending completer with "Camera is not active." and drops the crop,
        // so a later applyZoomToRequest adds no options.
        zoom.resetZoom();
        assertEquals("Camera is not active.", assertThrows(ExecutionException.class, reset.future::get).getCause().getMessage());
        zoom.applyZoomToRequest(options = new RequestOptionsBuilder());
        assertTrue(options.options.isEmpty());
    }

    @Test
    public void streamSpecNamesEachMissingPart() {
        // All missing parts are reported in one message, in a fixed order and separated by spaces.
        assertEquals("Missing required properties: resolution dynamicRange expectedFrameRateRange",
                error(new MultiHolder(null, null, null, null)::buildStreamSpec));
        Size size = new Size(640, 480);
        Range<Integer> range = new Range<>(15, 30);
        // With size and range given, only the missing dynamic range is named.
        assertEquals("Missing required properties: dynamicRange", error(new MultiHolder(size, null, range, null)::buildStreamSpec));
        cameracore.DynamicRange dynamicRange = new cameracore.DynamicRange();
        androidx.camera.core.impl.f_2 spec = new MultiHolder(size, dynamicRange, range, null).buildStreamSpec();
        assertEquals(Arrays.asList(size, dynamicRange, range), Arrays.asList(spec.resolution, spec.dynamicRange, spec.expectedFrameRateRange));
    }

    @Test
    public void webViewRegistersAndThirdPartyCookiesFollow() {
        l0_2 instances = new l0_2();
        // attachWebView creates the view in the Robolectric application under ID 5. The next lines
        // read it back and check it has the expected subclass type.
        new MultiHolder(instances, null, new webview.WebViewProxy(), RuntimeEnvironment.getApplication()).attachWebView(5L);
        WebView view = (WebView) instances.g(5L);
        assertTrue(view instanceof a1_2);

        List<Object> accepted = new ArrayList<>();
        // Records the view and flag it is given instead of changing any cookie policy.
        RoboCookieManager manager = new RoboCookieManager() {
            @Override
            public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
                accepted.addAll(Arrays.asList(webView, accept));
            }
        };
        instances.b(7L, manager);
        MultiHolder cookies = new MultiHolder(instances, null, null, new mac.CookieManagerProxy());
        // Arguments are the cookie-manager ID 7, the WebView ID 5 and the flag. Both objects are
        // looked up by ID before the call is forwarded.
        cookies.setThirdPartyCookiesEnabled(7L, 5L, true);
        assertEquals(Arrays.asList(view, true), accepted);
        // ID 9 was never registered, and this call is expected to end in a NullPointerException.
        assertThrows(NullPointerException.class, () -> cookies.setThirdPartyCookiesEnabled(7L, 9L, true));
    }

    @Test
    public void engineHolderAndNativeCallbacks() {
        // getEngine returns one shared instance. Its loader holds a JNI object but is not yet
        // initialized, so getting the holder does not start loading. The fourth slot is the
        // loader's own executor service, not a separate one.
        MultiHolder engine = MultiHolder.getEngine();
        assertSame(engine, MultiHolder.getEngine());
        EngineLoader loader = (EngineLoader) engine.first;
        assertTrue(engine.second == null && engine.third instanceof engine.JniFactory && loader.flutterJni != null && !loader.initialized);
        assertSame(engine.fourth, loader.executorService);

        // Constructing with 11 registers this holder as the static target of the network API
        // class. It also registers four native callbacks, described by JNI signatures; this one
        // takes an int and a String and returns void.
        MultiHolder network = new MultiHolder(11);
        assertSame(network, TuyaNetworkApi.target);
        assertEquals(4, TuyaNetworkApi.callbacks.size());
        assertEquals("(ILjava/lang/String;)V", TuyaNetworkApi.callbacks.get("OnSmartConfigResultCallback"));
    }

    /**
     * Only the ID, content and name vary; the other update arguments stay fixed.
     */
    private static BeaconFrame frame(String id, String content, String name) {
        BeaconFrame frame = new BeaconFrame();
        frame.update(false, 1, id, new byte[0], "key", content, false, false, 100, 100);
        frame.name = name;
        return frame;
    }

    @Test
    public void beaconListHolderSnapshotAndScheduler() {
        // getInstance is a shared singleton. It starts with two empty lists and a schedule config
        // of a 30-second delay and ADD, whose callback points back to the same holder.
        MultiHolder holder = MultiHolder.getInstance();
        assertSame(holder, MultiHolder.getInstance());
        assertEquals(Arrays.asList(Collections.emptyList(), Collections.emptyList()), Arrays.asList(holder.first, holder.second));
        ScheduleConfig config = (ScheduleConfig) holder.third;
        assertTrue(config.delayMillis == 30000L && config.operation == ListOperation.ADD && config.callback.holder == holder);

        BeaconFrame existing = frame("A", "x", "old");
        List<BeaconFrame> frames = Collections.singletonList(existing);
        // A frame with a known ID returns true. Equal content leaves the stored frame untouched,
        // while new content updates its content and name in place. An unknown ID returns false.
        // The list is an immutable singleton, so these calls also show that nothing is added or
        // removed.
        assertTrue(MultiHolder.mergeIntoList(holder, frame("A", "x", "new"), frames));
        assertEquals("old", existing.name);
        assertTrue(MultiHolder.mergeIntoList(holder, frame("A", "y", "new"), frames));
        assertEquals("y new", existing.content + " " + existing.name);
        assertFalse(MultiHolder.mergeIntoList(holder, frame("B", "y", "b"), frames));

        MultiHolder list = new MultiHolder(5);
        // An empty list comes back as the shared Collections.emptyList() instance itself.
        assertSame(Collections.emptyList(), list.getSnapshot());
        ((List) list.first).add("a");
        // The snapshot is a separate list, so the "b" added next does not appear in it.
        List snapshot = list.getSnapshot();
        ((List) list.first).add("b");
        assertEquals(Collections.singletonList("a"), snapshot);

        Context context = RuntimeEnvironment.getApplication();
        store.EventStore store = new store.EventStore() { };
        SchedulerConfig schedulerConfig = new SchedulerConfig();
        // get builds a fresh WorkScheduler on every call from the first three providers, so two
        // calls give different objects.
        MultiHolder factory = new MultiHolder((Provider) () -> context, (Provider) () -> store, (Provider) () -> schedulerConfig, (Provider) () -> null);
        WorkScheduler scheduler = (WorkScheduler) factory.get();
        assertEquals(Arrays.asList(context, store, schedulerConfig), Arrays.asList(scheduler.context, scheduler.eventStore, scheduler.config));
        assertNotSame(scheduler, factory.get());
    }
}
