/*
 * Packs many unrelated small roles into one class: the kind code picks the role, and two untyped
 * slots, primary and extra, hold that role's state. Each constructor sets kind and fills the
 * slots. Each method casts the slots to the types its role needs, so calling it on an instance
 * built for another role fails at a cast or on a null slot. Roles here include delegating to a
 * wrapped image reader, creating camera capture sessions, tracking named use cases in a map,
 * building key data and key parameters, looking up string resources and reacting to task results.
 * Only onSuccess, accept, onFailure, toString and runCloseCallback branch on kind.
 */
package app.ble;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Surface;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.o1_2;

import assertions.Assert;

import camera2.CameraSessionHolder;

import cameracore.CameraImage;
import cameracore.CameraLogger;
import cameracore.ImageListenerAdapter;

import common.StringFormats;

import de.moehlenhoff.AlphaSmart.R;

import tinkproto.KeyDataMessage;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements several callback interfaces at once, and which of them is meaningful depends on the
 * constructor used.
 */
public class DispatchWrapper implements ImageReaderProxy, futures.ResultCallback, tasks.CompletionListener, tasks.TaskContinuation, dagger.internal.Factory, remote.RemoteCall {
    /**
     * Created lazily by getInstance; that getter is synchronized, so concurrent first calls share
     * one instance.
     */
    public static DispatchWrapper instance;

    /**
     * Trace: id 0, as getInstance passes, reaches the default branch and stores a SessionState
     * with timestamp 30000 and lastResult ADD in extra. Id 17 gets a lock and an insertion-ordered
     * map, 21 a HashMap, and 29 a null primary with the default variant. Ids 9, 18 and 19 leave
     * both slots null.
     */
    public DispatchWrapper(int id) {
        this.kind = id;
        if (id != 9) {
            if (id != 21) {
                if (id != 29) {
                    switch (id) {
                        case 17:
                            this.primary = new ReentrantLock();
                            this.extra = new LinkedHashMap();
                            return;
                        case 18:
                            return;
                        case 19:
                            return;
                        default:
                            SessionState sessionState = new SessionState();
                            sessionState.timestamp = 30000L;
                            sessionState.lastResult = UpdateAction.ADD;
                            // The runnable is given this instance while it is still being
                            // constructed.
                            sessionState.cache = new camera2.CameraRunnable(20, this);
                            this.extra = sessionState;
                            return;
                    }
                }
                this.primary = null;
                this.extra = keyparams.Variant.DEFAULT;
                return;
            }
            this.extra = new HashMap();
            return;
        }
    }

    /**
     * Use-case tracker: extra maps use-case names to their entries in insertion order, and the
     * camera id in primary is printed by getActiveUseCases.
     */
    public DispatchWrapper(String cameraId) {
        this.kind = 11;
        this.extra = new LinkedHashMap();
        this.primary = cameraId;
    }

    /**
     * Starts from the kind-29 state with a null key size and the default variant, so an Integer
     * key size must be put in primary before buildKey.
     */
    public DispatchWrapper() {
        this(29);
        this.kind = 29;
    }

    /**
     * The null check throws before anything is stored; extra starts as a copy-on-write list, whose
     * iteration is not disturbed by concurrent changes.
     */
    public DispatchWrapper(fragments.FragmentManager fragmentManager) {
        this.kind = 14;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.primary = fragmentManager;
        this.extra = new CopyOnWriteArrayList();
    }

    public DispatchWrapper(CameraSessionHolder sessionHolder) {
        this.kind = 8;
        this.primary = sessionHolder;
    }

    /**
     * extra is seeded with a CLOSED state and no error, so it holds a defined state from creation.
     */
    public DispatchWrapper(androidx.camera.core.impl.y_2 stateOwner) {
        this.kind = 3;
        this.primary = stateOwner;
        androidx.lifecycle.b0_2 liveState = new androidx.lifecycle.b0_2(0);
        this.extra = liveState;
        liveState.i(new cameracore.CameraStateInfo(cameracore.CameraStateType.CLOSED, null));
    }

    /**
     * Argument order is swapped here: the first argument goes to extra and the second to primary,
     * the reverse of the (Object, int, Object) constructor.
     */
    public DispatchWrapper(Object object, Object object2, int n) {
        this.kind = n;
        this.primary = object2;
        this.extra = object;
    }

    public DispatchWrapper(Object object, int n, Object object2) {
        this.kind = n;
        this.primary = object;
        this.extra = object2;
    }

    /**
     * Stores the package that owns a known string resource, and getStringResource looks names up
     * in that package.
     */
    public DispatchWrapper(Context context) {
        this.kind = 25;
        guards.Checks.checkNotNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public DispatchWrapper(keys.InternalKeyManager keyManager, Class clazz) {
        this.kind = 28;
        // Void is accepted even when the manager does not list it; any other class the manager
        // does not support throws.
        if (!keyManager.supportedPrimitives().contains(clazz) && !Void.class.equals(clazz)) {
            throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s", keyManager.toString(), clazz.getName()));
        }
        this.primary = keyManager;
        this.extra = clazz;
    }

    /**
     * Device and handler are both read by createSession, which needs this kind-5 layout.
     */
    public DispatchWrapper(CameraDevice cameraDevice, compat.CameraDeviceHandler deviceHandler) {
        this.kind = 5;
        Objects.requireNonNull(cameraDevice);
        this.primary = cameraDevice;
        this.extra = deviceHandler;
    }

    public static synchronized DispatchWrapper getInstance() {
        if (DispatchWrapper.instance == null) {
            DispatchWrapper.instance = new DispatchWrapper(0);
        }
        return DispatchWrapper.instance;
    }

    /**
     * Finds the first entry with the same id (TextUtils.equals treats two nulls as equal) and
     * copies the new data into it only when the names differ. True means an id matched, whether or
     * not anything changed, and the list itself is never added to.
     */
    public static boolean updateMatchingEntry(DispatchWrapper dispatchWrapper, devices.DeviceEntry entry, List entries) {
        for (devices.DeviceEntry existing : (List<devices.DeviceEntry>) entries) {
            if (!TextUtils.equals(existing.id, entry.id)) {
                continue;
            }
            if (!TextUtils.equals(existing.name, entry.name)) {
                existing.update(entry);
            }
            return true;
        }
        return false;
    }

    /**
     * The device, the setup and its state callback must be non-null, then the outputs and the
     * executor must be set. Each non-empty physical camera id is only logged, not rejected.
     */
    public static void validateConfig(CameraDevice cameraDevice, params.SessionSetup sessionSetup) {
        Objects.requireNonNull(cameraDevice);
        Objects.requireNonNull(sessionSetup);
        params.SessionSetupImpl setup = sessionSetup.impl;
        Objects.requireNonNull(setup.getStateCallback());
        List outputs = setup.getOutputConfigurations();
        if (outputs == null) {
            throw new IllegalArgumentException("Invalid output configurations");
        }
        if (setup.getExecutor() == null) {
            throw new IllegalArgumentException("Invalid executor");
        }
        String cameraId = cameraDevice.getId();
        for (params.OutputSetup output : (List<params.OutputSetup>) outputs) {
            String physicalCameraId = output.impl.getPhysicalCameraId();
            if (physicalCameraId != null && !physicalCameraId.isEmpty()) {
                CameraLogger.warn("CameraDeviceCompat", "Camera " + cameraId + ": Camera doesn't support physicalCameraId " + physicalCameraId + ". Ignoring.");
            }
        }
    }

    /**
     * One surface per output, kept in the outputs' order.
     */
    public static ArrayList collectSurfaces(List outputs) {
        ArrayList surfaces = new ArrayList<>(outputs.size());
        for (params.OutputSetup output : (List<params.OutputSetup>) outputs) {
            surfaces.add(output.impl.getSurface());
        }
        return surfaces;
    }

    /**
     * Delegates to the image reader held in primary, as the other reader methods below do.
     */
    @Override
    public final int a() {
        return ((ImageReaderProxy) this.primary).a();
    }

    @Override
    public final CameraImage acquireLatestImage() {
        // Null from the wrapped reader is passed on as null.
        CameraImage image = ((ImageReaderProxy) this.primary).acquireLatestImage();
        if (image != null) {
            StringFormats.checkValue(this.extra);
            Assert.checkState("Pending request should not be null", false);
            StringFormats.checkValue(this.extra);
            throw null;
        }
        return null;
    }

    /**
     * Runs whether the task succeeded or failed, and drops the source from the registry's pending
     * set.
     */
    @Override
    public final void onComplete(tasks.Task task) {
        remote.ListenerRegistry registry = (remote.ListenerRegistry) this.extra;
        tasks.TaskSource source = (tasks.TaskSource) this.primary;
        registry.pendingSources.remove(source);
    }

    /**
     * Every kind ends in runCloseCallback and the result value is ignored, so the kind only
     * matters there.
     */
    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 2:
                this.runCloseCallback();
                return;
            case 6:
                this.runCloseCallback();
                return;
            default:
                this.runCloseCallback();
                return;
        }
    }

    @Override
    public final void close() {
        ((ImageReaderProxy) this.primary).close();
    }

    @Override
    public final Object then(tasks.Task task) {
        messaging.RpcClient client = (messaging.RpcClient) this.primary;
        Bundle bundle = (Bundle) this.extra;
        // A failed task, or a successful one without the messenger key, is returned unchanged;
        // otherwise the stored request bundle is sent again and the new chained task is returned
        // instead.
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                // the reply came from the messenger path, so send the request again
                task = client.send(bundle).continueWithTask(messaging.RpcExecutor.INSTANCE, messaging.RpcContinuation.INSTANCE);
            }
        }
        return task;
    }

    @Override
    public final void accept(com.google.android.gms.common.internal.a_2 client, Object taskSource) {
        // Both branches write the interface token first and then the arguments in the order the
        // remote side reads them, so reordering the writes breaks the call. The default branch
        // sends a status binder and the stored request with transaction code 1; kind 26 sends a
        // result binder and a null binder with code 6.
        switch (this.kind) {
            default: {
                gmsclient.ApiRequest request = (gmsclient.ApiRequest) this.extra;
                tasks.TaskSource source = (tasks.TaskSource) taskSource;
                gmsclient.StatusBinder binder = new gmsclient.StatusBinder(source, 0);
                ipc.RemoteProxy service = (gmsclient.ApiService) client.j();
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(service.descriptor);
                ipc.Parcels.writeStrongBinder(parcel, binder);
                ipc.Parcels.writeParcelable(parcel, request);
                service.transact(parcel, 1);
                return;
            }
            case 26: {
                StringFormats.checkValue(this.extra);
                tasks.TaskSource source = (tasks.TaskSource) taskSource;
                gmsclient.ResultBinder binder = new gmsclient.ResultBinder(source);
                ipc.RemoteProxy service = (gmsclient.ApiService) client.j();
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(service.descriptor);
                ipc.Parcels.writeStrongBinder(parcel, binder);
                ipc.Parcels.writeStrongBinder(parcel, null);
                service.transact(parcel, 6);
                return;
            }
        }
    }

    @Override
    public final void clearOnImageAvailableListener() {
        ((ImageReaderProxy) this.primary).clearOnImageAvailableListener();
    }

    @Override
    public final int g() {
        return ((ImageReaderProxy) this.primary).g();
    }

    @Override
    public final Object get() {
        // Builds a new Scheduler on each call, from the context provider in primary and the config
        // provider in extra.
        Context context = (Context) ((javax.inject.Provider) this.primary).get();
        Object config = ((javax.inject.Provider) this.extra).get();
        return new scheduling.Scheduler(context, (scheduling.SchedulerConfig) config);
    }

    @Override
    public final int getHeight() {
        return ((ImageReaderProxy) this.primary).getHeight();
    }

    @Override
    public final Surface getSurface() {
        return ((ImageReaderProxy) this.primary).getSurface();
    }

    @Override
    public final int getWidth() {
        return ((ImageReaderProxy) this.primary).getWidth();
    }

    @Override
    public final CameraImage acquireNextImage() {
        CameraImage image = ((ImageReaderProxy) this.primary).acquireNextImage();
        if (image != null) {
            StringFormats.checkValue(this.extra);
            Assert.checkState("Pending request should not be null", false);
            StringFormats.checkValue(this.extra);
            throw null;
        }
        return null;
    }

    /**
     * The caller's listener is wrapped together with this instance in an adapter before it is
     * registered on the wrapped reader.
     */
    @Override
    public final void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
        ((ImageReaderProxy) this.primary).setOnImageAvailableListener(new ImageListenerAdapter(this, listener, 1), executor);
    }

    public final keyparams.KeyParameters buildKey() throws GeneralSecurityException {
        // Needs an Integer key size in primary and a variant in extra; the size is checked first,
        // so with both missing the size message is the one thrown.
        Integer keySize = (Integer) this.primary;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (this.extra == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new keyparams.KeyParameters(keySize, (keyparams.Variant) this.extra);
    }

    /**
     * Only plain capture sessions are created here, so an input configuration or a high-speed session
     * throws. A CameraAccessException is rethrown as the compat exception.
     */
    public void createSession(params.SessionSetup sessionSetup) throws compat.CameraAccessCompatException {
        // Validation runs first, so a null device or setup fails before the input and session type
        // are examined.
        DispatchWrapper.validateConfig((CameraDevice) this.primary, sessionSetup);
        params.SessionSetupImpl setup = sessionSetup.impl;
        if (setup.getInputConfiguration() != null) {
            throw new IllegalArgumentException("Reprocessing sessions not supported until API 23");
        }
        if (setup.getSessionType() == SessionConfiguration.SESSION_HIGH_SPEED) {
            throw new IllegalArgumentException("High speed capture sessions not supported until API 23");
        }
        // The caller's executor and state callback are combined into the single callback object
        // handed to the device.
        compat.SessionStateCallbackWrapper stateCallback = new compat.SessionStateCallbackWrapper(setup.getExecutor(), setup.getStateCallback());
        ArrayList surfaces = DispatchWrapper.collectSurfaces(setup.getOutputConfigurations());
        compat.CameraDeviceHandler deviceHandler = (compat.CameraDeviceHandler) this.extra;
        CameraDevice cameraDevice = (CameraDevice) this.primary;
        // The handler comes from the device handler stored in extra at construction.
        Handler handler = deviceHandler.handler;
        try {
            cameraDevice.createCaptureSession(surfaces, stateCallback, handler);
            return;
        }
        catch (CameraAccessException cameraAccessException) {
            throw new compat.CameraAccessCompatException(cameraAccessException);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            // Only kind 6 reacts, by closing the image in primary; anything close throws is
            // rethrown unchecked through sneakyThrow, because this method declares no exceptions.
            switch (this.kind) {
                default: {
                    return;
                }
                case 6:
                    ((CameraImage) this.primary).close();
                    return;
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final f1_2 getActiveUseCases() {
        f1_2 builder = new f1_2();
        ArrayList useCaseNames = new ArrayList();
        // Walks the map in its iteration order; for each entry whose flag c is true it adds field
        // a to the builder and keeps the name for the log, and it skips the others.
        Iterator iterator = ((Map) this.extra).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            m1_2 info = (m1_2) entry.getValue();
            if (!info.c) continue;
            builder.a(info.a);
            useCaseNames.add((String) entry.getKey());
        }
        CameraLogger.debug("UseCaseAttachState", "All use case: " + useCaseNames + " for camera: " + this.primary);
        return builder;
    }

    public final Collection getActiveConfigs() {
        ArrayList configs = new ArrayList();
        Iterator iterator = ((Map) this.extra).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!((m1_2) entry.getValue()).c) continue;
            configs.add(((m1_2) entry.getValue()).a);
        }
        // Returns a snapshot: the list is built fresh and wrapped read-only, so later map changes
        // do not show in it and callers cannot add to it.
        return Collections.unmodifiableCollection(configs);
    }

    public final Collection getActiveBindings() {
        ArrayList bindings = new ArrayList();
        Iterator iterator = ((Map) this.extra).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!((m1_2) entry.getValue()).c) continue;
            // Same filter as getActiveConfigs, collecting field b instead of a.
            bindings.add(((m1_2) entry.getValue()).b);
        }
        return Collections.unmodifiableCollection(bindings);
    }

    public final String getStringResource(String name) {
        int resourceId = ((Resources) this.primary).getIdentifier(name, "string", (String) this.extra);
        // getIdentifier returns 0 when the stored package has no string of that name, and this
        // maps it to null rather than letting getString throw.
        if (resourceId == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(resourceId);
    }

    public final boolean isUseCaseActive(String useCaseName) {
        // An absent name counts as inactive; otherwise the entry's flag c decides.
        if (!((Map) this.extra).containsKey(useCaseName)) {
            return false;
        }
        return ((m1_2) ((Map) this.extra).get(useCaseName)).c;
    }

    public final KeyDataMessage newKeyData(com.google.crypto.tink.shaded.protobuf.j_2 keyFormat) throws GeneralSecurityException {
        try {
            // The format goes through the manager's key factory (i, then k, then c on the result)
            // to produce the key, and the message gets the manager's type URL, the serialized key
            // and the manager's key material type.
            androidx.camera.core.impl.k0_2 keyFactory = ((keys.InternalKeyManager) this.primary).keyFactory();
            com.google.crypto.tink.shaded.protobuf.b0_2 parsedFormat = keyFactory.i(keyFormat);
            keyFactory.k(parsedFormat);
            com.google.crypto.tink.shaded.protobuf.b0_2 key = keyFactory.c(parsedFormat);
            com.google.crypto.tink.shaded.protobuf.y_2 builder = KeyDataMessage.newBuilder();
            String typeUrl = ((keys.InternalKeyManager) this.primary).getKeyType();
            // Each setter below is preceded by builder.d(), and new fields follow the same
            // pattern.
            builder.d();
            KeyDataMessage.setTypeUrl((KeyDataMessage) builder.b, typeUrl);
            com.google.crypto.tink.shaded.protobuf.i_2 value;
            try {
                // serialize the new key into an exactly sized buffer
                int size = key.a(null);
                // The buffer is sized exactly to the reported size, for example 34 bytes for a key
                // reporting 34. After writing, output.c - output.d must be 0, or the written and
                // reported sizes disagreed.
                byte[] buffer = new byte[size];
                com.google.crypto.tink.shaded.protobuf.n_2 output = new com.google.crypto.tink.shaded.protobuf.n_2(buffer, size);
                key.e(output);
                if (output.c - output.d != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                value = new com.google.crypto.tink.shaded.protobuf.i_2(buffer);
            }
            catch (IOException e) {
                throw new RuntimeException(key.b("ByteString"), e);
            }
            builder.d();
            KeyDataMessage.setValue((KeyDataMessage) builder.b, value);
            KeyMaterialType materialKind = ((keys.InternalKeyManager) this.primary).keyMaterialType();
            builder.d();
            KeyDataMessage.setKeyMaterialType((KeyDataMessage) builder.b, materialKind);
            return (KeyDataMessage) builder.a();
        }
        catch (com.google.crypto.tink.shaded.protobuf.i0_2 protoException) {
            // The protobuf exception is wrapped so callers only handle GeneralSecurityException.
            throw new GeneralSecurityException("Unexpected proto", protoException);
        }
    }

    @Override
    public final String toString() {
        // Kind 15 prints a key alias and whether the Android key store holds it, kind 10 prints a
        // value or an error, and every other kind uses the default Object text.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 15: {
                StringBuilder stringBuilder = new StringBuilder("MasterKey{keyAlias=");
                stringBuilder.append(this.primary);
                stringBuilder.append(", isKeyStoreBacked=");
                boolean isKeyStoreBacked = false;
                try {
                    // The key store is opened and loaded on every call, so this toString does I/O.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    isKeyStoreBacked = keyStore.containsAlias((String) this.primary);
                }
                catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException generalSecurityException) {
                    // an unreadable key store is reported as not backed
                }
                stringBuilder.append(isKeyStoreBacked);
                stringBuilder.append("}");
                return stringBuilder.toString();
            }
            case 10:
        }
        // Only kind 10 reaches here. A non-null throwable in extra wins over the value in primary:
        // extra null and primary 5 give the pieces "[Result: <", "Value: 5" and ">]".
        Throwable throwable = (Throwable) this.extra;
        return StringFormats.concat(new StringBuilder("[Result: <"), throwable == null ? "Value: " + this.primary : "Error: " + throwable, ">]");
    }

    public final void updateConfig(String useCaseName, g1_2 config, o1_2 settings) {
        // Unknown names are ignored. The replacement entry copies flags c and d from the old one,
        // so a config update leaves isUseCaseActive unchanged.
        if (!((Map) this.extra).containsKey(useCaseName)) {
            return;
        }
        m1_2 info = new m1_2(config, settings);
        m1_2 previous = (m1_2) ((Map) this.extra).get(useCaseName);
        info.c = previous.c;
        info.d = previous.d;
        ((Map) this.extra).put(useCaseName, info);
    }

    public final void runCloseCallback() {
        // Kind 2 releases a capture session and may close the device, kind 6 does nothing, and any
        // other kind runs the Runnable in primary.
        switch (this.kind) {
            case 2: {
                camera2.CameraController controller = (camera2.CameraController) this.extra;
                camera2.CaptureSession session = (camera2.CaptureSession) this.primary;
                // The session is removed before the state is looked at, whatever that state is.
                controller.releasingSessions.remove(session);
                switch (controller.state) {
                    case REOPENING:
                        if (controller.deviceError == 0) {
                            break;
                        }
                        // a pending device error closes the device like CLOSING does
                    case CLOSING:
                    case RELEASING:
                        if (controller.canCloseDevice()) {
                            CameraDevice device = controller.cameraDevice;
                            if (device != null) {
                                compat.CameraDeviceCloser.close(device);
                                // Clearing the reference means a later callback finds null and
                                // does not close the same device twice.
                                controller.cameraDevice = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            case 6:
                break;
            default:
                ((Runnable) this.primary).run();
                break;
        }
    }

    public final void markInactive(String useCaseName) {
        // Clears flag d and removes the entry only when c is also false, so an entry whose c is
        // still true stays in the map.
        if (!((Map) this.extra).containsKey(useCaseName)) {
            return;
        }
        m1_2 info = (m1_2) ((Map) this.extra).get(useCaseName);
        info.d = false;
        if (!info.c) {
            ((Map) this.extra).remove(useCaseName);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
        throw (T) exc;
    }

    /**
     * First role slot, such as a reader, device, resources, key manager, key size, task source or
     * runnable depending on the constructor.
     */
    public Object primary;
    /**
     * Second role slot, such as a use-case map, device handler, package name, variant or error,
     * matched to primary by the constructor.
     */
    public Object extra;
    /**
     * Role code set by every constructor, read only by the switch-based methods.
     */
    public int kind;
}
