/*
 * Checks that DispatchRunnable runs its callback whatever selector it gets. It also checks that
 * both single-thread dispatchers run blocks off the caller's thread, on one shared thread, and
 * drop a delayed block once it is disposed.
 */
package app.dispatch

import com.vk.push.core.metrics.internal.SingleThreadDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.rustore.sdk.metrics.internal.SingleThreadDispatcher as RuStoreDispatcher
import ru.rustore.sdk.reactive.core.Dispatcher

class DispatchRunnableTest {
    @Test
    fun everySelectorRunsTheCallbackOnce() {
        val runs = AtomicInteger()
        // The range -1..13 gives 15 selectors, a negative one among them, and each run must count
        // exactly once.
        for (selector in -1..13) {
            DispatchRunnable({ runs.incrementAndGet() }, selector).run()
        }
        assertEquals(15, runs.get())
    }

    @Test
    fun dispatchersRunBlocksOnTheirThreadAndDisposeCancelsDelayedOnes() {
        for (dispatcher in listOf<Dispatcher>(SingleThreadDispatcher(), RuStoreDispatcher())) {
            val ran = CountDownLatch(2)
            val threads = mutableListOf<Thread>()
            val cancelled = AtomicInteger()
            // Disposed an hour before it would run; the counter staying at 0 shows it was dropped.
            dispatcher.executeDelayed(1, TimeUnit.HOURS) { cancelled.incrementAndGet() }.dispose()
            dispatcher.execute { threads += Thread.currentThread(); ran.countDown() }
            dispatcher.executeDelayed(10, TimeUnit.MILLISECONDS) { threads += Thread.currentThread(); ran.countDown() }

            assertTrue(ran.await(5, TimeUnit.SECONDS))
            assertNotSame(Thread.currentThread(), threads[0])
            // threads is filled on the dispatcher's thread and read here only after the latch has
            // reached zero.
            assertEquals(threads[0], threads[1])
            assertEquals(0, cancelled.get())
        }
    }
}
