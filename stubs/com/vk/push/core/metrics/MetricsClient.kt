/*
 * Stand-in for VK push core's MetricsClient, which no registry serves: the metrics entry point
 * that ServiceLocatorCommon builds around its controller. No member of it is called in this tree.
 */
package com.vk.push.core.metrics

import com.vk.push.core.metrics.internal.presentation.MetricsClientController

class MetricsClient internal constructor(private val metricsClientController: MetricsClientController)
