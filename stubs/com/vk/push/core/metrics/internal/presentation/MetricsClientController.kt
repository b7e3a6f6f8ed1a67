/*
 * Stand-in for VK push core's MetricsClientController, which no registry serves: what
 * ServiceLocatorCommon hands it. No member of it is called in this tree.
 */
package com.vk.push.core.metrics.internal.presentation

import com.vk.push.common.Logger
import com.vk.push.core.metrics.internal.domain.EnqueueMetricsEventUseCase
import com.vk.push.core.metrics.internal.domain.SendMetricsEventInteractor
import ru.rustore.sdk.reactive.core.Dispatcher

internal class MetricsClientController(
    private val sendMetricsEventInteractor: SendMetricsEventInteractor,
    private val enqueueMetricsEventUseCase: EnqueueMetricsEventUseCase,
    private val dispatcher: Dispatcher,
    private val sendMetricsEventJobScheduler: SendMetricsEventJobScheduler,
    private val logger: Logger,
)
