/*
 * Stand-in for VK push core's GetJobRepeatIntervalUseCase, which no registry serves: what
 * ServiceLocatorCommon hands it. No member of it is called in this tree.
 */
package com.vk.push.core.metrics.internal.domain

import com.vk.push.core.metrics.internal.data.repository.JobRepeatIntervalRepository

internal class GetJobRepeatIntervalUseCase(private val jobRepeatIntervalRepository: JobRepeatIntervalRepository)
