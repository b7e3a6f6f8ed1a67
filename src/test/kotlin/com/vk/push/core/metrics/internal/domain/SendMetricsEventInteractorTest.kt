/*
 * Runs the metrics sending interactor end to end against a local HTTP server. Events are enqueued
 * into the on-device store through EnqueueMetricsEventUseCase, and the interactor drains them. The
 * server's handler records the event names of each POSTed batch and answers with a status chosen
 * per test. Each test then reads the recorded batches and what the repository still holds. The
 * cases are batching in tens, one-by-one isolation of a rejected batch, and events kept after a
 * server error.
 */
package com.vk.push.core.metrics.internal.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.vk.push.common.EmptyLogger
import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper
import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDtoFactory
import com.vk.push.core.metrics.internal.data.mapper.PersistentMetricsEventMapper
import com.vk.push.core.metrics.internal.data.network.EndpointProvider
import com.vk.push.core.metrics.internal.data.network.MetricsEventHttpClient
import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository
import com.vk.push.core.metrics.internal.data.repository.RemoteMetricsEventRepository
import com.vk.push.core.metrics.internal.data.serializer.MetricsEventSerializer
import com.vk.push.core.metrics.internal.data.serializer.RemoteMetricsEventDtoSerializer
import com.vk.push.core.metrics.internal.data.source.PersistentMetricsEventDataSource
import com.vk.push.core.metrics.internal.data.source.RemoteMetricsEventDataSource
import com.vk.push.core.utils.UuidFactory
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLSocketFactory
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendMetricsEventInteractorTest {
    private val logger = EmptyLogger()
    /**
     * Each entry is the list of event names in one request, in arrival order. It is a
     * copy-on-write list because the server's dispatcher thread appends while the test thread
     * reads.
     */
    private val requests = CopyOnWriteArrayList<List<String>>()
    /**
     * Picks the response status from a request's names. A test reassigns it before calling the
     * interactor; by default every request gets 200.
     */
    private var status: (List<String>) -> Int = { 200 }
    private lateinit var server: HttpServer
    private lateinit var repository: PersistentMetricsEventRepository
    private lateinit var interactor: SendMetricsEventInteractor

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address when
        // the endpoint URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/metrics") { exchange ->
            val events = JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONArray("events")
            val names = (0 until events.length()).map { events.getJSONObject(it).getString("name") }
            requests += names
            // A length of -1 sends no response body, so the status is all the client gets.
            exchange.sendResponseHeaders(status(names), -1)
            exchange.close()
        }
        server.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val serializer = MetricsEventSerializer()
        // One repository instance goes to the interactor and both use cases, so they share one
        // store, and the tests read what is left from it.
        repository = PersistentMetricsEventRepository(
            PersistentMetricsEventDataSource(MetricsEventDataBaseHelper(context), logger),
            PersistentMetricsEventDtoFactory(serializer, UuidFactory()),
            PersistentMetricsEventMapper(serializer),
            logger,
        )
        val httpClient = MetricsEventHttpClient(
            EndpointProvider("http://127.0.0.1:${server.address.port}/metrics"),
            RemoteMetricsEventDtoSerializer(),
            logger,
            SSLSocketFactory.getDefault() as SSLSocketFactory,
        )
        val remote = RemoteMetricsEventRepository(RemoteMetricsEventDataSource(httpClient))
        interactor = SendMetricsEventInteractor(
            repository,
            SendMetricsEventBatchUseCase(repository, remote),
            IsolatePoisonMetricsEventUseCase(repository, remote, logger),
        )
    }

    @After
    fun tearDown() = server.stop(0)

    private fun store(names: List<String>) {
        val enqueue = EnqueueMetricsEventUseCase(repository)
        // Each event carries its own name as a parameter, so no two stored events are alike.
        names.forEach { enqueue(MetricsEvent(it, mapOf("n" to it))) }
    }

    @Test
    fun drainsStoredEventsInBatchesOfTen() {
        // 23 events are expected to go as batches of 10, 10 and 3.
        val names = (0 until 23).map { "e$it" }
        store(names)

        interactor()

        assertEquals(listOf(10, 10, 3), requests.map { it.size })
        // Flattening the batches gives back the stored order, so events leave oldest first and
        // keep their order across batches.
        assertEquals(names, requests.flatten())
        // A limit of 100 is above the 23 stored, so an empty result means every event was removed.
        assertEquals(0, repository.getFirst(100).size)
    }

    @Test
    fun rejectedBatchIsRetriedOneByOneAndThePoisonEventDropped() {
        // Any request that contains poison gets 400; all others get 200.
        status = { if ("poison" in it) 400 else 200 }
        // poison is the third of twelve events, so it falls into the first batch of ten.
        store(listOf("e0", "e1", "poison") + (3 until 12).map { "e$it" })

        interactor()

        // The first batch of ten is rejected, its events go one at a time, then the last two.
        assertEquals(listOf(10) + List(10) { 1 } + listOf(2), requests.map { it.size })
        // Request 0 is the refused batch, and requests 1 and 2 are e0 and e1 alone. Index 3 is
        // poison alone; it is refused too, and the empty store shows it was dropped rather than
        // kept.
        assertEquals(listOf("poison"), requests[3])
        assertEquals(0, repository.getFirst(100).size)
    }

    @Test
    fun isolationCutShortByAServerErrorEndsTheDrain() {
        // The batch is refused, then its first event alone meets a server error; after 20 requests
        // everything is accepted, so a drain that keeps retrying still ends.
        status = { if (requests.size > 20) 200 else if (it.size > 1) 400 else 503 }
        store(listOf("a", "b"))

        interactor()

        // Only the batch and a single request for a are sent. The 503 ends the drain, so b is
        // never tried alone and the 20-request escape is never reached.
        assertEquals(listOf(listOf("a", "b"), listOf("a")), requests)
        // Both events stay stored after the cut-short isolation.
        assertEquals(2, repository.getFirst(10).size)
    }

    @Test
    fun serverErrorKeepsTheEventsStored() {
        status = { 503 }
        store(listOf("a", "b", "c"))

        interactor()

        // A single request shows the drain stops at the first server error instead of retrying.
        assertEquals(1, requests.size)
        // The events remain in the order they were stored.
        assertEquals(listOf("a", "b", "c"), repository.getFirst(10).map { it.metricsEvent.name })
    }
}
