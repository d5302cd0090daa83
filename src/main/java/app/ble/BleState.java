package app.ble;

import app.error.BleException;
import app.render.TaskRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request dispatcher thread of a session. It takes each queued request, numbers it, writes
 * its chunks one by one, waiting for each write result (WriteResponseHandler sets result and
 * interrupts), and then reports to the request's callback on its handler.
 */
public final class BleState extends Thread {
    public final BleSession session;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public volatile SendMode mode = SendMode.NORMAL;
    public final Sequence sequence = new Sequence();
    public volatile boolean waiting;
    public volatile boolean result;

    public BleState(BleSession session) {
        super("BleState");
        setDaemon(true);
        this.session = session;
    }

    @Override
    public final void run() {
        while (true) {
            X2Request request;
            try {
                request = (X2Request) this.queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            request.buildPacket(((AtomicInteger) this.sequence.counter).incrementAndGet());
            boolean written = true;
            for (byte[] chunk : request.chunks) {
                this.result = false;
                this.waiting = true;
                BleClientHolder.getInstance().client.write(this.session.config.address, request.serviceUuid, request.characteristicUuid, chunk, new WriteResponseHandler(this.session, chunk));
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                this.waiting = false;
                if (!this.result) {
                    written = false;
                    break;
                }
            }
            if (!written) {
                request.notifyError(new BleException("write failed"));
            } else if (request.callback != null) {
                request.handler.post(new TaskRunner(request.callback));
            }
        }
    }

    /**
     * Frame numbers: a connect response sets counter back to 0, and the first request gets 1.
     */
    public static final class Sequence {
        public final Object counter = new AtomicInteger(0);
    }
}
