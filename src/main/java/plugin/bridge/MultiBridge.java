/*
 * Adapts one untyped delegate object to many unrelated callback and helper interfaces. The
 * constructors pick or build the delegate, and each method casts it to the one type that method
 * needs, then forwards the call or runs its own logic on it. The methods cover text-input editing
 * state, a BLE GATT connect flow, protobuf field writing, Flutter surface producers, event
 * scheduler settings, camera configure results, cipher lookup, JSON encoding, beacon scan merging
 * and typeface loading. No method checks the delegate's type first, so calling a method that does
 * not match the constructed delegate fails with ClassCastException. After release() the delegate
 * is null, and any later method that dereferences it throws NullPointerException.
 */
package plugin.bridge;

import cameracore.CameraLogger;
import cameracore.StateError;
import cameracore.UseCaseTarget;

import app.ble.ConnectionCallback;
import app.ble.DeviceRegistry;
import app.ble.DispatchWrapper;
import app.ble.MultiHolder;
import app.ble.ScanResultBean;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.e0_2;
import androidx.camera.core.impl.n1_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.v0_2;
import androidx.camera.core.impl.w0_2;
import androidx.camera.core.impl.y0_2;
import androidx.datastore.preferences.protobuf.p1_2;

import app.binding.ConfigHolder;
import app.binding.ProviderWrapper;
import app.binding.ResourceHandle;
import app.binding.SurfaceType;

import app.messaging.util.MessagingUtils;

import beacon.BeaconFrame;

import bleutil.BleLog;
import bleutil.StateRelay;

import builders.ClientConfigBuilder;
import builders.PriorityBuilder;

import camera2.CameraImpl;
import camera2.CameraState;
import camera2.SurfaceClosedTask;

import cameraconfig.CameraOptions;

import common.CommonDefaults;

import concurrent.Completer;
import concurrent.CompletionHandle;

import connection.BluetoothHolder;
import connection.TimeoutPolicy;

import com.google.crypto.tink.subtle.EngineWrapper;
import crypto.SecurityProvider;

import dispatch.Dispatcher;

import io.reactivex.internal.disposables.DisposableHelper;

import encoding.EncoderConfig;
import encoding.JsonEncoderContext;

import io.reactivex.exceptions.Exceptions;

import events.DescriptorResult;
import events.ObserverTask;

import executors.HandlerExecutor;

import flags.RuntimeFlags;

import fontres.FontEntry;
import fontres.FontFamily;

import fonts.FontInfo;

import fontutil.FontFileUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import futures.ListFuture;
import futures.ResultCallback;

import helpers.BoundsAccumulator;
import helpers.ListenerHolder;


import input.InputTarget;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;


import keys.ServiceKey;

import loader.LoaderSpec;

import locator.ServiceLocator;

import message.ProtoMessage;

import operations.ConnectOperation;
import operations.ConnectTask;

import operators.CallableSource;
import operators.IdentityFunction;

import reactive.EventStream;
import reactive.Source;
import reactive.SurfaceHandle;

import retry.RetryingSource;

import scheduling.PriorityConfig;
import scheduling.SchedulerSettings;
import scheduling.SchedulingFlag;

import selection.Selector;

import com.google.gson.JsonIOException;

import com.google.gson.internal.ObjectConstructor;

import sources.DelayedSource;
import sources.MappingSource;
import sources.SubscribeRequest;

import state.ConnectionState;

import streams.ArraySource;
import streams.InnerObserver;
import streams.MergingSource;

import textinput.TextEditState;
import textinput.TextInput;

import time.Clock;

import transport.EventPriority;

import typeface.Scorer;
import typeface.TypefaceHelper;

import util.Checks;

/**
 * Multi-purpose adapter; what each method does depends on the object held in {@link #delegate}.
 */
public class MultiBridge implements ResultCallback, y0_2, n1_2, Completer, Dispatcher, SecurityProvider, ObjectConstructor, ResourceHandle, SurfaceHandle, Action, ConnectionCallback, io.flutter.plugin.platform.i_2, Consumer {
    /**
     * Public and mutable. The constructors set it, release() clears it, and every instance method
     * reads it through a cast, so whatever is stored must match the method about to be called.
     */
    public Object delegate;
    /**
     * Static and volatile, so a write from one thread is visible to reads on other threads.
     */
    public static volatile MultiBridge instance;

    /**
     * Stores the given object unchanged; no type check happens until some method casts it.
     */
    public MultiBridge(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Empty body, so disconnection notices are ignored, as onConnected and onClose below are.
     */
    @Override
    public final void onDisconnected() {
    }

    /**
     * The delegate is chosen from the numeric code in initByType.
     */
    public MultiBridge(int type) {
        initByType(type);
    }

    /**
     * Validates and fills in the camera config before keeping it; throws IllegalArgumentException
     * if the config already names a different target class.
     */
    public MultiBridge(t0_2 config) {
        initWithConfig(config);
    }

    /**
     * Keeps the ServiceKey found by the locator; the cast throws ClassCastException if the lookup
     * returns another type.
     */
    public MultiBridge(ServiceLocator serviceLocator) {
        this.delegate = (ServiceKey) serviceLocator.lookup(ServiceKey.class);
    }

    /**
     * Leaves the delegate null. Until it is assigned, only the members that never read it are
     * usable: the empty callbacks and the static selectBestMatch.
     */
    public MultiBridge() {
    }

    // The type code selects which delegate this instance wraps.
    private void initByType(int type) {
        // Mapping by code: 1 gives CommonDefaults.DEFAULT, 6 builds a fresh config through
        // initWithConfig, 8 gives a ConcurrentHashMap (the map createTypeface fills), and 23 gives
        // the ExecutorService held in MultiHolder's engine. Every other code gives an empty
        // HashSet; for example, code 5 fails both inner tests and lands on the HashSet branch.
        if (type != 1) {
            if (type == 6) {
                initWithConfig(t0_2.b());
                return;
            } else if (type != 8) {
                if (type != 23) {
                    this.delegate = new HashSet();
                } else {
                    this.delegate = (ExecutorService) MultiHolder.getEngine().fourth;
                }
            } else {
                this.delegate = new ConcurrentHashMap();
            }
        } else {
            this.delegate = CommonDefaults.DEFAULT;
        }
    }

    /**
     * Enforces the target class, ensures a target name exists, then writes option o0_2.t with 2.
     * The delegate is assigned first, so the later writes and reads go through the same config
     * object.
     */
    private void initWithConfig(t0_2 config) {
        this.delegate = config;
        androidx.camera.core.impl.c_2 targetClassOption = CameraOptions.TARGET_CLASS;
        Class targetClass = null;
        try {
            // A lookup that throws IllegalArgumentException is treated like an unset option and
            // leaves targetClass null.
            targetClass = (Class) config.f(targetClassOption);
        } catch (IllegalArgumentException ignored) {
        }
        // Only an unset target class or UseCaseTarget itself passes. Any other class aborts
        // construction before anything is written.
        if (targetClass != null && !targetClass.equals(UseCaseTarget.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        ((t0_2) this.delegate).o(CameraOptions.TARGET_CLASS, UseCaseTarget.class);
        v0_2 options = (t0_2) this.delegate;
        androidx.camera.core.impl.c_2 targetNameOption = CameraOptions.TARGET_NAME;
        Object targetName = null;
        try {
            targetName = options.f(targetNameOption);
        } catch (IllegalArgumentException ignored) {
        }
        // A name is generated only when none is set, so a caller-supplied name is kept. The
        // generated form is UseCaseTarget's canonical name, a hyphen and a random UUID, which
        // makes each instance's name unique.
        if (targetName == null) {
            String name = UseCaseTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
            ((t0_2) this.delegate).o(CameraOptions.TARGET_NAME, name);
        }
        config.o(o0_2.t, 2);
    }

    @Override
    public final w0_2 u() {
        // Builds a new w0_2 from v0_2.a applied to the delegate; the delegate must be a t0_2 or
        // the cast throws.
        return new w0_2(v0_2.a((t0_2) this.delegate));
    }

    /**
     * Order matters here. The old holder in h receives e(plugin) before h is replaced by a new
     * holder seeded with the autofill's initial state, which is null when the config has no
     * autofill. Only the new holder receives a(plugin), at the very end.
     */
    public final void startInput(int clientId, TextInput config) {
        io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) this.delegate;
        plugin.d();
        plugin.f = config;
        io.flutter.plugin.editing.h_2 clientType = io.flutter.plugin.editing.h_2.FRAMEWORK_CLIENT;
        plugin.e = new InputTarget(clientId, clientType);
        plugin.h.e(plugin);
        MultiHolder autofill = config.autofill;
        TextEditState initialState = autofill != null ? (TextEditState) autofill.fourth : null;
        View view = plugin.a;
        plugin.h = new io.flutter.plugin.editing.e_2(view, initialState);
        plugin.e(config);
        plugin.i = true;
        if (plugin.e.type == io.flutter.plugin.editing.h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.o = false;
        }
        // Clears the Rect that updateEditableTransform stores, so a stale rectangle is not kept
        // for the new client.
        plugin.l = null;
        plugin.h.a(plugin);
    }

    /**
     * Maps the editable's local box (0,0)-(width,height) through a 4x4 matrix read column-major,
     * with the translation at indices 12 and 13 and w at 15, and stores the pixel bounding box on
     * the plugin. The bounds array holds minX, maxX, minY, maxY and starts at the transformed
     * origin. The accumulator shares this array and is given the other three corners.
     */
    public final void updateEditableTransform(double width, double height, double[] matrix) {
        io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) this.delegate;
        plugin.getClass();
        double[] bounds = new double[4];
        // The matrix counts as affine when perspective entries 3 and 7 are zero and entry 15 is 1;
        // in that case dividing by w leaves the values unchanged.
        boolean isAffine = matrix[3] == 0.0d && matrix[7] == 0.0d && matrix[15] == 1.0d;
        bounds[0] = matrix[12] / matrix[15];
        bounds[1] = matrix[12] / matrix[15];
        bounds[2] = matrix[13] / matrix[15];
        bounds[3] = matrix[13] / matrix[15];
        BoundsAccumulator accumulator = new BoundsAccumulator(plugin, isAffine, matrix, bounds);
        accumulator.addPoint(width, 0.0d);
        accumulator.addPoint(width, height);
        accumulator.addPoint(0.0d, height);
        // Logical coordinates are scaled by display density. Left and top are cast to int, while
        // right and bottom are rounded up with ceil. Example: bounds 10.2, 110.4, 20, 70.1 at
        // density 2 give Rect(20, 40, 221, 141).
        float density = plugin.a.getContext().getResources().getDisplayMetrics().density;
        plugin.l = new Rect((int) (bounds[0] * density), (int) (bounds[2] * density), (int) Math.ceil(bounds[1] * density), (int) Math.ceil(bounds[3] * density));
    }

    /**
     * Decides whether the input method must restart, stores the new state, hands it to the holder
     * in h, and then restarts if needed. When i is already true on entry, the comparison is
     * skipped and a restart follows.
     */
    public final void updateEditingState(TextEditState state) {
        io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) this.delegate;
        View view = plugin.a;
        boolean needsRestart = true;
        // The comparison runs only when the previous state had a composing region with start >= 0
        // and end > start. With no previous state or an empty region, i stays false and no restart
        // happens.
        if (!plugin.i) {
            TextEditState previous = plugin.n;
            if (previous != null) {
                int start = previous.composingStart;
                if (start >= 0) {
                    int end = previous.composingEnd;
                    if (end > start) {
                        int length = end - start;
                        int newEnd = state.composingEnd;
                        int newStart = state.composingStart;
                        // Restart only if the composing region changed.
                        if (length == newEnd - newStart) {
                            // Compares the two composing texts character by character; a length
                            // mismatch or any differing character leaves needsRestart true.
                            // Example: previous "hello" composing 1..3 ("el") and new "elk"
                            // composing 0..2 ("el") match, so no restart.
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    needsRestart = false;
                                    break;
                                } else if (previous.text.charAt(index + start) != state.text.charAt(index + newStart)) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                        plugin.i = needsRestart;
                    }
                }
            }
        }
        // The new state is stored even when no restart follows, so the next call compares against
        // it.
        plugin.n = state;
        plugin.h.f(state);
        // i is cleared after restarting, so one change triggers exactly one restart.
        if (plugin.i) {
            plugin.b.restartInput(view);
            plugin.i = false;
        }
    }

    /**
     * With focus, the view requests focus, the target becomes a VIRTUAL_DISPLAY_PLATFORM_VIEW
     * client, and input restarts at once; i is cleared because the restart has already happened.
     * Without focus, the target becomes PHYSICAL_DISPLAY_PLATFORM_VIEW, j is cleared, and no
     * restart is issued.
     */
    public final void setInputFocus(int clientId, boolean focused) {
        io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) this.delegate;
        if (focused) {
            io.flutter.plugin.editing.h_2 clientType = io.flutter.plugin.editing.h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW;
            View view = plugin.a;
            view.requestFocus();
            plugin.e = new InputTarget(clientId, clientType);
            plugin.b.restartInput(view);
            plugin.i = false;
            return;
        }
        plugin.getClass();
        plugin.e = new InputTarget(clientId, io.flutter.plugin.editing.h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW);
        plugin.j = null;
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it: the cast to T is unchecked and
     * erased at run time. Callers write "throw rethrow(e)" so the compiler sees the statement end
     * the method; no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Subscribes to the connection events, reports CONNECTING and opens the GATT connection.
    public final void connect(SubscribeRequest request) {
        try {
            ConnectOperation operation = (ConnectOperation) this.delegate;
            operation.getClass();
            // The connect attempt is a callable source wrapped in a RetryingSource. Its companion
            // source is the timeout policy's timer, delayed by zero seconds on the policy's
            // scheduler and mapped through a Selector bound to this bridge.
            ConnectTask connectTask = new ConnectTask(operation, 1);
            CallableSource connectSource = new CallableSource(connectTask, 2);
            TimeoutPolicy timeoutPolicy = ((ConnectOperation) this.delegate).timeoutPolicy;
            timeoutPolicy.getClass();
            DelayedSource delayed = timeoutPolicy.timer.delay(0L, TimeUnit.SECONDS, timeoutPolicy.scheduler);
            Selector selector = new Selector(19, this);
            MappingSource mapped = new MappingSource(delayed, selector, 0);
            // Merges the retrying connect source with the client's disconnection stream, so the
            // one observer sees events from both.
            Source[] sources = {new RetryingSource(connectSource, mapped, 1), ((ConnectOperation) this.delegate).timeoutPolicy.client.callbacks.disconnections.asSource()};
            ArraySource arraySource = new ArraySource(0, sources);
            EventStream merged = new MergingSource(arraySource, IdentityFunction.INSTANCE, EventStream.bufferSize);
            ObserverTask observer = new ObserverTask(0, request);
            // Subscription follows the RxJava convention. A NullPointerException passes through,
            // fatal errors are rethrown by throwIfFatal, and any other failure is wrapped in a
            // NullPointerException that carries it as cause.
            try {
                merged.subscribe(new InnerObserver(observer, 0L, null));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                Throwable wrapped = new NullPointerException("subscribeActual failed");
                wrapped.initCause(e);
                throw wrapped;
            }
            // Whatever the request's kind, the observer is placed into it with
            // DisposableHelper.replace, which does not dispose a value already held there.
            switch (request.kind) {
                case 0:
                    {
                        DisposableHelper.replace(request, observer);
                        break;
                    }
                default:
                    {
                        DisposableHelper.replace(request, observer);
                        break;
                    }
            }
            // CONNECTING is published only after the subscription is in place and before
            // connectGatt runs.
            StateRelay stateRelay = ((ConnectOperation) this.delegate).stateRelay;
            stateRelay.consumer.accept(ConnectionState.CONNECTING);
            ConnectOperation current = (ConnectOperation) this.delegate;
            gatt.GattConnector connector = current.connector;
            BluetoothDevice bluetoothDevice = current.device;
            boolean autoConnect = current.autoConnect;
            BluetoothHolder gattCallback = current.timeoutPolicy.gattCallback;
            BluetoothGatt newGatt;
            // A null device opens nothing: newGatt stays null and is still offered to the
            // holder below.
            if (bluetoothDevice == null) {
                connector.getClass();
                newGatt = null;
            } else {
                connector.getClass();
                BleLog.debug("Connecting without reflection");
                // TRANSPORT_LE forces a low-energy connection.
                newGatt = bluetoothDevice.connectGatt(connector.context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
            }
            AtomicReference gattReference = ((ConnectOperation) this.delegate).gattHolder.reference;
            // Stores the new GATT only while the holder is still empty. If a GATT is already
            // there, the loop ends and the new one is not stored. Note that newGatt can be
            // null here.
            while (!gattReference.compareAndSet(null, newGatt) && gattReference.get() == null) {
            }
        } catch (Throwable undeclared) {
            // Anything thrown in the body, checked exceptions included, leaves unchanged through
            // rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Each protobuf write forwards to one output call on the delegate. The argument order differs
     * per method, with either the field number or the value first, and must match the call it
     * feeds.
     */
    public final void writeBoolField(int fieldNumber, boolean value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).B(fieldNumber, value);
    }

    public final void writeBytesField(int fieldNumber, androidx.datastore.preferences.protobuf.i_2 value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).D(fieldNumber, value);
    }

    /**
     * A double is written as its raw 64-bit IEEE 754 pattern through H, the same call
     * writeFixed64Field uses, so NaN payload bits are kept exactly.
     */
    public final void writeDoubleField(int fieldNumber, double value) {
        androidx.datastore.preferences.protobuf.r_2 output = (androidx.datastore.preferences.protobuf.r_2) this.delegate;
        output.getClass();
        output.H(Double.doubleToRawLongBits(value), fieldNumber);
    }

    /**
     * Uses the same call, J, as writeUInt32Field, so both write the int identically.
     */
    public final void writeInt32Field(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).J(fieldNumber, value);
    }

    public final void writeFixed32Field(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).F(fieldNumber, value);
    }

    /**
     * The parameter order is value then field number, the reverse of the int writers;
     * writeSFixed64Field makes the same H call.
     */
    public final void writeFixed64Field(long value, int fieldNumber) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).H(value, fieldNumber);
    }

    /**
     * A float travels as its raw 32-bit pattern through F, the call that writeFixed32Field and
     * writeSFixed32Field also use.
     */
    public final void writeFloatField(float value, int fieldNumber) {
        androidx.datastore.preferences.protobuf.r_2 output = (androidx.datastore.preferences.protobuf.r_2) this.delegate;
        output.getClass();
        output.F(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Brackets the schema's output with P(fieldNumber, 3) and P(fieldNumber, 4). In the protobuf
     * wire format, 3 and 4 are the start-group and end-group wire types. The schema writes the
     * message into output.c between the two calls.
     */
    public final void writeGroupField(int fieldNumber, p1_2 schema, Object value) {
        androidx.datastore.preferences.protobuf.r_2 output = (androidx.datastore.preferences.protobuf.r_2) this.delegate;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) value;
        output.P(fieldNumber, 3);
        schema.h(message, output.c);
        output.P(fieldNumber, 4);
    }

    public final void writeUInt32Field(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).J(fieldNumber, value);
    }

    /**
     * Same S call as writeRawInt64, with no zigzag step.
     */
    public final void writeInt64Field(long value, int fieldNumber) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).S(value, fieldNumber);
    }

    /**
     * The value must be a b_2, or the cast throws ClassCastException.
     */
    public final void writeMessageField(int fieldNumber, p1_2 schema, Object value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).L(fieldNumber, (androidx.datastore.preferences.protobuf.b_2) value, schema);
    }

    public final void writeSFixed64Field(long value, int fieldNumber) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).H(value, fieldNumber);
    }

    public final void writeSFixed32Field(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).F(fieldNumber, value);
    }

    @Override
    public final LoaderSpec createLoader() {
        // Builds a loader spec whose client variant follows RuntimeFlags (thick or thin surface
        // type). Its provider wraps a ListenerHolder that targets the delegate ConfigHolder.
        ConfigHolder configHolder = (ConfigHolder) this.delegate;
        ClientConfigBuilder builder = new ClientConfigBuilder();
        builder.variant = RuntimeFlags.isThickVariant() ? SurfaceType.TYPE_THICK : SurfaceType.TYPE_THIN;
        ListenerHolder holder = new ListenerHolder(12);
        holder.target = configHolder;
        builder.provider = new ProviderWrapper(holder);
        return new LoaderSpec(builder, 0);
    }

    // Zigzag-encoded 32-bit value.
    public final void writeSInt32Field(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).Q(fieldNumber, value >> 31 ^ (value << 1));
    }

    /**
     * Empty Action body: a MultiBridge run as an Action does nothing, including when another
     * bridge's accept forwards to it.
     */
    @Override
    public final void run() {
    }

    // Zigzag-encoded 64-bit value.
    public final void writeSInt64Field(long value, int fieldNumber) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).S(value >> 63 ^ (value << 1), fieldNumber);
    }

    /**
     * Writes the int through Q as given. writeSInt32Field instead zigzag-maps it first: -1 becomes
     * (-1 >> 31) ^ (-1 << 1) = -1 ^ -2 = 1, 1 becomes 2, and -2 becomes 3, so small negative
     * numbers stay small.
     */
    public final void writeRawInt32(int fieldNumber, int value) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).Q(fieldNumber, value);
    }

    /**
     * Same raw path for 64-bit values; writeSInt64Field applies the 64-bit zigzag, shifting by 63,
     * before making the same S call.
     */
    public final void writeRawInt64(long value, int fieldNumber) {
        ((androidx.datastore.preferences.protobuf.r_2) this.delegate).S(value, fieldNumber);
    }

    /**
     * The surface accessors forward to the Flutter SurfaceProducer delegate. After release() the
     * delegate is null, so these throw NullPointerException.
     */
    @Override
    public final int getHeight() {
        return ((TextureRegistry.SurfaceProducer) this.delegate).getHeight();
    }

    @Override
    public final long getId() {
        return ((TextureRegistry.SurfaceProducer) this.delegate).id();
    }

    @Override
    public final Surface getSurface() {
        return ((TextureRegistry.SurfaceProducer) this.delegate).getSurface();
    }

    @Override
    public final int getWidth() {
        return ((TextureRegistry.SurfaceProducer) this.delegate).getWidth();
    }

    /**
     * Resizes the producer through setSize with the given width and height.
     */
    @Override
    public final void n(int width, int height) {
        ((TextureRegistry.SurfaceProducer) this.delegate).setSize(width, height);
    }

    /**
     * Builds scheduler settings from the injected clock and one PriorityConfig per priority.
     * DEFAULT gets a delay of 30000 ms, HIGHEST 1000 ms, and VERY_LOW 86400000 ms (one day) with
     * the DEVICE_IDLE flag. All three have a maximum delay of one day.
     */
    @Override
    public final Object get() {
        Clock clock = (Clock) ((javax.inject.Provider) this.delegate).get();
        DispatchWrapper configBuilder = new DispatchWrapper(21);
        EventPriority defaultPriority = EventPriority.DEFAULT;
        PriorityBuilder defaultBuilder = new PriorityBuilder(12);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.flags = defaultFlags;
        defaultBuilder.delay = 30000L;
        defaultBuilder.maxDelay = 86400000L;
        PriorityConfig defaultConfig = defaultBuilder.build();
        ((Map) configBuilder.extra).put(defaultPriority, defaultConfig);
        EventPriority highestPriority = EventPriority.HIGHEST;
        PriorityBuilder highestBuilder = new PriorityBuilder(12);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delay = 1000L;
        highestBuilder.maxDelay = 86400000L;
        PriorityConfig highestConfig = highestBuilder.build();
        ((Map) configBuilder.extra).put(highestPriority, highestConfig);
        EventPriority veryLowPriority = EventPriority.VERY_LOW;
        PriorityBuilder veryLowBuilder = new PriorityBuilder(12);
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = emptyFlags;
        veryLowBuilder.delay = 86400000L;
        veryLowBuilder.maxDelay = 86400000L;
        SchedulingFlag[] idleFlags = {SchedulingFlag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // The VERY_LOW flags first set to empty are replaced here by the DEVICE_IDLE set, so only
        // this priority carries a flag.
        veryLowBuilder.flags = veryLowFlags;
        PriorityConfig veryLowConfig = veryLowBuilder.build();
        ((Map) configBuilder.extra).put(veryLowPriority, veryLowConfig);
        // The clock is stored before its null check, but the check still runs before any settings
        // are built.
        configBuilder.primary = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Requires an entry for every EventPriority value. If the enum has more values than the
        // three configured here, this throws IllegalStateException.
        if (((Map) configBuilder.extra).keySet().size() < EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        // The filled map goes to the settings and the builder gets a fresh map, so the two do not
        // share one.
        Map configs = (Map) configBuilder.extra;
        configBuilder.extra = new HashMap<>();
        Clock configuredClock = (Clock) configBuilder.primary;
        return new SchedulerSettings(configuredClock, configs);
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        CameraImpl cameraImpl = (CameraImpl) this.delegate;
        // Moves the camera from OPENED to CONFIGURED only when the coordinator's operatingMode is
        // 2. In any other state or mode, success leaves the state as it is.
        if (cameraImpl.coordinator.operatingMode == 2 && cameraImpl.state == CameraState.OPENED) {
            cameraImpl.setState(CameraState.CONFIGURED);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // Failures are handled in order: a g0_2 error first, then cancellation, then all other
        // errors. Each of the first two returns early.
        boolean surfaceClosed = error instanceof androidx.camera.core.impl.g0_2;
        androidx.camera.core.impl.g1_2 sessionConfig = null;
        if (surfaceClosed) {
            CameraImpl camera = (CameraImpl) this.delegate;
            androidx.camera.core.impl.h0_2 surface = ((androidx.camera.core.impl.g0_2) error).a;
            // Searches the active session configs for the first one whose b() contains the value
            // carried in the error's field a.
            for (androidx.camera.core.impl.g1_2 candidate : (Collection<androidx.camera.core.impl.g1_2>) camera.attachState.getActiveConfigs()) {
                if (candidate.b().contains(surface)) {
                    sessionConfig = candidate;
                    break;
                }
            }
            if (sessionConfig != null) {
                CameraImpl cameraImpl = (CameraImpl) this.delegate;
                cameraImpl.getClass();
                // Only the first error listener of the matching config is notified, through the
                // main-thread executor. If no config matches or it has no listeners, nothing is
                // posted. Either way the method returns without touching camera state.
                HandlerExecutor executor = Checks.mainThreadExecutor();
                List errorListeners = sessionConfig.e;
                if (!errorListeners.isEmpty()) {
                    d1_2 listener = (d1_2) errorListeners.get(0);
                    cameraImpl.debugLog("Posting surface closed", new Throwable());
                    executor.execute(new SurfaceClosedTask(listener, 6, sessionConfig));
                }
            }
            return;
        }
        // Cancellation is logged and ends handling, leaving the state unchanged.
        if (error instanceof CancellationException) {
            ((CameraImpl) this.delegate).debugLog("Unable to configure camera cancelled", null);
            return;
        }
        CameraState currentState = ((CameraImpl) this.delegate).state;
        CameraState opened = CameraState.OPENED;
        // Any other failure while OPENED is reported through updateState with StateError(4,
        // error), passing OPENED as the state; in other states the state is left alone. Logging
        // then follows regardless of state: access errors go to the debug log, timeouts go to the
        // error log with the camera id, and other types are not logged.
        if (currentState == opened) {
            ((CameraImpl) this.delegate).updateState(opened, new StateError(4, error), true);
        }
        if (error instanceof CameraAccessException) {
            ((CameraImpl) this.delegate).debugLog("Unable to configure camera due to " + error.getMessage(), null);
        } else if (error instanceof TimeoutException) {
            CameraLogger.error("Camera2CameraImpl", "Unable to configure camera " + ((CameraImpl) this.delegate).cameraInfo.cameraId + ", timeout!");
        }
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onClose() {
    }

    // Tries the preferred security providers first, then falls back to the default one.
    @Override
    public final Object createCipher(String transformation) throws GeneralSecurityException {
        // Only providers actually installed are tried, in the listed order; a missing one is
        // skipped.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstError = null;
        // Returns the first instance that succeeds. Failures with a preferred provider are
        // swallowed and the next provider is tried.
        for (Provider provider : providers) {
            try {
                return ((EngineWrapper) this.delegate).getInstance(transformation, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // Reached when no preferred provider is installed or all of them failed; only this call's
        // exception reaches the caller.
        return ((EngineWrapper) this.delegate).getInstance(transformation, null);
    }

    @Override
    public final void scheduleFrame() {
        ((TextureRegistry.SurfaceProducer) this.delegate).scheduleFrame();
    }

    /**
     * Returns the delegate cast to t0_2, which throws ClassCastException if it holds another type.
     */
    @Override
    public final t0_2 t() {
        return (t0_2) this.delegate;
    }

    @Override
    public final boolean test(Object event) {
        // The event matches when its descriptor equals the descriptor held as delegate; a
        // non-DescriptorResult event makes the cast throw.
        BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) ((DescriptorResult) event).descriptor;
        BluetoothGattDescriptor expected = (BluetoothGattDescriptor) this.delegate;
        return descriptor.equals(expected);
    }

    @Override
    public final Object construct() {
        Type type = (Type) this.delegate;
        // Only a parameterized type whose first argument is a class works, e.g. EnumSet<Color>
        // gives EnumSet.noneOf(Color.class). A raw EnumSet, a wildcard or a type variable throws
        // JsonIOException.
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        // With a null delegate, instanceof is false and type.toString() throws
        // NullPointerException instead of JsonIOException.
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    public final void writeMessage(ProtoMessage message, Writer writer) throws IOException {
        EncoderConfig config = (EncoderConfig) this.delegate;
        // A new encoder context is built on every call from the config's object and value
        // encoders, fallback encoder and ignoreNulls flag. The message is added, the context is
        // closed, and then its JSON writer is flushed.
        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
        context.add(message);
        context.close();
        context.jsonWriter.flush();
    }

    // Merges the scanned frame into the known lists, or records it as new and notifies the listener.
    @Override
    public final void onMessage(ScanResultBean scanResultBean) {
        // A frame that cannot be parsed from the name, address, RSSI and scan record is dropped
        // before any lock is taken.
        BeaconFrame beaconFrame = MessagingUtils.parseFrame(scanResultBean.name, scanResultBean.address, scanResultBean.rssi, scanResultBean.scanRecord);
        if (beaconFrame == null) {
            return;
        }
        // Locking on MultiHolder.class makes concurrent scan callbacks update the lists one at a
        // time.
        synchronized (MultiHolder.class) {
            // Secondary frames are only merged into the second list. A secondary frame that
            // matches nothing there is not added anywhere.
            if (beaconFrame.isSecondary && MultiHolder.mergeIntoList((MultiHolder) this.delegate, beaconFrame, (List) ((MultiHolder) this.delegate).second)) {
                return;
            }
            if (!beaconFrame.isSecondary && MultiHolder.mergeIntoList((MultiHolder) this.delegate, beaconFrame, (List) ((MultiHolder) this.delegate).first)) {
                return;
            }
            // A new primary frame is appended to the first list and recorded in DeviceRegistry
            // before the listener check, so it is kept even when no listener is set.
            if (!beaconFrame.isSecondary) {
                ((List) ((MultiHolder) this.delegate).first).add(beaconFrame);
                DeviceRegistry.record(beaconFrame, DeviceRegistry.INSTANCE.settings);
                MultiHolder holder = (MultiHolder) this.delegate;
                // The listener is read under the holder's own lock, nested inside the class lock;
                // only a frameType of 200 is delivered.
                synchronized (holder) {
                    ListenerHolder listener = (ListenerHolder) holder.fourth;
                    if (listener != null) {
                        int frameType = beaconFrame.frameType;
                        if (frameType != 100 && frameType == 200) {
                            listener.deliver(beaconFrame);
                        }
                    }
                }
            }
        }
    }

    // Picks the candidate closest to the requested weight (400 regular, 700 bold) and italic style.
    public static Object selectBestMatch(Object[] candidates, int style, Scorer scorer) {
        // Weight gaps count double, so any weight difference outweighs an italic mismatch. Example
        // with style BOLD|ITALIC (target 700, italic): weight 600 italic scores 200 and weight 700
        // upright scores 1, so the upright bold wins.
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean italic = (style & Typeface.ITALIC) != 0;
        int bestScore = Integer.MAX_VALUE;
        Object best = null;
        for (Object candidate : candidates) {
            int italicPenalty = 0;
            if (scorer.isItalic(candidate) != italic) {
                italicPenalty = 1;
            }
            int score = (Math.abs(scorer.getWeight(candidate) - targetWeight) * 2) + italicPenalty;
            // The strict comparison keeps the earlier candidate on ties; an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * The argument is ignored; each accepted item just runs the delegate Action.
     */
    @Override
    public final void accept(Object obj) throws Exception {
        ((Action) this.delegate).run();
    }

    public Typeface createTypeface(Context context, FontFamily family, Resources resources, int style) {
        // Picks the FontEntry closest to style, loads it from the resource, and caches the
        // typeface under its resource key. It then links the typeface's native handle to the
        // family in the delegate map. A family with no entries returns null.
        Selector selector = new Selector(6, this);
        FontEntry fontEntry = (FontEntry) selectBestMatch(family.entries, style, selector);
        if (fontEntry == null) {
            return null;
        }
        int resourceId = fontEntry.resourceId;
        String fileName = fontEntry.fileName;
        Typeface typeface = TypefaceHelper.impl.createFromResource(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            TypefaceHelper.cache.put(TypefaceHelper.createResourceUid(resources, resourceId, fileName, 0, style), typeface);
        }
        // Reads the private native_instance field by reflection. If the field is absent or
        // inaccessible, the error is logged, the handle stays 0, and nothing is recorded.
        long nativeInstance = 0;
        Field field = null;
        if (typeface != null) {
            try {
                field = Typeface.class.getDeclaredField("native_instance");
                field.setAccessible(true);
                nativeInstance = ((Number) field.get(typeface)).longValue();
            } catch (NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // The delegate must be a ConcurrentHashMap keyed by native handle, as built by type code
        // 8.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.delegate).put(Long.valueOf(nativeInstance), family);
        }
        return typeface;
    }

    public Typeface createFromFontFiles(Context context, FontInfo[] fonts, int style) {
        // An empty font array returns null. Otherwise only the best match for style is opened, an
        // IOException yields null, and the stream is closed in finally on every path.
        int length = fonts.length;
        InputStream inputStream = null;
        if (length < 1) {
            return null;
        }
        FontInfo bestFont = findBestFont(style, fonts);
        try {
            inputStream = context.getContentResolver().openInputStream(bestFont.uri);
            return createFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            FontFileUtils.closeQuietly(inputStream);
        }
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // Copies the stream into a temp file and loads the typeface from that path. A missing temp
        // file, a failed copy, or a RuntimeException from loading yields null.
        File tempFile = FontFileUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!FontFileUtils.copyStreamToFile(tempFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Once the temp file exists, it is deleted on every path, success included.
            tempFile.delete();
        }
    }

    public Typeface createFromResource(Context context, Resources resources, int resourceId, String fileName, int style) {
        // Same temp-file route as createFromStream, but the content is copied from the resource
        // with the given id.
        File tempFile = FontFileUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!FontFileUtils.copyResourceToFile(tempFile, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public FontInfo findBestFont(int style, FontInfo[] fonts) {
        // Reuses the static scoring with a ServiceLocator bound to this bridge as the scorer.
        return (FontInfo) selectBestMatch(fonts, style, new ServiceLocator(6, this));
    }

    @Override
    public final e0_2 p() {
        // Returns the delegate cast to e0_2, which throws ClassCastException if it holds another
        // type.
        return (e0_2) this.delegate;
    }

    @Override
    public final String setFuture(CompletionHandle completer) {
        // checkState rejects a second completer, so the future accepts exactly one. The returned
        // string labels the future using this bridge's toString.
        assertions.Assert.checkState("The result can only set once!", ((ListFuture) this.delegate).completer == null);
        ((ListFuture) this.delegate).completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public final void release() {
        ((TextureRegistry.SurfaceProducer) this.delegate).release();
        // The producer is released first and the reference dropped afterwards, so every later
        // method that reads the delegate fails.
        this.delegate = null;
    }
}
