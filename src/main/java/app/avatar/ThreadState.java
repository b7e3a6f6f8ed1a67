/*
 * Copy of kotlinx.coroutines' ThreadState (Interruptible.kt), which the library keeps private to
 * its package: the cancellation handler that AppTaskCoroutine branch 5 installs while a blocking
 * block runs. Cancelling the job interrupts the thread running the block; clearInterrupt ends
 * that, clearing an interrupt that already came. States: 0 working, 1 finished, 2 interrupting,
 * 3 interrupted.
 */
package app.avatar;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class ThreadState extends JobNode {
    public static final AtomicIntegerFieldUpdater<ThreadState> STATE = AtomicIntegerFieldUpdater.newUpdater(ThreadState.class, "state");
    private volatile int state;
    private final Thread targetThread = Thread.currentThread();
    public DisposableHandle cancelHandle;

    @Override
    public boolean getOnCancelling() {
        return true;
    }

    public void clearInterrupt() {
        while (true) {
            int current = STATE.get(this);
            switch (current) {
                case 0:
                    if (STATE.compareAndSet(this, current, 1)) {
                        if (cancelHandle != null) cancelHandle.dispose();
                        return;
                    }
                    break;
                case 2:
                    // wait for invoke to finish interrupting
                    break;
                case 3:
                    Thread.interrupted();
                    return;
                default:
                    invalidState(current);
            }
        }
    }

    @Override
    public void invoke(Throwable cause) {
        while (true) {
            int current = STATE.get(this);
            switch (current) {
                case 0:
                    if (STATE.compareAndSet(this, current, 2)) {
                        targetThread.interrupt();
                        STATE.set(this, 3);
                        return;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    return;
                default:
                    invalidState(current);
            }
        }
    }

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
