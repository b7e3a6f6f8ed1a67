/*
 * Wires the metrics services together by hand. Events are stored through a local database, read
 * back by the repositories and sent over HTTPS through an HTTP client that uses a socket factory
 * built from the subclass's trust manager. Every service is a default, synchronized lazy, so each
 * one is built at most once per locator, and nothing is built until a public property is first
 * read. One persistent repository and one logger are shared by all consumers.
 */
package com.vk.push.core.metrics.internal.di

import android.content.Context
import com.vk.push.common.EmptyLogger
import com.vk.push.common.Logger
import com.vk.push.core.metrics.MetricsClient
import com.vk.push.core.metrics.internal.SingleThreadDispatcher
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper
import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDtoFactory
import com.vk.push.core.metrics.internal.data.mapper.PersistentMetricsEventMapper
import com.vk.push.core.metrics.internal.data.network.EndpointProvider
import com.vk.push.core.metrics.internal.data.network.MetricsEventHttpClient
import com.vk.push.core.metrics.internal.data.repository.JobRepeatIntervalRepository
import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository
import com.vk.push.core.metrics.internal.data.repository.RemoteMetricsEventRepository
import com.vk.push.core.metrics.internal.data.serializer.MetricsEventSerializer
import com.vk.push.core.metrics.internal.data.serializer.RemoteMetricsEventDtoSerializer
import com.vk.push.core.metrics.internal.data.source.JobRepeatIntervalDataSource
import com.vk.push.core.metrics.internal.data.source.PersistentMetricsEventDataSource
import com.vk.push.core.metrics.internal.data.source.RemoteMetricsEventDataSource
import com.vk.push.core.metrics.internal.domain.EnqueueMetricsEventUseCase
import com.vk.push.core.metrics.internal.domain.GetJobRepeatIntervalUseCase
import com.vk.push.core.metrics.internal.domain.IsolatePoisonMetricsEventUseCase
import com.vk.push.core.metrics.internal.domain.SendMetricsEventBatchUseCase
import com.vk.push.core.metrics.internal.domain.SendMetricsEventInteractor
import com.vk.push.core.metrics.internal.network.ssl.SslSocketFactoryProvider
import com.vk.push.core.metrics.internal.presentation.MetricsClientController
import com.vk.push.core.metrics.internal.presentation.SendMetricsEventJobScheduler
import com.vk.push.core.utils.UuidFactory
import javax.net.ssl.X509TrustManager
import ru.rustore.sdk.reactive.core.Dispatcher

/**
 * Base service locator for the metrics services.
 *
 * Provides lazy initialization for services; subclasses supply the trust manager.
 *
 * @param context The application context.
 */
abstract class ServiceLocatorCommon(private val context: Context) {
    /**
     * The only consumer is MetricsClientController, which gets this one instance.
     */
    private val singleThreadDispatcher: Dispatcher by lazy {
        SingleThreadDispatcher()
    }
    /**
     * All services that log get this same EmptyLogger instance.
     */
    private val logger: Logger by lazy {
        EmptyLogger()
    }
    /**
     * The persistent data source is the only owner of this helper.
     */
    private val metricsEventDataBaseHelper by lazy {
        MetricsEventDataBaseHelper(context)
    }
    /**
     * Public, yet it is the same instance the persistent repository wraps, so outside readers see
     * the same store.
     */
    val persistentMetricsEventDataSource by lazy {
        PersistentMetricsEventDataSource(
            databaseHelper = metricsEventDataBaseHelper,
            logger = logger,
        )
    }

    /**
     * The factory and the mapper each get their own new MetricsEventSerializer. They do not share
     * one.
     */
    private val persistentMetricsEventDtoFactory by lazy {
        PersistentMetricsEventDtoFactory(
            MetricsEventSerializer(),
            UuidFactory(),
        )
    }

    private val persistentMetricsEventMapper by lazy {
        PersistentMetricsEventMapper(
            MetricsEventSerializer(),
        )
    }

    /**
     * Batch sending, poison isolation, the interactor and the enqueue use case all get this one
     * instance.
     */
    private val persistentMetricsEventRepository by lazy {
        PersistentMetricsEventRepository(
            persistentMetricsEventDataSource = persistentMetricsEventDataSource,
            persistentMetricsEventDtoFactory = persistentMetricsEventDtoFactory,
            persistentMetricsEventMapper = persistentMetricsEventMapper,
            logger = logger,
        )
    }

    /**
     * Base class initializers run before subclass ones, so this must only be read inside a lazy.
     * sslSocketFactory does that, and reading it eagerly here would find the subclass property not
     * yet set.
     */
    abstract val trustManager: X509TrustManager
    private val sslSocketFactory by lazy {
        SslSocketFactoryProvider.provide(trustManager)
    }

    /**
     * The HTTP client and its endpoint provider and serializer are created inline and are
     * reachable only through this data source.
     */
    private val remoteMetricsEventDataSource by lazy {
        RemoteMetricsEventDataSource(
            metricsEventHttpClient = MetricsEventHttpClient(
                endpointProvider = EndpointProvider(),
                metricsEventDtoSerializer = RemoteMetricsEventDtoSerializer(),
                logger = logger,
                sslSocketFactory = sslSocketFactory,
            ),
        )
    }

    private val remoteMetricsEventRepository by lazy {
        RemoteMetricsEventRepository(
            remoteMetricsEventDataSource,
        )
    }

    /**
     * Batch sending and poison isolation take the same persistent and remote repository instances.
     */
    private val sendMetricsEventBatchUseCase by lazy {
        SendMetricsEventBatchUseCase(
            persistentMetricsEventRepository = persistentMetricsEventRepository,
            remoteMetricsEventRepository = remoteMetricsEventRepository,
        )
    }
    private val isolatePoisonMetricsEventUseCase by lazy {
        IsolatePoisonMetricsEventUseCase(
            persistentMetricsEventRepository = persistentMetricsEventRepository,
            remoteMetricsEventRepository = remoteMetricsEventRepository,
            logger = logger,
        )
    }

    /**
     * Internal, as its type is, and it is also the instance passed to MetricsClientController, so
     * other callers in the module and the client share it.
     */
    internal val sendMetricsEventInteractor by lazy {
        SendMetricsEventInteractor(
            persistentMetricsEventRepository = persistentMetricsEventRepository,
            sendMetricsEventBatchUseCase = sendMetricsEventBatchUseCase,
            isolatePoisonMetricsEventUseCase = isolatePoisonMetricsEventUseCase,
        )
    }

    /**
     * The repository and data source are built inline and can be reached only through this use
     * case.
     */
    private val getJobRepeatIntervalUseCase by lazy {
        GetJobRepeatIntervalUseCase(
            jobRepeatIntervalRepository = JobRepeatIntervalRepository(
                jobRepeatIntervalDataSource = JobRepeatIntervalDataSource()
            )
        )
    }
    /**
     * Receives the locator's own context. Through ServiceLocator, that is the application context.
     */
    private val sendMetricsEventJobScheduler by lazy {
        SendMetricsEventJobScheduler(
            context = context,
            getJobRepeatIntervalUseCase = getJobRepeatIntervalUseCase
        )
    }

    /**
     * Reading this builds almost the whole graph at once. The interactor pulls in the remote data
     * source, which reads sslSocketFactory and so the trust manager. EnqueueMetricsEventUseCase is
     * created here, not lazily, and exists only inside this controller.
     */
    val metricsClient by lazy {
        MetricsClient(
            metricsClientController = MetricsClientController(
                sendMetricsEventInteractor = sendMetricsEventInteractor,
                enqueueMetricsEventUseCase = EnqueueMetricsEventUseCase(persistentMetricsEventRepository),
                dispatcher = singleThreadDispatcher,
                sendMetricsEventJobScheduler = sendMetricsEventJobScheduler,
                logger = logger
            )
        )
    }

    private companion object {
        const val LOG_TAG = "Metrics"
    }
}
