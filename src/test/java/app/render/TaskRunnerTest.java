/*
 * These tests drive TaskRunner, which is built from a kind number and a delegate (or from a
 * Callback alone) and does that kind's work on the delegate when run() is called. Each test builds
 * a delegate, runs it, and then checks the delegate's fields, Robolectric's captured log, or the
 * order of entries in the shared events list. Robolectric keeps the main looper paused, so posted
 * and delayed callbacks fire only when idle() moves its clock forward. Several checks therefore
 * come after an idle() call.
 */
package app.render;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.ble.*;

import autoscroll.AutoScroller;
import beacon.BeaconFrame;
import executor.*;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import jobs.WorkItem;
import tasks.TaskSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * Callbacks, completions and fake views all append here, and tests assert on the order. JUnit
     * makes a new instance for each test method, so the list starts empty in every test.
     */
    final List<Object> events = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Searches every log line captured so far for the substring. Lines stay until
     * ShadowLog.clear() is called, and the second TaskSource run relies on that call.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs everything that falls due by
     * then. Work posted for a later time stays queued.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void serialExecutorDrain() {
        // Kind 2 drains the queue in order. The exception from the second runnable is logged and
        // the drain goes on, so "c" still runs, and the state ends as IDLE.
        SerialExecutor executor = new SerialExecutor();
        executor.queue.add(() -> events.add("a"));
        executor.queue.add(() -> { throw new IllegalStateException("bad"); });
        executor.queue.add(() -> events.add("c"));
        new TaskRunner(2, executor).run();
        assertEquals(List.of("a", "c"), events);
        assertTrue(logged("Exception while executing runnable"));
        assertEquals(WorkerState.IDLE, executor.state);
        // While the state says RUNNING, a run leaves the queued "d" untouched, so only one drain
        // can be active at a time.
        executor.state = WorkerState.RUNNING;
        executor.queue.add(() -> events.add("d"));
        new TaskRunner(2, executor).run();
        assertEquals(1, executor.queue.size());
        // The queue now holds "d" and then a runnable that throws an Error. Unlike the exception
        // above, the Error escapes run(). "d" has already run by then, and the state is still
        // reset to IDLE.
        executor.state = WorkerState.IDLE;
        executor.queue.add(() -> { throw new AssertionError("fatal"); });
        assertThrows(AssertionError.class, () -> new TaskRunner(2, executor).run());
        assertEquals(WorkerState.IDLE, executor.state);
        assertEquals(List.of("a", "c", "d"), events);
    }

    /**
     * complete() puts this item's intent into events, so drain() can check that the service
     * finished the item.
     */
    class Item implements WorkItem {
        final Intent intent = new Intent("msg");
        public Intent getIntent() { return intent; }
        public void complete() { events.add(intent); }
    }

    // Kind 19 drains on a worker thread; the test thread runs the main looper it posts to.
    void drain(FlutterFirebaseMessagingBackgroundService service) throws Exception {
        Item item = new Item();
        service.e.add(item);
        // WorkProcessor gets a handler on the main looper, but the runner itself runs on its own
        // thread.
        Thread worker = new Thread(new TaskRunner(19, new work.WorkProcessor(service, new Handler(Looper.getMainLooper()))));
        worker.start();
        // Idling between short joins lets posts from the worker to the main looper run while the
        // worker is alive. A bare join() would leave those posts queued until the worker ended.
        while (worker.isAlive()) {
            idle(1);
            worker.join(5);
        }
        // One last idle runs anything the worker posted just before it exited.
        idle(1);
        assertEquals(item.intent, events.get(events.size() - 1));
    }

    @Test
    public void backgroundMessages() throws Exception {
        // ContextProvider must hold the application context before the service is created.
        appcontext.ContextProvider.context = app;
        FlutterFirebaseMessagingBackgroundService service = Robolectric.buildService(FlutterFirebaseMessagingBackgroundService.class).create().get();
        // No callback handle is stored yet, so the drain logs the missing handler and the service
        // stops itself.
        drain(service);
        assertTrue(logged("no onBackgroundMessage handler has been registered"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // With handle 7 stored, the second item's intent (events index 1) is held in the static
        // list h instead of being delivered.
        app.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 7L).commit();
        drain(service);
        assertEquals(events.get(1), FlutterFirebaseMessagingBackgroundService.h.get(0));
        // Once the flag is set, the third intent reaches DispatchTask.delivered, and h keeps its
        // single entry.
        FlutterFirebaseMessagingBackgroundService.X.a.set(true);
        drain(service);
        assertEquals(List.of(events.get(2)), dispatch.DispatchTask.delivered);
        assertEquals(1, FlutterFirebaseMessagingBackgroundService.h.size());
    }

    @Test
    public void wakeLockRpcRegistryLiveData() {
        // Kind 12 on a held lock with a count of 2 releases it anyway and logs the forced release
        // under the lock's tag.
        power.WakeLockHolder wakeLock = new power.WakeLockHolder(app, "sync");
        wakeLock.wakeLock.acquire();
        wakeLock.heldCount = 2;
        new TaskRunner(12, wakeLock).run();
        assertFalse(wakeLock.isHeld());
        assertTrue(logged("sync ** IS FORCE-RELEASED ON TIMEOUT **"));

        // Kind 10 fails the pending task with a "TIMEOUT" exception. A second run on the same,
        // already failed source writes no "No response" line.
        TaskSource source = new TaskSource();
        new TaskRunner(10, source).run();
        assertEquals("TIMEOUT", source.task.exception.getMessage());
        ShadowLog.clear();
        new TaskRunner(10, source).run();
        assertFalse(logged("No response"));

        // Kind 15 is checked by what stays empty. The pending runnable was due at 100 ms, but
        // "pending" never shows up after 200 ms. The records, sessions and both device lists are
        // cleared too.
        ListenerRegistry registry = new ListenerRegistry();
        registry.pendingRunnable = () -> events.add("pending");
        registry.handler.postDelayed(registry.pendingRunnable, 100);
        registry.records.put("key", new ArrayList<>());
        DeviceRegistry.INSTANCE.devices.add(new BeaconFrame());
        DeviceRegistry.INSTANCE.connections.add(new Object());
        core.AppContext.set(app);
        SessionBroadcaster broadcaster = SessionBroadcaster.getInstance(app);
        broadcaster.sessions.add((SessionState) DispatchWrapper.getInstance().extra);
        new TaskRunner(15, registry).run();
        idle(200);
        assertTrue(events.isEmpty() && registry.records.isEmpty() && broadcaster.sessions.isEmpty());
        assertTrue(DeviceRegistry.INSTANCE.devices.isEmpty() && DeviceRegistry.INSTANCE.connections.isEmpty());

        // Kind 8 moves the pending value from f into e and resets f to the shared marker k, the
        // same reference.
        androidx.lifecycle.z_2 liveData = new androidx.lifecycle.z_2();
        liveData.f = "posted";
        new TaskRunner(8, liveData).run();
        assertEquals("posted", liveData.e);
        assertSame(androidx.lifecycle.z_2.k, liveData.f);
    }

    @Test
    public void autoScrollStep() {
        List<Integer> scrolls = new ArrayList<>();
        List<Runnable> reposted = new ArrayList<>();
        // This list records scroll amounts, touch actions and reposts in place of real scrolling
        // and animation frames.
        ListView list = new ListView(app) {
            public boolean canScrollList(int direction) { return true; }
            public void scrollListBy(int y) { scrolls.add(y); }
            public boolean onTouchEvent(MotionEvent e) { events.add(e.getAction()); return true; }
            public void postOnAnimation(Runnable action) { reposted.add(action); }
        };
        AutoScroller scroller = new AutoScroller(list);
        scroller.scroller.rampUpDuration = 100;
        scroller.scroller.deltaY = 1.0f;
        // With all three flags set, the first step sets stopTime to -1, sends one ACTION_CANCEL,
        // scrolls 0 because no time has passed, and reposts itself.
        scroller.animating = scroller.needsReset = scroller.needsCancel = true;
        TaskRunner step = new TaskRunner(5, scroller);
        step.run();
        assertEquals(-1L, scroller.scroller.stopTime);
        idle(20);
        step.run();
        // 20 ms into a 100 ms ramp: v = 0.1, so 20 × (0.4 − 0.04) × 1.0 = 7.2 px.
        assertEquals(List.of(0, 7), scrolls);
        // There is only one cancel across two steps, so the cancel request is cleared after it is
        // sent once.
        assertEquals(List.of(MotionEvent.ACTION_CANCEL), events);
        assertEquals(List.of(step, step), reposted);
        // With no scroll delta, the third step stops the animation and does not repost.
        scroller.scroller.deltaY = 0f;
        step.run();
        assertFalse(scroller.animating);
        assertEquals(2, reposted.size());
    }

    @Test
    public void frameAndOneLineKinds() {
        // One kind 0 run sets the drawable's frame index to 1.
        FrameAnimationDrawable drawable = new FrameAnimationDrawable(new ColorDrawable(1), new ColorDrawable(2));
        new TaskRunner(0, drawable).run();
        assertEquals(1, drawable.frame);

        // The checks for this block come after idle(200) at the end, so both the immediate and the
        // posted effects are covered.
        Handler main = new Handler(Looper.getMainLooper());
        CancellableRunnable task = new CancellableRunnable(() -> events.add("fired"));
        main.postDelayed(task, 10);
        // Kind 1 keeps the task posted at 10 ms from firing: "fired" never appears in events.
        new TaskRunner(1, new ui.CallbackScheduler(main, task)).run();
        concurrent.CancellableFuture future = new concurrent.CancellableFuture();
        new TaskRunner(3, future).run();
        holder.ReferenceHolder ref = new holder.ReferenceHolder();
        ref.callback = ref.value = "x";
        new TaskRunner(4, ref).run();
        // Kind 6 calls the dismiss handler with a null dialog, which gives "dismissed null".
        dialog.DialogHost host = new dialog.DialogHost();
        host.dismissHandler = dialog -> events.add("dismissed " + dialog);
        new TaskRunner(6, host).run();
        android.bluetooth.BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        gatt.connect();
        new TaskRunner(13, new bluetooth.GattConnection(gatt)).run();
        // This constructor takes only a Callback, and run() calls its onComplete.
        new TaskRunner(new Callback() {
            public void onComplete() { events.add("complete"); }
            public void onError(Exception exc) {}
        }).run();
        // "repeat" is the last event, after "signal", so kind 16 posts its action to the handler
        // instead of running it in place.
        new TaskRunner(16, new io.flutter.plugin.platform.y_2(main, () -> events.add("repeat"))).run();
        View view = new View(app);
        io.flutter.plugin.platform.z_2 onDraw = new io.flutter.plugin.platform.z_2(view, () -> events.add("drawn"));
        view.getViewTreeObserver().addOnDrawListener(onDraw);
        // After kind 17 runs, the draw dispatch below adds no "drawn" event.
        new TaskRunner(17, onDraw).run();
        view.getViewTreeObserver().dispatchOnDraw();
        // Kind 20 rethrows the task's exception, yet its second action still runs, as the "guard
        // done" event shows.
        coroutines.GuardedTask guarded = new coroutines.GuardedTask(() -> { throw new IllegalStateException(); }, () -> events.add("guard done"));
        assertThrows(IllegalStateException.class, () -> new TaskRunner(20, guarded).run());
        new TaskRunner(9, new coroutines.SignalTask(() -> events.add("signal"))).run();
        idle(200);

        assertTrue(future.isCancelled());
        assertNull(ref.callback);
        assertNull(ref.value);
        assertFalse(shadowOf(gatt).isConnected());
        assertEquals(List.of("dismissed null", "complete", "guard done", "signal", "repeat"), events);
    }
}
