/*
 * Wraps a callback with an integer selector so it can be handed around as a Runnable. When run,
 * the selector decides whether the callback is invoked directly or passed to one of several static
 * hooks on other classes.
 */
package app.dispatch;

import com.vk.push.core.metrics.internal.SingleThreadDispatcher;
import com.vk.push.core.utils.IdleHandler;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.reactive.core.Dispatchers$ioDispatcher$2$1;
import ru.rustore.sdk.reactive.core.Dispatchers$mainDispatcher$2$1;

public final class DispatchRunnable implements Runnable {
    public final int selector;
    public final Function0 callback;

    public DispatchRunnable(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    // The selector picks which dispatcher hook runs the callback.
    @Override
    public final void run() {
        // Selectors 0 and 4 both call the callback inline on the current thread. Any value outside
        // 0 to 12, negatives included, falls through to the default hook.
        switch (selector) {
            case 0 -> {
                callback.invoke();
            }
            case 1 -> SingleThreadDispatcher.runDelayedTask(callback);
            case 2 -> SingleThreadDispatcher.runTask(callback);
            case 3 -> IdleHandler.a(callback);
            case 4 -> {
                callback.invoke();
            }
            case 5 -> ru.rustore.sdk.metrics.internal.SingleThreadDispatcher.invokeNow(callback);
            case 6 -> ru.rustore.sdk.metrics.internal.SingleThreadDispatcher.invokeOnExecute(callback);
            case 7 -> Task.a(callback);
            case 8 -> Task.b(callback);
            case 9 -> Dispatchers$ioDispatcher$2$1.b(callback);
            case 10 -> Dispatchers$ioDispatcher$2$1.a(callback);
            case 11 -> Dispatchers$ioDispatcher$2$1.c(callback);
            case 12 -> Dispatchers$mainDispatcher$2$1.b(callback);
            default -> Dispatchers$mainDispatcher$2$1.a(callback);
        }
    }
}
