/*
 * Runs one small action, chosen by an integer kind, against a single target object, so one
 * Runnable class can be posted to handlers, executors or view animation callbacks for many
 * purposes. run() casts target to the type each kind expects, so a kind must be paired with the
 * right target or a ClassCastException follows. Kind 2 drains a serial executor's queue on the
 * calling thread. Kind 19 pulls work items until none remain, then posts a kind-18 runner that
 * refers back to it. Kind 5 re-posts itself each animation frame while scrolling continues.
 */
package app.render;

import cameracore.CameraLogger;

import app.ble.DispatchWrapper;
import app.ble.DeviceRegistry;
import app.ble.Callback;
import app.ble.ListenerRegistry;
import app.ble.SessionState;
import app.ble.SessionBroadcaster;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.z_2;

import appcontext.ContextProvider;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import bluetooth.GattConnection;

import concurrent.CancellableFuture;

import coroutines.GuardedTask;
import coroutines.SignalTask;

import dialog.DialogHost;
import dialog.DismissHandler;
import dialog.PendingOperation;

import dispatch.DispatchTask;

import executor.CancellableRunnable;
import executor.SerialExecutor;
import executor.WorkerState;

import core.AppContext;

import holder.ReferenceHolder;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.a_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jobs.JobEngine;
import jobs.JobWorkItemWrapper;
import jobs.WorkItem;

import power.WakeLockHolder;

import tasks.TaskSource;

import ui.CallbackScheduler;

import work.WorkProcessor;

/**
 * Runs one of several small tasks against {@code target}; {@code kind} selects which.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(). A kind with no matching case goes to the default branch, and
     * kind 0 falls out of the switch to the drawable code at the end.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shorthand for kind 14, which calls onComplete() on the callback.
     */
    public TaskRunner(Callback target) {
        this.kind = 14;
        this.target = target;
    }

    /**
     * Used by kind 2. If drainQueue() throws an Error, the executor's state is set back to IDLE
     * under the queue lock before the Error is rethrown, so a stale RUNNING state does not turn
     * away a later drain. RuntimeExceptions never reach here, because drainQueue logs them per
     * task.
     */
    private void runAndResetOnError() {
        try {
            drainQueue();
        } catch (Error error) {
            synchronized (((SerialExecutor)this.target).queue) {
                ((SerialExecutor)this.target).state = WorkerState.IDLE;
            }
            throw error;
        }
    }

    /** Hands the pending value on and resets the pending slot. */
    private void flushPending() {
        // The pending value is read and replaced with z_2.k while the lock on field a is held, so
        // the read and the reset happen as one step; k(pending) is called only after the lock is
        // released.
        Object pending;
        synchronized (((z_2)this.target).a) {
            pending = ((z_2)this.target).f;
            ((z_2)this.target).f = z_2.k;
        }
        ((z_2)this.target).k(pending);
    }

    private final void abort() {
        throw null;
    }

    /** Runs queued tasks one after another until the queue is empty; returns at once if a worker is already running. */
    public final void drainQueue() {
        // Records that this call has claimed the worker role, so the RUNNING check and the
        // runCount increment happen only on the first pass of the loop.
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((SerialExecutor)this.target).queue) {
                    if (!started) {
                        SerialExecutor executor = (SerialExecutor)this.target;
                        // Another drain is already active, so the queued tasks are left to it,
                        // which keeps tasks running one at a time.
                        if (executor.state == WorkerState.RUNNING) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = WorkerState.RUNNING;
                        started = true;
                    }
                    // The empty check and the switch to IDLE are decided in one lock hold, so no
                    // other thread can see this call's RUNNING state on an already empty queue.
                    runnable = (Runnable)((SerialExecutor)this.target).queue.poll();
                    if (runnable == null) {
                        ((SerialExecutor)this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag so an interrupt does not carry into the
                // next task; the collected flag is restored in the finally block when the drain
                // ends.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                }
                catch (RuntimeException runtimeException) {
                    // A failing task is logged and skipped so the rest of the queue still runs;
                    // Errors are not caught here and propagate to the caller.
                    CameraLogger.error("SequentialExecutor", "Exception while executing runnable " + runnable, runtimeException);
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((SignalTask)this.target).listener.signal();
                return;
            }
            // The body runs first, and context.complete() sits in finally so it is called even
            // when execute throws.
            case 20: {
                Object task = this.target;
                try {
                    ((GuardedTask)task).body.execute();
                } finally {
                    ((GuardedTask)task).context.complete();
                }
                return;
            }
            // Loops until no work is left. It first tries the job engine's
            // JobParameters.dequeueWork() under the engine lock, then falls back to the service's
            // list e, removing index 0 so items come out in insertion order.
            case 19: {
                while (true) {
                    a_2 messagingService = (a_2)((WorkProcessor)this.target).service;
                    JobEngine engine = messagingService.a;
                    WorkItem workItem = null;
                    if (engine != null) {
                        JobWorkItem jobWorkItem = null;
                        synchronized (engine.lock) {
                            JobParameters params = engine.params;
                            if (params != null) {
                                try {
                                    jobWorkItem = params.dequeueWork();
                                }
                                catch (SecurityException securityException) {
                                    // A SecurityException from dequeueWork is logged and treated
                                    // as no item, so the loop falls through to list e.
                                    Log.e("JobServiceEngineImpl", "Failed to run mParams.dequeueWork()!", securityException);
                                }
                            }
                        }
                        if (jobWorkItem != null) {
                            // The service's class loader is set on the intent before any extras
                            // are read from it.
                            jobWorkItem.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                            workItem = new JobWorkItemWrapper(engine, jobWorkItem);
                        }
                    }
                    if (workItem == null) {
                        synchronized (messagingService.e) {
                            if (messagingService.e.size() > 0) {
                                workItem = (WorkItem)messagingService.e.remove(0);
                            }
                        }
                    }
                    if (workItem == null) {
                        ((Handler)((WorkProcessor)this.target).handler).post(new TaskRunner(18, this));
                        return;
                    }
                    Intent intent = workItem.getIntent();
                    FlutterFirebaseMessagingBackgroundService flutterFirebaseMessagingBackgroundService = (FlutterFirebaseMessagingBackgroundService)messagingService;
                    // A stored callback handle of 0 (also the default when none was saved) means
                    // no background handler is registered; the message is logged and dropped but
                    // is still completed below.
                    if (ContextProvider.context.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE).getLong("callback_handle", 0L) == 0L) {
                        Log.w("FLTFireMsgService", "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                    } else {
                        boolean queued = false;
                        List<Intent> list = FlutterFirebaseMessagingBackgroundService.h;
                        // Under the lock on the static list h, if X.a is not yet set the intent is
                        // appended to h instead of being dispatched, so the check and the append
                        // happen together.
                        synchronized (list) {
                            if (!FlutterFirebaseMessagingBackgroundService.X.a.get()) {
                                Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                                list.add(intent);
                                queued = true;
                            }
                        }
                        if (!queued) {
                            // The intent is handed to the main looper as a kind-16 DispatchTask,
                            // and this thread blocks on the latch until it is counted down. An
                            // interrupt ends the wait early and is only logged.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            new Handler(flutterFirebaseMessagingBackgroundService.getMainLooper()).post(new DispatchTask(intent, 16, countDownLatch));
                            try {
                                countDownLatch.await();
                            }
                            catch (InterruptedException interruptedException) {
                                Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", interruptedException);
                            }
                        }
                    }
                    // Every dequeued item is completed, whether it was dispatched, queued or
                    // dropped, and then the loop looks for the next one.
                    workItem.complete();
                }
            }
            case 18: {
                ((a_2)((WorkProcessor)((TaskRunner)this.target).target).service).c();
                return;
            }
            case 17: {
                io.flutter.plugin.platform.z_2 drawListener = (io.flutter.plugin.platform.z_2)this.target;
                // The listener removes itself from the observer of view a.
                drawListener.a.getViewTreeObserver().removeOnDrawListener(drawListener);
                return;
            }
            case 16: {
                io.flutter.plugin.platform.y_2 delayedPost = (io.flutter.plugin.platform.y_2)this.target;
                // Posts b on a with a fixed 128 ms delay.
                delayedPost.a.postDelayed(delayedPost.b, 128L);
                return;
            }
            case 15: {
                ListenerRegistry listenerRegistry = (ListenerRegistry)this.target;
                // The registry's pending runnable is removed from its handler before the owner's
                // listeners, the session registration and the device and connection maps are
                // cleared.
                ListenerRegistry.getHandler(listenerRegistry).removeCallbacks(ListenerRegistry.getPendingRunnable(listenerRegistry));
                ListenerRegistry.forOwner(listenerRegistry).clear();
                DispatchWrapper dispatchWrapper = DispatchWrapper.getInstance();
                SessionBroadcaster.getInstance(AppContext.get()).unregister((SessionState)dispatchWrapper.extra);
                DeviceRegistry.INSTANCE.devices.clear();
                DeviceRegistry.INSTANCE.connections.clear();
                return;
            }
            case 14: {
                ((Callback)this.target).onComplete();
                return;
            }
            case 13: {
                ((BluetoothGatt)((GattConnection)this.target).gatt).disconnect();
                return;
            }
            case 12: {
                WakeLockHolder wakeLockHolder = (WakeLockHolder)this.target;
                // Runs when a hold times out. Under the holder's lock, a lock that is still held
                // is logged and releaseAll() is called. If it is still held after that, heldCount
                // is forced to 1 before one more release() call.
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        Log.e("WakeLock", wakeLockHolder.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLockHolder.releaseAll();
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.heldCount = 1;
                            wakeLockHolder.release();
                        }
                    }
                    return;
                }
            }
            case 11: {
                this.abort();
                throw null;
            }
            case 10: {
                IOException iOException = new IOException("TIMEOUT");
                // trySetException succeeds only if the task is not yet completed, so "No response"
                // is logged only when the timeout beats a reply.
                if (((TaskSource)this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            }
            case 8: {
                this.flushPending();
                return;
            }
            case 7: {
                ((PendingOperation)this.target).execute();
                throw null;
            }
            case 6: {
                DialogHost dialogHost = (DialogHost)this.target;
                DismissHandler dismissHandler = dialogHost.dismissHandler;
                // The dismiss handler is invoked with a null argument.
                dismissHandler.onDismiss(null);
                return;
            }
            case 5: {
                AutoScroller autoScroller = (AutoScroller)this.target;
                // Frame step for auto-scroll. Nothing runs and nothing is re-posted unless
                // animating is set.
                if (autoScroller.animating) {
                    // On the first frame after a start request, the ramp restarts at the current
                    // time. stopTime -1 marks it as not stopping, and deltaTime is seeded so the
                    // first frame delta starts from now.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollRamp scrollRamp = autoScroller.scroller;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        scrollRamp.startTime = now;
                        scrollRamp.stopTime = -1L;
                        scrollRamp.deltaTime = now;
                        scrollRamp.stopValue = 0.5f;
                    }
                    ScrollRamp scrollRamp = autoScroller.scroller;
                    // Continues while the ramp has no stop time (stopTime <= 0) or is still within
                    // rampDownDuration after it. Once past that, animating is cleared and no
                    // further frame is posted.
                    if (scrollRamp.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scrollRamp.stopTime + scrollRamp.rampDownDuration) {
                        // If shouldAnimate() reports false, animating is cleared and the loop ends
                        // without scrolling.
                        if (!autoScroller.shouldAnimate()) {
                            autoScroller.animating = false;
                            return;
                        }
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptime = SystemClock.uptimeMillis();
                            // ACTION_CANCEL is sent once so the target view drops
                            // its in-progress touch handling while the list scrolls.
                            MotionEvent motionEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            autoScroller.targetView.onTouchEvent(motionEvent);
                            motionEvent.recycle();
                        }
                        // A deltaTime of 0 means the ramp was never started, because the reset
                        // above always sets it to the current time.
                        if (scrollRamp.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollRamp.valueAt(currentTime);
                        long elapsed = currentTime - scrollRamp.deltaTime;
                        scrollRamp.deltaTime = currentTime;
                        // Scroll distance is elapsed ms × (4v − 4v²) × deltaY, where v is the ramp
                        // value. The factor is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // For example, 16 ms, v 0.5 and deltaY 2 give 16 × 1 × 2 = 32 pixels, and
                        // the int cast truncates.
                        autoScroller.listView.scrollListBy((int)(elapsed * (value * 4.0f + -4.0f * value * value) * scrollRamp.deltaY));
                        View view = autoScroller.targetView;
                        // Re-posting on the next animation frame keeps the loop going until one of
                        // the exits above is taken.
                        view.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            }
            case 4: {
                ReferenceHolder holder = (ReferenceHolder)this.target;
                // Both references are dropped together, so the holder keeps neither the callback
                // nor the value.
                holder.callback = null;
                holder.value = null;
                return;
            }
            case 3: {
                ((CancellableFuture)this.target).cancel(true);
                return;
            }
            case 2: {
                this.runAndResetOnError();
                return;
            }
            case 1: {
                CallbackScheduler scheduler = (CallbackScheduler)this.target;
                // getAndSet(null) lets only the caller that swaps out a non-null value remove the
                // callbacks, so repeated or concurrent calls remove them at most once.
                if (((CancellableRunnable)scheduler.task).pending.getAndSet(null) == null) return;
                ((Handler)scheduler.handler).removeCallbacks((Runnable)((CancellableRunnable)scheduler.task));
                return;
            }
            case 0: 
        }
        // Kind 0 advances the drawable's animation and requests a redraw.
        FrameAnimationDrawable drawable = (FrameAnimationDrawable)this.target;
        drawable.animate(true);
        drawable.invalidateSelf();
    }
}
