/*
 * Stand-in for VK push core's SendMetricsEventJobScheduler, which no registry serves: what
 * ServiceLocatorCommon hands it. No member of it is called in this tree.
 */
package com.vk.push.core.metrics.internal.presentation

import android.content.Context
import com.vk.push.core.metrics.internal.domain.GetJobRepeatIntervalUseCase

internal class SendMetricsEventJobScheduler(
    private val context: Context,
    private val getJobRepeatIntervalUseCase: GetJobRepeatIntervalUseCase,
)
